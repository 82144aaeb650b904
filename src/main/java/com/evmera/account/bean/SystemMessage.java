/*
 * Models one page of system messages as Gson reads it: a "messages" list of inner
 * MessageSystemMessage items plus a "total" count. The two are set independently, so total need
 * not equal the list size, and a missing "messages" key leaves the list null rather than empty.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SystemMessage implements Serializable {
    @SerializedName("messages")
    private List<MessageSystemMessage> messages;
    @SerializedName("total")
    private int total;

    public List<MessageSystemMessage> getMessages() {
        return messages;
    }

    public int getTotal() {
        return total;
    }

    public void setMessages(List<MessageSystemMessage> messages) {
        this.messages = messages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * MessageSystemMessage is a non-static inner class, so creating one in Java code needs an
     * enclosing SystemMessage instance, as in outer.new MessageSystemMessage().
     */
    public class MessageSystemMessage implements Serializable {

        /**
         * The JSON key "value" is read into messageId, so the wire name depends on the annotation,
         * not on the field name.
         */
        @SerializedName("value")
        private String messageId;

        @SerializedName("type")
        private int type;

        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        /**
         * addTime is read from "add_time" as a long with no unit conversion here.
         */
        @SerializedName("add_time")
        private long addTime;

        public MessageSystemMessage() {

        }

        public long getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
