/*
 * Stand-in for the Udesk customer-service SDK (cn.udesk): the notice of a new chat message.
 */
package cn.udesk.model;

public class MsgNotice {

    private final String content;

    public MsgNotice(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
