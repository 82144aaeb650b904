/*
 * Gson-mapped, Serializable pair of nullable values: preDeductAmount as a Float and preDeductTime
 * as an Int.
 */
package com.evmera.map.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiscountInfo(
        @SerializedName("preDeductAmount")
        var preDeductAmount: Float?,
        @SerializedName("preDeductTime")
        var preDeductTime: Int?
) : Serializable
