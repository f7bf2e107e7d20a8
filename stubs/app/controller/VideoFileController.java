package app.controller;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import app.camera.Camera2Device;
import device.CameraDevice;

/**
 * Stand-in for the video editor's frame source: plain, plays the chosen video with a MediaPlayer
 * into the texture it is given, in place of camera frames.
 */
public class VideoFileController extends Camera2Device {
    public MediaPlayer mediaPlayer;
    public int pausedPosition;
    public Uri videoSource;
    /**
     * Handed on to MediaUtils.processVideo; none are set here.
     */
    public Object videoOptions;

    public VideoFileController(Context context, Uri videoSource) {
        super(0);
        this.sensorOrientation = 0;
        this.videoSource = videoSource;
        this.mediaPlayer = MediaPlayer.create(context, videoSource);
    }

    @Override
    public CameraDevice.Size getPreviewSize() {
        if (mediaPlayer != null && mediaPlayer.getVideoWidth() > 0)
            return new CameraDevice.Size(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        return super.getPreviewSize();
    }

    @Override
    public synchronized void setPreviewTexture(SurfaceTexture texture) {
        if (mediaPlayer == null)
            return;
        previewSurface = new Surface(texture);
        mediaPlayer.setSurface(previewSurface);
        mediaPlayer.setLooping(true);
        mediaPlayer.seekTo(pausedPosition);
        mediaPlayer.start();
    }

    @Override
    public synchronized void stopPreview() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
        }
    }
}
