package unnamed;

import android.view.View;

import com.evmera.account.R;
import com.evmera.account.ui.fragment.PersonalCenterFragment;

/**
 * The wallet row's sub-title, which opens what the row itself opens.
 */
public class PersonalCenterSubTitleListener implements View.OnClickListener {

    private final PersonalCenterFragment fragment;

    public PersonalCenterSubTitleListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onClick(fragment.getView().findViewById(R.id.sl_purse));
    }
}
