/*
 * Wraps an input stream and reports bytes read to an OSS progress callback, about a hundred times
 * over the expected total.
 */
package com.evmera.account.controller.Oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private static final int PROGRESS_STEPS = 100;
    private InputStream source;
    private OSSProgressCallback callback;
    private long total;
    private long bytesRead = 0;
    private long stepSize = 1;

    public ProgressInputStream(InputStream source, OSSProgressCallback callback, long total) {
        this.source = source;
        this.callback = callback;
        this.total = total;

        // For example, with a total of 1000 the step is 10, so reports come at 10, 20, up to 1000.
        // A total of 100 or less reports after every byte.
        if (total > PROGRESS_STEPS) {
            this.stepSize = total / PROGRESS_STEPS;
        }
    }

    /**
     * Only single-byte reads are counted.
     */
    @Override
    public int read() throws IOException {
        int val = source.read();
        if (val == -1) {
            return val;
        }

        // report progress once per step and at the end
        bytesRead++;
        if (bytesRead % stepSize == 0 || bytesRead == total) {
            callback.onProgress(null, bytesRead, total);
        }

        return val;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
