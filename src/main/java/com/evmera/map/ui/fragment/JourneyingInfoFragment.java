/*
 * Shows the live state of an ongoing ride: bike code, ride time, distance, address,
 * remaining-mileage warning and the long-press controls. parseArguments restores the order and
 * riding mode from the fragment arguments, and initData then draws them. After that,
 * onEventBusListener feeds new OrderGoing or OrderInfo data into updateOrder and keeps the mode
 * gallery in step. Long-press finishes go to JourneyingPresenter. Child
 * JourneyingLoadingDialogFragment instances are tracked by string tag, so show, hide and error
 * paths can find and close the same dialog.
 */
package com.evmera.map.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.contorller.UmengManager;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.MaterialDialog;
import com.evmera.base.view.NormalSheetView;
import com.evmera.map.bean.OrderGoing;
import com.evmera.map.bean.OrderInfo;
import com.evmera.map.mq.MQErrorInfoResult;
import com.evmera.map.ui.widget.LongClikcProgressView;
import com.evmera.map.ui.widget.ecogallery.WGallery;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryItem;
import com.evmera.base.base.mvp.BasePresenter;
import unnamed.AppContext;
import unnamed.DialogUtils;
import unnamed.ScreenUtils;
import unnamed.TextStyleUtils;
import unnamed.NavigationUtils;
import unnamed.ReportUtils;
import unnamed.R;
import unnamed.CityMode;
import unnamed.JourneyingPresenter;
import unnamed.JourneyingView;
import unnamed.GalleryAdapter;
import unnamed.GallerySelectListener;
import unnamed.ErrorDialogListener;
import unnamed.DelayedHideTask;
import unnamed.ErrorRetryListener;
import unnamed.PulseOutListener;
import unnamed.PulseEndListener;
import unnamed.SheetItemListener;
import unnamed.FineConfirmListener;
import unnamed.FineCancelListener;
import unnamed.FineLinkListener;
import unnamed.StopButtonListener;
import unnamed.ToolbarMenuListener;
import unnamed.ToolbarBackListener;
import unnamed.MoreLayoutListener;
import unnamed.OrderInfoDelayTask;
import unnamed.OrderGoingDelayTask;
import unnamed.EndRideDelayTask;
import unnamed.LockDelayTask;
import unnamed.PrefsUtils;
import unnamed.StringUtils;
import unnamed.ColorCompat;

/**
 * @desc 行程中的信息
 */
public class JourneyingInfoFragment extends BaseFragment implements JourneyingView, LongClikcProgressView.OnLongClickFinishListener {

    /**
     * View references filled in initViews; every other method assumes initViews has already run.
     */
    protected LinearLayout rootLayout;
    public WGallery gallery;
    protected DesignToolbar toolbar;
    protected View divider;
    protected TextView codeText;
    public LinearLayout bottomLayout;
    protected TextView titleText;
    protected TextView subtitleText;
    protected LinearLayout detailLayout;
    protected TextView distanceText;
    protected TextView startTimeText;
    private TextView timeSeparatorText;
    private TextView endTimeText;
    protected TextView addressText;
    protected LongClikcProgressView mainProgress;
    protected LongClikcProgressView lockProgress;
    protected LongClikcProgressView endRideProgress;
    protected View infoPanel;
    private TextView warningText;
    protected LinearLayout extraLayout;
    protected TextView stopButton;
    protected LinearLayout moreLayout;
    protected TextView statusText;
    protected ImageView statusIcon;
    protected ImageView mapImage;
    protected BottomSheetLayout bottomSheet;
    protected TextView hintText;
    /**
     * Created in addPresenters; it receives the lock, pause, resume and refresh requests.
     */
    private JourneyingPresenter presenter;

    /**
     * Current order, replaced by each updateOrder call and may be null; the lock and status events
     * change it in place.
     */
    private OrderGoing order;
    /**
     * City mode type from the arguments; it picks the gallery items in createAdapter and how mode
     * maps to a gallery index.
     */
    private int cityMode;
    /**
     * Riding mode value; 1 and 2 are used in dual mode, and 4, 5 and 6 in the other multi-mode
     * case, matching the GalleryItem values.
     */
    private int mode;
    private LatLng location;
    private Animation switchAnim, pulseOutAnim, pulseInAnim, pulseEndAnim;
    /**
     * Tags that identify each child loading dialog, so a later call can look up the instance an
     * earlier call showed.
     */
    private final String switchModelTag = "TAG_SWITCH_MODEL";
    private final String lockTag = "TAG_LOCK";
    private final String pauseTag = "TAG_PAUSE";
    private final String resumeTag = "TAG_RESUME";

    /**
     * Holds the last dialog shown through DialogUtils, so a new error dismisses the old one
     * instead of stacking on top of it.
     */
    private AlertDialog alertDialog;
    /**
     * Starts at 0 and is read and written only through the static getStatus and setStatus
     * accessors.
     */
    private int status = 0;
    /**
     * Makes the analytics event in showFineDialog fire only for the first fine dialog in this
     * fragment's life.
     */
    private boolean firstFine = true;
    public MaterialDialog fineDialog;

    /**
     * Packs the order and city mode into the arguments under the keys that parseArguments reads
     * back; the order must be Serializable to survive the Bundle.
     */
    public static JourneyingInfoFragment newInstance(OrderGoing order, int cityModeType) {
        JourneyingInfoFragment fragment = new JourneyingInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderGoing", order);
        bundle.putInt("cityModeType", cityModeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_journeying_info;
    }


    @Override
    public void initViews(View contentView) {
        // The map image sizing below gives it negative margins, so it reaches past both screen
        // edges and above the top. With a 1080 px wide screen, imageWidth is 270, the top margin
        // is -(int)(744.8) = -744 and the height is (int)(1080 + 580.5) = 1660.
        rootLayout = (LinearLayout) contentView.findViewById(R.id.root_layout);
        gallery = (WGallery) contentView.findViewById(R.id.gallery);
        toolbar = (DesignToolbar) contentView.findViewById(R.id.toolbar);
        divider = contentView.findViewById(R.id.divider);
        codeText = (TextView) contentView.findViewById(R.id.tv_code);
        bottomLayout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        subtitleText = (TextView) contentView.findViewById(R.id.tv_subtitle);
        detailLayout = (LinearLayout) contentView.findViewById(R.id.detail_layout);
        distanceText = (TextView) contentView.findViewById(R.id.tv_distance);
        startTimeText = (TextView) contentView.findViewById(R.id.tv_start_time);
        timeSeparatorText = (TextView) contentView.findViewById(R.id.tv_time_separator);
        endTimeText = (TextView) contentView.findViewById(R.id.tv_end_time);
        addressText = (TextView) contentView.findViewById(R.id.tv_address);
        mainProgress = (LongClikcProgressView) contentView.findViewById(R.id.progress_main);
        lockProgress = (LongClikcProgressView) contentView.findViewById(R.id.progress_lock);
        endRideProgress = (LongClikcProgressView) contentView.findViewById(R.id.progress_end_ride);
        infoPanel = contentView.findViewById(R.id.info_panel);
        extraLayout = (LinearLayout) contentView.findViewById(R.id.extra_layout);
        stopButton = (TextView) contentView.findViewById(R.id.tv_stop);
        moreLayout = (LinearLayout) contentView.findViewById(R.id.more_layout);
        warningText = (TextView) contentView.findViewById(R.id.tv_warning);
        statusText = (TextView) contentView.findViewById(R.id.tv_status);
        statusIcon = (ImageView) contentView.findViewById(R.id.iv_status);
        mapImage = (ImageView) contentView.findViewById(R.id.iv_map);
        int screenWidth = ScreenUtils.getScreenWidth();
        int imageWidth = screenWidth / 4;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapImage
                .getLayoutParams();
        params.setMargins(-imageWidth, -(int) (screenWidth / 1.45), -imageWidth, 0);
        params.height = (int) (screenWidth + imageWidth * 2.15);
        mapImage.setLayoutParams(params);
        mapImage.requestLayout();
        bottomSheet = (BottomSheetLayout) contentView.findViewById(R.id.bottom_sheet);
        hintText = (TextView) contentView.findViewById(R.id.tv_hint);
        // Applies the shared font to the title, time, address and distance texts.
        TextStyleUtils.applyFont(titleText);
        TextStyleUtils.applyFont(startTimeText);
        TextStyleUtils.applyFont(timeSeparatorText);
        TextStyleUtils.applyFont(endTimeText);
        TextStyleUtils.applyFont(addressText);
        TextStyleUtils.applyFont(distanceText);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void addPresenters(List<BasePresenter> presenters) {
        // The presenter is built with this fragment as its JourneyingView, so its callbacks come
        // back to showSwitchLoading, showActionDialog and hideLoading.
        presenter = new JourneyingPresenter(this);
        presenters.add(presenter);
    }

    @Override
    public void initData() {
        // Needs order, cityMode and mode, which parseArguments sets. Animations are loaded before
        // the first updateOrder, and the adapter is set before setSelection so the index points at
        // an existing item.
        setToolbarTitle(R.string.journeying_title);
        initAnimations();
        updateOrder(order);
        gallery.setAdapter(createAdapter());
        // Maps mode to a gallery position that matches the item order in createAdapter. In dual
        // mode, mode 1 gives index 0 and anything else gives 1. Otherwise mode 6 gives 2, mode 5
        // gives 1 and anything else gives 0. The same mapping is repeated in onEventBusListener
        // and hideLoading.
        if (cityMode == CityMode.Type.SINGLE_MODE) {
            gallery.setVisibility(View.GONE);
        } else if (cityMode == CityMode.Type.DUAL_MODE) {
            gallery.setVisibility(View.VISIBLE);
            gallery.setSelection(mode == 1 ? 0 : 1);
        } else {
            gallery.setVisibility(View.VISIBLE);
            gallery.setSelection(mode == 6 ? 2 : (mode == 5 ? 1 : 0));
        }
    }

    @Override
    public void parseArguments(Bundle bundle) {
        order = (OrderGoing) bundle.getSerializable("orderGoing");
        cityMode = bundle.getInt("cityModeType");
        // With no order id yet, the mode comes from preferences. Its default is 1 for single or
        // dual city mode and 5 otherwise. An order that has an id uses its own riding mode. This
        // path requires a non-null order argument.
        mode = StringUtils.isEmpty(order.getOrderId()) ? PrefsUtils.getInt("SP_KEY_RADING_MODE", cityMode == CityMode.Type.SINGLE_MODE || cityMode == CityMode.Type.DUAL_MODE ? 1 : 5) : order.getRidingMode();
    }

    @Override
    public void bindListeners() {
        gallery.setOnItemSelectedListener(new GallerySelectListener(this));
        // All three long-press views report to onLongClickFinish-style callbacks on this fragment,
        // and onViewClick tells them apart by view id.
        mainProgress.setmListener(this);
        lockProgress.setmListener(this);
        endRideProgress.setmListener(this);
        stopButton.setOnClickListener(new StopButtonListener(this));
        toolbar.setOnRightMenuClickListener(new ToolbarMenuListener(this));
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        moreLayout.setOnClickListener(new MoreLayoutListener(this));
    }

    @Override
    public void onEventBusListener(EventMessage message) {
        super.onEventBusListener(message);
        // Codes 1010 and 1011 only redraw with the order carried in the message.
        if (message.getCode() == 1011 || message.getCode() == 1010) {
            updateOrder((OrderGoing) message.getData());
        } else if (message.getCode() == 1016) {
            updateOrder((OrderGoing) message.getData());
            if (((OrderGoing) message.getData()).getRidingMode() != mode) {
                if (cityMode == CityMode.Type.SINGLE_MODE) {
                    gallery.setVisibility(View.GONE);
                } else if (cityMode == CityMode.Type.DUAL_MODE) {
                    gallery.setVisibility(View.VISIBLE);
                    gallery.setSelection(mode == 1 ? 0 : 1);
                } else {
                    gallery.setVisibility(View.VISIBLE);
                    gallery.setSelection(mode == 6 ? 2 : (mode == 5 ? 1 : 0));
                }
            }
        } else if (message.getCode() == 1014) {
            OrderInfo orderInfo = (OrderInfo) message.getData();
            if (orderInfo.isAbnormal()) {
                ReportUtils.report(AppContext.getInstance().getSession().getUser().getUserId());
                NavigationUtils.navigate(getActivity());
            } else {
                new android.os.Handler().postDelayed(new OrderInfoDelayTask(this, orderInfo), 600L);
            }
        } else if (message.getCode() == 1015) {
            OrderGoing orderInfo = (OrderGoing) message.getData();
            mode = orderInfo.getRidingMode();
            ((BaseActivity) getActivity()).dismissLoading();
            new android.os.Handler().postDelayed(new OrderGoingDelayTask(this), 600L);
            if (cityMode == CityMode.Type.SINGLE_MODE) {
                gallery.setVisibility(View.GONE);
            } else if (cityMode == CityMode.Type.DUAL_MODE) {
                gallery.setVisibility(View.VISIBLE);
                gallery.setSelection(mode == 1 ? 0 : 1);
            } else {
                gallery.setVisibility(View.VISIBLE);
                gallery.setSelection(mode == 6 ? 2 : (mode == 5 ? 1 : 0));
            }
            if (order != null) {
                order.setRidingMode(mode);
                order.setRemainMileage(orderInfo.getRemainMileage());
                updateOrder(order);
            }
            presenter.refreshOrder();
        } else if (message.getCode() == 1012) {
            new android.os.Handler().postDelayed(new EndRideDelayTask(this), 600L);

            if (order != null) {
                order.setStatus(1);
                updateOrder(order);
            }
            presenter.refreshOrder();
        } else if (message.getCode() == 1013) {
            new android.os.Handler().postDelayed(new LockDelayTask(this), 600L);

            if (order != null) {
                order.setStatus(0);
                updateOrder(order);
            }
            presenter.refreshOrder();
        } else if (message.getCode() == 1017) {
            // Shows the error message in a single-button dialog that replaces any current one,
            // closes whichever lock, pause or resume loading dialog is open, and refreshes the
            // order.
            MQErrorInfoResult.ErrorInfo errorInfo = (MQErrorInfoResult.ErrorInfo) message.getData();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = DialogUtils.showDialog(getActivity(), StringUtils.getString(R.string.error_title), errorInfo.getMessage(), "", StringUtils.getString(R.string.dialog_confirm), null, new ErrorDialogListener(this));
            if (getChildFragmentManager().findFragmentByTag(lockTag) != null) {
                ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(lockTag)).dismiss();
            }
            if (getChildFragmentManager().findFragmentByTag(pauseTag) != null) {
                ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(pauseTag)).dismiss();
            }
            if (getChildFragmentManager().findFragmentByTag(resumeTag) != null) {
                ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(resumeTag)).dismiss();
            }
            presenter.refreshOrder();
        } else if (message.getCode() == 1021) {
            presenter.refreshOrder();
            showFineDialog(String.valueOf(message.getData()));
        }
    }

    @Override
    public void onViewClick(View view) {
        // Each long-press view is matched to a presenter call that receives the current order and
        // the last location given to setLocation, which may still be null.
        int id = view.getId();
        if (id == R.id.progress_main) {
            presenter.lockBike(order, location, false);
        } else if (id == R.id.progress_lock) {
            presenter.pauseRide(order, location);
        } else if (id == R.id.progress_end_ride) {
            presenter.resumeRide(order, location);
        }
    }

    @Override
    public void showSwitchLoading(boolean isShow, int typeMode) {
        if (isShow) {
            // The tag lookup stops a second switch dialog from opening while one is already
            // attached.
            if (getChildFragmentManager().findFragmentByTag(switchModelTag) == null) {
                JourneyingLoadingDialogFragment.newInstance(1).show(getChildFragmentManager(), switchModelTag);
            }
        } else {
            // The hide is not immediate: DelayedHideTask runs 3 seconds later on the thread that
            // created this Handler.
            new android.os.Handler().postDelayed(new DelayedHideTask(this), 3000L);
        }
    }

    @Override
    public void showActionDialog(int orderStatus, boolean isCreated) {
        // Only a newly created action opens a dialog. Status 102 uses type 4 under lockTag, 100
        // uses type 2 under pauseTag, and 101 uses type 3 under resumeTag. Any other status shows
        // nothing.
        if (isCreated && orderStatus == 102) {
            JourneyingLoadingDialogFragment.newInstance(4).show(getChildFragmentManager(), lockTag);
        } else if (isCreated && orderStatus == 100) {
            JourneyingLoadingDialogFragment.newInstance(2).show(getChildFragmentManager(), pauseTag);
        } else if (isCreated && orderStatus == 101) {
            JourneyingLoadingDialogFragment.newInstance(3).show(getChildFragmentManager(), resumeTag);
        }
    }

    @Override
    public void hideLoading(int loadingType) {
        // Each branch acts only when the dialog for that tag is attached, and shows it a failed
        // result. Type 2 also moves the gallery back to the stored mode, undoing the selection the
        // user swiped to.
        if (loadingType == 2 && getChildFragmentManager().findFragmentByTag(switchModelTag) != null) {
            ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(switchModelTag)).showResult(false, null);
            if (cityMode == CityMode.Type.SINGLE_MODE) {
                gallery.setVisibility(View.GONE);
            } else if (cityMode == CityMode.Type.DUAL_MODE) {
                gallery.setVisibility(View.VISIBLE);
                gallery.setSelection(mode == 1 ? 0 : 1);
            } else {
                gallery.setVisibility(View.VISIBLE);
                gallery.setSelection(mode == 6 ? 2 : (mode == 5 ? 1 : 0));
            }
        } else if (loadingType == 1 && getChildFragmentManager().findFragmentByTag(lockTag) != null) {
            ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(lockTag)).showResult(false, null);
        } else if (loadingType == 3 && getChildFragmentManager().findFragmentByTag(pauseTag) != null) {
            ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(pauseTag)).showResult(false, null);
        } else if (loadingType == 4 && getChildFragmentManager().findFragmentByTag(resumeTag) != null) {
            ((JourneyingLoadingDialogFragment) getChildFragmentManager().findFragmentByTag(resumeTag)).showResult(false, null);
        }
    }

    public void updateOrder(OrderGoing data) {
        // Stores the order even when it is null, but draws nothing in that case.
        order = data;
        if (order == null) {
            return;
        }
        // onOrderLoaded is called only once the order has an id.
        if (!StringUtils.isEmpty(order.getOrderId())) {
            onOrderLoaded();
        }
        titleText.setText(order.getTitle());
        distanceText.setText(String.format(StringUtils.getString(R.string.distance_format), Float.valueOf(order.getDistance())));
        // rideTime is split at its first ':', so "12:34" puts "12" in startTimeText and "34" in
        // endTimeText. A value with no ':' makes substring(0, -1) throw.
        startTimeText.setText(order.getRideTime().substring(0, order.getRideTime().indexOf(":")));
        codeText.setText(order.getBikeCode());
        endTimeText.setText(order.getRideTime().substring(order.getRideTime().indexOf(":") + 1, order.getRideTime().length()));
        addressText.setText(order.getAddress());
        infoPanel.setVisibility(View.VISIBLE);
        // Status 1 shows the end-ride progress view, and status 0 shows the lock progress view.
        // Any other status leaves the texts and visibilities as they were.
        if (order.getStatus() == 1) {
            mainProgress.setText("结束", "用车");
            lockProgress.setVisibility(View.GONE);
            endRideProgress.setVisibility(View.VISIBLE);
        } else if (order.getStatus() == 0) {
            mainProgress.setText("长按", "锁车");
            endRideProgress.setVisibility(View.GONE);
            lockProgress.setVisibility(View.VISIBLE);
        }
        // Fee types below 2 show the hint text in place of the extra layout.
        if (order.getFeeType() < 2) {
            hintText.setText(R.string.free_hint);
            hintText.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.GONE);
        } else {
            extraLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
        }
        stopButton.setVisibility(View.GONE);
        // Remaining mileage divided by 1000 at 5 or below switches to the warning colours. Inside
        // this branch, a positive value such as 4000 picks warning_low, and 0 or less picks
        // warning_empty.
        if (order.getRemainMileage() / 1000 <= 5) {
            rootLayout.setBackgroundResource(R.drawable.bg_journeying_warning);
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(order.getRemainMileage() / 1000 <= 5 && order.getRemainMileage() > 0 ? R.string.warning_low : R.string.warning_empty);
            mainProgress.setTextColor(R.color.text_warning);
            lockProgress.setTextColor(R.color.text_warning);
            endRideProgress.setTextColor(R.color.text_warning);
            statusText.setTextColor(ColorCompat.getColor(getActivity(), R.color.text_warning));
            statusIcon.setImageResource(R.drawable.ic_status_warning);
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_journeying_normal);
            warningText.setVisibility(View.GONE);
            mainProgress.setTextColor(R.color.text_normal);
            lockProgress.setTextColor(R.color.text_normal);
            endRideProgress.setTextColor(R.color.text_normal);
            statusText.setTextColor(ColorCompat.getColor(getActivity(), R.color.text_normal));
            statusIcon.setImageResource(R.drawable.ic_status_normal);
        }
    }

    private void showErrorDialog(String content) {
        // Closes any dialog still showing before a new one replaces the reference.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = DialogUtils.showDialog(getActivity(), content, StringUtils.getString(R.string.error_retry_message), StringUtils.getString(R.string.dialog_cancel), StringUtils.getString(R.string.retry), null, new ErrorRetryListener(this));
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        switchAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.switch_anim);
        pulseOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_out);
        pulseInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_in);
        pulseEndAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_end);
        // Only the pulse-out and pulse-end animations get listeners. The switch and pulse-in
        // animations are only loaded here and read through the static accessors.
        pulseOutAnim.setAnimationListener(new PulseOutListener(this));
        pulseEndAnim.setAnimationListener(new PulseEndListener(this));
        // 背景图匀速旋转
        Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // A linear interpolator keeps the rotation speed steady, with no easing at the start or
        // end of each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        mapImage.startAnimation(rotateAnim);
    }

    /**
     * 创建适配器
     */
    protected BaseAdapter createAdapter() {
        // The item order fixes the gallery indices: dual mode holds values 1 and 2, and every
        // other mode holds 4, 5 and 6.
        List<GalleryItem> items = new ArrayList<GalleryItem>();
        if (cityMode == CityMode.Type.DUAL_MODE) {
            GalleryItem item = new GalleryItem(1);
            items.add(item);
            item = new GalleryItem(2);
            items.add(item);
        } else {
            GalleryItem item = new GalleryItem(4);
            items.add(item);
            item = new GalleryItem(5);
            items.add(item);
            item = new GalleryItem(6);
            items.add(item);
        }
        GalleryAdapter adapter = new GalleryAdapter(items);
        return adapter;
    }

    /**
     * 显示帮助菜单
     */
    private void showHelpSheet() {
        // The sheet view draws inside bottomSheet, and SheetItemListener receives the sheet view
        // so it can handle whichever of the two entries is tapped.
        NormalSheetView sheetView = new NormalSheetView(getActivity(), bottomSheet);
        sheetView.setmListener(new SheetItemListener(this, sheetView));
        sheetView.setData(new String[]{"故障上报", "帮助中心"});
        bottomSheet.showWithSheetView(sheetView);
    }

    private void showFineDialog(String content) {
        if (firstFine) {
            UmengManager.getInstance().onEvent(getActivity(), UmengManager.ENUM_EVENT_ID.journeying_fine_show);
        }
        firstFine = false;
        // The content must contain <%...%> around the link text and <#...#> around the phone text,
        // or substring throws. For "pay <%fine%> call <#123#>", linkContent is "fine", phoneCall
        // is "123", and the shown text becomes "pay fine call 123".
        String linkContent = content.substring(content.indexOf("<%") + 2, content.lastIndexOf("%>"));
        String phoneCall = content.substring(content.indexOf("<#") + 2, content.lastIndexOf("#>"));
        content = content.replace("<%", "").replace("%>", "").replace("<#", "").replace("#>", "");
        fineDialog = DialogUtils.showDialog(getActivity(),
                "提示",
                content,
                "执意锁车",
                "取消",
                new FineConfirmListener(this),
                new FineCancelListener(this)
        );
        // The link text is highlighted red, and the phone text is drawn in the normal colour and
        // made clickable through FineLinkListener.
        fineDialog.getMessageView().getSpanHelper().highlight(linkContent, Color.RED);
        fineDialog.getMessageView().getSpanHelper().highlight(phoneCall, ColorCompat.getColor(getFragmentContext(), R.color.text_normal), true, new FineLinkListener(this));
    }

    /**
     * Stores the position passed to later lock, pause and resume requests. It must be called
     * before a long press, or those requests get null.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Static accessors expose private state and helpers, so code outside this class, such as the
     * listener objects built with this fragment, can read or change them. setStatus returns the
     * value it stored.
     */
    public static JourneyingPresenter getPresenter(JourneyingInfoFragment instance)
    {
        return instance.presenter;
    }

    public static OrderGoing getOrder(JourneyingInfoFragment instance)
    {
        return instance.order;
    }

    public static int getCityMode(JourneyingInfoFragment instance)
    {
        return instance.cityMode;
    }

    public static int getMode(JourneyingInfoFragment instance)
    {
        return instance.mode;
    }

    public static int getStatus(JourneyingInfoFragment instance)
    {
        return instance.status;
    }

    public static int setStatus(JourneyingInfoFragment instance, int param)
    {
        instance.status = param;
        return param;
    }

    public static Animation getSwitchAnim(JourneyingInfoFragment instance)
    {
        return instance.switchAnim;
    }

    public static Animation getPulseOutAnim(JourneyingInfoFragment instance)
    {
        return instance.pulseOutAnim;
    }

    public static Animation getPulseEndAnim(JourneyingInfoFragment instance)
    {
        return instance.pulseEndAnim;
    }

    public static Animation getPulseInAnim(JourneyingInfoFragment instance)
    {
        return instance.pulseInAnim;
    }

    public static LatLng getLocation(JourneyingInfoFragment instance)
    {
        return instance.location;
    }

    public static void showHelpSheetFor(JourneyingInfoFragment instance)
    {
        instance.showHelpSheet();
    }
}
