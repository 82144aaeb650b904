/*
 * Gson-mapped, Serializable record of a park application, carrying order id, message, reply, photo
 * URL, title, add time and city.
 */
package com.evmera.account.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable and mutable, so readers must handle null for any key that the JSON
 * lacks.
 */
data class ApplyParkDetail(
    @SerializedName("id")
    var id: String?,
    @SerializedName("orderId")
    var orderId: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("applyReply")
    var applyReply: String?,
    @SerializedName("photoUrl")
    var photoUrl: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("addTime")
    var addTime: Long?,
    @SerializedName("cityId")
    var cityId: String?
) : Serializable
