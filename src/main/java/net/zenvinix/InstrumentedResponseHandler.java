/*
 * Wraps an Apache HttpClient ResponseHandler so that each response fills a network request metric
 * before the wrapped handler runs. The metric gets the completion time, the status code, and the
 * content length and type when NetworkUtils finds them. The metric is completed first, so nothing
 * the wrapped handler does, or throws, shows up in it.
 */
package net.zenvinix;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;

import app.stats.NetworkRequestMetricBuilder;

/**
 * Instrumented response handler for Network Metrics.
 */
public class InstrumentedResponseHandler<T> implements ResponseHandler<T> {
    private final ResponseHandler<? extends T> responseHandler;
    private final Timer timer;
    private final NetworkRequestMetricBuilder metric;

    public InstrumentedResponseHandler(ResponseHandler<? extends T> responseHandler, Timer timer, NetworkRequestMetricBuilder metric) {
        this.responseHandler = responseHandler;
        this.timer = timer;
        this.metric = metric;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        this.metric.setTimeToRequestCompleted(this.timer.g());

        StatusLine status = response.getStatusLine();
        this.metric.setResponseCode(status.getStatusCode());

        // A null length or type means none was found, and that field is left unset on the metric.
        Long responseContentLength = NetworkUtils.getResponseContentLength(response);
        if (responseContentLength != null) {
            this.metric.setResponsePayloadBytes(responseContentLength);
        }

        String contentType = NetworkUtils.getContentType(response);
        if (contentType != null) {
            this.metric.setResponseContentType(contentType);
        }

        this.metric.complete();
        return this.responseHandler.handleResponse(response);
    }
}
