/*
 * A Callable that runs one of ten unrelated jobs, picked by kind, which each constructor overload
 * fixes. Each constructor stores its two arguments in primary and secondary, and call() casts them
 * back by kind. Kinds: 0 configures WebSettings, 1 builds ContextInfo with a timed cache, 2
 * fetches an app instance id by reflection, 3 assembles an AdRequestParcel, 4 starts a stream load
 * once and waits with a timeout, 5 collects signals, 6 feeds future results to processors, 7 loads
 * app data from the measurement store, 8 returns a consent-gated app instance id, and 9 writes a
 * snapshot to a file. Kinds 3, 4 and 6 block the calling thread.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;

import measurement.AppMetadata;
import measurement.ConsentSettings;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.MeasurementStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ads2.AdExecutor;
import ads2.AdExecutors;
import ads2.AdFuture;
import ads2.AdRequestParcel;
import ads2.CachedContextInfo;
import ads2.ContextInfo;
import ads2.ContextInfoBuilder;
import ads2.ContextInfoCache;
import ads2.Flag;
import ads2.Flags;
import ads2.StreamLoadListener;
import ads2.ReflectiveCaller;
import ads2.RequestParamsSource;
import ads2.ResultHolder;
import ads2.ResultProcessor;
import ads2.SignalSource;
import ads2.StreamLoader;
import ads2.StreamRequester;
import persistence.DataSnapshot;
import persistence.DataWriter;
import persistence.FileStore;
import services.ServiceRegistry;

/**
 * Each instance is bound to one job for life, since all fields are final.
 */
public final class WebViewTask implements Callable {
    // Selects which task call() performs.
    public final int kind;
    /**
     * Its type depends on kind; the constructor for that kind shows what it holds, and the order
     * varies between constructors.
     */
    public final Object primary;
    public final Object secondary;

    public WebViewTask(Context context, WebSettings settings) {
        kind = 0;
        primary = context;
        secondary = settings;
    }

    @Override
    public Object call() throws IOException, InterruptedException, ExecutionException, TimeoutException {
        // Only kind 8 assigns it, and it stays null when consent is denied.
        String appInstanceId = null;
        switch (kind) {
            case 0: {
                Context context = (Context) primary;
                WebSettings settings = (WebSettings) secondary;
                // The app cache is set up only when the context reports a cache directory.
                if (context.getCacheDir() != null) {
                    settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
                    settings.setAppCacheMaxSize(0L);
                    settings.setAppCacheEnabled(true);
                }
                settings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                settings.setDatabaseEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDisplayZoomControls(false);
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                settings.setAllowContentAccess(false);
                // A constant result; callers learn only that the settings were applied.
                return Boolean.TRUE;
            }
            case 1: {
                ContextInfoCache cache = (ContextInfoCache) secondary;
                Context context = (Context) primary;
                // The map has weak Context keys, so cached entries don't keep a Context alive.
                CachedContextInfo cached = (CachedContextInfo) ((WeakHashMap) cache.entries).get(context);
                ContextInfo info;
                // Build from the cached entry only while it is still within its time-to-live.
                if (cached != null
                        && ((Long) ServiceRegistry.instance.flags.get(Flags.CONTEXT_INFO_TTL)).longValue() + cached.timestamp
                        >= ServiceRegistry.instance.clock.currentTimeMillis()) {
                    // With a TTL of 60000 and a timestamp of 1000, the old info is reused up to a
                    // clock of 61000; at 61001, info is rebuilt from the context alone.
                    info = new ContextInfoBuilder(context, cached.info).build();
                } else {
                    info = new ContextInfoBuilder(context).build();
                }
                ((WeakHashMap) cache.entries).put(context, new CachedContextInfo(info));
                // Both paths store a new entry that replaces the old one before returning.
                return info;
            }
            case 2:
                // Invokes the method named getAppInstanceId through the caller, passing the
                // context.
                return (String) ((ReflectiveCaller) secondary).invoke("getAppInstanceId", (Context) primary);
            case 3: {
                RequestParamsSource source = (RequestParamsSource) primary;
                Future extrasFuture = (AdFuture) secondary;
                // Throws NullPointerException for a null source before any waiting starts.
                Objects.requireNonNull(source);
                // Blocks on the extras future with no timeout, and its failure propagates as
                // ExecutionException; the last two parcel fields are null.
                return new AdRequestParcel((Bundle) extrasFuture.get(), source.versionInfo, source.applicationInfo,
                        source.packageInfo, source.packageName, source.slotIds, source.signalsProvider.get().get(),
                        source.settingsProvider.snapshot(), source.requestId, null, null);
            }
            case 4: {
                StreamRequester requester = (StreamRequester) primary;
                AdRequestParcel request = (AdRequestParcel) secondary;
                StreamLoader loader = requester.loader;
                Object lock = loader.lock;
                ResultHolder<InputStream> result;
                // The started check and the setup share one lock, so only the first caller
                // connects the client and registers the listener; later callers reuse the same
                // pending result.
                synchronized (lock) {
                    if (loader.started) {
                        result = loader.result;
                    } else {
                        loader.started = true;
                        loader.request = request;
                        loader.client.connect();
                        ResultHolder pending = loader.result;
                        StreamLoadListener listener = new StreamLoadListener(loader);
                        AdExecutor executor = AdExecutors.background;
                        // The listener is attached to the result's delegate and runs on the
                        // background executor.
                        pending.delegate.addListener(listener, executor);
                        result = loader.result;
                    }
                }
                Flag timeoutFlag = Flags.STREAM_TIMEOUT_SECONDS;
                // Waits at most the flag's number of seconds, e.g. a value of 10 throws
                // TimeoutException after 10 seconds without a result.
                return (InputStream) result.get(((Integer) ServiceRegistry.instance.flags.get(timeoutFlag)).intValue(),
                        TimeUnit.SECONDS);
            }
            case 5: {
                SignalSource source = (SignalSource) secondary;
                Context context = (Context) primary;
                return source.collector.collect(context);
            }
            case 6: {
                List futures = (List) primary;
                Object value = secondary;
                // Waits on each future in list order and skips null results; every processor gets
                // the same value, which is returned as is.
                for (AdFuture future : (List<AdFuture>) futures) {
                    ResultProcessor processor = (ResultProcessor) future.get();
                    if (processor != null) {
                        processor.process(value);
                    }
                }
                return value;
            }
            case 7: {
                ((MeasurementService) secondary).core.checkThread();
                MeasurementStore store = ((MeasurementService) secondary).core.store;
                MeasurementHost.requireInitialized(store);
                return store.loadApp((String) primary);
            }
            case 8: {
                MeasurementHost host = (MeasurementHost) secondary;
                String appId = ((AppMetadata) primary).appId;
                // A null appId fails with the message null reference, before any consent lookup.
                Objects.requireNonNull(appId, "null reference");
                // Analytics must be allowed both by the stored consent for the app and by the
                // consent string in the metadata; if either denies it, a warning is logged and
                // null is returned.
                if (host.getConsentSettings(appId).isAnalyticsAllowed()
                        && ConsentSettings.parse(((AppMetadata) primary).consentSettings).isAnalyticsAllowed()) {
                    appInstanceId = ((MeasurementHost) secondary).loadAppInfo((AppMetadata) primary).getAppInstanceId();
                } else {
                    ((MeasurementHost) secondary).logger().warning.log("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
            }
            // Reached for kind 9, set only by the DataWriter constructor.
            default: {
                DataWriter writer = (DataWriter) primary;
                DataSnapshot snapshot = (DataSnapshot) secondary;
                FileStore store = writer.fileStore;
                // Locking the store object serializes writes to the same file.
                synchronized (store) {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces any existing contents.
                    FileOutputStream stream = store.context.openFileOutput(store.fileName, 0);
                    try {
                        stream.write(snapshot.toString().getBytes("UTF-8"));
                    } finally {
                        // Closing in finally keeps the stream from leaking when the write throws;
                        // the IOException still reaches the caller.
                        stream.close();
                    }
                }
                // Callers learn only that the write finished or what it threw.
                return null;
            }
        }
    }

    /**
     * Kind 7 stores the service in secondary and the app id in primary, the reverse of kind 6's
     * order.
     */
    public WebViewTask(MeasurementService service, String appId) {
        kind = 7;
        secondary = service;
        primary = appId;
    }

    public WebViewTask(MeasurementHost host, AppMetadata metadata) {
        kind = 8;
        secondary = host;
        primary = metadata;
    }

    public WebViewTask(List futures, Object value) {
        kind = 6;
        primary = futures;
        secondary = value;
    }

    public WebViewTask(DataWriter writer, DataSnapshot snapshot) {
        kind = 9;
        primary = writer;
        secondary = snapshot;
    }

    public WebViewTask(ReflectiveCaller caller, Context context) {
        kind = 2;
        secondary = caller;
        primary = context;
    }

    public WebViewTask(RequestParamsSource source, AdFuture extrasFuture) {
        kind = 3;
        primary = source;
        secondary = extrasFuture;
    }

    public WebViewTask(StreamRequester requester, AdRequestParcel request) {
        kind = 4;
        primary = requester;
        secondary = request;
    }

    public WebViewTask(SignalSource source, Context context) {
        kind = 5;
        secondary = source;
        primary = context;
    }

    public WebViewTask(ContextInfoCache cache, Context context) {
        kind = 1;
        secondary = cache;
        primary = context;
    }
}
