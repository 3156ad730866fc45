/*
 * Wraps an input stream and feeds a network request metric builder while the response body is
 * consumed. It records when data first arrives, counts bytes delivered, and at end of stream or on
 * close sets a completion time and completes the metric. Every available, read, skip and reset
 * call that throws an IOException sets a completion time from timer.g(), logs the metric as an
 * error through NetworkUtils and rethrows. responseTime, bytesRead and endTime hold -1 until they
 * are first set.
 */
package net.zenvinix;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

import app.stats.NetworkRequestMetricBuilder;

/**
 * Input stream instrumented with perf metrics
 */
public final class InstrumentedInputStream extends InputStream {
    private final InputStream inputStream;
    private final NetworkRequestMetricBuilder metric;
    private final Timer timer;
    /**
     * Starts from whatever the builder already holds; if that is -1, the first read or skip stores
     * the value of timer.g().
     */
    private long responseTime;
    /**
     * -1 until data or a skip is counted; Math.max(bytesRead, 0) turns that -1 into 0 on the first
     * addition.
     */
    private long bytesRead = -1;
    /**
     * Set once, at the first end of stream or at close, whichever comes first; later events don't
     * move it.
     */
    private long endTime = -1;

    public InstrumentedInputStream(InputStream inputStream, NetworkRequestMetricBuilder metric,
                                Timer timer) {
        this.timer = timer;
        this.inputStream = inputStream;
        this.metric = metric;
        responseTime = metric.getTimeToResponseInitiated();
    }

    @Override
    public int available() throws IOException {
        try {
            return inputStream.available();
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // Taken before the wrapped close, so when no end of stream was seen the completion time
        // excludes the close itself.
        long timeTillClose = timer.g();
        if (endTime == -1) {
            endTime = timeTillClose;
        }
        try {
            inputStream.close();
            // Only values that were actually observed are sent; a -1 byte count or response time
            // is not passed on.
            if (bytesRead != -1) {
                metric.setResponsePayloadBytes(bytesRead);
            }
            if (responseTime != -1) {
                metric.setTimeToResponseInitiated(responseTime);
            }
            metric.setTimeToRequestCompleted(endTime);
            // Completes the metric on every successful close, after pushing the final values.
            metric.complete();
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public int read() throws IOException {
        try {
            int data = inputStream.read();

            long time = timer.g();
            if (responseTime == -1) {
                responseTime = time;
            }
            // A -1 result marks end of stream: the first one sets endTime and completes the
            // metric, and later -1 reads change nothing.
            if (data == -1 && endTime == -1) {
                endTime = time;
                metric.setTimeToRequestCompleted(endTime);
                metric.complete();
            } else if (data != -1) {
                // Counts one byte per successful single-byte read.
                bytesRead = Math.max(bytesRead, 0) + 1;
                metric.setResponsePayloadBytes(bytesRead);
            }
            return data;
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            inputStream.reset();
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long skip = inputStream.skip(n);

            long time = timer.g();
            if (responseTime == -1) {
                responseTime = time;
            }
            // The skip path never calls complete; it only sets endTime on -1 or adds the skipped
            // count.
            if (skip == -1 && endTime == -1) {
                endTime = time;
                metric.setTimeToRequestCompleted(endTime);
            } else {
                bytesRead = Math.max(bytesRead, 0) + skip;
                metric.setResponsePayloadBytes(bytesRead);
            }

            return skip;
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int bytes = inputStream.read(buffer, offset, length);

            long time = timer.g();
            if (responseTime == -1) {
                responseTime = time;
            }
            if (bytes == -1 && endTime == -1) {
                endTime = time;
                metric.setTimeToRequestCompleted(endTime);
                metric.complete();
            } else if (bytes != -1) {
                // Example: reads of 512 and then 100 bytes give max(-1, 0) + 512 = 512, then 612,
                // each pushed to the metric at once; a 0 result adds nothing but still sets
                // responseTime if it was unset.
                bytesRead = Math.max(bytesRead, 0) + bytes;
                metric.setResponsePayloadBytes(bytesRead);
            }
            return bytes;
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int bytes = inputStream.read(buffer);

            long time = timer.g();

            if (responseTime == -1) {
                responseTime = time;
            }
            if (bytes == -1 && endTime == -1) {
                endTime = time;
                metric.setTimeToRequestCompleted(endTime);
                metric.complete();
            } else if (bytes != -1) {
                bytesRead = Math.max(bytesRead, 0) + bytes;
                metric.setResponsePayloadBytes(bytesRead);
            }
            return bytes;
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void mark(int readLimit) {
        // mark and markSupported pass straight through with no metric updates.
        inputStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }
}
