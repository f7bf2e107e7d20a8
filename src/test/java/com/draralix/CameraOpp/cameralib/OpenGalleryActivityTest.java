/*
 * Runs OpenGalleryActivity with a photo URI in its "uri" extra and checks two paths. With a viewer
 * available it starts an ACTION_VIEW for that URI for a result, shows an interstitial through
 * AdManager's static state once the result comes back, and then finishes; when no activity can
 * view the URI it shows a toast and finishes. FeatureManager is cleared before each test so no
 * feature is unlocked, and the static interstitial is cleared afterwards.
 */
package com.draralix.CameraOpp.cameralib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.draralix.CameraLib.store.AdManager;

import app.billing.FeatureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ads.InterstitialLoader;

@RunWith(RobolectricTestRunner.class)
public class OpenGalleryActivityTest {
    /**
     * Passed in as the extra and expected back, parsed, as the viewer's data.
     */
    private static final String PHOTO = "file:///sdcard/DCIM/photo.jpg";

    @Before
    public void noUnlockedFeatures() {
        FeatureManager.instance = null;
    }

    @After
    public void reset() {
        AdManager.mInterstitialAd = null;
    }

    private static OpenGalleryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenGalleryActivity.class).putExtra("uri", PHOTO);
        return Robolectric.buildActivity(OpenGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheViewerAndFinishesAfterTheInterstitial() {
        OpenGalleryActivity gallery = open();
        ShadowActivity.IntentForResult viewer = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, viewer.intent.getAction());
        assertEquals(Uri.parse(PHOTO), viewer.intent.getData());
        // The activity stays open while the viewer runs; it finishes only after the result.
        assertFalse(gallery.isFinishing());

        AdManager.mInterstitialAd = new InterstitialLoader(gallery);
        AdManager.mInterstitialAd.setListener(AdManager.interstitialCallbacks);
        AdManager.mInterstitialAd.load(null);
        // Zeroed so that a positive value afterwards shows an ad was shown while the result was
        // handled.
        AdManager.lastAdShownTime = 0;
        shadowOf(gallery).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        assertTrue(AdManager.lastAdShownTime > 0);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void withoutAViewerShowsItsToast() {
        // Makes starting an activity fail when nothing resolves the intent, which sends the
        // activity down its no-viewer path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        OpenGalleryActivity gallery = open();
        assertEquals("Can't find gallery app", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
    }
}
