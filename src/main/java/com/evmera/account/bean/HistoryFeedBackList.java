/*
 * Gson maps a feedbacks JSON array into HistoryFeedBackItem objects. Each item has its id, uid,
 * description, image strings, add time and a comment_list of HistoryFeedBackComment replies. The
 * three levels only hold data and mirror the JSON nesting.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryFeedBackList implements Serializable {
    /**
     * Stays null when the response has no feedbacks field; the getter hands back this same list.
     */
    @SerializedName("feedbacks")
    private List<HistoryFeedBackItem> feedBackItems;

    public List<HistoryFeedBackItem> getFeedBackItems() {
        return feedBackItems;
    }

    public void setFeedBackItems(List<HistoryFeedBackItem> feedBackItems) {
        this.feedBackItems = feedBackItems;
    }

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing list, for
     * example list.new HistoryFeedBackItem(). Like the outer class, it implements
     * Serializable.
     */
    public class HistoryFeedBackItem implements Serializable {
        @SerializedName("id")
        private String id;
        /**
         * Maps JSON uid to the field uId, whose accessors are spelled getuId and setuId.
         */
        @SerializedName("uid")
        private String uId;
        @SerializedName("description")
        private String description;
        @SerializedName("image_list")
        private List<String> imageList;
        /**
         * Timestamp kept as a raw long, with no conversion here.
         */
        @SerializedName("add_time")
        private long addTime;
        /**
         * Each comment in this list is itself an inner-class instance tied to the item that holds
         * it.
         */
        @SerializedName("comment_list")
        private List<HistoryFeedBackComment> commentList;

        public long getAddTime() {
            return addTime;
        }

        public List<HistoryFeedBackComment> getCommentList() {
            return commentList;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getuId() {
            return uId;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setCommentList(List<HistoryFeedBackComment> commentList) {
            this.commentList = commentList;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        /**
         * Also non-static, so it is created through an item, as item.new HistoryFeedBackComment(),
         * and holds a hidden reference to that item. Java serialization of a comment therefore
         * also writes the item and its list, which works because all three classes are
         * Serializable.
         */
        public class HistoryFeedBackComment implements Serializable {
            @SerializedName("id")
            private String id;
            @SerializedName("content")
            private String content;
            @SerializedName("add_time")
            private long addTime;

            public long getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
