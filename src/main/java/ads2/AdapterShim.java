/*
 * Packs many small adapters into one class: each constructor sets kind and fills two untyped
 * slots, primary and secondary, and the shared methods cast those slots to whatever that kind
 * stored. The callback methods onSuccess, onFailure, run, toString, touch, onFormatChanged,
 * onEnabled and onDisabled branch on kind. Other methods assume one layout without checking: a
 * listener map with a reference queue (kind 12), two provider lists (kind 14), a lazily copied map
 * (kind 16), a context plus diagnostics reporter (kind 9), and a handler plus media listener
 * (kinds 15 and 17). Calling a method on an instance built for another layout fails at the cast.
 */
package ads2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64OutputStream;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import callbacks.BannerFailureTask;
import common.AdErrors;
import logging.Log2;
import services.ServiceRegistry;
import common.Token;

public final class AdapterShim implements StateListener, ResultCallback, ads.ResultCallback, Task {
    // Selects which behaviour the shared methods take; set by each constructor.
    public int kind;
    /**
     * primary and secondary have no fixed type; each method relies on the pairing stored by the
     * constructor for its kind.
     */
    public Object primary;
    public Object secondary;

    /**
     * Kind 0 layout: a Releasable and a Controller, used by onStateChanged.
     */
    public AdapterShim(Releasable lr, Controller img) {
        this.kind = 0;
        this.primary = lr;
        this.secondary = img;
    }

    public static boolean isKnownArch(com.google.android.gms.internal.ads.NativeArch arch) {
        // Returns true when the ordinal maps to cases 1 through 4 of the switch map, and false for
        // any other mapped value.
        switch (NativeArchSwitchMap.CASES[arch.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onStateChanged(boolean z) {
        // The flag is ignored; the releasable is always released before the controller updates and
        // its owner refreshes.
        Releasable releasable = (Releasable) this.primary;
        Controller controller = (Controller) this.secondary;
        releasable.release();
        controller.update();
        controller.getOwner().refresh();
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 3 handles a banner loader, kind 4 a banner listener, and every other kind falls to
        // the default branch, which expects the kind 7 layout (a TaskHandle and a PendingTask).
        switch (this.kind) {
            case 3:
                {
                    // The error is built from the component's error context before the loader's
                    // lock is taken.
                    AdError error = AdErrors.fromThrowable(th, ((BannerComponent) this.primary).getConfig().errorContext);
                    synchronized ((com.google.android.gms.internal.ads.BannerLoader) this.secondary) {
                        com.google.android.gms.internal.ads.BannerLoader loader = (com.google.android.gms.internal.ads.BannerLoader) this.secondary;
                        // Clearing pendingLoad marks the pending load as finished.
                        loader.pendingLoad = null;
                        ((BannerComponent) this.primary).getEventBus().publish(new ErrorEvent(error, 0));
                        // The failure task is posted to the loader's executor only when the
                        // bannerCallbacks flag is on; the event bus and the result sink are
                        // notified either way.
                        if (ServiceRegistry.instance.flags.get(Flags.bannerCallbacks).booleanValue()) {
                            loader.executors.getExecutor().execute(new BannerFailureTask(this, error));
                        }
                        // Code 60 is reported on every failure that reaches this branch.
                        loader.resultSink.reportResultCode(60);
                        ErrorReporter.report(error.code, th, "BannerAdManagerShim.onFailure");
                        // Returning inside the synchronized block releases the loader's lock and
                        // keeps control from falling into case 4.
                        return;
                    }
                }
            case 4:
                try {
                    BannerListener bannerAdListener = (BannerListener) this.primary;
                    // String.valueOf turns a null message into "null", so only an empty message
                    // gives the bare prefix; a message "timeout" becomes "Internal error.
                    // timeout".
                    String message = String.valueOf(th.getMessage());
                    bannerAdListener.onError(message.length() != 0 ? "Internal error. ".concat(message) : new String("Internal error. "));
                } catch (RemoteException e) {
                    Log2.logException("", e);
                }
                return;
            default:
                ((TaskRunner) ((PendingTask) this.secondary).runner).listener.onTaskFailed((TaskHandle) this.primary, th);
                return;
        }
    }

    @Override
    public void accept(Object listener) {
        // Kind 8 layout: the handle's type and id and the stored throwable are passed to the
        // TaskListener.
        TaskHandle handle = (TaskHandle) this.primary;
        Throwable error = (Throwable) this.secondary;
        ((TaskListener) listener).onResult((com.google.android.gms.internal.ads.RequestStage) handle.type, handle.id, error);
    }

    /**
     * Kind 12 layout, with primary a ConcurrentHashMap of lists and secondary the ReferenceQueue
     * that collected keys are put on. With create false this may return null. With create true a
     * miss inserts a new list.
     */
    public List<Throwable> findListeners(Throwable th, boolean create) {
        // Drop entries whose throwables have been collected.
        for (Reference reference = ((ReferenceQueue) this.secondary).poll(); reference != null; reference = ((ReferenceQueue) this.secondary)
                .poll()) {
            ((ConcurrentHashMap) this.primary).remove(reference);
        }
        // The lookup key is built without the queue; only a key that is actually inserted gets
        // registered with it.
        IdentityKey key = new IdentityKey(th, null);
        List listeners = (List) ((ConcurrentHashMap) this.primary).get(key);
        if (!create) {
            return listeners;
        }
        if (listeners != null) {
            return listeners;
        }
        // A Vector with initial capacity 2 is created before the insert.
        Vector<Throwable> created = new Vector<>(2);
        // putIfAbsent settles races: if another thread inserted first, its list is returned and
        // this Vector is discarded.
        List existing = (List) ((ConcurrentHashMap) this.primary).putIfAbsent(new IdentityKey(th, (ReferenceQueue) this.secondary), created);
        if (existing == null) {
            return created;
        }
        return existing;
    }

    @Override
    public void onSuccess(Object arg) {
        // Kind 3 swaps the loaded banner into the loader's container, kind 4 forwards ad info to a
        // listener, and other kinds use the default branch with the kind 7 layout.
        switch (this.kind) {
            case 3:
                {
                    BannerAd ad = (BannerAd) arg;
                    synchronized ((com.google.android.gms.internal.ads.BannerLoader) this.secondary) {
                        com.google.android.gms.internal.ads.BannerLoader loader = (com.google.android.gms.internal.ads.BannerLoader) this.secondary;
                        loader.pendingLoad = null;
                        // The previous ad is released before being replaced, so the loader holds
                        // only one live banner.
                        if (loader.currentAd != null) {
                            loader.currentAd.release();
                        }
                        loader.currentAd = ad;
                        loader.container.removeAllViews();
                        if (ad.getView() != null) {
                            ViewParent parent = ad.getView().getParent();
                            if (parent instanceof ViewGroup) {
                                String s = ((com.google.android.gms.internal.ads.BannerLoader) this.secondary).getAdSourceName();
                                // The capacity is the name's length plus 78 characters for the
                                // fixed text.
                                StringBuilder sb = new StringBuilder(String.valueOf(s).length() + 78);
                                sb.append("Banner view provided from ");
                                sb.append(s);
                                sb.append(" already has a parent view. Removing its old parent.");
                                Log2.logInfo(sb.toString());
                                ((ViewGroup) parent).removeView(ad.getView());
                            }
                        }
                        // The tracker is wired to listeners and eventSink before the view is
                        // attached, so events from attachment reach the sink.
                        if (ServiceRegistry.instance.flags.get(Flags.bannerCallbacks).booleanValue()) {
                            EventTracker tracker = ad.session.tracker;
                            tracker.attach(((com.google.android.gms.internal.ads.BannerLoader) this.secondary).listeners);
                            EventSink sink = ((com.google.android.gms.internal.ads.BannerLoader) this.secondary).eventSink;
                            ((EventDispatcher) tracker.delegate).sink = sink;
                        }
                        ((com.google.android.gms.internal.ads.BannerLoader) this.secondary).container.addView(ad.getView());
                        // Attachment is signalled only after the view is in the container.
                        ad.notifyAttached();
                        if (ServiceRegistry.instance.flags.get(Flags.bannerCallbacks).booleanValue()) {
                            com.google.android.gms.internal.ads.BannerLoader current = (com.google.android.gms.internal.ads.BannerLoader) this.secondary;
                            current.executors.getExecutor().execute(new LoadedNotifier(current.listeners));
                        }
                        ((com.google.android.gms.internal.ads.BannerLoader) this.secondary).resultSink.reportResultCode(ad.getResultCode());
                        return;
                    }
                }
            case 4:
                {
                    AdInfo info = (AdInfo) arg;
                    try {
                        // The basic two-value callback is used when the extendedInfo flag is off
                        // or the loader's m.c is below the flag's minimum. For example, with the
                        // flag on and a minimum of 3, m.c 2 gets onAdInfo and m.c 3 gets
                        // onAdInfoExtended.
                        if (!ServiceRegistry.instance.flags.get(Flags.extendedInfo).booleanValue()
                                || ((com.google.android.gms.internal.ads.n1_2) this.secondary).m.c < ServiceRegistry.instance.flags.get(Flags.extendedInfoMinVersion).intValue()) {
                            // A null info reaches the listener as null arguments, not as an error.
                            if (info == null) {
                                ((BannerListener) this.primary).onAdInfo(null, null);
                                return;
                            } else {
                                ((BannerListener) this.primary).onAdInfo(info.first, info.second);
                                return;
                            }
                        }
                        if (info == null) {
                            ((BannerListener) this.primary).onAdInfoExtended(null, null, null);
                            return;
                        } else {
                            ((BannerListener) this.primary).onAdInfoExtended(info.first, info.second, info.third);
                            return;
                        }
                    } catch (RemoteException e) {
                        Log2.logException("", e);
                        return;
                    }
                }
            default:
                ((TaskRunner) ((PendingTask) this.secondary).runner).listener.onTaskSucceeded((TaskHandle) this.primary);
                return;
        }
    }

    /**
     * Kind 6 layout: the executor's future becomes a PendingTask on the stored runner, with the
     * default stage and an empty list.
     */
    public <O> PendingTask submitCallable(Callable<O> callable, TaskExecutor executor) {
        return new PendingTask((TaskRunner) this.secondary, this.primary, TaskRunner.DEFAULT_STAGE, Collections.emptyList(), executor.submit(callable));
    }

    /**
     * Kind 14 layout. A list created with size 0 is the immutable Collections.emptyList, so adding
     * to it throws UnsupportedOperationException; the size must be nonzero for any list that
     * receives entries.
     */
    public AdapterShim addToPrimary(ProviderEntry entry) {
        ((List) this.primary).add(entry);
        return this;
    }

    public AdapterShim addToSecondary(ProviderEntry entry) {
        ((List) this.secondary).add(entry);
        return this;
    }

    @Override
    public void run() {
        // Kind 1 passes the request to the host's handler; every other kind is treated as the kind
        // 2 layout, with the task's handler.
        switch (this.kind) {
            case 1:
                {
                    LoaderHost host = (LoaderHost) this.primary;
                    Request request = (Request) this.secondary;
                    host.handler.handle(request);
                    return;
                }
            default:
                {
                    LoaderTask task = (LoaderTask) this.primary;
                    Request request = (Request) this.secondary;
                    ((RequestHandler) task.handler).handle(request);
                    return;
                }
        }
    }

    @Override
    public String toString() {
        // Kind 18 closes the Base64 stream first so its pending output reaches the byte buffer,
        // then returns the buffer's contents; kind 20 returns the name cached at construction.
        switch (this.kind) {
            case 18:
                try {
                    ((Base64OutputStream) this.secondary).close();
                } catch (IOException e) {
                    Log2.logException("HashManager: Unable to convert to Base64.", e);
                }
                try {
                    ((ByteArrayOutputStream) this.primary).close();
                    // The returned text is the encoder's ASCII output held in the buffer.
                    return ((ByteArrayOutputStream) this.primary).toString();
                } catch (IOException e2) {
                    Log2.logException("HashManager: Unable to convert to Base64.", e2);
                    return "";
                } finally {
                    // Both slots are cleared whether or not closing succeeded, so the streams are
                    // not kept after conversion.
                    this.primary = null;
                    this.secondary = null;
                }
            case 20:
                // May be null when the name lookup failed in the constructor.
                return (String) this.primary;
            default:
                return super.toString();
        }
    }

    /**
     * Kind 9 layout. The ABI is chosen in order: os.arch when it is one of the two listed values,
     * then the first entry of Build.SUPPORTED_ABIS, then Build.CPU_ABI, then Build.CPU_ABI2.
     */
    public String detectAbi() {
        HashSet knownArchs = new HashSet<>(Arrays.asList(new String[]{"i686", "armv71"}));
        String arch = System.getProperty("os.arch");
        if (!TextUtils.isEmpty(arch) && knownArchs.contains(arch)) {
            return arch;
        }
        try {
            // The field is read by reflection, and its lookup failures go to the reporter instead
            // of propagating.
            String[] abis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            // A null or empty array falls through to the CPU_ABI fields.
            if (abis != null && abis.length > 0) {
                return abis[0];
            }
        } catch (NoSuchFieldException e) {
            com.google.android.gms.internal.ads.DiagnosticsReporter reporter = (com.google.android.gms.internal.ads.DiagnosticsReporter) this.secondary;
            if (reporter != null) {
                reporter.reportError(2024, 0L, e);
            }
        } catch (IllegalAccessException e2) {
            com.google.android.gms.internal.ads.DiagnosticsReporter reporter = (com.google.android.gms.internal.ads.DiagnosticsReporter) this.secondary;
            if (reporter != null) {
                reporter.reportError(2024, 0L, e2);
            }
        }
        if (Build.CPU_ABI != null) {
            return Build.CPU_ABI;
        }
        return Build.CPU_ABI2;
    }

    /**
     * Kind 9 layout. The arch is taken from the ELF header of one .so file in the app's lib
     * directory; a missing directory or no matching files give UNKNOWN, and unreadable or
     * unmatched headers give UNSUPPORTED.
     */
    public com.google.android.gms.internal.ads.NativeArch detectNativeArch() {
        com.google.android.gms.internal.ads.NativeArch unknown = com.google.android.gms.internal.ads.NativeArch.UNKNOWN;
        com.google.android.gms.internal.ads.NativeArch unsupported = com.google.android.gms.internal.ads.NativeArch.UNSUPPORTED;
        File dataDir = new File(((Context) this.primary).getApplicationInfo().dataDir);
        File libDir = new File(dataDir, "lib");
        if (!libDir.exists()) {
            if (this.secondary != null) {
                ((com.google.android.gms.internal.ads.DiagnosticsReporter) this.secondary).reportEvent(5017, "No lib/");
            }
            return unknown;
        }
        // Flag 2 is Pattern.CASE_INSENSITIVE; listFiles returns files in no guaranteed order, so
        // the file examined is whichever comes first.
        File[] libraries = libDir.listFiles(new PatternFileFilter(Pattern.compile(".*\\.so$", 2)));
        if (libraries == null || libraries.length == 0) {
            if (this.secondary != null) {
                ((com.google.android.gms.internal.ads.DiagnosticsReporter) this.secondary).reportEvent(5017, "No .so");
            }
            return unknown;
        }
        try (FileInputStream stream = new FileInputStream(libraries[0])) {
            byte[] header = new byte[20];
            // One read call may return fewer than 20 bytes; any short read yields UNSUPPORTED
            // without diagnostics.
            if (stream.read(header) != header.length) {
                return unsupported;
            }
            byte[] machine = {0, 0};
            // EI_DATA of 2 marks a big-endian ELF file
            if (header[5] == 2) {
                logDiagnostics(header, null);
                return unsupported;
            }
            // e_machine, stored little-endian at offset 18
            machine[0] = header[19];
            machine[1] = header[18];
            // The two bytes are swapped so that ByteBuffer's big-endian getShort reads the value:
            // header[18] 0xB7 and header[19] 0x00 give {0x00, 0xB7}, which is 183, mapped to
            // ARM64.
            switch (ByteBuffer.wrap(machine).getShort()) {
                case 3:
                    return com.google.android.gms.internal.ads.NativeArch.X86;
                case 40:
                    return com.google.android.gms.internal.ads.NativeArch.ARM7;
                case 62:
                    return com.google.android.gms.internal.ads.NativeArch.X86_64;
                case 183:
                    return com.google.android.gms.internal.ads.NativeArch.ARM64;
                default:
                    // Unmatched machine values send the raw header to diagnostics before returning
                    // UNSUPPORTED.
                    logDiagnostics(header, null);
                    return unsupported;
            }
        } catch (IOException e) {
            logDiagnostics(null, e.toString());
            return unsupported;
        }
    }

    /**
     * Kind 17 layout. The constructors force the handler to null whenever the listener is null, so
     * the secondary check also guarantees primary is a usable Handler.
     */
    public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
        if (this.secondary != null) {
            ((Handler) this.primary).post(new VideoSizeTask(this, width, height, rotation, ratio));
        }
    }

    public void touch(String name, long j, long j2) {
        // Kind 15 and other kinds pick different DecoderInitTask constructors; in both cases the
        // task is posted only when a listener exists.
        switch (this.kind) {
            case 15:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new DecoderInitTask(this, name, j, j2));
                }
                return;
            default:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new DecoderInitTask(this, name, j, j2, null));
                }
                return;
        }
    }

    public ProviderSet buildPair() {
        // Kind 14 layout: both provider lists go into one ProviderSet.
        return new ProviderSet<>((List) this.primary, (List) this.secondary, null);
    }

    public void onFormatChanged(TrackFormat format) {
        switch (this.kind) {
            case 15:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new FormatChangedTask(this, format));
                }
                return;
            default:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new FormatChangedTask(this, format, null));
                }
                return;
        }
    }

    /**
     * Does nothing without a reporter. Otherwise it builds a semicolon-separated key:value line:
     * ELF holds the header bytes as signed decimals from Arrays.toString, and dbg holds the error
     * text; either part is skipped when null.
     */
    public void logDiagnostics(byte[] dump, String error) {
        if (this.secondary == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("os.arch:");
        sb.append(System.getProperty("os.arch"));
        sb.append(";");
        try {
            String[] abis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (abis != null) {
                sb.append("supported_abis:");
                sb.append(Arrays.toString(abis));
                sb.append(";");
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // Optional field; omitted when unavailable
        }
        sb.append("CPU_ABI:");
        sb.append(Build.CPU_ABI);
        sb.append(";");
        sb.append("CPU_ABI2:");
        sb.append(Build.CPU_ABI2);
        sb.append(";");
        if (dump != null) {
            sb.append("ELF:");
            sb.append(Arrays.toString(dump));
            sb.append(";");
        }
        if (error != null) {
            sb.append("dbg:");
            sb.append(error);
            sb.append(";");
        }
        ((com.google.android.gms.internal.ads.DiagnosticsReporter) this.secondary).reportEvent(4007, sb.toString());
    }

    public void onEnabled(DecoderCounters counters) {
        // Kind 15 posts an audio counters task and other kinds a video one; the last argument is 0
        // here and 1 in onDisabled.
        switch (this.kind) {
            case 15:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new AudioCountersTask(this, counters, 0));
                }
                return;
            default:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new VideoCountersTask(this, counters, 0));
                }
                return;
        }
    }

    public void onDisabled(DecoderCounters counters) {
        switch (this.kind) {
            case 15:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new AudioCountersTask(this, counters, 1));
                }
                return;
            default:
                if (this.secondary != null) {
                    ((Handler) this.primary).post(new VideoCountersTask(this, counters, 1));
                }
                return;
        }
    }

    public <O> PendingTask submitCallback(AsyncResult<O> future) {
        // Kind 6 layout: like submitCallable, but wraps an existing AsyncResult.
        return new PendingTask((TaskRunner) this.secondary, this.primary, TaskRunner.DEFAULT_STAGE, Collections.emptyList(), future);
    }

    /**
     * Kind 16 layout: the first call copies the map into an unmodifiable snapshot, and later calls
     * return that cached copy, so changes made to primary afterwards are not seen. Synchronization
     * ensures only one copy is made.
     */
    public synchronized Map<String, String> snapshotMap() {
        if (this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap<>((Map) this.primary));
        }
        return (Map) this.secondary;
    }

    public AdapterShim(LoaderTask task, Request request) {
        this.kind = 2;
        this.primary = task;
        this.secondary = request;
    }

    public AdapterShim(LoaderHost host, Request request) {
        this.kind = 1;
        this.primary = host;
        this.secondary = request;
    }

    public AdapterShim(TaskHandle handle, Throwable th) {
        this.kind = 8;
        this.primary = handle;
        this.secondary = th;
    }

    /**
     * Kind 14: a size of 0 stores the immutable empty list instead of allocating.
     */
    public AdapterShim(int i, int i2) {
        this.kind = 14;
        this.primary = i == 0 ? Collections.emptyList() : new ArrayList<>(i);
        this.secondary = i2 == 0 ? Collections.emptyList() : new ArrayList<>(i2);
    }

    /**
     * Kind is set from i before the switch. Kinds 12, 16 and 18 allocate their slots, and any
     * other value leaves both slots null; the token is not used.
     */
    public AdapterShim(int i, Token token) {
        this.kind = i;
        switch (i) {
            case 12:
                this.primary = new ConcurrentHashMap<>(16, 0.75f, 10);
                this.secondary = new ReferenceQueue<>();
                return;
            case 16:
                this.primary = new HashMap<>();
                return;
            case 18:
                this.primary = new ByteArrayOutputStream(4096);
                // The Base64 stream writes into the buffer held in primary, which kind 18's
                // toString reads after closing it.
                this.secondary = new Base64OutputStream((ByteArrayOutputStream) this.primary, 10);
                return;
            default:
                return;
        }
    }

    public AdapterShim(Context context, com.google.android.gms.internal.ads.DiagnosticsReporter reporter) {
        this.kind = 9;
        this.primary = context;
        this.secondary = reporter;
    }

    public AdapterShim(Handler handler, AudioListener listener) {
        this.kind = 15;
        // A listener needs a non-null handler; without a listener the handler is dropped, so no
        // events are posted.
        if (listener != null) {
            Objects.requireNonNull(handler);
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = listener;
    }

    public AdapterShim(Handler handler, VideoListener listener) {
        this.kind = 17;
        if (listener != null) {
            Objects.requireNonNull(handler);
        } else {
            handler = null;
        }
        this.primary = handler;
        this.secondary = listener;
    }

    public AdapterShim(com.google.android.gms.internal.ads.BannerLoader loader, BannerComponent component) {
        this.kind = 3;
        this.secondary = loader;
        this.primary = component;
    }

    public AdapterShim(com.google.android.gms.internal.ads.n1_2 loader, BannerListener listener) {
        this.kind = 4;
        this.secondary = loader;
        this.primary = listener;
    }

    public AdapterShim(PendingTask task, TaskHandle handle) {
        this.kind = 7;
        this.secondary = task;
        this.primary = handle;
    }

    public AdapterShim(AdSource source, AdDelegate delegate) {
        this.kind = 5;
        this.secondary = source;
        this.primary = delegate;
    }

    public AdapterShim(RemoteAd remoteAd) {
        this.kind = 20;
        this.secondary = remoteAd;
        String str;
        try {
            // The remote name is fetched once here; a RemoteException is logged and leaves the
            // cached name null.
            str = remoteAd.getName();
        } catch (RemoteException e) {
            Log2.logException("", e);
            str = null;
        }
        this.primary = str;
    }

    public AdapterShim(com.google.android.gms.internal.ads.AdapterShimOwner owner) {
        // Kind 10 with both slots null; the owner argument is not stored.
        this(10, null);
    }

    public AdapterShim(AdSource source) {
        this.kind = 5;
        this.secondary = source;
        this.primary = null;
    }

    public AdapterShim(int i, int i2, ErrorReporter marker) {
        // The marker is ignored; this is the same as the two-size constructor and gives kind 14.
        this(i, i2);
    }

    public AdapterShim(TaskRunner runner, Object obj, ErrorReporter marker) {
        this.kind = 6;
        this.secondary = runner;
        this.primary = obj;
    }
}
