package androidx.camera.video.internal.config

import androidx.camera.core.impl.EncoderProfilesProxy

/**
 * The video mime type and corresponding information.
 */
data class VideoMimeInfo(
    override val mimeType: String,
    override val profile: Int = -1,
    val compatibleVideoProfile: EncoderProfilesProxy.VideoProfileProxy? = null
) : MimeInfo
