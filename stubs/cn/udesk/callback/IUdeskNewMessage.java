/*
 * Stand-in for the Udesk customer-service SDK (cn.udesk): hears a new chat message.
 */
package cn.udesk.callback;

import cn.udesk.model.MsgNotice;

public interface IUdeskNewMessage {

    void onNewMessage(MsgNotice msgNotice);
}
