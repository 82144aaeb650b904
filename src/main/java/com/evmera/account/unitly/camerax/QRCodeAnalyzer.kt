/*
 * Scans CameraX frames for QR, Code 128 and Codabar barcodes and passes the trimmed text of each
 * hit to codeResult. analyze rejects non-YUV_420_888 frames and ticks the fps counter. It then
 * copies the Y plane into a reused array, closes the frame, and has ZXing binarize and decode the
 * copy. Frames with no readable code are skipped silently.
 */
package com.evmera.account.unitly.camerax

import android.graphics.ImageFormat

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.welbetia.library.KLog

class QRCodeAnalyzer(
    private val codeResult: QRCodeResult,
): ImageAnalysis.Analyzer {

    /**
     * Shared across frames and reallocated only when the Y plane's byte count changes; each
     * frame's copy overwrites the previous one.
     */
    private var pixelBuffer: ByteArray = ByteArray(0)

    private val fpsCounter = FpsDelegate()
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(
            DecodeHintType.POSSIBLE_FORMATS to arrayListOf(
                BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128,
                BarcodeFormat.CODABAR,
            ),
        ))
    }

    /**
     * Packs each row's width bytes together, dropping rowStride padding; the array is sized to the
     * whole plane, so packed pixels fill its first width*height bytes.
     */
    private fun extractLuminance(image: ImageProxy): ByteArray {
        val plane = image.planes[0] ?: return ByteArray(0)
        val buf = plane.buffer
        buf.rewind()
        val size = buf.remaining()
        if (pixelBuffer.size != size) {
            KLog.w(
                "BarcodeAnalyzer",
                "swap buffer since size ${pixelBuffer.size} != $size"
            )
            pixelBuffer = ByteArray(size)
        }
        var pos = 0
        for (i in 0 until image.height) {
            buf.get(pixelBuffer, pos, image.width)
            pos += image.width
            // Steps back over the row just read and forward one full stride, e.g. width 640 with
            // stride 704 skips 64 bytes; minOf stops past-end positioning after the last row.
            buf.position(minOf(size, buf.position() - image.width + plane.rowStride))
        }
        return pixelBuffer
    }

    override fun analyze(image: ImageProxy) {

        if (ImageFormat.YUV_420_888 != image.format) {
            KLog.e("BarcodeAnalyzer", "expect YUV_420_888, now = ${image.format}")
            image.close()
            return
        }
        fpsCounter.tick()
        val width = image.width
        val height = image.height
        // Data width equals width because rows were packed without padding.
        val ra = PlanarYUVLuminanceSource(
            extractLuminance(image),
            width, height, 0, 0, width, height, false
        )
        // Safe to release here because the pixels were already copied out of the frame's buffer.
        image.close()
        val bitmap = BinaryBitmap(HybridBinarizer(ra))
        // decode throws when no code is found, which the catch treats as an empty frame.
        try {
            val result = reader.decode(bitmap)
            codeResult.scanResult(result.text.trim())
            KLog.e("BarcodeAnalyzer", "resolved!!! = $result")
        } catch (e: Exception) {
            // no code found in this frame
        }
    }


}
