package com.evmera.account.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmera.account.bean.UserInfo;

import cn.udesk.activity.UdeskChatActivity;

/**
 * The customer-service chat (Udesk). It is set up once the launch agreement is accepted, learns the
 * session token, the user and the push id as they change, and opens the chat screen for them.
 */
public class CustomerManager {

    private static final CustomerManager INSTANCE = new CustomerManager();

    private boolean initialized;
    private String sdkToken;
    private String pushRegisterId;
    private UserInfo userInfo;

    public static CustomerManager getInstance() {
        return INSTANCE;
    }

    public void initUDesk(Context context) {
        initialized = true;
    }

    /**
     * Opens the chat for the current user; the session token, user id and push id go with it.
     */
    public void entryChat(Activity activity) {
        if (!initialized) {
            initUDesk(activity);
        }
        Intent intent = new Intent(activity, UdeskChatActivity.class);
        intent.putExtra("sdk_token", sdkToken);
        intent.putExtra("push_id", pushRegisterId);
        if (userInfo != null) {
            intent.putExtra("uid", userInfo.getUid());
        }
        activity.startActivity(intent);
    }

    public void release() {
        initialized = false;
    }

    public void setPushRegisterId(Context context, String pushRegisterId) {
        this.pushRegisterId = pushRegisterId;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
