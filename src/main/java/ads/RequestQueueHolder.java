/*
 * Creates a process-wide network request queue once and sends string requests through it. The
 * first constructor call initializes flags and builds and starts the shared queue under a lock.
 * sendRequest wraps each call in a ByteRequest and returns its future immediately while the
 * request runs on the queue. When debug logging is on, the request is logged before it is
 * enqueued.
 */
package ads;

import android.content.Context;

import java.io.File;
import java.util.Map;

import ads2.AsyncResult;
import ads2.ConnectionStack;
import ads2.DebugLogger;
import ads2.DefaultNetwork;
import ads2.DirectorySupplier;
import ads2.FileCache;
import ads2.Flags;
import ads2.HeaderException;
import ads2.NetworkQueue;
import services.ServiceRegistry;

import events.NetworkRequestInfo;

import logging.Log2;

public final class RequestQueueHolder {
    public static NetworkQueue requestQueue;
    public static final Object initLock = new Object();

    public RequestQueueHolder(Context context) {
        // Prefers the application context, so the static queue does not keep a shorter-lived
        // context.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        synchronized (initLock) {
            // Checked under initLock, so concurrent constructors build and start only one queue,
            // and later instances reuse it.
            if (requestQueue == null) {
                Flags.initialize(context);
                // The disk-cache flag picks the cache and network: an "admob_volley" folder under
                // the cache directory with AdNetwork, or a DirectorySupplier with DefaultNetwork.
                NetworkQueue queue = ServiceRegistry.instance.flags.get(Flags.diskCacheEnabled)
                        .booleanValue() ? new NetworkQueue(new FileCache(new File(context.getCacheDir(), "admob_volley")), new AdNetwork(context, new ConnectionStack())) : new NetworkQueue(new FileCache(new DirectorySupplier<>(context.getApplicationContext(), 17)), new DefaultNetwork(new ConnectionStack()));
                queue.start();
                requestQueue = queue;
            }
            return;
        }
    }

    /**
     * Needs a constructor call first, because it enqueues on the static queue.
     */
    public final AsyncResult<String> sendRequest(int method, String url, Map<String, String> headers, byte[] postBody) {
        ResultFuture<String> future = new ResultFuture<>(null);
        RequestErrorListener listener = new RequestErrorListener(url, future);
        DebugLogger logger = new DebugLogger(null);
        ByteRequest request = new ByteRequest(method, url, future, listener, postBody, headers, logger);
        if (DebugLogger.isEnabled()) {
            try {
                headers = request.getHeaders();
                if (DebugLogger.isEnabled()) {
                    logger.logEvent("onNetworkRequest", new NetworkRequestInfo(url, "GET", headers, postBody));
                }
            } catch (HeaderException e) {
                Log2.log(e.getMessage());
            }
        }
        requestQueue.enqueue(request);
        return future;
    }
}
