/*
 * Receives callbacks from the Getui push SDK and turns pass-through messages into toasts or
 * notifications. The client id from onReceiveClientId is kept in a static field and reported to
 * the server, and to customer service, once the user is logged in. onReceiveMessageData
 * acknowledges each message, decodes its payload and calls handlePushMessage. That method parses
 * the JSON with parsePushMessage and then, depending on foreground state and message code, either
 * shows a toast and posts an EventBus event, or vibrates, plays the notification ringtone and
 * calls showMessageNotification. showNotification is shared by app messages (id 1) and
 * customer-service messages from notifyMsg (id CUSTOMER_NOTIFY_ID).
 */
package com.evmera.account.receiver;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import cn.udesk.activity.UdeskChatActivity;

import com.welbetia.library.KLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.impl.GeTuiModel;
import com.evmera.account.net.ParamManager;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.ToastHelper;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import unnamed.NotificationChannelFactory;

public class PushMessageIntentService extends GTIntentService {

    public static final String TAG = "PushMessageIntent";
    /**
     * Empty until the SDK reports an id; the no-argument updateGeTuiClientID sends whatever value
     * is stored here.
     */
    public static String clientId = "";
    /**
     * Starts at 0 and is only used to tag test messages. The first test payload becomes the test
     * text followed by "-0", the next by "-1", and so on.
     */
    public static int payloadCounter;
    public static final String TEST_MESSAGE = "收到一条透传测试消息";
    public static final int CUSTOMER_NOTIFY_ID = 2;

    /**
     * 推送id
     *
     * @param context  上下文
     * @param clientId clientid
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        KLog.e(TAG, "onReceiveClientId -> " + "clientid = " + clientId);
        // The id is stored before the login check, so a later call to updateGeTuiClientID() can
        // still report it.
        PushMessageIntentService.clientId = clientId;
        if (UserAccount.getInstance().isLogin()) {
            updateGeTuiClientID();
        }
    }

    /**
     * 收到个推消息
     *
     * @param context     上下文
     * @param gtTransmitMessage 个推消息的实体类
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String appId = gtTransmitMessage.getAppid();
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        KLog.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        KLog.d(TAG, "onReceiveMessageData -> " + "appId = " + appId + "\ntaskId = " + taskId + "\nmessageId = " + messageId + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            KLog.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            KLog.d(TAG, "receiver payload = " + data);
            if (TEST_MESSAGE.equals(data)) {
                data = data + "-" + payloadCounter;
                payloadCounter++;
            }
            handlePushMessage(context, data);
        }

        KLog.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * 接收到通知消息
     *
     * @param context 上下文
     * @param msg     通知消息的实体类
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        KLog.d(TAG, "onNotificationMessageArrived -> " + "appId = " + msg.getAppid() + "\ntaskId = " + msg.getTaskId() + "\nmessageId = " + msg.getMessageId()
                + "\npkgName = " + msg.getPkgName() + "\nclientId = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    /**
     * 接收到通知消息被点击
     *
     * @param context 上下文
     * @param msg     通知消息的实体类
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        KLog.d(TAG, "onNotificationMessageClicked -> " + "appId = " + msg.getAppid() + "\ntaskId = " + msg.getTaskId() + "\nmessageId = " + msg.getMessageId()
                + "\npkgName = " + msg.getPkgName() + "\ncId = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        KLog.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        KLog.d(TAG, "onReceiveCommandResult -> " + gtCmdMessage);

        int action = gtCmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        KLog.d(TAG, "onReceiveServicePid -> " + pid);
    }

    public final void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // A code that is not numeric makes parseInt throw NumberFormatException out of this
        // method.
        int resultCode = Integer.parseInt(code);
        // Code 0 reads as success. Any code not listed in the switch keeps the generic failure
        // text, the same text case 20005 sets explicitly.
        String text = resultCode == 0 ? "设置标签成功" : "设置标签失败, 未知异常";
        switch (resultCode) {
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }

        KLog.d(TAG, "set tag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    public final void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
        String appId = feedbackCmdMessage.getAppid();
        String taskId = feedbackCmdMessage.getTaskId();
        String actionId = feedbackCmdMessage.getActionId();
        String result = feedbackCmdMessage.getResult();
        long timestamp = feedbackCmdMessage.getTimeStamp();
        String cid = feedbackCmdMessage.getClientId();

        KLog.d(TAG, "onReceiveCommandResult -> " + "appId = " + appId + "\ntaskId = " + taskId + "\nactionId = " + actionId + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Returns null when the JSON fails to parse. Missing fields do not fail: optString gives ""
     * and optInt gives 0.
     */
    public final PushMessage parsePushMessage(String messageJson) {
        PushMessage pushMessage = new PushMessage();
        PushMessageData pushMessageData = new PushMessageData();
        try {
            JSONObject jsonObject = new JSONObject(messageJson);
            pushMessage.setTitle(jsonObject.optString("title"));
            pushMessage.setCode(jsonObject.optInt("code"));
            pushMessage.setMsg(jsonObject.optString("msg"));
            // optString returns a nested object as its JSON text, which is then parsed again. When
            // "data" is absent the string is empty, and the data object keeps code 0 and a null
            // link.
            String messageData = jsonObject.optString("data");
            KLog.d("messageData is " + messageData);
            if (!messageData.isEmpty()) {//如果data不为空则需要解析
                JSONObject messageDataObject = new JSONObject(messageData);
                pushMessageData.setCode(messageDataObject.optInt("code"));
                pushMessageData.setLink(messageDataObject.optString("link"));
            }
            // The data object is attached even when "data" was empty, so a non-null result always
            // has non-null PushMessageData.
            pushMessage.setPushMessageData(pushMessageData);
            KLog.d("parsePushMessage message is " + messageJson);
        } catch (Exception e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            return null;
        }
        return pushMessage;
    }

    public final void handlePushMessage(Context context, String message) {
        KLog.d("处理推送消息:" + message);
        UMengManager.getInstance().onEvent(context, UMengManager.ENUM_EVENT_ID.push_message_arrive);
        try {
            PushMessage pushMessage = parsePushMessage(message);
            // In the foreground, a message that failed to parse or has code 2 never produces a
            // notification. In the background every message goes on to vibration, ringtone and
            // showMessageNotification. For example, a code-2 message in the foreground shows a
            // toast and returns, while the same message in the background becomes a notification.
            if (BaseActivity.isAppOnForeground() && (pushMessage == null || pushMessage.getPushMessageData() == null || pushMessage.getCode() == 2)) {
                // Only code 2 gets feedback here: a toast with msg, and an EventMessage with tag
                // 1020 posted to the default EventBus.
                if (BaseActivity.isAppOnForeground() && pushMessage != null && pushMessage.getCode() == 2) {
                    ToastHelper.showMessage(pushMessage.getMsg());
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setTag(1020);
                    EventBus.getDefault().post(eventMessage);
                }
                return;
            }

            // Vibration happens only when the VIBRATE permission is granted. The pattern starts
            // with a 100 ms delay and vibrates twice for 400 ms each, about one second in all.
            if (PermissionUtils.INSTANCE.isGranted(Manifest.permission.VIBRATE)) {
                Vibrator vibrator = (Vibrator) CtxHelper.getApp().getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
                vibrator.vibrate(pattern, -1);           // -1: 不重复
            }
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notificationUri);
            // The ringtone plays on its own, before and apart from the notification. When the
            // payload failed to parse, the sound and vibration still happen, but
            // showMessageNotification then returns without posting anything.
            r.play();
            showMessageNotification(context, pushMessage);

        } catch (Exception e) {
            // Any exception is logged and dropped, so a failure in the vibration or ringtone step
            // means no notification is shown.
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    public final void showMessageNotification(Context context, PushMessage pushMessage) {
        if (pushMessage == null) {
            return;
        }

        // The activity is chosen by class name and loaded with Class.forName, so it is resolved at
        // run time without a compile-time reference to that class.
        String activityName = "com.evmera.map.ui.activity.MainActivity"; // 需要打开的后台Activity IntentService没有Activity栈
        if (pushMessage.getPushMessageData() != null) {
            if (pushMessage.getPushMessageData().getCode() == PushMessageData.UDESK_CODE) {
                activityName = "cn.udesk.activity.UdeskChatActivity";
            }
        }

        Intent intent;
        try {
            Class<?> activity = Class.forName(activityName);
            intent = new Intent(context, activity);
        } catch (ClassNotFoundException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
            // If the named class cannot be loaded, tapping opens LoginActivity instead;
            // extra_to_activity still records the activity that was wanted.
            intent = new Intent(context, LoginActivity.class);
        }
        intent.putExtra("extra_to_activity", activityName);
        KLog.d("pushMessage.getPushMessageData() is " + pushMessage.getPushMessageData());
        // The link extra is added only for a non-empty link.
        if (pushMessage.getPushMessageData() != null && pushMessage.getPushMessageData().getLink() != null && !pushMessage.getPushMessageData().getLink().isEmpty()) {
            intent.putExtra("link", pushMessage.getPushMessageData().getLink());
        }

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // All app messages share request code 0, and PendingIntent matching ignores extras.
            // FLAG_UPDATE_CURRENT therefore replaces the extras of the earlier pending intent, so
            // a tap always carries the newest message's link. From Android 12 a mutability flag is
            // required, hence FLAG_IMMUTABLE there.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Every app message uses notification id 1 on the "appMessage" channel, so a new message
        // replaces the previous notification instead of stacking.
        showNotification(context,
                1, "appMessage", StringHelper.ls(R.string.account_app_message),
                pushMessage.getTitle(), pushMessage.getMsg(), pendingIntent);
    }

    /**
     * Posts a notification with big-text style, so long bodies expand, and auto-cancel, so it is
     * dismissed on tap. Calling it again with the same id replaces the earlier notification.
     */
    public static void showNotification(Context context, int id, String channelId, String channelName, CharSequence title, CharSequence body, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Notification notification;
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
            // On Android 8 and later the channel is created on every call. Creating a channel
            // whose id already exists does not reset settings the user has changed. Below Android
            // 8, NotificationCompat ignores the channel id.
            NotificationChannel notificationChannel = NotificationChannelFactory.create(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            builder = new NotificationCompat.Builder(context, channelId);
        }
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        style.setBigContentTitle(title);

        notification = builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(style)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true).build();

        notificationManager.notify(id, notification);
    }

    /**
     * Unlike the one-argument overload, this also registers the stored client id with
     * CustomerManager.
     */
    public static void updateGeTuiClientID() {
        updateGeTuiClientID(clientId);
        CustomerManager.getInstance().setPushRegisterId(CtxHelper.getApp(), clientId);
    }

    public static void updateGeTuiClientID(String clientId) {
        // The request parameters come from ParamManager.updateGeTuiClientID, which adds the token.
        // The call runs on the io scheduler and its result is delivered on the main thread. The
        // response is ignored, errors go to AbstractCustomSubscriber's onError, and the Disposable
        // is not kept, so the request cannot be cancelled from here.
        new GeTuiModel().updateGeTuiClientID(ParamManager.updateGeTuiClientID(clientId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Object> objectRespResult) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }
                });
    }

    /**
     * Customer-service notification on its own channel and with id CUSTOMER_NOTIFY_ID. It uses
     * request code CUSTOMER_NOTIFY_ID, so its PendingIntent is kept separate from the app-message
     * one.
     */
    public static void notifyMsg(Context context, String ms) {
        KLog.d(TAG,"-------notifyMsg--------");
        // The notification title is the app name resource, and the body is the message text passed
        // in.
        String title = StringHelper.ls(R.string.app_cn_name);
        final Intent intent;
        intent=new Intent(context, UdeskChatActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes a tap bring an existing chat activity to the top, closing
        // the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, CUSTOMER_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, CUSTOMER_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        showNotification(context,
                CUSTOMER_NOTIFY_ID,"customerMessage","客服消息",title,ms,pendingIntent);

    }
}
