/*
 * Platform hooks for ad web views. Some methods give fixed answers, such as an unknown carrier
 * type or an unhandled configuration change. configureSettings hands a kind-0 WebViewTask, which
 * sets storage and zoom options, to TaskRunner, and then disables cross-file URL access itself.
 * pauseQuietly lets callers pause a view that may be null, and isSystemUid checks the current
 * process uid.
 */
package ads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.TriState;
import com.google.android.gms.internal.ads.OverlayOptions;

import java.io.InputStream;
import java.util.Map;

import ads2.AdWebView;
import ads2.AdWebViewClient;
import common.InitToken;

public class WebViewStubs {
    public WebViewStubs(InitToken token) {
    }

    /**
     * Does nothing and returns false for null; otherwise pauses the view and returns true.
     */
    public static boolean pauseQuietly( AdWebView view) {
        if (view == null) {
            return false;
        }
        view.onPause();
        return true;
    }

    /**
     * Ignores both arguments and reports an unknown type.
     */
    public TriState getCarrierType( Context context,  TelephonyManager manager) {
        return TriState.ENUM_UNKNOWN;
    }

    public AdWebViewClient createOverlay(AdWebView host, OverlayOptions options, boolean p1) {
        throw null;
    }

    public void clearCache(Context context) {
        throw null;
    }

    /**
     * The two file-URL flags are set here directly, not inside the task, and true is returned
     * whatever the task's outcome.
     */
    public boolean configureSettings( Context context,  WebSettings settings) {
        TaskRunner.run(context, new WebViewTask(context, settings));
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        return true;
    }

    public Drawable blurBitmap( Context context,  Bitmap bm, boolean b, float f) {
        throw null;
    }

    public  CookieManager getCookieManager(Context context) {
        throw null;
    }

    public  String getDefaultUserAgent( Context p0) {
        throw null;
    }

    public int getSecureSetting(ContentResolver p0) {
        throw null;
    }

    public int getGlobalSetting(ContentResolver p0) {
        throw null;
    }

    public int getDisplayHeight() {
        throw null;
    }

    // True for the root (0) or system (1000) uid.
    public static boolean isSystemUid() {
        int uid = android.os.Process.myUid();
        return uid == 0 || uid == 1000;
    }

    public boolean isViewAttached( View v) {
        throw null;
    }

    /**
     * Always reports the change as not handled.
     */
    public boolean onConfigChanged(Activity activity, Configuration newConfig) {
        return false;
    }

    public  ViewGroup.LayoutParams createLayoutParams() {
        throw null;
    }

    public long getElapsedTime() {
        throw null;
    }

    public  WebResourceResponse interceptRequest( String url,  String path, int statusCode,  String ctype,  Map<String, String> headers,  InputStream stream) {
        throw null;
    }

    /**
     * Empty hook.
     */
    public void onActivityCreated(Activity activity) {
    }

    public int getMeasuredCount() {
        throw null;
    }
}
