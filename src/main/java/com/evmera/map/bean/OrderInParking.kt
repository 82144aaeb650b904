/*
 * Serializable Gson flags photoPark and isNeedGuide; each stays false when its JSON key is
 * missing.
 */
package com.evmera.map.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrderInParking(
        @SerializedName("photoPark")
        var photoPark: Boolean = false,
        @SerializedName("isNeedGuide")
        var isNeedGuide: Boolean = false
) : Serializable
