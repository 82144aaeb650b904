/*
 * Stand-in for the Udesk customer-service SDK (cn.udesk), a chat service that is not served: no agent is reached,
 * so no new message ever arrives for a listener.
 */
package cn.udesk;

import cn.udesk.callback.IUdeskNewMessage;

public final class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private UdeskSDKManager() {
    }

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setNewMessage(IUdeskNewMessage newMessage) {
    }
}
