/*
 * Robolectric tests for small ad helpers in this package and in ads2. Each test builds one helper,
 * drives it through its public methods and checks both the results and the side effects, often by
 * recording calls in lists. Flags.trackResponseCodes is a static flag shared with other tests, so
 * the test that turns it on also turns it off.
 */
package ads;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads2.Flags;
import ads2.MultiTaskCallback;
import ads2.RawResponse;
import ads2.RequestCodeTracker;
import ads2.ResponseBody;
import ads2.ResponseDetails;
import ads2.ServerResponse;
import events.NetworkRequestInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsInternalsTest {

    @Test
    public void byteRequestDecodesTheContentTypeCharsetAndDeliversTheBody() throws Exception {
        List<Object> heard = new ArrayList<>();
        ResultFuture<String> future = new ResultFuture<>(null);
        // The last argument is the listener that deliverResponse is expected to call;
        // parseNetworkResponse is fed raw responses directly, so no network is used.
        ByteRequest request = new ByteRequest(0, "https://ads.invalid/", future, null, null, null, heard::add);
        // é is two bytes in UTF-8, so "h" plus é decoded with the wrong charset gives three
        // characters instead of two.
        byte[] body = "h\u00e9".getBytes(UTF_8);

        assertEquals("h\u00e9", request.parseNetworkResponse(
                new RawResponse(body, Map.of("Content-Type", "text/html; charset=UTF-8"))).result);
        // With no charset parameter the test expects ISO-8859-1, which maps each byte to one
        // character, so the two bytes of é come back as two separate characters.
        assertEquals(new String(body, ISO_8859_1), request.parseNetworkResponse(
                new RawResponse(body, Map.of("Content-Type", "text/html"))).result);
        assertEquals(Collections.emptyMap(), request.getHeaders());

        // One delivery is expected to reach both the listener and the future.
        request.deliverResponse("ok");
        assertEquals(List.of("ok"), heard);
        assertEquals("ok", future.get());
    }

    @Test
    public void sortedValueListKeepsTheListsInOrder() {
        // Entries are expected to sort by their first value, then by their second, with ties kept
        // in the order they were added: c (1, 3) comes before a (1, 5), d (1, 5) follows a because
        // it was added later, and b (2, 0) is last.
        SortedValueList list = new SortedValueList(0).add("a", 1, 5).add("b", 2, 0).add("c", 1, 3).add("d", 1, 5);
        assertEquals(Arrays.asList("c", "a", "d", "b"), list.names);
        assertEquals(Arrays.asList(1.0, 1.0, 1.0, 2.0), list.firsts);
        assertEquals(Arrays.asList(3.0, 5.0, 5.0, 0.0), list.seconds);
    }

    @Test
    public void boundedMetricsAreEqualByAllFiveFields() {
        BoundedMetric metric = new BoundedMetric("fps", 1, 60, 0.5, 3);
        assertEquals(new BoundedMetric("fps", 1, 60, 0.5, 3), metric);
        assertEquals(new BoundedMetric("fps", 1, 60, 0.5, 3).hashCode(), metric.hashCode());
        // Changing only the last field is enough to break equality.
        assertNotEquals(new BoundedMetric("fps", 1, 60, 0.5, 4), metric);
    }

    @Test
    public void resultParcelCreatorReadsWhatAResultParcelWritesAndSkipsUnknownFields() {
        Parcel parcel = Parcel.obtain();
        new ResultParcel("done", 7).writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the start of what was just written.
        parcel.setDataPosition(0);
        ResultParcel read = (ResultParcel) new ResultParcelCreator().createFromParcel(parcel);
        assertEquals("done", read.value);
        assertEquals(7, read.code);

        parcel = Parcel.obtain();
        // The leading 16 equals the byte length of the four ints that follow.
        parcel.writeInt(16);
        // Each field is a header int, with 4 (the byte size of the int after it) in the upper 16
        // bits and the field id in the lower bits, followed by its value; the creator is expected
        // to skip the unknown id 9, read id 2 as the code and leave the value null.
        parcel.writeInt((4 << 16) | 9);
        parcel.writeInt(99);
        parcel.writeInt((4 << 16) | 2);
        parcel.writeInt(5);
        parcel.setDataPosition(0);
        read = (ResultParcel) new ResultParcelCreator().createFromParcel(parcel);
        assertEquals(null, read.value);
        assertEquals(5, read.code);
    }

    @Test
    public void viewAttachCheckerTellsAttachedViews() {
        // setup() takes the activity to the resumed state, so setting the content view attaches
        // the view to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        ViewAttachChecker checker = new ViewAttachChecker();
        assertFalse(checker.isViewAttached(view));
        activity.setContentView(view);
        assertTrue(checker.isViewAttached(view));
    }

    @Test
    public void pairedDelegateSplitsTheCallsOverItsTwoStores() {
        List<String> primary = new ArrayList<>();
        List<String> secondary = new ArrayList<>();
        // Each store is a recording proxy, so the two lists show which store each delegated call
        // reached, in call order.
        PairedDelegate delegate = new PairedDelegate(recorder(primary), recorder(secondary));
        delegate.setCount(1);
        delegate.getCount();
        delegate.setEnabled(true);
        delegate.putEntry("k", "v", true);
        delegate.reset();
        delegate.toJson();
        delegate.getAppSettings();
        delegate.setOptedIn(true);
        delegate.setLimit(2);
        delegate.getLimit();
        delegate.isActive();
        delegate.setStartTime(3);
        delegate.getStartTime();
        delegate.setEndTime(4);
        delegate.getEndTime();
        // Count, enabled, entry, reset, JSON, app settings and opt-in calls are expected on the
        // first store; limit, active and start and end time calls on the second.
        assertEquals(Arrays.asList("setCount", "getCount", "setEnabled", "putEntry", "reset", "toJson",
                "getAppSettings", "setOptedIn"), primary);
        assertEquals(Arrays.asList("setLimit", "getLimit", "isActive", "setStartTime", "getStartTime",
                "setEndTime", "getEndTime"), secondary);
    }

    private static SettingsStore recorder(List<String> calls) {
        return (SettingsStore) Proxy.newProxyInstance(SettingsStore.class.getClassLoader(),
                new Class<?>[]{SettingsStore.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    // Returns the zero value of each primitive return type, because a proxy
                    // handler that returns null for a primitive return type makes the call fail
                    // with a NullPointerException.
                    return type == int.class ? 0 : type == long.class ? 0L : type == boolean.class ? false : null;
                });
    }

    @Test
    public void chainedTaskBuildsTheRequestResponseFlagsJson() throws Exception {
        ServerResponse response = new ServerResponse();
        response.bodyText = "<html/>";
        response.signals = "{\"sdk\":\"1\"}";
        ChainedTask task = new ChainedTask(new NetworkRequestInfo("u", "GET", null, null), response);
        // The argument to apply does not show up in the JSON: the signals text is parsed into a
        // nested object, and empty headers and flags objects are still present.
        JSONObject json = (JSONObject) task.apply("ignored").get();
        assertEquals("", json.getJSONObject("request").getString("base_url"));
        assertEquals("1", json.getJSONObject("request").getJSONObject("signals").getString("sdk"));
        assertEquals("<html/>", json.getJSONObject("response").getString("body"));
        assertEquals(0, json.getJSONObject("response").getJSONObject("headers").length());
        assertEquals(0, json.getJSONObject("flags").length());
    }

    @Test
    public void multiTaskCallbackCountsResponseCodesWhileTheFlagIsOn() {
        RequestCodeTracker tracker = new RequestCodeTracker();
        MultiTaskCallback callback = new MultiTaskCallback(tracker);
        ServerResponse response = new ServerResponse();
        response.body = new ResponseBody();
        ResponseDetails details = new ResponseDetails();
        details.code = 200;
        details.time = 42;
        response.body.details = details;

        callback.onSuccess(response);
        // While the flag is off, a success adds no count.
        assertTrue(tracker.codeStats.counts.isEmpty());

        // Reset in finally, so that a failed assertion does not leave the flag on for the tests
        // that run after this one.
        Flags.trackResponseCodes.value = true;
        try {
            // The code is expected to come from the failure message; two messages that contain 503
            // and one exception with no message still leave 503 counted once, as the expected map
            // shows.
            callback.onFailure(new Exception("Request failed with code 503"));
            callback.onFailure(new Exception("Request failed with code 503 again"));
            callback.onFailure(new Exception());
            callback.onSuccess(response);
        } finally {
            Flags.trackResponseCodes.value = false;
        }
        assertEquals(Map.of(503, 1, 200, 1), tracker.codeStats.counts);
        // The time is taken from the details of the successful response.
        assertEquals(42, tracker.codeStats.time);
    }

    @Test
    public void multiTaskCallbackDigestsTheRequestedBytesOfItsBuffer() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{9, 1, 2, 3, 4, 5});
        // position(1) skips the leading 9, so the callback sees the five bytes 1 to 5 and size()
        // is 5; offset 1, length 3 then means bytes 2, 3 and 4.
        buffer.position(1);
        MultiTaskCallback source = new MultiTaskCallback(buffer);
        assertEquals(5, source.size());
        MessageDigest first = MessageDigest.getInstance("SHA-256");
        MessageDigest second = MessageDigest.getInstance("SHA-256");
        source.updateDigests(new MessageDigest[]{first, second}, 1, 3);
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(new byte[]{2, 3, 4});
        assertTrue(Arrays.equals(expected, first.digest()));
        assertTrue(Arrays.equals(expected, second.digest()));

        // digest() above reset first, so these two updates (offset 0, length 1 gives byte 1;
        // offset 2, length 3 gives bytes 3, 4 and 5) build a fresh hash of 1, 3, 4 and 5.
        source.updateDigests(new MessageDigest[]{first}, 0, 1);
        source.updateDigests(new MessageDigest[]{first}, 2, 3);
        assertTrue(Arrays.equals(MessageDigest.getInstance("SHA-256").digest(new byte[]{1, 3, 4, 5}), first.digest()));
    }
}
