/*
 * Gson-mapped, serializable wrapper carrying a single nullable controlNo string value.
 */
package com.evmera.account.controller.ble

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BikeControlMappingControl(
    @SerializedName("controlNo")
    val controlNo: String?
) : Serializable
