/*
 * Sends a fixed byte body with optional headers, then turns the raw response into a string plus a
 * cache entry parsed from the response headers. The string is decoded with the charset named in
 * Content-Type, or ISO-8859-1 when none is given. On delivery, the string goes first to the
 * listener and then to the ResultFuture, if one is set. The callback field is shared state, and it
 * is read only under lock.
 */
package ads;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import ads2.BaseRequest;
import ads2.CacheEntry;
import ads2.ErrorListener;
import ads2.HeaderParser;
import ads2.ParsedResponse;
import ads2.RawResponse;
import ads2.ResponseListener;

public final class ByteRequest extends BaseRequest {
    public final byte[] body;
    /**
     * May be null; getHeaders then returns an empty map instead.
     */
    public final Map headers;
    public final ResponseListener listener;
    /**
     * Not final, unlike the other fields; deliverResponse reads it only while holding lock.
     */
    public ResultFuture callback;
    public final Object lock = new Object();

    public ByteRequest(int method, String url, ResultFuture tag, ErrorListener loader, byte[] parcel,
                       Map map, ResponseListener responseListener) {
        super(method, url, loader);
        body = parcel;
        headers = map;
        listener = responseListener;
        callback = tag;
    }

    @Override
    public final byte[] getBody() {
        return body;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public final ParsedResponse parseNetworkResponse(RawResponse container) {
        String charset;
        try {
            byte[] raw = container.data;
            Map meta = container.headers;
            String label = "ISO-8859-1";
            if (meta != null) {
                String tail = (String) meta.get("Content-Type");
                if (tail != null) {
                    String[] pairs = tail.split(";", 0);
                    // Starts at 1 because element 0 is the media type, e.g. "text/html;
                    // charset=UTF-8" gives " charset=UTF-8", which is trimmed and split into
                    // charset and UTF-8, so label becomes UTF-8.
                    for (int idx = 1; idx < pairs.length; idx++) {
                        String[] tokens = pairs[idx].trim().split("=", 0);
                        // Only an exact two-part, lowercase charset key matches; the first match
                        // wins.
                        if (tokens.length == 2 && tokens[0].equals("charset")) {
                            label = tokens[1];
                            break;
                        }
                    }
                }
            }
            charset = new String(raw, label);
        } catch (UnsupportedEncodingException ignored) {
            byte[] tmp = container.data;
            charset = new String(tmp);
        }
        CacheEntry cache = HeaderParser.parseCacheEntry(container);
        return new ParsedResponse(charset, cache);
    }

    @Override
    public final void deliverResponse(Object input) {
        String message = (String) input;
        listener.onResponse(message);
        ResultFuture copy;
        // Copies the reference under the lock, then completes the future outside it, so the
        // future's work never runs while the lock is held.
        synchronized (lock) {
            copy = callback;
        }
        if (copy != null) {
            copy.complete(message);
        }
    }
}
