/*
 * Gson-mapped paged result for activity messages: a total count plus a list of messages. Each
 * message carries display text, an image and a link, share settings and time values, read straight
 * from the JSON keys.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 活动消息的实体类
 */
public class ActivityMessage implements Serializable {

    /**
     * Server-reported total, stored as its own field and not computed from the size of the
     * messages list.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("messages")
    private List<MessageActivityMessage> messages;

    public List<MessageActivityMessage> getMessages() {
        return messages;
    }
    public int getTotal() {
        return total;
    }
    public void setMessages(List<MessageActivityMessage> messages) {
        this.messages = messages;
    }
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * An inner class rather than a static one, so code outside must create it through an
     * ActivityMessage instance.
     */
    public class MessageActivityMessage implements Serializable {
        @SerializedName("id")
        private String messageId;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * Image and link are plain strings mapped from the image and link keys.
         */
        @SerializedName("image")
        private String imageUrl;
        @SerializedName("link")
        private String linkUrl;
        @SerializedName("add_time")
        private long addTime;
        /**
         * Raw numeric share flag from the is_share key; isShare turns it into a boolean.
         */
        @SerializedName("is_share")
        private int isCanShare;
        @SerializedName("share_title")
        private String shareTitle;
        @SerializedName("share_content")
        private String shareContent;
        @SerializedName("share_logo")
        private String shareLogo;
        /**
         * Start and end times are kept as raw longs exactly as sent, and nothing here compares or
         * converts them.
         */
        @SerializedName("start_time")
        private long startTime;
        @SerializedName("end_time")
        private long endTime;

        public long getAddTime() {
            return addTime;
        }
        public String getContent() {
            return content;
        }
        public long getEndTime() {
            return endTime;
        }
        public String getImageUrl() {
            return imageUrl;
        }
        public int getIsCanShare() {
            return isCanShare;
        }
        public String getLinkUrl() {
            return linkUrl;
        }
        public String getMessageId() {
            return messageId;
        }
        /**
         * Getter and setter pair for the share_content value used when the message is shared.
         */
        public String getShareContenet() {
            return shareContent;
        }
        public String getShareLogo() {
            return shareLogo;
        }
        public String getShareTitle() {
            return shareTitle;
        }
        public long getStartTime() {
            return startTime;
        }
        public String getTitle() {
            return title;
        }
        /**
         * Only the exact value 1 counts as shareable: 1 gives true, while 0, 2 or a missing key,
         * which leaves the default 0, give false.
         */
        public boolean isShare() {
            return isCanShare == 1;
        }
        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public void setIsCanShare(int isCanShare) {
            this.isCanShare = isCanShare;
        }
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
        public void setShareContenet(String shareContent) {
            this.shareContent = shareContent;
        }
        public void setShareLogo(String shareLogo) {
            this.shareLogo = shareLogo;
        }
        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
