package com.evmera.customer.controller;

import com.welbetia.router.Router;
import com.evmera.account.ui.activity.ActivityMessageDetailsActivity;
import com.evmera.account.ui.activity.BuyingCouponPackageActivity;
import com.evmera.account.ui.activity.CommentsSuggestionActivity;
import com.evmera.account.ui.activity.FeedbackActivity;
import com.evmera.account.ui.activity.FeedbackHistoryActivity;
import com.evmera.account.ui.activity.InviteFriendsActivity;
import com.evmera.account.ui.activity.MessageCenterActivity;
import com.evmera.account.ui.activity.MyCouponPackageActivity;
import com.evmera.account.ui.activity.MyWalletBalanceActivity;
import com.evmera.account.ui.activity.PhoneNumberActivity;
import com.evmera.account.ui.activity.RechargeActivity;
import com.evmera.account.ui.activity.ReportViolationActivity;
import com.evmera.account.ui.activity.RequestNewParkingActivity;
import com.evmera.account.ui.activity.SystemAbnormalActivity;
import com.evmera.account.ui.activity.SystemMessageDetailActivity;
import com.evmera.account.ui.activity.WebViewActivity;
import com.evmera.account.ui.flutter.FaultReportActivity;
import com.evmera.map.ui.activity.CustomServiceActivity;
import com.evmera.map.ui.activity.JourneyFinishActivity;
import com.evmera.map.ui.activity.JourneyListActivity;
import com.evmera.map.ui.activity.PriceStandardActivity;
import com.evmera.util.CtxHelper;

public class RouterConfig {

    /**
     * CtxHelper.init must have run first, because both router calls use CtxHelper.getApp();
     * AppDelegate calls initCtx before initRouter for this reason.
     */
    public static void init() {
        // The keys are complete URIs, scheme included, and the values are class-name strings
        // rather than Class objects.
        Router.initActivityRouter(CtxHelper.getApp(), "evmera", router -> {
            // 充值
            router.put("evmera://wallet/recharge", RechargeActivity.class.getName());
            // 消息
            router.put("evmera://personal/message", ActivityMessageDetailsActivity.class.getName());
            // 我的钱包
            router.put("evmera://personal/my_wallet", MyWalletBalanceActivity.class.getName());
            // 邀请好友
            router.put("evmera://personal/invite_friend", InviteFriendsActivity.class.getName());
            // 活动中心
            router.put("evmera://personal/activity", MessageCenterActivity.class.getName());
            // 意见反馈
            router.put("evmera://personal/feedback", FeedbackActivity.class.getName());
            // 系统消息
            router.put("evmera://personal/inform", SystemMessageDetailActivity.class.getName());
            // 系统消息
            router.put("evmera://personal/applyPark", SystemMessageDetailActivity.class.getName());
            // 我的优惠卷
            router.put("evmera://personal/coupon", MyCouponPackageActivity.class.getName());
            // 我的套餐
            router.put("evmera://wallet/month_card", MyCouponPackageActivity.class.getName());
            // card_coupon opens BuyingCouponPackageActivity, unlike coupon and month_card, which
            // both open MyCouponPackageActivity.
            router.put("evmera://personal/card_coupon", BuyingCouponPackageActivity.class.getName());
            // 申诉记录
            router.put("evmera://personal/appeal_record", FeedbackHistoryActivity.class.getName());
            // These four links each open a different feedback-type screen from the account module.
            router.put("evmera://personal/systemAbnormal", SystemAbnormalActivity.class.getName());
            router.put("evmera://personal/newParking", RequestNewParkingActivity.class.getName());
            router.put("evmera://personal/violation", ReportViolationActivity.class.getName());
            router.put("evmera://personal/commentsSuggestion", CommentsSuggestionActivity.class.getName());
            // From here on, the travel-list, price and journey-finish targets come from the map
            // module rather than the account module.
            router.put("evmera://personal/travel_list", JourneyListActivity.class.getName());
            // personal/bill_standard and charge/standard open the same PriceStandardActivity.
            router.put("evmera://personal/bill_standard", PriceStandardActivity.class.getName());
            router.put("evmera://charge/standard", PriceStandardActivity.class.getName());
            router.put("evmera://personal/journal_detail", JourneyFinishActivity.class.getName());
            // The phone, fault-report and custom-service links complete the table; the fault
            // report opens an activity from the account module's flutter package.
            router.put("evmera://personal/changePhoneNumber", PhoneNumberActivity.class.getName());
            router.put("evmera://personal/faultReport", FaultReportActivity.class.getName());
            router.put("evmera://personal/customService", CustomServiceActivity.class.getName());
        });

        // WebViewActivity is passed as a Class object here, unlike the class-name strings used in
        // the activity table above.
        Router.initBrowserRouter(CtxHelper.getApp(), WebViewActivity.class);
    }
}
