/*
 * Holds a riding mode code and turns mode codes into display text in two ways. A static lookup
 * goes through string resources, and an instance lookup uses fixed Chinese literals and caches the
 * result in modeName.
 */
package com.evmera.account.bean;

import com.evmera.account.R;
import com.evmera.util.StringHelper;

import java.io.Serializable;

public class RidingMode implements Serializable {

    private int modeType;

    private String modeName;

    public static final String SP_KEY_RIDING_MODE = "SP_KEY_RIDING_MODE";

    public static final int RIDING_MODE_ELECTRICITY = 1;
    public static final int RIDING_MODE_HELP = 2;
    public static final int RIDING_MODE_MAN = 3;
    public static final int RIDING_MODE_STRONG_HELP = 4;
    public static final int RIDING_MODE_CENTER_HELP = 5;
    public static final int RIDING_MODE_WEAK_HELP = 6;


    /**
     * Only codes 1 and 2 get their own text; every other value, including 3 to 6 and unknown
     * codes, gets the account_rading_mode_man string.
     */
    public static String getDrivePowerModeStr(int mode) {
        if (mode == RIDING_MODE_ELECTRICITY) {
            return StringHelper.ls(R.string.account_rading_mode_selectricity);
        } else if (mode == RIDING_MODE_HELP) {
            return StringHelper.ls(R.string.account_rading_mode_help);
        } else {
            return StringHelper.ls(R.string.account_rading_mode_man);
        }
    }

    /**
     * Uses the argument, not modeType, and writes modeName as a side effect. Code 3 or an unknown
     * code matches no branch and returns the last stored name: getModeName(4) then getModeName(3)
     * both give 强助力, and a fresh object gives null.
     */
    public String getModeName(int mode) {
        if (mode == RIDING_MODE_ELECTRICITY) {
            modeName = "电动模式";
        } else if (mode == RIDING_MODE_HELP) {
            modeName = "助力模式";
        } else if (mode == RIDING_MODE_WEAK_HELP) {
            modeName = "弱助力";
        } else if (mode == RIDING_MODE_STRONG_HELP) {
            modeName = "强助力";
        } else if (mode == RIDING_MODE_CENTER_HELP) {
            modeName = "中档助力";
        }

        return modeName;
    }

    public int getModeType() {
        return modeType;
    }

    public RidingMode() {

    }

    public RidingMode(int modeType) {
        this.modeType = modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }


}
