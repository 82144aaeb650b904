/*
 * Gzips UTF-8 text and unzips bytes back into text; isGzip checks the two GZIP magic bytes so a
 * caller can tell compressed payloads from plain ones before unzipping. I/O errors are logged
 * through KLog and never thrown.
 */
package com.evmera.base.util;

import com.welbetia.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP for MQ payloads and uploaded tracks (UTF-8 text).
 */
public class GZipUtil {
    public static final String TAG = "GZipUtil";

    public static boolean isGzip(byte[] data) {
        // The masks turn Java's signed bytes into 0–255, since (byte) 0x8b reads as -117.
        return data != null && data.length > 1
                && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    /**
     * Null when the data is not whole GZIP.
     */
    public static String uncompressToString(byte[] data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole stream is collected before decoding, so a multibyte character split across
            // two 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            KLog.e(TAG, e.toString());
            return null;
        }
    }

    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            KLog.e(TAG, e.toString());
        }
        // Closing the GZIPOutputStream at the end of the try writes the GZIP trailer, so out is
        // read only after that.
        return out.toByteArray();
    }
}
