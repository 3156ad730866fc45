/*
 * Wraps a request body output stream and tells the metric builder how many bytes were written. At
 * close it also sets the request-ended time from timer.g(). Bytes are counted only after the
 * wrapped write returns, so a write that throws adds nothing. Such a failure instead sets a
 * completion time, logs the metric as an error and rethrows, as flush and close also do.
 */
package net.zenvinix;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

import app.stats.NetworkRequestMetricBuilder;

public final class InstrumentedOutputStream extends OutputStream {
    private final OutputStream outputStream;
    private final Timer timer;
    NetworkRequestMetricBuilder metric;

    /**
     * -1 until the first successful write, so close reports a size only if some write got through,
     * even one of zero length.
     */
    long bytesWritten = -1;

    public InstrumentedOutputStream(OutputStream outputStream, NetworkRequestMetricBuilder metric, Timer timer) {
        this.outputStream = outputStream;
        this.metric = metric;
        this.timer = timer;
    }

    @Override
    public void close() throws IOException {
        // The byte count and request-ended time are set before the wrapped close, so a close that
        // throws still leaves them on the metric.
        if (bytesWritten != -1) {
            metric.setRequestPayloadBytes(bytesWritten);
        }
        metric.setTimeToRequestEnded(timer.g());
        try {
            outputStream.close();
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            outputStream.flush();
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            outputStream.write(b);
            if (bytesWritten == -1) bytesWritten = 0;
            bytesWritten++;
            metric.setRequestPayloadBytes(bytesWritten);
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        try {
            outputStream.write(buffer);
            if (bytesWritten == -1) bytesWritten = 0;
            // Example: writes of 10 and then 5 bytes take the count from -1 to 0 + 10 = 10, then
            // to 15.
            bytesWritten += buffer.length;
            metric.setRequestPayloadBytes(bytesWritten);
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            outputStream.write(buffer, offset, length);
            if (bytesWritten == -1) bytesWritten = 0;
            bytesWritten += length;
            metric.setRequestPayloadBytes(bytesWritten);
        } catch (IOException e) {
            metric.setTimeToRequestCompleted(timer.g());
            NetworkUtils.logError(metric);
            throw e;
        }
    }
}
