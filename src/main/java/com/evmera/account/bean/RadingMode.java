/*
 * Defines integer codes for three riding modes and three assist levels, and turns a code into
 * display text, either as a localized resource string or as a fixed label. A mode object only
 * carries its type code; both text lookups take the code as an argument instead.
 */
package com.evmera.account.bean;

import com.evmera.account.R;
import com.evmera.util.StringHelper;

import java.io.Serializable;

public class RadingMode implements Serializable {
    public static final String SP_KEY_RADING_MODE = "SP_KEY_RADING_MODE";
    //骑行模式：1电助力，2助力，3人骑车
    public static final int RADING_MODE_SEKECTRICITY = 1;
    public static final int RADING_MODE_HELP = 2;//标准助力
    public static final int RADING_MODE_MAN = 3; //全人力
    //三个助力档位
    public static final int RADING_MODE_STRONG_HELP = 4;//强助力
    public static final int RADING_MODE_CENTER_HELP = 5;//中挡助力
    public static final int RADING_MODE_WEAK_HELP = 6;//弱助力

    private int modeType;
    private String modeName;

    /**
     * Any code other than 1 or 2, including the assist levels 4 to 6, falls through to the full
     * human-power string.
     */
    public static String getDrivePowerModeStr(int ridingMode) {
        String modeStr;
        if (ridingMode == RadingMode.RADING_MODE_SEKECTRICITY) {
            modeStr = StringHelper.ls(R.string.account_rading_mode_selectricity);
        } else if (ridingMode == RadingMode.RADING_MODE_HELP) {
            modeStr = StringHelper.ls(R.string.account_rading_mode_help);
        } else {
            modeStr = StringHelper.ls(R.string.account_rading_mode_man);
        }
        return modeStr;
    }

    public RadingMode() {

    }

    public RadingMode(int modeType) {
        this.modeType = modeType;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }


    /**
     * The parameter shadows the field, so the stored modeType is ignored. Code 3 and unknown codes
     * match no branch and return whatever modeName held before, which is null on a fresh instance.
     */
    public String getModeName(int modeType) {
        if (modeType == 1) {
            modeName = "电动模式";
        } else if (modeType == 2) {
            modeName = "助力模式";
        } else if (modeType == 6) {
            modeName = "弱助力";
        } else if (modeType == 4) {
            modeName = "强助力";
        } else if (modeType == 5) {
            modeName = "中档助力";
        }
        return modeName;
    }
}
