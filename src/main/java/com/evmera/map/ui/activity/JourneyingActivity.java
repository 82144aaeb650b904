/*
 * Runs a ride screen that splits into an info fragment and a map fragment inside a slide-out
 * details layout. Both fragments are built from the OrderGoing and city mode type passed through
 * start(). initData depends on initParams having read those extras and on initView having bound
 * the views. Other code pushes updates through refreshMap, updateLocation and updateStatus, which
 * forward them to the fragments. A static running flag marks the screen as alive, and leaving by
 * the back button takes two presses.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.evmera.base.base.BaseActivity;
import com.evmera.map.bean.OrderGoing;
import com.evmera.map.ui.fragment.JourneyingInfoFragment;
import com.evmera.map.ui.fragment.JourneyingMapFragment;
import com.evmera.map.ui.widget.SlideDetailsLayout;

import java.util.Date;
import java.util.List;

import com.evmera.base.base.mvp.BasePresenter;
import unnamed.UserManager;
import unnamed.ResourceIds;
import unnamed.CityMode;
import unnamed.SlideDetailsListener;
import unnamed.GuideClickListener;
import unnamed.PrefsUtils;

/**
 * 骑行界面
 */
public class JourneyingActivity extends BaseActivity {

    protected SlideDetailsLayout slideDetailsLayout;
    protected FrameLayout infoContainer;
    protected FrameLayout mapContainer;
    protected FrameLayout guideLayout;
    protected ImageView guideImage;

    private JourneyingInfoFragment infoFragment;
    private JourneyingMapFragment mapFragment;
    private OrderGoing orderGoing;
    /**
     * Starting at "0" means the first status other than "0" always reaches the map fragment.
     */
    private String lastStatus = "0";
    private int cityModeType;
    private Date lastBackPressTime;
    /**
     * Set in initView and cleared in onDestroy. It is static, so every instance shares it, and
     * destroying any instance clears it.
     */
    public static boolean running = false;

    /**
     * The two extras are read back by initParams under the same keys.
     */
    public static void start(Activity activity, OrderGoing orderGoing ,int cityModeType) {
        Intent intent = new Intent(activity, JourneyingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderGoing", orderGoing);
        bundle.putInt("cityModeType",cityModeType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.activity_journeying;
    }

    @Override
    public void initParams(Bundle arguments) {
        orderGoing = (OrderGoing) arguments.getSerializable("orderGoing");
        // Falls back to CityMode.Type.DEFAULT when the caller put no city mode extra.
        cityModeType = arguments.getInt("cityModeType", CityMode.Type.DEFAULT);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {

    }

    @Override
    protected void initView() {
        running = true;
        slideDetailsLayout = (SlideDetailsLayout) findViewById(ResourceIds.id.slide_details_layout);
        infoContainer = (FrameLayout) findViewById(ResourceIds.id.info_container);
        mapContainer = (FrameLayout) findViewById(ResourceIds.id.map_container);
        guideLayout = (FrameLayout) findViewById(ResourceIds.id.guide_layout);
        guideImage = (ImageView) findViewById(ResourceIds.id.guide_image);
    }

    @Override
    protected void initListener() {
        slideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsListener(this));
        guideLayout.setOnClickListener(new GuideClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        infoFragment = JourneyingInfoFragment.newInstance(orderGoing, cityModeType);
        mapFragment = JourneyingMapFragment.newInstance(orderGoing);
        // The fragments exist only from here on, so refreshMap and updateLocation do nothing when
        // called before this point.
        getSupportFragmentManager().beginTransaction().add(ResourceIds.id.info_container, infoFragment).add(ResourceIds.id.map_container, mapFragment).commit();
        // Needs guideLayout and guideImage from initView.
        updateGuide();
    }

    public void collapseDetails() {
        slideDetailsLayout.collapse(true);
    }

    public void expandDetails() {
        slideDetailsLayout.expand(true);
    }

    /**
     * A second press within two seconds exits; the first one only shows a hint.
     */
    @Override
    public void onBackPressed() {
        Date date = new Date();
        // For example, presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the
        // hint again and restart the window from the second press.
        if (lastBackPressTime != null && (date.getTime() - lastBackPressTime.getTime() < 2000)) {
            exitApp();
        } else {
            lastBackPressTime = date;
            showToast(ResourceIds.string.press_again_to_exit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }

    public void refreshMap() {
        if (mapFragment != null) {
            mapFragment.refresh();
        }
    }

    public void updateLocation(LatLng newLatLng) {
        if (infoFragment != null) {
            infoFragment.setLocation(newLatLng);
        }
    }

    public void updateStatus(String status) {
        // Taken as a whole, this forwards only when status is not "0" and differs from lastStatus.
        // For example, "0" to "2" forwards, "2" to "2" is skipped, and "2" to "0" is skipped while
        // lastStatus stays "2". status must not be null.
        if ((!status.equals("0") && "0".equals(lastStatus)) || (!status.equals("0") && !status.equals(lastStatus))) {
            // mapFragment is used without a null check here, so this method must run after
            // initData.
            mapFragment.updateStatus(status);
            lastStatus = status;
        }
    }

    /**
     * Gives the listener classes access to the map fragment.
     */
    public static JourneyingMapFragment getMapFragment(JourneyingActivity journeyingActivity) {
        return journeyingActivity.mapFragment;
    }

    /**
     * Shows the beginner guide steps the current user has not seen yet.
     */
    public void updateGuide() {
        // The guide flags are keyed by user id, so each user steps through the guide separately.
        // If step one is unseen, the overlay shows without the image. If only step two is unseen,
        // it shows with the image. Once both are seen, the overlay is hidden.
        if (!PrefsUtils.getBoolean("beginnerguidance_journeying_one_isshow" + UserManager.getInstance().userId, false)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideImage.setVisibility(View.GONE);
            return;
        }
        if (!PrefsUtils.getBoolean("beginnerguidance_journeying_two_isshow" + UserManager.getInstance().userId, false)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideImage.setVisibility(View.VISIBLE);
            return;
        }
        guideLayout.setVisibility(View.GONE);
    }
}
