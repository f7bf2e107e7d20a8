// Stand-in for the mobile-ads SDK's uploader of offline signals: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.RequestEvent;

public interface OfflineSignalUploader {
    /** Sends an upload event that the callback fills in (it is an UploadEventEditor). */
    void send(MultiTaskCallback callback);

    void log(RequestEvent event);
}
