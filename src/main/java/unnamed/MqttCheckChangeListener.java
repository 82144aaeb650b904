package unnamed;

import android.widget.CompoundButton;

import com.evmera.account.ui.fragment.PersonalCenterFragment;
import com.evmera.util.SPHelper;

/**
 * The personal centre's debug switch: MQManager connects without the user's id while it is on.
 */
public class MqttCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public MqttCheckChangeListener(PersonalCenterFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPHelper.saveBoolean(PersonalCenterFragment.SP_TEST_CLOSE_MQTT_LABLE, isChecked);
    }
}
