// Stand-in for the mobile-ads SDK's uploader of offline signals: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.RequestEvent;

public interface OfflineSignalUploader {
    void b(MultiTaskCallback callback);

    void a(RequestEvent event);
}
