/*
 * Shows the URI passed in the "uri" extra in an outside viewer app, with read permission granted,
 * and closes once that app returns. onCreate first tries startActivityForResult with request code
 * 1. If that throws, it rebuilds the intent, resolves a handling activity through the package
 * manager and retries with request code 2. If nothing resolves, it shows a toast and finishes
 * instead. Whatever the viewer returns arrives in onActivityResult, which shows the "Gallery"
 * interstitial and finishes only from the ad's completion callback.
 */
package com.draralix.CameraOpp.cameralib;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import ads2.AdCallback;

import analytics.Analytics;

import com.draralix.CameraLib.store.AdManager;

import compat.CompatActivity;

public class OpenGalleryActivity extends CompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored here: every return from the viewer leads to the ad,
        // and the screen closes only when the ad reports completion.
        AdManager.showInterstitial("Gallery",new AdCallback(12) {
            @Override
            public void onComplete() {
                OpenGalleryActivity.this.finish();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = Uri.parse( getIntent().getExtras().getString("uri"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flag lets the receiving app read a content URI that this app owns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        boolean success=true;
        try{
            startActivityForResult(intent,1);
        }
        catch (Exception ex){
            success=false;
        }

        // The second attempt is made only when the first launch threw an exception.
        if (!success) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName componentName = null;
            try{
                // resolveActivity returns null when no installed activity can handle the intent,
                // which leads to the toast branch below.
                componentName = intent.resolveActivity(getPackageManager());
            }
            catch (Exception ex){
                Analytics.logException(ex);
                finish();
            }
            if (componentName != null) {
                try{
                    // Request code 2 marks the retry; onActivityResult treats both codes the same
                    // way.
                    startActivityForResult(intent,2);
                }
                catch (SecurityException ex) {
                    Analytics.logException(ex);
                    finish();
                }

            } else {
                Toast.makeText(this, "Can't find gallery app", Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }
}
