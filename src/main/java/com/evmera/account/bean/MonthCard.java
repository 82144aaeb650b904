/*
 * Describes a month card price: a current fee, an original fee and a day value kept as a String.
 * Callers can set these through either constructor, the public fields or the setters.
 */
package com.evmera.account.bean;

import java.io.Serializable;

public class MonthCard implements Serializable {
    public float monthCardFee;
    public float monthCardOriginalFee;
    public String monthCardDay;

    public MonthCard() {
    }

    public MonthCard(float monthCardFee, float monthCardOriginalFee, String monthCardDay) {
        this.monthCardFee = monthCardFee;
        this.monthCardOriginalFee = monthCardOriginalFee;
        this.monthCardDay = monthCardDay;
    }

    public String getMonthCardDay() {
        return this.monthCardDay;
    }

    public float getMonthCardFee() {
        return this.monthCardFee;
    }

    /**
     * A fee that is a whole number is shown without a decimal part. For example, 30.0f gives 3000
     * % 100 = 0, so the int cast yields "30". 29.9f leaves a nonzero remainder, so string
     * concatenation yields "29.9". getMonthCardOriginalFeeStr follows the same rule.
     */
    public String getMonthCardFeeStr() {
        return this.getMonthCardFee() * 100.0F % 100.0F == 0.0F ? String.valueOf((int) this.getMonthCardFee()) : "" + this.getMonthCardFee();
    }

    public float getMonthCardOriginalFee() {
        return this.monthCardOriginalFee;
    }

    public String getMonthCardOriginalFeeStr() {
        return this.getMonthCardOriginalFee() * 100.0F % 100.0F == 0.0F ? String.valueOf((int) this.getMonthCardOriginalFee()) : "" + this.getMonthCardOriginalFee();
    }

    public void setMonthCardDay(String monthCardDay) {
        this.monthCardDay = monthCardDay;
    }

    public void setMonthCardFee(float monthCardFee) {
        this.monthCardFee = monthCardFee;
    }

    public void setMonthCardOriginalFee(float monthCardOriginalFee) {
        this.monthCardOriginalFee = monthCardOriginalFee;
    }
}
