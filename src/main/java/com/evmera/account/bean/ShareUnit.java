/*
 * Pairs an int icon value with a display name; the no-arg constructor leaves icon at 0 and name
 * null, and the two-argument one sets both.
 */
package com.evmera.account.bean;

import java.io.Serializable;

public class ShareUnit implements Serializable {
    public int icon;
    public String name;

    public ShareUnit() {

    }

    public ShareUnit(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
