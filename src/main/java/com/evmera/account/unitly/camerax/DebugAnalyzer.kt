/*
 * Converts camera frames to Bitmaps for a listener. analyze hands each frame to the listener
 * through ImageProxy.toBitmap and then closes it. toNv21 packs the three YUV planes into one
 * reused NV21 array, which convertToBitmap compresses to JPEG and decodes back into a Bitmap.
 */
package com.evmera.account.unitly.camerax

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class DebugAnalyzer(
    val listener: (Bitmap) -> Unit,
) : ImageAnalysis.Analyzer {

    /**
     * Reused across calls, so each array returned by toNv21 is overwritten by the next conversion.
     */
    private var frameBuffer: ByteArray = ByteArray(0)

    fun toNv21(image: ImageProxy): ByteArray {
        val yRowStride = image.planes[0].rowStride
        val uRowStride = image.planes[1].rowStride
        val uPixelStride = image.planes[1].pixelStride
        val vRowStride = image.planes[2].rowStride
        val vPixelStride = image.planes[2].pixelStride

        val yBuffer = image.planes[0].buffer
        val uBuffer = image.planes[1].buffer
        val vBuffer = image.planes[2].buffer
        yBuffer.rewind()
        uBuffer.rewind()
        vBuffer.rewind()

        val ySize = yBuffer.remaining()
        // Y bytes plus half as many chroma bytes: a 640x480 frame with stride 640 gives 307200 +
        // 153600 = 460800.
        val size = image.width * image.height / 2 + ySize

        if (frameBuffer.size != size) {
            Log.w(
                "BarcodeAnalyzer",
                "swap buffer since size ${frameBuffer.size} != $size"
            )
            frameBuffer = ByteArray(size)
        }

        var pos = 0

        // Y-buffer
        for (row in 0 until image.height) {
            yBuffer.get(frameBuffer, pos, image.width)
            pos += image.width
            // Skips the padding after each row, e.g. width 640 and stride 704 moves from 640 to
            // 704; clamping to ySize handles a final row without padding.
            yBuffer.position(
                minOf(
                    ySize,
                    yBuffer.position() - image.width + yRowStride
                )
            )
        }

        val columns = image.width / 2
        val rows = image.height / 2
        val v = ByteArray(vRowStride)
        val u = ByteArray(uRowStride)

        // Interleave V and U samples after the Y plane
        for (row in 0 until rows) {
            // One chroma row per pass, clamped because the last row may be shorter than the
            // stride.
            vBuffer[v, 0, minOf(vRowStride, vBuffer.remaining())]
            uBuffer[u, 0, minOf(uRowStride, uBuffer.remaining())]

            var vi = 0
            var ui = 0
            for (col in 0 until columns) {
                // NV21 stores V before U; stepping by the pixel stride skips bytes that belong to
                // the other chroma plane.
                frameBuffer[pos] = v[vi]
                frameBuffer[pos + 1] = u[ui]
                pos += 2
                vi += vPixelStride
                ui += uPixelStride
            }
        }

        return frameBuffer
    }

    fun copyBytes(buffer: ByteBuffer): ByteArray {
        buffer.rewind()
        val size = buffer.remaining()
        val array = ByteArray(size)
        buffer.get(array)
        return array
    }

    fun convertToBitmap(image: ImageProxy): Bitmap {
        val nv21 = toNv21(image)
        val yuv = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)

        val outStream = ByteArrayOutputStream()
        // Quality 100 over the full frame.
        yuv.compressToJpeg(Rect(0, 0, yuv.width, yuv.height), 100, outStream)
        val jpegArray = outStream.toByteArray()
        return BitmapFactory.decodeByteArray(jpegArray, 0, jpegArray.size)
    }

    override fun analyze(image: ImageProxy) {
        listener(image.toBitmap())
        // Closing releases the frame so CameraX can deliver the next one.
        image.close()
    }
}
