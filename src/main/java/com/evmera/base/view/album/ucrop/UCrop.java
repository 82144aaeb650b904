package com.evmera.base.view.album.ucrop;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Cropping settings handed to the photo picker.
 */
public class UCrop {

    /**
     * How a cropped picture is saved: its format and quality (0-100).
     */
    public static class Options implements Serializable {
        public Bitmap.CompressFormat compressionFormat = Bitmap.CompressFormat.JPEG;
        public int compressionQuality = 90;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.compressionFormat = format;
        }

        public void setCompressionQuality(int quality) {
            this.compressionQuality = quality;
        }
    }
}
