/*
 * Gson-mapped, Serializable pair of nullable strings, imageUrl and questionDesc, whose JSON keys
 * match the property names.
 */
package com.evmera.map.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReturnByTakingPhotoData(@SerializedName("imageUrl") var imageUrl: String?,
                                   @SerializedName("questionDesc") var questionDesc: String?) : Serializable
