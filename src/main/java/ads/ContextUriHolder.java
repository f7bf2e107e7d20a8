/*
 * Bundles a UriOpener with a Context and a Uri into one UriTask; all three fields are final and
 * set only in the constructor.
 */
package ads;

import android.content.Context;
import android.net.Uri;

import ads2.UriOpener;
import ads2.UriTask;

public final class ContextUriHolder implements UriTask {
    public final UriOpener opener;
    public final Context context;
    public final Uri uri;

    public ContextUriHolder(UriOpener opener, Context context, Uri uri) {
        this.opener = opener;
        this.context = context;
        this.uri = uri;
    }
}
