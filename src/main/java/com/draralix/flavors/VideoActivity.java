/*
 * Video-mode (mode 2) variant of the shared camera screen that opens the video named by the
 * "videoUri" extra. The settings panel and mode are set before the base onCreate. After it, the
 * code marks the video editor as open in SharedState, stores the parsed URI in outputUri and
 * creates a MediaPlayer for it. If the extras are missing, it logs a NullPointerException and
 * finishes.
 */
package com.draralix.flavors;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import analytics.Analytics;

import app.camera2.CameraActivity2;

import effects.EffectTabsController;

import palette.SharedState;

public class VideoActivity extends CameraActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        settingsPanel=new EffectTabsController(this);
        mode=2;
        super.onCreate(savedInstanceState);
        // The flag is set before the extras are checked, so it is raised even when the activity
        // then finishes.
        SharedState.videoEditorOpened=true;
        Bundle extras=getIntent().getExtras();

        if(extras!=null){
            outputUri= Uri.parse(extras.getString("videoUri"));
            extras.getString("videoUri");
            Uri uri=outputUri;

            if(uri==null){
                Analytics.logException(new NullPointerException("videoUri is null "));
                finish();
            }
            // MediaPlayer.create returns null when the media cannot be prepared, so videoPlayer
            // may be null after this line.
            videoPlayer=MediaPlayer.create(this, outputUri);
        }
        else {
            Analytics.logException(new NullPointerException("Bundle is null "));
            finish();
        }

    }
}
