/*
 * Bundles several steps of an asynchronous ad-loading pipeline into one transform. Each
 * constructor records a kind code and two operands; apply takes the previous stage's result as its
 * argument, picks a branch by kind and returns the next AsyncResult. The branches load a
 * prefetched ad, pre-process native ad JSON in a JS session, reload a request through a lazily
 * obtained loader, wrap a server response as JSON, render video or OMID HTML in a web view, submit
 * a request to a pipeline, call a JS function by message and register a JS handler. Some branches
 * chain further work by creating new instances, as kind 8 does with kind 9.
 */
package ads;

import android.net.Uri;

import com.google.android.gms.internal.ads.RequestOptions;
import com.google.android.gms.internal.ads.AdFutures;
import com.google.android.gms.internal.ads.PrefetchedAdLoader;
import com.google.android.gms.internal.ads.ErrorCode;
import com.google.android.gms.internal.ads.AdLoggingEvent;

import events.NetworkRequestInfo;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ads2.AdLoadException;
import ads2.AdParams;
import ads2.AdRequest;
import ads2.AdRequestLoader;
import ads2.AdResponse;
import ads2.AdWebView;
import ads2.ArgsSerializer;
import ads2.AsyncResult;
import ads2.AsyncTransform;
import ads2.CachedResponse;
import ads2.EngineQueue;
import ads2.JsCallbacks;
import ads2.JsEngine;
import ads2.JsFunctionCall;
import ads2.JsSession;
import ads2.LazyProvider;
import ads2.LoggingEvent;
import ads2.MessageTarget;
import ads2.MultiTaskCallback;
import ads2.NativeJsonProcessor;
import ads2.OmidViewLoader;
import ads2.PageLoadListener;
import ads2.ParamSink;
import ads2.PendingCallback;
import ads2.PipelineRunner;
import ads2.PrefetchEntry;
import ads2.ProcessingException;
import ads2.RequestRunner;
import ads2.RequestTask;
import ads2.ResultHolder;
import ads2.ServerResponse;
import ads2.TaskHandler;
import ads2.TaskPipeline;
import ads2.VideoLoadListener;
import ads2.VideoRenderer;
import ads2.ViewResultHolder;
import ads2.ViewSpec;
import ads2.WebViewFactory;

public final class ChainedTask
implements AsyncTransform {
    /**
     * Selects the branch in apply; it is final and set by the constructor, so an instance always
     * performs the same step.
     */
    public final int kind;
    /**
     * The runtime types of the operands depend on kind, and apply casts them, so a mismatched pair
     * fails with ClassCastException when apply runs, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * Kind 0: apply ignores its argument and converts the stored Uri through SdkUtils.fromUri.
     */
    public ChainedTask(SdkUtils f2, Uri s2) {
        this.kind = 0;
        this.first = f2;
        this.second = s2;
    }

    @Override
    public final AsyncResult apply(Object object) throws JSONException, ProcessingException, AdLoadException {
        switch (this.kind) {
            // Reached only by kind 10, which has no case label; the argument is the prefetch
            // entry.
            default: {
                PrefetchedAdLoader prefetcher = (PrefetchedAdLoader)this.first;
                AdParams params = (AdParams)this.second;
                PrefetchEntry entry = (PrefetchEntry)object;
                Objects.requireNonNull(prefetcher);
                // A missing entry, loader or response each throws INTERNAL_ERROR with the same
                // "Empty prefetch" message.
                if (entry == null) throw new AdLoadException(ErrorCode.INTERNAL_ERROR, "Empty prefetch");
                if (entry.loader == null) throw new AdLoadException(ErrorCode.INTERNAL_ERROR, "Empty prefetch");
                if (entry.response == null) throw new AdLoadException(ErrorCode.INTERNAL_ERROR, "Empty prefetch");
                CachedResponse cached = (CachedResponse)entry.response;
                // Before loading, an event with source IN_MEMORY is sent to the entry's listener
                // to mark that the ad came from memory.
                AdLoggingEvent.Builder eventBuilder = AdLoggingEvent.newBuilder();
                AdLoggingEvent.Entry.Builder entryBuilder = AdLoggingEvent.Entry.newBuilder();
                entryBuilder.setSource(AdLoggingEvent.Source.IN_MEMORY);
                entryBuilder.setDetail(AdLoggingEvent.Detail.getDefaultInstance());
                eventBuilder.addEntry(entryBuilder);
                AdLoggingEvent event = (AdLoggingEvent)eventBuilder.build();
                entry.loader.adapter.listener.onEvent(new LoggingEvent(event, 1));
                return prefetcher.load(entry.loader, cached.payload, params);
            }
            // Kind 9 runs after the preprocess call of kind 8: it first returns the session to the
            // engine queue, whether or not processing succeeded, then unwraps json.ads or throws.
            case 9: {
                NativeJsonProcessor processor = (NativeJsonProcessor)this.first;
                JsSession session = (JsSession)this.second;
                JSONObject json = (JSONObject)object;
                EngineQueue engineQueue = processor.engineQueue;
                AsyncResult ready = AdFutures.immediate(session);
                // Done under the queue's lock and before the success check, so the session goes
                // back to the front of the queue even when processing throws.
                synchronized (engineQueue) {
                    engineQueue.entries.addFirst(ready);
                }
                // Only a true "success" flag passes, and a missing flag counts as false;
                // getJSONObject and getJSONArray throw JSONException if "json" or "ads" is absent.
                if (json.optBoolean("success")) return AdFutures.immediate(json.getJSONObject("json").getJSONArray("ads"));
                throw new ProcessingException("process json failed");
            }
            // Kind 8 sends the raw server JSON to the session's preProcessJson function with
            // sdk_params {isNonagon: true}, then chains kind 9 on the processor's executor with
            // the same session.
            case 8: {
                NativeJsonProcessor processor = (NativeJsonProcessor)this.first;
                AdResponse response = (AdResponse)this.second;
                JsSession session = (JsSession)object;
                Objects.requireNonNull(processor);
                Boolean bl = Boolean.TRUE;
                JSONObject sdkParams = new JSONObject();
                sdkParams.put("isNonagon", bl);
                JSONObject request = new JSONObject();
                request.put("response", response.serverResult.rawJson);
                request.put("sdk_params", sdkParams);
                AsyncResult processed = session.invoke("google.afma.nativeAds.preProcessJson", request);
                return AdFutures.transformAsync(processed, new ChainedTask(processor, session), processor.executor);
            }
            // Kind 7 receives an AdLoadException and answers it by loading the stored request with
            // a loader obtained from the provider when apply runs.
            case 7: {
                LazyProvider provider = (LazyProvider)this.first;
                AdRequest request = (AdRequest)this.second;
                AdLoadException error = (AdLoadException)object;
                return ((AdRequestLoader)provider.get()).load(request);
            }
            // Kind 6 wraps the stored response body and signals into a request/response/flags
            // object with empty headers and flags; the signals text must parse as JSON, or
            // JSONException is thrown.
            case 6: {
                ServerResponse response = (ServerResponse)this.second;
                String input = (String)object;
                String body = response.bodyText;
                String signals = response.signals;
                JSONObject root = new JSONObject();
                JSONObject request = new JSONObject();
                JSONObject responseJson = new JSONObject();
                responseJson.put("headers", new JSONObject());
                responseJson.put("body", body);
                request.put("base_url", "");
                request.put("signals", new JSONObject(signals));
                root.put("request", request);
                root.put("response", responseJson);
                root.put("flags", new JSONObject());
                return AdFutures.immediate(root);
            }
            // Kind 5 renders video into the given web view; the returned holder is also handed to
            // the VideoLoadListener, which is installed before the render message is posted.
            case 5: {
                VideoRenderer renderer = (VideoRenderer)this.first;
                JSONObject payload = (JSONObject)this.second;
                AdWebView webView = (AdWebView)object;
                Objects.requireNonNull(renderer);
                ViewResultHolder result = new ViewResultHolder<>(webView);
                // View spec type 5 is used when the ad config has video options, and type 4
                // otherwise; the other three values stay zero.
                if (renderer.adConfig.videoOptions != null) {
                    webView.setViewSpec(new ViewSpec(5, 0, 0, 0));
                } else {
                    webView.setViewSpec(new ViewSpec(4, 0, 0, 0));
                }
                webView.getAdClient().setLoadListener(new VideoLoadListener(renderer, webView, result, 0));
                webView.postMessage("google.afma.nativeAds.renderVideo", payload);
                return result;
            }
            // Kind 4 creates a fresh web view from the loader's context, signals, version info,
            // tracker and listener, then attaches a PageLoadListener holding the result before
            // loading the stored HTML as UTF-8 text/html.
            case 4: {
                OmidViewLoader loader = (OmidViewLoader)this.first;
                String html = (String)this.second;
                Objects.requireNonNull(loader);
                AdWebView webView = WebViewFactory.create(loader.context, ViewSpec.defaults(), "native-omid", false, false, loader.signals, null, loader.versionInfo, null, loader.tracker, loader.listener, null, false, null, null);
                ViewResultHolder result = new ViewResultHolder<>(webView);
                webView.getAdClient().setLoadListener(new PageLoadListener(result, 1));
                webView.loadData(html, "text/html", "UTF-8");
                return result;
            }
            // Kind 3 sets the stored options on the incoming request, then submits it to the
            // task's pipeline with a callback built from the pipeline's handler, a PipelineRunner
            // and a RequestRunner for completion.
            case 3: {
                RequestTask task = (RequestTask)this.first;
                RequestOptions options = (RequestOptions)this.second;
                AdRequest request = (AdRequest)object;
                Objects.requireNonNull(task);
                request.options = options;
                TaskPipeline pipeline = task.pipeline;
                RequestRunner onComplete = new RequestRunner(request, 0);
                TaskHandler handler = (TaskHandler)pipeline.handler;
                // Throws NullPointerException at once if the pipeline has no handler.
                Objects.requireNonNull(handler);
                return pipeline.submit(request, new MultiTaskCallback(handler), new PipelineRunner(pipeline, 0), onComplete);
            }
            // Kind 2 calls a JS function by message: a new id maps to a PendingCallback holding
            // the result, and the message carries that id with the serialized args.
            case 2: {
                JsFunctionCall call = (JsFunctionCall)this.first;
                Object args = this.second;
                MessageTarget target = (JsEngine)object;
                Objects.requireNonNull(call);
                ResultHolder result = new ResultHolder<>();
                String id = SdkUtils.newId();
                // Registered before the message is posted, so the callback is in place for any
                // reply carrying this id.
                JsCallbacks.pending.register(id, new PendingCallback(call, result));
                JSONObject message = new JSONObject();
                message.put("id", id);
                message.put("args", ((ArgsSerializer)call.serializer).serialize(args));
                target.postMessage((String)call.functionName, message);
                return result;
            }
            // Kind 1 registers the sink under the stored name on the engine, then passes the same
            // engine on so later stages can chain onto it.
            case 1: {
                String name = (String)this.first;
                ParamSink sink = (ParamSink)this.second;
                JsEngine engine = (JsEngine)object;
                engine.registerHandler(name, sink);
                return AdFutures.immediate(engine);
            }
            case 0: 
        }
        // Reached only by kind 0, whose case falls through the switch to here.
        return AdFutures.immediate(SdkUtils.fromUri((Uri)this.second));
    }

    public ChainedTask(PrefetchedAdLoader f2, AdParams s2) {
        this.kind = 10;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(String f2, ParamSink s2) {
        this.kind = 1;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(NetworkRequestInfo f2, ServerResponse s2) {
        this.kind = 6;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(JsFunctionCall f2, Object s2) {
        this.kind = 2;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(RequestTask f2, RequestOptions s2) {
        this.kind = 3;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(OmidViewLoader f2, String s2) {
        this.kind = 4;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(VideoRenderer f2, JSONObject s2) {
        this.kind = 5;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(NativeJsonProcessor f2, JsSession s2) {
        this.kind = 9;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(NativeJsonProcessor f2, AdResponse s2) {
        this.kind = 8;
        this.first = f2;
        this.second = s2;
    }

    public ChainedTask(LazyProvider f2, AdRequest s2) {
        this.kind = 7;
        this.first = f2;
        this.second = s2;
    }
}
