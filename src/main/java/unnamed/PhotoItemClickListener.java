package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evmera.account.ui.adapter.PostPhotoAdapter;
import com.evmera.map.ui.activity.ReportIllegalParkingActivity;

/**
 * The photo grid of ReportIllegalParkingActivity: the add cell asks for storage access (request 0,
 * answered in the activity) before the album opens; a photo opens the preview or is removed.
 */
public class PhotoItemClickListener implements PostPhotoAdapter.OnItemClickListener {

    private final ReportIllegalParkingActivity activity;

    public PhotoItemClickListener(ReportIllegalParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPhoto() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ReportIllegalParkingActivity.requestAddPhoto(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onPreviewPhoto(int position) {
        activity.gotoPreview(position);
    }

    @Override
    public void onRemovePhoto(int position) {
        ReportIllegalParkingActivity.getPresenter(activity).removeImage(position);
    }
}
