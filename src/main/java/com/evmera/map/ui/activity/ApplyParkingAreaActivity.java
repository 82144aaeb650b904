/*
 * Lets the user pick a point on a map and submit it together with an address, a text message and
 * photos to a presenter. The map opens at the last saved location, or at a fixed default if none
 * is saved. The location client moves the camera on the first successful fix. Each time the camera
 * stops, the class records the centre, asks for its address, and redraws a marker pinned to the
 * same screen point. The address result fills the search label, shows or hides its icon and
 * re-evaluates the submit button. A search picked in another screen arrives through the event bus
 * with tag 2002 and is applied on the next resume.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evmera.base.bean.PostImage;
import com.evmera.account.mvp.presenter.ApplyParkingAreaPresenterAbstract;
import com.evmera.account.mvp.view.IApplyParkingAreaView;
import com.evmera.account.ui.adapter.PostPhotoAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.AlertDialogUtil;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.PreviewPhotoActivity;
import com.evmera.base.view.album.photo.widget.PickConfig;
import com.evmera.base.view.album.ucrop.UCrop;
import com.evmera.map.R;
import com.evmera.map.bean.SearchTip;
import com.evmera.account.unitly.AddressUtil;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * ---------------------------------------------------------------------------
 * <p>
 * 申请停车点
 * ---------------------------------------------------------------------------
 */

public class ApplyParkingAreaActivity extends BaseActivity
        implements AMapLocationListener,
        AMap.OnCameraChangeListener,
        LocationSource,
        GeocodeSearch.OnGeocodeSearchListener,
        IApplyParkingAreaView {
    protected LinearLayout mLlBottom;
    protected FrameLayout mFlMap;
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;// 地图控制
    private GeocodeSearch geocodeSearch;//地理编码
    /**
     * Replaced on every finished camera move; its latitude and longitude are the coordinates the
     * submit button sends to the presenter.
     */
    private LatLng cameraLatLng;// 地图中心位置
    private Marker centerMarker;// 地图中心位置标记物
    /**
     * Used, together with animDuration, for both camera animations here: the first location fix
     * and a returned search result.
     */
    private final int zoomLevel = 15;// 地图缩放等级[3-19]
    private final int animDuration = 500;// 移动动画时长
    /**
     * Overwritten by every location callback that passes the null checks, whether or not its error
     * code is zero.
     */
    private LatLng locationLatLng;// 定位地址点
    /**
     * Supplied by the map in activate; successful fixes are forwarded to it so the map can draw
     * the location dot.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;// 定位
    private AMapLocationClientOption locationOption;// 定位参数


    protected TextView mTvSearchAddress;
    /**
     * Holds a search result delivered by the event bus until onResume moves the camera to it and
     * clears it.
     */
    private SearchTip searchTip;
    /**
     * Formatted address of the map centre from the latest reverse geocode, or an empty string when
     * that lookup fails; this is the address submitted.
     */
    private String address;

    /**
     * Shared by the search label and the submit button, which are told apart by view id.
     */
    AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_search_address) {
                // Opens the search screen with the city from the last successful reverse geocode,
                // which is empty before one succeeds; 2002 matches the event tag handled in
                // onEventBusListener.
                SearchAddressActivity.start(ApplyParkingAreaActivity.this, city, 2002);
            } else if (id == R.id.btn_submit) {//提交
                if (presenter != null) {
                    // Sends the geocoded address, the typed message and the current map-centre
                    // coordinates.
                    presenter.submit(address, mCetFeedbackConntent.getText().toString(),
                            cameraLatLng.latitude, cameraLatLng.longitude);
                }
            }
        }
    };

    public EditText mCetFeedbackConntent;

    protected TextView mTvFeedbackWords;

    protected RecyclerView mRcyImg;
    protected Button mBtnSubmit;

    /**
     * Appears only as the maximum in the counter text built by updateWordCount.
     */
    private final int maxFeedbackWords = 300;//留言最大字符数
    private PostPhotoAdapter photoAdapter = null;
    private ApplyParkingAreaPresenterAbstract presenter;
    private AlertDialog errorDialog;

    public static void startAct(Activity activity) {
        Intent intent = new Intent(activity, ApplyParkingAreaActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_parking_area;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }


    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // The presenter gets this activity as its view and is added to the list passed in, so both
        // sides are wired before any click can reach it.
        presenter = new ApplyParkingAreaPresenterAbstract(this);
        presenters.add(presenter);
    }

    @Override
    protected void initView() {
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mCetFeedbackConntent = (EditText) findViewById(R.id.cet_feedback_conntent);
        mTvFeedbackWords = (TextView) findViewById(R.id.tv_feedback_words);
        mRcyImg = (RecyclerView) findViewById(R.id.rcy_img);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mFlMap = (FrameLayout) findViewById(R.id.fl_map);
        mTvSearchAddress = (TextView) findViewById(R.id.tv_search_address);
    }


    @Override
    protected void initListener() {
        mTvSearchAddress.setOnClickListener(clickListener);
        mBtnSubmit.setOnClickListener(clickListener);

        //反馈信息
        mCetFeedbackConntent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Counts UTF-16 characters, not words; typing "ab c" gives 4. The counter and the
                // button state are refreshed on every change.
                int wordSum = s.toString().length();
                updateWordCount(wordSum);
                setBtnStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        // Order matters: the map view must exist before initAMap calls mapView.getMap().
        createMapView(saveInstanceState);
        initAMap();

        initImgSelector();
        // Shows 0 against the maximum before anything is typed.
        updateWordCount(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view does not observe the activity, so each lifecycle step is passed on by hand.
        mapView.onResume();
        // The camera moves here, after the search screen returns. The tip is cleared so that later
        // resumes do not animate to it again.
        if (null != searchTip) {
            changeCamera(new LatLng(searchTip.getLatLng().getLatitude(), searchTip.getLatLng().getLongitude()),
                    null, animDuration, zoomLevel);
            searchTip = null;//地址信息在跳转回来时清空
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped before it is destroyed, then dropped so it is not touched again.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        mapView.onDestroy();
        mapView = null;

        errorDialog = null;
    }

    @Override
    public void onEventBusListener(EventMessage msg) {
        super.onEventBusListener(msg);
        if (null != msg) {
            switch (msg.getTag()) {
                case 2002:// 选中具体的搜索地址
                    // Only stored here; onResume applies it once the activity is in front again.
                    searchTip = (SearchTip) msg.getData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化地图View
     */
    private void createMapView(Bundle savedInstanceState) {
        // Camera target used when no "lastLoc" value is saved.
        LatLng defaultLatLng = new LatLng(39.904989, 116.405285);
        // The saved value is JSON parsed into a LatLng; the map then opens at zoom 10 with no tilt
        // or bearing.
        LatLng lastLatLng = StringHelper.isEmpty(SPHelper.get("lastLoc", ""))
                ? defaultLatLng
                : BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        AMapOptions mapOptions = new AMapOptions();
        mapOptions.camera(new CameraPosition(lastLatLng, 10, 0, 0));
        // The map view is created in code with these options and added to fl_map before onCreate
        // receives the saved state.
        mapView = new MapView(this, mapOptions);
        mFlMap.addView(mapView);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (null == aMap) {
            aMap = mapView.getMap();
            // The style file is copied from the raw resource only when it is missing, so later
            // launches reuse the copy already on disk.
            File styleFile = new File(FileUtil.getLocalProductPath() + "style_json.json");
            if (!styleFile.exists()) {
                InputStream inputStream = getResources().openRawResource(R.raw.map_style);
                FileUtil.writeFile(FileUtil.getLocalProductPath() + "style_json.json", inputStream);
            }
            aMap.setCustomMapStylePath(FileUtil.getLocalProductPath() + "style_json.json");
            aMap.setMapCustomEnable(true);//启用自定义地图样式
            uiSettings = aMap.getUiSettings();
            // Runs only when aMap is first obtained, so the location style and listeners are set
            // once.
            setupMyLocation();
        }

        // 隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        // 隐藏比例尺
        uiSettings.setScaleControlsEnabled(false);
        // 调整LOGO位置
        uiSettings.setLogoBottomMargin(-50);
        // Puts the centre marker in place straight away, before any camera move has finished.
        addMarkerInScreenCenter();
    }

    private void setupMyLocation() {
        // 自定义定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(255, 255, 0, 180));
        // 设置圆形的边框粗细
        myLocationStyle.strokeWidth(0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        // Registering this class as the location source makes the map call activate, which starts
        // the location client.
        aMap.setLocationSource(this);
        //---------------控制定位点在地图中的位置---------------------//
        int screenWidth = DisplayUtil.getScreenWidth();//屏幕分辨率水平方向
        int screenHeight = DisplayUtil.getScreenHeight();//屏幕分辨率竖直方向
        // Moves the map centre to half the width and a quarter of the height. On a 1080x1920
        // screen that is pixel (540, 480), in the upper part of the screen.
        aMap.setPointToCenter(screenWidth / 2, screenHeight / 4);//地图中心点所在位置的像素坐标
    }

    /**
     * 逆地理编码 获取详细地址信息
     */
    private void reverseGeocode(LatLng cameraLatLng) {
        LatLonPoint latLonPoint = new LatLonPoint(cameraLatLng.latitude, cameraLatLng.longitude);
        // Searches within 200 metres of the point, using AMap coordinates; the result arrives in
        // onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only code 1000 with a non-empty formatted address counts as success. Every other outcome
        // sets address to "", which empties the label and disables submit.
        if (rCode == 1000) {
            if (regeocodeResult != null) {
                if (regeocodeResult.getRegeocodeAddress() != null
                        && !StringHelper.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
                    regeocodeResult.getRegeocodeAddress().getDistrict();
                    address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    // City changes only on success, so a failed lookup keeps the previous city for
                    // the search screen.
                    city = regeocodeResult.getRegeocodeAddress().getCity();
                } else {
                    address = "";
                }
            } else {
                address = "";
            }
        } else {
            address = "";
        }
        mTvSearchAddress.setText(AddressUtil.getAddressInfo(address));
        // The search icon is shown only while the label text is empty.
        updateSearchIcon(StringHelper.isEmpty(mTvSearchAddress.getText()));
        setBtnStatus();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }


    /**
     * 移动地图视角到指定地址
     *
     * @param latLng   地址坐标
     * @param callback 动画回调
     * @param duration 移动动画时长
     * @param zoom     缩放等级[3-19]
     */
    public void changeCamera(LatLng latLng, final AMap.CancelableCallback callback,
                             final int duration, final int zoom) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, zoom, 0, 0));
        // The callback may be null, as it is for the search-result move.
        aMap.animateCamera(update, duration, callback);
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    public void addMarkerInScreenCenter() {
        // Removing the old marker keeps exactly one centre marker on the map.
        if (null != centerMarker) {
            centerMarker.remove();
        }
        // The camera target's screen pixel is the point set by setPointToCenter, so the marker
        // lands where the map centre is drawn.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_searchingandlocating_icon)));
        //设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each stop of the camera, whether from a drag or an animation, starts a new reverse
        // geocode.
        cameraLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        if (null != cameraLatLng) {
            reverseGeocode(cameraLatLng);
        }
        // The marker is rebuilt after every move so that it stays at the centre pixel.
        addMarkerInScreenCenter();

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on each call, but the client is created and started only the
        // first time.
        locationChangedListener = onLocationChangedListener;
        //初始化定位
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);//设置定位监听
            // 设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 启动定位
        }
    }

    private boolean firstLocate = true;
    private String city = "";

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Updates arrive only while the map's listener is set and the location is not null.
        if (null != locationChangedListener && null != amapLocation) {
            if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Only the first successful fix moves the camera; later fixes only feed the
                // location dot.
                if (firstLocate) {
                    firstLocate = false;
                    addMarkerInScreenCenter();
                    changeCamera(latLng, new AMap.CancelableCallback() {//动画完成
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, animDuration, zoomLevel);
                }
            } else {
                KLog.d("MapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // The dialog can appear only before the first successful fix, and errorDialog
                // stays set until onDestroy, so it shows at most once.
                if (firstLocate && errorDialog == null) {
                    // Error code 12 selects the text resource named for permission; any other code
                    // selects the one named for touching the map.
                    errorDialog = AlertDialogUtil.showDialog(this,
                            StringHelper.ls(R.string.account_dialog_default_title),
                            StringHelper.ls(amapLocation.getErrorCode() == 12 ? R.string.map_apply_parking_permission_dialog : R.string.map_apply_parking_touch_map_dialog),
                            "",
                            StringHelper.ls(R.string.account_OK),
                            null,
                            null);
                }
            }
            locationLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        }
    }

    @Override
    public void deactivate() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early and never reach the presenter.
        if (resultCode != RESULT_OK) {
            return;
        }

        presenter.handlerResult(requestCode, resultCode, data);
    }

    @Override
    public void gotoPreview(int defaultIndex) {
        // Opens the preview with the adapter's current list, starting at the tapped index.
        PreviewPhotoActivity.launch(this, photoAdapter.getList(), defaultIndex, 0);
    }

    @Override
    public void gotoAlbum(int restCount) {
        // Picked images are set to be compressed as JPEG at quality 50.
        UCrop.Options Uoptions = new UCrop.Options();
        Uoptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        Uoptions.setCompressionQuality(50);

        // Configures picking of up to restCount images, four per row, with the camera offered and
        // no cropping.
        PickConfig pickConfig = new PickConfig.Builder(this)
                .isneedcrop(false)
                .actionBarcolor(Color.parseColor("#FF07A9FA"))
                .statusBarcolor(Color.parseColor("#FF07A9FA"))
                .isneedcamera(true)
                .isSqureCrop(false)
                .setUropOptions(Uoptions)
                .maxPickSize(restCount)
                .spanCount(4)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .build();
    }

    @Override
    public void changePhotoList(List<PostImage> resultPathList) {
        // Replaces the adapter's data with the list the presenter built.
        photoAdapter.changeData(resultPathList);
    }

    @Override
    public void showToastInFeedback(String text) {
        hideLoading();
        showToast(text);
    }

    /**
     * Shows the success toast, then finish runs 2000 ms later on the main thread.
     */
    public void turnBack() {
        hideLoading();
        showToast(StringHelper.ls(com.evmera.account.R.string.account_submit_success));

        // 结束当前View
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }


    /**
     * @Description : 初始化图片选择列表
     */
    public void initImgSelector() {
        // Five thumbnails per row.
        mRcyImg.setLayoutManager(new GridLayoutManager(this, 5));
        photoAdapter = new PostPhotoAdapter();
        photoAdapter.setOnItemClickListener(new PostPhotoAdapter.OnItemClickListener() {

            @Override
            public void onPreviewPhoto(int position) {
                gotoPreview(position);
            }

            @Override
            public void onAddPhoto() {
                // The add tile asks the presenter to add images.
                addImage();
            }

            @Override
            public void onRemovePhoto(int position) {

            }
        });
        mRcyImg.setAdapter(photoAdapter);
    }

    /**
     * @Description : 添加图片
     */
    private void addImage() {
        presenter.addImage();
    }

    /**
     * @Description : 设置按钮状态
     */
    public void setBtnStatus() {
        //地址和内容均不为空时可提交
        mBtnSubmit.setEnabled(!StringHelper.isEmpty(mTvSearchAddress.getText().toString())
                && !StringHelper.isEmpty(mCetFeedbackConntent.getText().toString()));
    }

    /**
     * @Description : 改变内容字数
     */
    private void updateWordCount(int sum) {
        // Fills the format string with the current count and the maximum; 12 typed characters
        // gives the arguments 12 and 300.
        mTvFeedbackWords.setText(String.format(StringHelper.ls(com.evmera.account.R.string.account_feedback_words), sum, maxFeedbackWords));
    }

    @Override
    public void submitSuccess() {
        // Unlike turnBack, this finishes at once after the toast.
        ToastHelper.showMessage(R.string.account_submit_success);
        finish();
    }

    private void updateSearchIcon(boolean show) {
        if (show) {
            Drawable img = ContextCompat.getDrawable(ApplyParkingAreaActivity.this, R.drawable.applicationreturn_search);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mTvSearchAddress.setCompoundDrawables(img, null, null, null);
        } else {
            mTvSearchAddress.setCompoundDrawables(null, null, null, null);
        }
    }
}
