/*
 * Activity for cropping an image. It decodes the image at the URI in the "from" extra into a
 * ClipImageLayout and sets the output size from "outputX". When the toolbar's right menu is
 * tapped, it clips, encodes the result as PNG and returns the bytes under "data" with RESULT_OK.
 * It also tints the status bar black, using the top system-bar inset as the bar height. The data
 * and insets work happens in initData, which relies on initView having already found the views.
 */
package com.evmera.base.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welbetia.library.KLog;
import com.evmera.base.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.ClipImageLayout;
import com.evmera.base.view.DesignToolbar;
import com.evmera.util.StatusBarHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CropImageActivity extends BaseActivity {

    public static final String TAG = "CropImageActivity";
    public DesignToolbar toolbar;
    public ClipImageLayout clipLayout;

    /**
     * Output edge length used when the caller passes no "outputX".
     */
    public static final int DEFAULT_SIZE = 600;

    @Override
    public void initView() {
        toolbar = (DesignToolbar) findViewById(R.id.toolbar);
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initListener() {
        toolbar.setOnRightMenuClickListener(this::returnClippedBitmap);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Without a "from" extra no image is loaded, but the output size is still applied below.
        String uriPath = getIntent().getStringExtra("from");
        if (null != uriPath) {
            Uri uri = Uri.parse(uriPath);
            // try-with-resources closes the stream after decoding. FileNotFoundException for a bad
            // URI is an IOException, so it is only logged.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                clipLayout.setImageBitmap(bitmap);
            } catch (IOException e) {
                KLog.e(TAG, (null != e.getMessage()) ? e.getMessage() : "");
            }
        }
        // 获取外部传进来的尺寸，没有就用默认的尺寸
        int outputX = getIntent().getIntExtra("outputX", DEFAULT_SIZE);
        clipLayout.setOutputX(outputX);

        View root = findViewById(R.id.root_view_base_activity);
        if (null != root) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Reads the insets from the view's root rather than from the insets argument.
                    // The top system-bar inset sets the height of the colored status bar.
                    WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(v);
                    if (insetsCompat != null) {
                        Insets systemInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                        StatusBarHelper.setColor(CropImageActivity.this, ContextCompat.getColor(CropImageActivity.this, R.color.black), systemInsets.top);
                    } else {
                        KLog.a("insetsCompat is null");
                    }
                    // Reports the insets as fully consumed, so nothing further is applied from
                    // this listener.
                    return WindowInsetsCompat.CONSUMED;
                }
            });
        }
    }

    /**
     * Builds the result from the current clip, and the launching intent is reused. The caller gets
     * back its own extras plus "data".
     */
    private void returnClippedBitmap() {
        Bitmap clippedBitmap = clipLayout.clip();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100 for this format.
        clippedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        byte[] bytesArray = bs.toByteArray();
        getIntent().putExtra("data", bytesArray);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

}
