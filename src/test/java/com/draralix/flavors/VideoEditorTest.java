/*
 * Drives the video editor screen, which is opened on a video URI passed in its intent. In the
 * first test, a clip registered with ShadowMediaPlayer is played through the VideoFileController.
 * Two presses of the shutter then record it, and the test checks that the recording becomes the
 * shown result. In the second test, a URI the player cannot open makes the screen finish with the
 * failed result code.
 */
package com.draralix.flavors;

import static com.draralix.flavors.ScreenRunner.click;
import static com.draralix.flavors.ScreenRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draralix.android.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import app.controller.VideoFileController;
import palette.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /**
     * Builds the activity with the URI in the videoUri extra but does not create it; callers pick
     * setup or ScreenRunner.
     */
    static ActivityController<VideoActivity> open(String video) {
        return Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoUri", video));
    }

    @Test
    public void playsTheVideoAndProcessesTheRecording() throws Exception {
        Uri clip = Uri.parse("file:///sdcard/clip.mp4");
        // Registers the clip with a duration of 5000 ms and no preparation delay, so
        // ShadowMediaPlayer can open and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<VideoActivity> controller = open(clip.toString());
        VideoActivity activity = ScreenRunner.startWithSurface(controller);
        // The camera controller's device is this video source when the screen is opened on a
        // video.
        VideoFileController source = (VideoFileController) activity.cameraController.device;
        assertEquals(clip, source.videoSource);
        assertTrue(source.mediaPlayer.isPlaying());
        // The shutter's tag holds the video drawable, which shows it is in recording mode.
        assertEquals(R.drawable.take_video_selector, activity.findViewById(R.id.take_photo).getTag());

        // The first press starts recording; the second press below stops it.
        click(activity, R.id.take_photo);
        assertTrue(activity.renderer.recording);
        // what the encoder would have written (Robolectric's recorder writes nothing)
        try (FileOutputStream out = new FileOutputStream(activity.videoFile)) {
            // Eight bytes are written so that the stop step finds a file with content in it.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        click(activity, R.id.take_photo);
        // Stopping the recording also pauses playback.
        assertFalse(source.mediaPlayer.isPlaying());
        // The result is ready once the progress indicator is gone; by then one item is counted and
        // the video file is the shown result.
        waitFor(() -> activity.findViewById(R.id.takingPhotoProgress).getVisibility() == View.GONE);
        assertEquals(1, activity.appInterface.photoCounter);
        assertTrue(activity.isShowingResult());
        assertEquals(activity.videoFile.getPath(), activity.resultPath);
        controller.pause().stop().destroy();
    }

    @Test
    public void aVideoThatCannotBeOpenedEndsAsFailed() {
        // This URI was never registered with ShadowMediaPlayer, so it cannot be opened and the
        // screen must end itself as failed.
        VideoActivity activity = open("file:///sdcard/missing.mp4").setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(AppState.failedResultCode, shadowOf(activity).getResultCode());
    }
}
