/*
 * Image-mode (mode 0) variant of the shared camera screen. Before the base setup runs, it needs
 * launch extras and both the thumbnail and photo bitmaps in AppState.
 */
package com.draralix.flavors;

import android.os.Bundle;

import analytics.Analytics;

import app.camera2.CameraActivity2;

import effects.EffectTabsController;

import palette.AppState;

public class ImageActivity extends CameraActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        settingsPanel=new EffectTabsController(this);
          mode=0;
        if(getIntent().getExtras()!=null) {


            // If either bitmap is missing, or the extras are absent, the code logs a
            // NullPointerException, sets the failure result code and calls finish().
            if (AppState.thumbnail == null || AppState.photoBitmap==null )
            {
                Analytics.logException(new NullPointerException("Background bitmap is null "));
                setResult(AppState.failedResultCode);
                finish();
            }
        }
        else {
            Analytics.logException(new NullPointerException("Bundle is null "));
            setResult(AppState.failedResultCode);
            finish();
        }
        // finish() only schedules the close, so the base onCreate still runs after a failure; the
        // panel and mode are already set for it.
        super.onCreate(savedInstanceState);
    }
}
