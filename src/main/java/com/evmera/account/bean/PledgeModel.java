/*
 * Holds one pledge charge option as display strings, an amount, a day count and a type code, in
 * public fields that also have getters and setters. It has no Gson annotations, so code fills it
 * through the setters or fields, and nothing here validates or derives a value.
 */
package com.evmera.account.bean;

import java.io.Serializable;

public class PledgeModel implements Serializable {
    /**
     * These are the two codes meant for type; setType stores any int without checking it against
     * them.
     */
    public static final int PLEDGE_TYPE_NORMAL = 0;
    public static final int PLEDGE_TYPE_EXEMPT = 1;
    public String chargeTitleStr;
    public String originPriceStr;
    public String currentPriceStr;
    public String pledgeDescriptionStr;
    /**
     * amount is a float kept apart from the preformatted price strings above, so changing one does
     * not update the others.
     */
    public float amount;
    public int days;
    public int type;//0表示普通押金；1表示免押金
    public float getAmount() {
        return amount;
    }

    public String getChargeTitleStr() {
        return chargeTitleStr;
    }

    public String getCurrentPriceStr() {
        return currentPriceStr;
    }

    public int getDays() {
        return days;
    }

    public String getOriginPriceStr() {
        return originPriceStr;
    }

    public String getPledgeDescriptionStr() {
        return pledgeDescriptionStr;
    }

    public int getType() {
        return type;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setChargeTitleStr(String chargeTitleStr) {
        this.chargeTitleStr = chargeTitleStr;
    }

    public void setCurrentPriceStr(String currentPriceStr) {
        this.currentPriceStr = currentPriceStr;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setOriginPriceStr(String originPriceStr) {
        this.originPriceStr = originPriceStr;
    }

    public void setPledgeDescriptionStr(String pledgeDescriptionStr) {
        this.pledgeDescriptionStr = pledgeDescriptionStr;
    }

    public void setType(int type) {
        this.type = type;
    }
}
