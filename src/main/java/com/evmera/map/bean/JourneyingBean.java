/*
 * Plain holder of display values: title, subtitle, message, a message color as an int and a
 * strike-through flag. Fields are public and carry no Gson names, so callers can read them
 * directly or through the accessors.
 */
package com.evmera.map.bean;

import java.io.Serializable;

public class JourneyingBean implements Serializable {

    public String title;
    public String subtitle;
    public String message;
    /**
     * Stored as a plain int; this class does not say whether it is a resource id or a packed color
     * value.
     */
    public int messageColor;
    public boolean hasStrikeThrough;

    public String getMessage() {
        return message;
    }

    public int getMessageColor() {
        return messageColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasStrikeThrough() {
        return hasStrikeThrough;
    }

    public void setHasStrikeThrough(boolean hasStrikeThrough) {
        this.hasStrikeThrough = hasStrikeThrough;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageColor(int messageColor) {
        this.messageColor = messageColor;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
