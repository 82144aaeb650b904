/*
 * Holds an audio MIME type with an optional profile number and matching encoder audio profile.
 */
package androidx.camera.video.internal.config

import androidx.camera.core.impl.EncoderProfilesProxy

data class AudioMimeInfo(
    override val mimeType: String,
    override val profile: Int = -1,
    val compatibleAudioProfile: EncoderProfilesProxy.AudioProfileProxy? = null
) : MimeInfo
