/*
 * One class serves many unrelated callback roles, choosing its behaviour by the kind fixed by
 * whichever constructor was called and casting payload back to the type that constructor took.
 * Each method fits only certain kinds, and methods that switch on kind send unlisted kinds to a
 * default branch that casts payload to one fixed type, so a method must only be called on the
 * kinds it serves. In kind 7, apply reads the offline signal database, builds an OfflineSignals
 * and an UploadStats message, and sends them as new kind 6 and kind 8 callbacks whose edit places
 * them into an upload event.
 */
package ads2;

import services.ServiceRegistry;
import adscore.ViewEventDelegate;
import adsutil.AdsLog;
import adsutil.ErrorMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;
import com.google.android.gms.internal.ads.OfflineStatistics;
import com.google.android.gms.internal.ads.TriState;
import com.google.android.gms.internal.ads.DiagnosticsReporter;
import com.google.android.gms.internal.ads.UploadStatsHolder;
import com.google.android.gms.internal.ads.UploadEvent;
import com.google.android.gms.internal.ads.FailedResult;
import com.google.android.gms.internal.ads.ProtoMessage;
import com.google.android.gms.internal.ads.OfflineSignals;
import com.google.android.gms.internal.ads.RequestEvent;
import com.google.android.gms.internal.ads.UploadEventEditor;
import com.google.android.gms.internal.ads.UploadStats;
import com.google.android.gms.internal.ads.AdLoadFutureFactory;
import com.google.android.gms.internal.ads.AdLoadFutureSource;
import com.google.android.gms.internal.ads.ErrorCode;
import com.google.android.gms.internal.ads.OfflineSignalUpload;
import datasource.DigestSource;
import errors.ErrorInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

public final class MultiTaskCallback implements ResultCallback, ads.ResultCallback, UploadEventEditor, DatabaseTask, ViewEventDelegate,
        LoadListener, ExceptionSink, SignalStarter, ClearListener, DigestSource {

    // Selects which behaviour each callback method uses; set by the constructor that was called.
    public final int kind;

    /**
     * Holds the constructor argument, whose runtime type matches kind; every method casts it back
     * to that type. For kind 14 it is a slice of the buffer given, not the buffer itself.
     */
    public Object payload;

    private MultiTaskCallback(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    public MultiTaskCallback(ResponseRelay relay) {
        this(relay, 0);
    }
    public MultiTaskCallback(RequestCodeTracker tracker) {
        this(tracker, 1);
    }
    public MultiTaskCallback(ResponseCodeTracker tracker) {
        this(tracker, 2);
    }
    public MultiTaskCallback(ResponseForwarder forwarder) {
        this(forwarder, 3);
    }
    public MultiTaskCallback(SignalLoader payload) {
        this(payload, 4);
    }
    public MultiTaskCallback(ServiceClient client) {
        this(client, 5);
    }
    public MultiTaskCallback(OfflineSignals payload) {
        this(payload, 6);
    }
    public MultiTaskCallback(UploadStats payload) {
        this(payload, 8);
    }
    public MultiTaskCallback(SignalRecord payload) {
        this(payload, 9);
    }
    public MultiTaskCallback(DelayedBannerAd bannerAd) {
        this(bannerAd, 10);
    }

    /**
     * Kind 11 carries a null payload, for which forwardView, forwardPrimary and forwardSecondary
     * do nothing.
     */
    public MultiTaskCallback() {
        this(null, 11);
    }
    public MultiTaskCallback(EventLogTask payload) {
        this(payload, 26);
    }

    public MultiTaskCallback(AdViewSlot slot) {
        this(slot, 12);
    }

    public MultiTaskCallback(ContentSlot slot) {
        this(slot, 13);
    }
    /**
     * The slice has its own position and limit, so the changes made by updateDigests never move
     * the caller's buffer; it still shares the caller's bytes, and its capacity equals the bytes
     * remaining at construction.
     */
    public MultiTaskCallback(ByteBuffer buffer) {
        this(buffer.slice(), 14);
    }
    public MultiTaskCallback(AdLoadFutureFactory payload) {
        this(payload, 15);
    }
    public MultiTaskCallback(AdLoadFuture payload) {
        this(payload, 18);
    }
    public MultiTaskCallback(AdLoadFutureSource payload) {
        this(payload, 20);
    }
    public MultiTaskCallback(AdSlot slot) {
        this(slot, 17);
    }
    public MultiTaskCallback(LoadOptions payload) {
        this(payload, 19);
    }
    public MultiTaskCallback(SignalSlot slot) {
        this(slot, 21);
    }
    public MultiTaskCallback(SecondarySignalSlot slot) {
        this(slot, 22);
    }
    public MultiTaskCallback(MediationInfo payload) {
        this(payload, 23);
    }
    public MultiTaskCallback(RenderData renderData) {
        this(renderData, 24);
    }
    public MultiTaskCallback(BidInfo bidInfo) {
        this(bidInfo, 27);
    }
    public MultiTaskCallback(DiagnosticsReporter logger) {
        this(logger, 25);
    }
    public MultiTaskCallback(OfflineSignalUpload payload) {
        this(payload, 7);
    }

    /**
     * Kind 21: assigning and activating inside one lock keeps clear() for kind 21, which takes the
     * same lock, from nulling the field between the two steps.
     */
    private final void bindSignal(Object o) {
        PreparedSignal s = (PreparedSignal) o;
        synchronized (((SignalSlot) payload)) {
            ((SignalSlot) payload).signal = s;
            ((SignalSlot) payload).signal.activate();
        }
    }

    /**
     * Kind 14: feeds bytes offset to offset + size of the stored slice to every digest. For offset
     * 10 and size 4, the limit becomes 14 and the position 10, so the new slice holds exactly 4
     * bytes.
     */
    @Override
    public final void updateDigests(MessageDigest[] digests, long offset, int size) {
        ByteBuffer buffer;
        // Position and limit are shared by all callers, so they are set under the buffer's lock;
        // the slice taken there has its own position, which lets the digest loop run outside the
        // lock.
        synchronized (((ByteBuffer) payload)) {
            // The limit is set first: a position past the limit of an earlier call would throw.
            ((Buffer) ((ByteBuffer) payload)).limit(((int) offset) + size);
            ((Buffer) ((ByteBuffer) payload)).position((int) offset);
            buffer = ((ByteBuffer) payload).slice();
        }
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }
    }

    /**
     * Handles kinds 0, 1, 2, 3 and 5 explicitly; every other kind falls to the default branch,
     * which treats payload as a DelayedBannerAd.
     */
    @Override
    public final void onFailure(Throwable failure) {
        switch (kind) {
            // Kind 0 ignores failures.
            case 0: {
                return;
            }
            // A code is counted only when the flag is on and the whole message matches the
            // pattern; a failure with no message counts nothing. Group 1 of the match is parsed
            // as the int code.
            case 1: {
                if (ServiceRegistry.instance.flags.get(Flags.trackResponseCodes) && failure.getMessage() != null) {
                    Matcher matcher = RequestCodeTracker.CODE_PATTERN.matcher(failure.getMessage());
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        ((RequestCodeTracker) payload).codeStats.recordCode(Integer.parseInt(group));
                    }
                }
                return;
            }
            // Same as kind 1, but it uses the ResponseCodeTracker's own pattern and records into
            // its stats.
            case 2: {
                if (ServiceRegistry.instance.flags.get(Flags.trackResponseCodes) && failure.getMessage() != null) {
                    Matcher matcher = ResponseCodeTracker.CODE_PATTERN.matcher(failure.getMessage());
                    if (matcher.matches()) {
                        String group = matcher.group(1);
                        ((ResponseCodeTracker) payload).codeStats.recordCode(Integer.parseInt(group));
                    }
                }
                return;
            }
            // Kind 3 leaves the switch through break and, like kind 0, ignores the failure.
            case 3:
                break;
            case 5: {
                try {
                    ServiceClient client = (ServiceClient) payload;
                    RequestError error = ErrorMapper.toError(failure);
                    String message = failure.getMessage();
                    // Uses the mapped error's message when the failure has none or an empty one;
                    // the code always comes from the mapped error.
                    String text = message == null || message.isEmpty() ? error.message : failure.getMessage();
                    client.reportError(new ErrorInfo(text, error.code));
                    return;
                } catch (RemoteException e) {
                    AdsLog.logClientError("Service can't call client", e);
                    return;
                }
            }
            default: {
                // Reached by kind 10 and by any unlisted kind: the failure is mapped using the
                // details of the banner request's response, passed to the listener with 0, and
                // reported to ErrorReporter.
                RequestError error = ErrorMapper.toRequestError(failure, ((DelayedBannerAd) this.payload).request.response().details);
                ((DelayedBannerAd) this.payload).listener.onAdFailed(new FailureEvent(error, 0));
                ErrorReporter.report(error.code, failure, "DelayedBannerAd.onFailure");
            }
        }
    }

    /**
     * The type expected for o differs by kind, as the cast in each branch shows.
     */
    @Override
    public final void onSuccess(Object o) {
        switch (kind) {
            // Kinds 0 and 3 hand the server response straight to their target.
            case 0: {
                ServerResponse response = (ServerResponse) o;
                ((ResponseRelay) payload).target.onResponse(response);
                return;
            }
            case 1: {
                ServerResponse response = (ServerResponse) o;
                // With the flag on, the response code is recorded and then its time is stored
                // under the stats lock; with the flag off nothing is recorded.
                if (ServiceRegistry.instance.flags.get(Flags.trackResponseCodes)) {
                    ((RequestCodeTracker) this.payload).codeStats.recordCode(((ResponseDetails) response.body.details).code);
                    CodeStats stats = ((RequestCodeTracker) this.payload).codeStats;
                    long time = ((ResponseDetails) response.body.details).time;
                    synchronized (stats.lock) {
                        stats.time = time;
                    }
                }
                return;
            }
            // Same as kind 1, for the ResponseCodeTracker's stats.
            case 2: {
                ServerResponse response = (ServerResponse) o;
                if (ServiceRegistry.instance.flags.get(Flags.trackResponseCodes)) {
                    ((ResponseCodeTracker) this.payload).codeStats.recordCode(((ResponseDetails) response.body.details).code);
                    CodeStats stats = ((ResponseCodeTracker) this.payload).codeStats;
                    long time = ((ResponseDetails) response.body.details).time;
                    synchronized (stats.lock) {
                        stats.time = time;
                    }
                }
                return;
            }
            case 3: {
                ServerResponse response = (ServerResponse) o;
                ((ResponseForwarder) payload).target.onResponse(response);
                return;
            }
            case 5: {
                // Kind 5 hands the file descriptor to the service client; a RemoteException is
                // only logged.
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) o;
                try {
                    ((ServiceClient) payload).onFileReady(descriptor);
                } catch (RemoteException e) {
                    AdsLog.logClientError("Service can't call client", e);
                    return;
                }
                return;
            }
            // Kind 10 runs the action it received and does not use its payload here.
            case 10: {
                ((DeferredAction) o).run();
                return;
            }
            case 12: {
                LoadedView view = (LoadedView) o;
                // Storing and displaying under the slot lock keeps clear() for kind 12 from
                // nulling the view between the two steps.
                synchronized (((AdViewSlot) payload)) {
                    ((AdViewSlot) payload).loadedView = view;
                    ((AdViewSlot) payload).loadedView.display();
                }
                return;
            }
            case 13: {
                LoadedContent loaded = (LoadedContent) o;
                // Marks the slot as no longer pending and keeps the loaded content, displaying it
                // while the lock is still held.
                synchronized (((ContentSlot) payload)) {
                    ((ContentSlot) payload).pending = false;
                    ((ContentSlot) payload).content = loaded.content;
                    loaded.display();
                }
                return;
            }
            case 17: {
                attachResponse(o);
                return;
            }
            case 21: {
                bindSignal(o);
                return;
            }
            // Kind 22 and any unlisted kind bind into a SecondarySignalSlot.
            default:
                bindSecondSignal(o);
        }
    }

    /**
     * Serves kind 26, casting payload to EventLogTask whatever the kind, and reports every
     * exception through the task's DiagnosticsReporter.
     */
    @Override
    public void onException(Exception exception) {
        EventLogTask task = (EventLogTask) payload;
        // Catching the interruption cleared the thread's interrupt status, so it is set again for
        // code further up the thread to see.
        if (exception instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        ((DiagnosticsReporter) task.logger).reportError(2025, -1L, exception);
    }

    /**
     * Kind 7 runs the offline upload against the database passed in; every other kind inserts the
     * SignalRecord payload into it. Both paths return null.
     */
    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 7: {
                OfflineSignalUpload uploader = (OfflineSignalUpload) payload;
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
                ArrayList arrayList = new ArrayList();

                // Every stored row is read; a row whose proto fails to parse is logged and
                // skipped, so one bad row does not stop the upload.
                Cursor cursor = sqLiteDatabase.query(
                        "offline_signal_contents",
                        new String[]{"serialized_proto_data"},
                        null, null, null, null, null);

                String columnName = "serialized_proto_data";

                while (cursor.moveToNext()) {

                    byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(columnName));
                    try {
                        arrayList.add(OfflineSignals.StoredSignal.parseFrom(blob));
                    } catch (InvalidProtoException e) {
                        AdsLog.logDebug("Unable to deserialize proto from offline signals database:");
                        AdsLog.logDebug(e.getMessage());
                    }

                }
                cursor.close();

                ProtoMessage.Builder builder = OfflineSignals.newBuilder();
                String packageName = uploader.context.getPackageName();
                // Before every setter on a builder in this class, builder.o() runs and builder.c
                // is cleared if builder.c was set; the same pattern repeats for each field below.
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setPackageName((OfflineSignals) builder.message, packageName);

                String model = Build.MODEL;
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setModel((OfflineSignals) builder.message, model);

                // The value read for statistic 0 becomes the failed request count; statistic 1
                // below becomes the total request count.
                int firstStatistic = OfflineStatistics.readInt(sqLiteDatabase, 0);
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setFailedRequests((OfflineSignals) builder.message, firstStatistic);

                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setStoredSignals((OfflineSignals) builder.message, arrayList);

                int secondStatistic = OfflineStatistics.readInt(sqLiteDatabase, 1);
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setTotalRequests((OfflineSignals) builder.message, secondStatistic);

                long timestamp = ServiceRegistry.instance.clock.currentTimeMillis();
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setTimestamp((OfflineSignals) builder.message, timestamp);

                // With no row for statistic 2, the last successful request time in the message
                // stays 0.
                Cursor statsCursor = OfflineStatistics.query(sqLiteDatabase, 2);
                long storedValue = 0;
                if (statsCursor.getCount() > 0) {
                    statsCursor.moveToNext();
                    storedValue = 0 + statsCursor.getLong(statsCursor.getColumnIndexOrThrow("value"));
                }
                statsCursor.close();
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                OfflineSignals.setLastSuccessfulRequestTime((OfflineSignals) builder.message, storedValue);

                final OfflineSignals signals = (OfflineSignals) builder.build();

                // Keeps the largest getTime() among entries whose getOutcome() is
                // TriState.ENUM_TRUE. For entries (time 5, true), (time 9, other) and (time 7,
                // true), lastSuccess is 7.
                long lastSuccess = 0;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    OfflineSignals.StoredSignal entry = (OfflineSignals.StoredSignal) it.next();
                    if (entry.getOutcome() == TriState.ENUM_TRUE && entry.getTime() > lastSuccess) {
                        lastSuccess = entry.getTime();
                    }
                }
                // The table is updated only when some entry succeeded. The message built above
                // already holds the value read before this update, so the newer time is sent with
                // the next upload.
                if (lastSuccess != 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value", Long.valueOf(lastSuccess));
                    sqLiteDatabase.update(
                            "offline_signal_statistics",
                            contentValues,
                            "statistic_name = 'last_successful_request_time'",
                            null);
                }

                // Sent as a kind 6 callback, whose edit places the signals in the upload event.
                uploader.uploader.send(new MultiTaskCallback(signals));

                ProtoMessage.Builder statsBuilder = UploadStats.newBuilder();
                int first = uploader.stats.first;
                if (statsBuilder.c) {
                    statsBuilder.o();
                    statsBuilder.c = false;
                }
                UploadStats.setFirst((UploadStats) statsBuilder.message, first);

                int second = uploader.stats.second;
                if (statsBuilder.c) {
                    statsBuilder.o();
                    statsBuilder.c = false;
                }
                UploadStats.setSecond((UploadStats) statsBuilder.message, second);

                // defaultMode true gives mode 0, and false gives 2.
                int mode = uploader.stats.defaultMode ? 0 : 2;
                if (statsBuilder.c) {
                    statsBuilder.o();
                    statsBuilder.c = false;
                }
                UploadStats.setMode((UploadStats) statsBuilder.message, mode);
                UploadStats statsProto = (UploadStats) statsBuilder.build();

                uploader.uploader.send(new MultiTaskCallback(statsProto));
                uploader.uploader.log(RequestEvent.OFFLINE_UPLOAD);

                // After both sends, the stored rows are deleted and the failed and total request
                // counts are reset to 0, so the next upload starts from empty;
                // last_successful_request_time is kept.
                sqLiteDatabase.delete("offline_signal_contents", null, null);

                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("value", 0);
                sqLiteDatabase.update(
                        "offline_signal_statistics",
                        contentValues2,
                        "statistic_name = ?",
                        new String[]{"failed_requests"});

                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("value", 0);
                sqLiteDatabase.update(
                        "offline_signal_statistics",
                        contentValues3,
                        "statistic_name = ?",
                        new String[]{"total_requests"});
                return null;
            }
            // Kind 9 and any unlisted kind insert the SignalRecord payload.
            default: {
                final SignalRecord record = (SignalRecord) payload;
                SignalTable.insert((SQLiteDatabase) o, record);
                return null;
            }
        }
    }

    /**
     * Each branch clears its slot under the same lock that the matching onSuccess branch takes;
     * unlisted kinds clear the SecondarySignalSlot.
     */
    @Override
    public final void clear() {
        switch (kind) {
            case 12:
                AdViewSlot slot = (AdViewSlot) payload;
                synchronized (slot) {
                    slot.loadedView = null;
                }
                return;
            // Kind 13 only resets pending; the stored content stays.
            case 13:
                ContentSlot contentSlot = (ContentSlot) payload;
                synchronized (contentSlot) {
                    contentSlot.pending = false;
                }
                return;
            case 17:
                synchronized (((AdSlot) payload)) {
                    ((AdSlot) payload).preparedAd = null;
                }
                return;
            case 21:
                synchronized (((SignalSlot) payload)) {
                    ((SignalSlot) payload).signal = null;
                }
                return;
            default:
                clearSignal();
        }
    }

    /**
     * Synchronized on this object; with a null payload, as in kind 11, the call does nothing.
     * forwardPrimary and forwardSecondary follow the same rule.
     */
    @Override
    public synchronized void forwardView(View view) {
        ViewEventDelegate delegate = (ViewEventDelegate) payload;
        if (delegate != null) {
            delegate.forwardView(view);
        }
    }

    @Override
    public synchronized void forwardPrimary() {
        ViewEventDelegate delegate = (ViewEventDelegate) payload;
        if (delegate != null) {
            delegate.forwardPrimary();
        }
    }

    @Override
    public synchronized void forwardSecondary() {
        ViewEventDelegate delegate = (ViewEventDelegate) payload;
        if (delegate != null) {
            delegate.forwardSecondary();
        }
    }

    /**
     * Kind 6 puts the OfflineSignals payload into builder. Any other kind treats payload as
     * UploadStats and places it in a nested builder taken from builder.message, which is then
     * handed back through builder.setStatsHolder.
     */
    @Override
    public void edit(UploadEvent.Builder builder) {
        switch (kind) {
            case 6: {
                OfflineSignals signals = (OfflineSignals) payload;
                if (builder.c) {
                    builder.o();
                    builder.c = false;
                }
                UploadEvent.setSignals(builder.message, signals);
                return;
            }
            default: {
                UploadStats statsProto = (UploadStats) payload;
                UploadStatsHolder.Builder statsBuilder = builder.message.getStatsHolder().toBuilder();
                if (statsBuilder.c) {
                    statsBuilder.o();
                    statsBuilder.c = false;
                }
                UploadStatsHolder.setStats(statsBuilder.message, statsProto);
                builder.setStatsHolder(statsBuilder);
                return;
            }
        }
    }

    /**
     * Kind 17: under the slot lock, this destroys any ad already held before replacing it, points
     * the new ad's web view at the slot, dispatches an attached event, and only then activates the
     * ad.
     */
    private final void attachResponse(Object o) {
        PreparedAd ad = (PreparedAd) o;
        synchronized (((AdSlot) payload)) {
            // Without this, the ad being replaced would be dropped without destroy().
            if (((AdSlot) payload).preparedAd != null) {
                ((AdSlot) payload).preparedAd.destroy();
            }
            ((AdSlot) payload).preparedAd = ad;
            AdWebView webView = ad.webView;
            // An ad without a web view skips the host link but is still dispatched and activated.
            if (webView != null) {
                webView.setHost((AdSlot) payload);
            }
            ((AdSlot) payload).dispatcher.dispatch(new AdAttachedEvent(ad, ((AdSlot) payload), ((AdSlot) payload).dispatcher));
            ad.activate();
        }
    }

    /**
     * The roles are reversed here: o is the consumer, and the RequestPayload payload is the value
     * handed to it.
     */
    @Override
    public final void accept(Object o) {
        RequestPayload value = (RequestPayload) payload;
        ((ads.ResultCallback) o).accept(value);
    }

    /**
     * Same as bindSignal, for the SecondarySignalSlot used by kind 22.
     */
    private final void bindSecondSignal(Object o) {
        PreparedSignal s = (PreparedSignal) o;
        synchronized (((SecondarySignalSlot) payload)) {
            ((SecondarySignalSlot) payload).signal = s;
            ((SecondarySignalSlot) payload).signal.activate();
        }
    }

    private final void clearSignal() {
        synchronized (((SecondarySignalSlot) payload)) {
            ((SecondarySignalSlot) payload).signal = null;
        }
    }

    /**
     * Kind 4: under the loader's lock, this starts loading at most once. A state other than 1 or 2
     * gets a failed result with INVALID_REQUEST; otherwise the first call sets state 2, records
     * the request, starts the timer and adds a SignalLoaderTask listener on the callback executor.
     */
    @Override
    public final ResultHolder start(SignalRequest request) {
        synchronized (((SignalLoader) payload).lock) {
            int state = ((SignalLoader) payload).state;
            if (state != 1 && state != 2) {
                return new FailedResult<>(new SignalLoadError(ErrorCode.INVALID_REQUEST));
            }
            // Later calls return the same future, so the timer and the listener are added only
            // once.
            if (((SignalLoader) payload).started) {
                return ((SignalLoader) payload).future;
            }
            ((SignalLoader) payload).state = 2;
            ((SignalLoader) payload).started = true;
            ((SignalLoader) payload).request = request;
            ((SignalLoader) payload).timer.start();
            ((SignalLoader) payload).future.delegate.addListener(new SignalLoaderTask(((SignalLoader) payload), 1), AdExecutors.callbackExecutor);
            return ((SignalLoader) payload).future;
        }
    }

    /**
     * Kind 14: the capacity of the slice taken at construction, which is the bytes remaining in
     * the caller's buffer at that time.
     */
    @Override
    public final long size() {
        return (long) ((ByteBuffer) payload).capacity();
    }

    /**
     * Kind 15 builds the future through AdLoadFutureFactory and kind 18 returns the stored future
     * whatever the request. Any other kind uses AdLoadFutureSource.
     */
    public final AdLoadFuture createFuture(AdLoadRequest request) {
        switch (kind) {
            case 15:
                return ((AdLoadFutureFactory) this.payload).create(request);
            case 18:
                return (AdLoadFuture) this.payload;
            default:
                return ((AdLoadFutureSource) this.payload).get(request);
        }
    }
}
