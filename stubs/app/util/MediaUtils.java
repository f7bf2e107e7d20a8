package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the codec/mux work on a recorded video: plain, does no re-mux and only checks that
 * the recording was written.
 */
public class MediaUtils {
    public static boolean processVideo(Context context, String outputPath, Uri videoSource, Object videoOptions) {
        File output = outputPath == null ? null : new File(outputPath);
        return output != null && output.isFile() && output.length() > 0;
    }
}
