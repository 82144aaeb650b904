/*
 * Sets up the application in its main process only. It shares the context, reads a DEBUG flag from
 * manifest meta-data to choose server and H5 URLs, registers deep-link routes and starts network
 * monitoring. Push, analytics, share and customer-service SDKs start only when a stored
 * launch-agreement flag is true. A customer-service listener then turns incoming message notices
 * into notifications.
 */
package com.evmera.customer;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.udesk.UdeskSDKManager;
import cn.udesk.model.MsgNotice;

import com.welbetia.library.KLog;
import com.igexin.sdk.PushManager;
import com.evmera.account.receiver.PushMessageIntentService;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.base.base.BaseApplication;
import com.evmera.base.constant.API;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.UrlSelectorManager;
import com.evmera.base.util.AppConfig;
import com.evmera.base.util.ProcessUtils;
import com.evmera.customer.controller.RouterConfig;
import com.evmera.util.CtxHelper;
import com.evmera.util.HookUtils;
import com.evmera.util.SPHelper;
import com.evmera.util.net.NetMonitor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class AppDelegate extends BaseApplication {
    public static final String TAG = "AppDelegate";

    @Override
    public void onCreate() {
        super.onCreate();
        initInMainProcess();
    }

    public final void initInMainProcess() {
        // Android runs onCreate once in every process of the app, so this check keeps the setup
        // from running again in secondary processes.
        if (ProcessUtils.isInMainProcess(this)) {
            // Must run before initRouter, because RouterConfig.init reads CtxHelper.getApp() for
            // both routers.
            initCtx();
            // Sets Const.DEBUG, which initUmeng reads later, so it has to come before
            // initThirdFrameworks.
            initConfig();
            initRouter();
            AppConfig.getUUID();
            NetMonitor.getInstance().init(this);

            initThirdFrameworks();
            initHook();
        }
    }

    public void initThirdFrameworks() {
        // third-party SDKs start only after the user accepted the launch agreement
        if (SPHelper.getBoolean("SP_LAUNCH_AGREEMENT", false)) {
            initGeTui();
            initUmeng();
            initUmengShare();
            CustomerManager.getInstance().initUDesk(this);
            initUdeskListener();
        }
    }

    public void initGeTui() {
        // These three switches are set before initialize, so the push SDK starts with ICCID, IP
        // and advertising-ID collection already off.
        PushManager.getInstance().setIccIdEnable(getApplicationContext(), false);
        PushManager.getInstance().setIpEnable(getApplicationContext(), false);
        PushManager.getInstance().setAdvertisingIdEnable(getApplicationContext(), false);
        PushManager.getInstance().initialize(getApplicationContext());
    }

    public void initHook() {
        HookUtils.hookMacAddress("Z-Application", getApplicationContext());
        HookUtils.hookMacAddress("Z-Activity", BaseApplication.getApp());
    }

    public void initCtx() {
        CtxHelper.init(this);
    }

    public void initRouter() {
        RouterConfig.init();
    }

    public final void initUdeskListener() {
        // Every new customer-service message is routed through onUdeskMessage.
        UdeskSDKManager.getInstance().setNewMessage(msgNotice -> onUdeskMessage(msgNotice));
    }

    public final void initUmengShare() {
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        UMShareAPI.get(this);
    }

    public final void initUmeng() {

        if (Const.DEBUG) {
            // In debug builds analytics does not capture uncaught exceptions, so crashes reach the
            // default handler instead.
            MobclickAgent.setCatchUncaughtExceptions(false);
        }

        // When AppConfig has no channel, "huawei" is reported as the channel.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", (AppConfig.getInstance().channel != null ? AppConfig.getInstance().channel : "huawei"), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setLogEnabled(Const.DEBUG);
    }

    public final void onUdeskMessage(final MsgNotice notice) {
        // Null notices are dropped; otherwise only the notice content is handed to the push
        // notification helper.
        if (notice != null) {
            KLog.d("UDeskChatActivity 中收到msgNotice");
            PushMessageIntentService.notifyMsg(getApplicationContext(), notice.getContent());
        }
    }

    public void initConfig() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the DEBUG key is absent from the meta-data, getBoolean returns false and the
            // release path below is taken.
            Const.DEBUG = appInfo.metaData.getBoolean("DEBUG");
        } catch (PackageManager.NameNotFoundException e) {
            KLog.e(TAG, (e.getMessage() != null ? e.getMessage() : ""));
        }

        // In debug builds a saved URL index is kept, and 2 is stored only on first run; for
        // example, a saved 1 stays 1. Release builds always overwrite it with 3.
        if (Const.DEBUG) {
            int index = SPHelper.getInt("sp_url_type", -1);
            if (index == -1) {
                SPHelper.saveInt("sp_url_type", 2);
            }
        } else {
            SPHelper.saveInt("sp_url_type", 3);
        }

        // One of the branches above has always saved a value, so the default 3 here is not reached
        // in practice.
        int index = SPHelper.getInt("sp_url_type", 3);
        API.SERVER_URL = UrlSelectorManager.getServiceUrl(index);
        API.SCANNER_URL = UrlSelectorManager.getScannerUrl(index);
        API.H5_PREFIX_URL = UrlSelectorManager.getH5Url(index);
        KLog.init(Const.DEBUG);
    }
}
