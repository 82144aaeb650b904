/*
 * Holds one order string that Gson maps to and from the JSON key orderStr, with a plain getter and
 * setter.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlipayPreAuthInfo implements Serializable {

    public String getOrderStr() {
		return orderStr;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	@SerializedName("orderStr")
    public String orderStr;
}
