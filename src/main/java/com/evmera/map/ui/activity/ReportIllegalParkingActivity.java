/*
 * Collects a report of an illegally parked bicycle, made up of a serial number, a description of
 * up to 300 characters, photos in a five-column grid and a map position. The serial number can be
 * typed or arrive from a scan as event tag 1007. The AMap view is styled from a JSON file copied
 * out of a raw resource, and the activity acts as the map's LocationSource, running an AMap
 * location client between activate and deactivate. The first successful fix places a location
 * marker, moves the camera and pins a marker to the screen centre. Photo picking, preview, result
 * handling and submission go through ReportIllegalparkingPresenter, which calls back through the
 * IFeedbackView methods.
 */
package com.evmera.map.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.view.IFeedbackView;
import com.evmera.account.ui.activity.ScanFaultSubmitActivity;
import com.evmera.account.ui.adapter.PostPhotoAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.FileUtil;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PreviewPhotoActivity;
import com.evmera.base.view.album.photo.widget.PickConfig;
import com.evmera.base.view.album.ucrop.UCrop;
import com.evmera.map.R;
import com.evmera.map.mvp.presenter.ReportIllegalparkingPresenter;
import com.evmera.map.ui.widget.TouchRelativelayout;
import com.evmera.base.util.SensorEventHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import unnamed.PhotoItemClickListener;
import unnamed.TurnBackRunnable;

public class ReportIllegalParkingActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener, LocationSource, IFeedbackView {
    protected DesignToolbar mToolbar;
    protected RelativeLayout mScanView;
    protected EditText mBicycleSerialNumber;
    protected ImageView mScanImageView;
    protected ScrollView mScrollview;
    protected TouchRelativelayout mTouchRelativelayout;
    protected MapView mMap;
    protected EditText mEtFeedbackConntent;
    protected TextView mTvFeedbackWords;
    protected RecyclerView mRcyImg;

    /**
     * Zoom used both for the first zoom in initMap and inside changeCamera.
     */
    private final int ZOOM_LEVEL = 15;
    private final int ANIMATION_DURATION = 500;
    /**
     * Enforced by the InputFilter in initView and shown as the limit in updateWordCount.
     */
    private final int MAX_FEEDBACK_LENGTH = 300;
    private ReportIllegalparkingPresenter presenter;
    private AMap aMap;
    private UiSettings uiSettings;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationChangedListener;
    /**
     * Target of the last finished camera move. It stays null until a move finishes, and submit
     * then falls back to lastLatLng.
     */
    private LatLng cameraTarget;
    /**
     * Most recent successful location fix.
     */
    private LatLng lastLatLng;
    private Marker centerMarker;
    private Marker locationMarker;
    /**
     * Marks that the first fix has run its setup in onLocationChanged, so later fixes only move
     * the marker.
     */
    private boolean locationInitialized;
    private SensorEventHelper sensorHelper;
    protected Button mBtnCommint;
    private PostPhotoAdapter photoAdapter;

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ReportIllegalParkingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_illegal_parking;
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> listPresenter) {
        presenter = new ReportIllegalparkingPresenter(this);
        listPresenter.add(presenter);
    }

    /**
     * Returns true because this activity consumes event messages in onEventBusListener, unlike
     * PaySuccessActivity.
     */
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    protected void initListener() {
        mScanImageView.setOnClickListener(this);
        mBtnCommint.setOnClickListener(this);
        mEtFeedbackConntent.addTextChangedListener(this);
        mBicycleSerialNumber.addTextChangedListener(this);
        mBicycleSerialNumber.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The MapView must receive onCreate before initMap calls getMap. The other lifecycle
        // overrides below forward the remaining calls.
        mMap.onCreate(savedInstanceState);
        initMap();
        initPhotoList();
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        switch (eventMessage.getTag()) {
            // 扫码得到的车辆编号
            case 1007:
                // setText also fires afterTextChanged, so the word count and button state refresh
                // as well.
                String serial = (String) eventMessage.getData();
                mBicycleSerialNumber.setText(serial);
                // Places the cursor after the inserted serial number.
                mBicycleSerialNumber.setSelection(mBicycleSerialNumber.getText().length());
                updateSubmitButton();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
        mBtnCommint = (Button) findViewById(R.id.btn_commint);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        mScanView = (RelativeLayout) findViewById(R.id.scan_view);
        mBicycleSerialNumber = (EditText) findViewById(R.id.bicycle_serial_number);
        mScanImageView = (ImageView) findViewById(R.id.scan_image_view);
        mTouchRelativelayout = (TouchRelativelayout) findViewById(R.id.touch_relativelayout);
        mTouchRelativelayout.setmScrollView(mScrollview);
        mMap = (MapView) findViewById(R.id.map);
        mEtFeedbackConntent = (EditText) findViewById(R.id.et_feedback_conntent);
        mTvFeedbackWords = (TextView) findViewById(R.id.tv_feedback_words);
        mRcyImg = (RecyclerView) findViewById(R.id.rcy_img);
        // The cursor stays hidden until the field is tapped, when onClick turns it on.
        mBicycleSerialNumber.setCursorVisible(false);
        // LengthFilter truncates input beyond 300 characters, so the count shown never exceeds the
        // limit.
        mEtFeedbackConntent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_FEEDBACK_LENGTH)});
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The sensor listener registered here is unregistered in onDestroy.
        sensorHelper = new SensorEventHelper();

        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }

        // The map, style and listeners are set up once. The style file is written from
        // R.raw.map_style only when it does not exist yet, so an existing file is reused as it is.
        if (aMap == null) {
            aMap = mMap.getMap();
            String filePath = FileUtil.getLocalProductPath() + "style_json.json";
            File styleJson = new File(filePath);

            if (!styleJson.exists()) {
                InputStream ins = getResources().openRawResource(R.raw.map_style);
                FileUtil.writeFile(filePath, ins);
            }

            aMap.setCustomMapStylePath(filePath);
            aMap.setMapCustomEnable(true);
            uiSettings = aMap.getUiSettings();
            initMapSettings();
        }

        // These lines run after initMapSettings, so scale controls end up enabled even though
        // initMapSettings turns them off.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Zooms to level 15 over 500 ms with no completion callback.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL), ANIMATION_DURATION, null);
    }

    /**
     * 设置MAP属性
     */
    private void initMapSettings() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));
        myLocationStyle.strokeWidth(0);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        // setLocationSource(this) is what makes the map call activate and deactivate on this
        // activity.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setLocationSource(this);
    }

    private void initPhotoList() {
        // Shows a count of 0 before any text is typed.
        updateWordCount(0);
        mRcyImg.setLayoutManager(new GridLayoutManager(this, 5));
        photoAdapter = new PostPhotoAdapter();// 创建适配器
        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
        mRcyImg.setAdapter(photoAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Only finished moves are recorded, so submit sends where the user stopped panning.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        cameraTarget = cameraPosition.target;
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no listener is set, that is, before activate or after
        // deactivate.
        if (locationChangedListener != null) {

            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LatLng ll = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                // First good fix: create the location marker, give it to the sensor helper,
                // animate the camera there and pin the centre marker.
                if (!locationInitialized) {
                    locationInitialized = true;
                    updateLocationMarker(ll);
                    sensorHelper.setCurrentMarker(locationMarker);
                    changeCamera(ll, null);
                    addMarkerInScreenCenter();
                } else {
                    locationMarker.setPosition(ll);
                }

                lastLatLng = ll;
            } else if (amapLocation != null) {
                String errText = "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo();
                KLog.e("amapError", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;

        // The client is created once per activation and runs in high-accuracy mode. A repeated
        // activate while a client exists only replaces the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;

        // The null check lets deactivate run twice, once from the map and once from onDestroy.
        // Nulling the client makes the next activate build a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        locationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates before the map view is destroyed.
        deactivate();
        mMap.onDestroy();

        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            // Clears the marker reference held by the sensor helper before dropping the helper.
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
    }

    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click behaviour.
        return false;
    }

    /**
     * Removes any previous centre marker, then places a new one by the pixel position of the
     * camera target. This keeps it fixed on screen while the map pans under it.
     */
    public void addMarkerInScreenCenter() {
        if (centerMarker != null) {
            centerMarker.remove();
        }

        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_searchingandlocating_icon)));
        //设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    private void updateLocationMarker(LatLng lng) {
        if (locationMarker != null) {
            locationMarker.remove();
        }

        BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.homepage_locatebutton_icon));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(desc);
        // An anchor of 0.5,0.5 centres the icon on the fix.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(lng);
        locationMarker = aMap.addMarker(markerOptions);
    }

    /**
     * Animates over 500 ms. The callback is passed through, and null means no completion notice.
     */
    public void changeCamera(LatLng latLng, AMap.CancelableCallback callback) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, ZOOM_LEVEL, 0, ZOOM_LEVEL));
        aMap.animateCamera(update, ANIMATION_DURATION, callback);
    }

    private void updateSubmitButton() {
        // Example: serial "A12", 3 adapter items and non-empty text enable the button. With 2
        // items, or an empty description, it stays disabled.
        boolean status = mBicycleSerialNumber.getText().toString().length() > 0;
        status &= photoAdapter.getItemCount() > 2;
        status &= mEtFeedbackConntent.getText().length() != 0;
        mBtnCommint.setEnabled(status);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 is handled here: a single granted result starts adding a photo. Any other
        // code goes to the base class.
        if (requestCode == 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addPhoto();
            } else {
                Toast.makeText(this, "Sheet is useless without access to external storage :/", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void gotoPreview(int position) {
        PreviewPhotoActivity.launch(this, photoAdapter.getList(), position, 0);
    }

    /**
     * Configures the picker for JPEG at quality 50, up to freeSize picks, multiple selection, four
     * columns, camera allowed and no cropping.
     */
    @Override
    public void gotoAlbum(int freeSize) {
        final UCrop.Options options = new com.evmera.base.view.album.ucrop.UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);

        new PickConfig.Builder(this)
                .isneedcrop(false).actionBarcolor(Color.parseColor("#FF07A9FA"))
                .statusBarcolor(Color.parseColor("#FF07A9FA")).isneedcamera(true)
                .isSqureCrop(false)
                .setUropOptions(options)
                .maxPickSize(freeSize)
                .spanCount(4).pickMode(PickConfig.MODE_MULTIP_PICK)
                .build();
    }

    @Override
    public void changePhotoList(List<PostImage> photos) {
        // The photo count is part of the submit rule, so the button is re-evaluated after the list
        // changes.
        photoAdapter.changeData(photos);
        updateSubmitButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped. Only RESULT_OK reaches presenter.handlerResult,
        // and the button is then re-evaluated.
        if (resultCode != RESULT_OK) {
            return;
        }
        presenter.handlerResult(requestCode, resultCode, data);
        updateSubmitButton();
    }

    @Override
    public void showToastInFeedback(String str) {
        showToast(str);
    }

    @Override
    public void turnBack(boolean success) {
        hideLoading();
        showToast("提交成功");
        // The Handler uses the calling thread's looper. TurnBackRunnable runs 2000 ms later, after
        // the toast has had time to show.
        Handler handler = new Handler();
        handler.postDelayed(new TurnBackRunnable(this), 2000);
    }

    /**
     * Static entry points that give outside helpers access to the private addPhoto and to the
     * presenter.
     */
    public static void requestAddPhoto(ReportIllegalParkingActivity activity) {
        activity.addPhoto();
    }

    public static ReportIllegalparkingPresenter getPresenter(ReportIllegalParkingActivity activity) {
        return activity.presenter;
    }

    private void addPhoto() {
        presenter.addImage();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitButton();
        updateWordCount(mEtFeedbackConntent.getText().toString().length());
    }

    private void updateWordCount(int count) {
        // Fills the localized template with the current length and the 300-character limit.
        mTvFeedbackWords.setText(String.format(StringHelper.ls(com.evmera.account.R.string.account_feedback_words), count, MAX_FEEDBACK_LENGTH));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.scan_image_view) {
            ScanFaultSubmitActivity.actionStart(this);
        } else if (viewId == R.id.btn_commint) {
            // The location sent is the last finished camera target, else the last fix. It is null
            // if neither has happened yet.
            presenter.submit(mBicycleSerialNumber.getText().toString(),
                    mEtFeedbackConntent.getText().toString(), cameraTarget == null ? lastLatLng : cameraTarget);
        } else if (viewId == R.id.bicycle_serial_number) {
            // Reveals the cursor hidden in initView once the user taps the serial field.
            mBicycleSerialNumber.setCursorVisible(true);
        }
    }
}
