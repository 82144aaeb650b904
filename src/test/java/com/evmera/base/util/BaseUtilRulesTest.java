/*
 * Checks two small utilities. GZipUtil must recognise its own compressed output, read it back and
 * refuse plain bytes, and it must return null for a truncated stream. GlideCacheUtil must format a
 * size given in kilobytes in the largest unit it fits, dropping trailing zeros.
 */
package com.evmera.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUtilRulesTest {

    @Test
    public void gzipPayloadsAreRecognisedAndReadBackWhileOtherBytesAreNot() {
        // Non-ASCII keys check that the text survives the round trip.
        byte[] packed = GZipUtil.compress("{\"轨迹\":[1,2]}");
        assertTrue(GZipUtil.isGzip(packed));
        assertEquals("{\"轨迹\":[1,2]}", GZipUtil.uncompressToString(packed));
        // Plain JSON bytes lack the gzip header, so they are not taken as gzip.
        assertFalse(GZipUtil.isGzip("{}".getBytes(StandardCharsets.UTF_8)));
        // Cutting the stream to 12 bytes gives null rather than an exception.
        assertNull(GZipUtil.uncompressToString(Arrays.copyOf(packed, 12)));
    }

    @Test
    public void cacheSizesShowInTheLargestFittingUnit() {
        // Input is in KB: 0 gives "0KB", and 512.5 stays in KB with its decimal.
        assertEquals("0KB", GlideCacheUtil.getFormatSize(0));
        assertEquals("512.5KB", GlideCacheUtil.getFormatSize(512.5));
        // 1536 KB divided by 1024 is 1.5 MB. 2*1024*1024 KB is 2 GB, shown without ".0".
        assertEquals("1.5MB", GlideCacheUtil.getFormatSize(1536));
        assertEquals("2GB", GlideCacheUtil.getFormatSize(2 * 1024 * 1024));
    }
}
