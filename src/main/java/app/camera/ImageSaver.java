/*
 * Turns captured JPEG byte arrays into saved photos. save decodes each image into a mutable
 * bitmap, or blends several into one by averaging, then mirrors it if asked, draws the stamp
 * lines, compresses it back to JPEG and adds EXIF tags. write puts the result either in the app's
 * pictures folder or in a temporary cache file that is then copied to a document Uri. Requests
 * reach save directly through saveImmediately, or through enqueue, which runs them one by one on a
 * single worker thread. The queued and queuedCost counters, guarded by this object's monitor with
 * wait/notifyAll, bound how much work can be pending, and flush waits on the same monitor until
 * the queue is empty.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import controller.CameraHost;

/**
 * Writes photos as JPEG files in the app's pictures folder, in the folder chosen in the settings
 * (while preference_using_saf is on) or to the Uri a capture intent gave,
 * with the stamp and EXIF values of their request, either at once or on a background queue.
 * When a file is written the host's onMediaSaved runs on the main thread.
 */
public class ImageSaver {
    /**
     * Queued requests may hold up to this cost (about one decoded image each) before enqueue
     * waits for the queue to drain.
     */
    public static final int MAX_QUEUED_COST = 8;
    /**
     * The tree Uri of the folder chosen for saving.
     */
    public static final String SAVE_FOLDER_KEY = "preference_save_location_saf";

    /**
     * Supplies the cache and files folders, the content resolver and the default shared
     * preferences used while writing.
     */
    public final Context context;
    public final CameraHost host;
    public SaveRequest pendingRequest;
    /**
     * One thread, so queued requests are saved strictly in the order enqueue submitted them.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of requests submitted to the worker and not yet finished; read and changed only while
     * holding this object's monitor.
     */
    public int queued;
    /**
     * Sum of the costs of those requests, kept in step with queued under the same monitor.
     */
    public int queuedCost;

    public ImageSaver(Context context, CameraHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Example: a raw request of 2 images costs 6, a JPEG one of 3 costs 3; with MAX_QUEUED_COST 8,
     * the second would wait until the first is done, because 6 + 3 = 9.
     */
    public static int estimateCost(boolean raw, int imageCount) {
        // a raw image takes about three times the memory of a JPEG one
        return imageCount * (raw ? 3 : 1);
    }

    /**
     * Queues the request behind earlier ones; waits first while the queue is over its cost.
     */
    public void enqueue(final SaveRequest request, final int cost) {
        synchronized (this) {
            // The queued > 0 test lets a single request costing more than the limit through once
            // the queue is empty; without it a cost of 10 would wait forever.
            while (queued > 0 && queuedCost + cost > MAX_QUEUED_COST) {
                // If the thread is interrupted, the wait stops and the request is queued anyway
                // rather than dropped.
                if (!waitQuietly())
                    break;
            }
            // The counters go up before the task is handed over, so a flush called right after
            // enqueue already sees it pending.
            queued++;
            queuedCost += cost;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    save(request);
                } finally {
                    // Done in finally so the counters drop even if save throws; notifyAll wakes
                    // both enqueue calls waiting for room and flush calls waiting for zero.
                    synchronized (ImageSaver.this) {
                        queued--;
                        queuedCost -= cost;
                        ImageSaver.this.notifyAll();
                    }
                }
            }
        });
    }

    /**
     * Waits until every queued request is written.
     */
    public synchronized void flush() {
        // wait inside waitQuietly releases the monitor, which lets worker tasks reach their
        // finally block and decrement queued.
        while (queued > 0) {
            // On interrupt it returns even though requests may still be pending.
            if (!waitQuietly())
                return;
        }
    }

    /**
     * Must be called while holding this object's monitor, because Object.wait requires it. Returns
     * false after restoring the interrupt flag, so callers end their loops and the interrupt stays
     * visible to later code.
     */
    public boolean waitQuietly() {
        try {
            wait();
            return true;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Runs on the calling thread and skips the queue and its counters, so it can overlap with a
     * queued save running on the worker.
     */
    public boolean saveImmediately(SaveRequest request) {
        return save(request);
    }

    /**
     * Writes the request's images. An averaging request (format 3) writes the average of its
     * images, and also the first image (save mode 2) or every image (save mode 3).
     */
    public boolean save(SaveRequest request) {
        try {
            List<Bitmap> outputs = new ArrayList<>();
            // Outputs are ordered with the single images first and the average last. Example: save
            // mode 3 with 3 images gives 4 outputs and the average at index 3; save mode 1 gives
            // only the average.
            if (request.imageFormat == 3) {
                // Checked before average, which reads the first image without a size check.
                if (request.images.isEmpty())
                    return false;
                if (request.saveMode == 3) {
                    for (byte[] image : request.images)
                        outputs.add(decode(image));
                } else if (request.saveMode == 2) {
                    outputs.add(decode(request.images.get(0)));
                }
                outputs.add(average(request.images));
            } else {
                for (byte[] image : request.images)
                    outputs.add(decode(image));
            }
            // A capture intent without a Uri falls back to the normal save path and writes every
            // output.
            boolean toUri = request.captureIntent && request.saveUri != null;
            for (int i = 0; i < outputs.size(); i++) {
                // a capture intent gets one picture: the last, which is the result
                if (toUri && i < outputs.size() - 1)
                    continue;
                Bitmap bitmap = outputs.get(i);
                // The mirror happens before drawStamp, so the stamp text is drawn the right way
                // round on the flipped picture.
                if (request.flipHorizontal) {
                    Matrix flip = new Matrix();
                    flip.preScale(-1, 1);
                    Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, true);
                    bitmap.recycle();
                    bitmap = flipped;
                }
                drawStamp(request, bitmap);
                // Several outputs get their index as a suffix: averaging with save mode 2 writes
                // the first image as "_0" and the average as "_1", while a single output gets no
                // suffix.
                write(request, bitmap, outputs.size() > 1 ? "_" + i : "", toUri);
                // Each bitmap is freed right after writing, so the next one being written does not
                // add to the memory held.
                bitmap.recycle();
            }
            return true;
        } catch (IOException | RuntimeException ex) {
            Log.e("ImageSaver", "cannot save the image", ex);
            return false;
        }
    }

    public Bitmap decode(byte[] jpeg) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Mutable because drawStamp and average draw onto the decoded bitmap through a Canvas, and
        // Canvas rejects immutable bitmaps.
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        // A null from the decoder becomes an IOException, which save catches and reports as false.
        if (bitmap == null)
            throw new IOException("not an image");
        return bitmap;
    }

    /**
     * Running average: the k-th image is drawn over the others at 1/k opacity.
     */
    public Bitmap average(List<byte[]> images) throws IOException {
        // The first image becomes the result. Example with 3 images: the second is drawn at alpha
        // 255/2 = 127, the third at 255/3 = 85, so each ends up near a third of the weight;
        // integer division rounds the alphas down.
        Bitmap result = decode(images.get(0));
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Rect bounds = new Rect(0, 0, result.getWidth(), result.getHeight());
        for (int k = 2; k <= images.size(); k++) {
            Bitmap next = decode(images.get(k - 1));
            paint.setAlpha(255 / k);
            // A null source rect and the first image's bounds scale any image of another size to
            // the result's size.
            canvas.drawBitmap(next, null, bounds, paint);
            next.recycle();
        }
        return result;
    }

    /**
     * Draws the stamp lines from the bottom-right corner up: date and time, then the location
     * (when the stamp is on), then the text stamp. Each line goes through the host, which
     * returns no height, so lines advance by their own text height.
     */
    public void drawStamp(SaveRequest request, Bitmap bitmap) {
        // Lines are gathered top to bottom and drawn bottom to top.
        List<String> lines = new ArrayList<>();
        // Only the exact value preference_stamp_no turns the stamp off; null or any other value
        // counts as on.
        boolean stampOn = !"preference_stamp_no".equals(request.stamp);
        if (stampOn) {
            // Only the _none suffix is checked: any other value gives the default-locale medium
            // format. If both date and time are hidden, the trimmed text is empty and no line is
            // added.
            String date = request.dateFormat.endsWith("_none") ? ""
                    : DateFormat.getDateInstance(DateFormat.MEDIUM).format(request.date);
            String time = request.timeFormat.endsWith("_none") ? ""
                    : DateFormat.getTimeInstance(DateFormat.MEDIUM).format(request.date);
            String dateTime = (date + " " + time).trim();
            if (!dateTime.isEmpty())
                lines.add(dateTime);
            if (request.hasLocation && request.location != null && !request.gpsFormat.endsWith("_none"))
                lines.add(describeLocation(request));
        }
        // The text stamp is added whether or not the date stamp is on.
        if (request.textStamp != null && !request.textStamp.isEmpty())
            lines.add(request.textStamp);
        if (lines.isEmpty())
            return;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.RIGHT);
        // the font size is for a picture 360 pixels across its shorter side
        paint.setTextSize(request.fontSize * Math.min(bitmap.getWidth(), bitmap.getHeight()) / 360f);
        // Rounded to whole pixels; the text is inset by half a line from the right and bottom
        // edges, and with right alignment x marks where each line ends.
        int lineHeight = (int) (paint.getFontSpacing() + 0.5f);
        int x = bitmap.getWidth() - lineHeight / 2;
        int y = bitmap.getHeight() - lineHeight / 2;
        boolean shadow = "preference_stamp_style_shadowed".equals(request.style);
        // Walking from the last line upward puts the last line at the bottom. Each step moves y up
        // by lineHeight plus whatever drawStampText returns.
        for (int i = lines.size() - 1; i >= 0; i--) {
            y -= host.drawStampText(canvas, paint, lines.get(i), request.color, Color.BLACK, x, y, 0, null, shadow);
            y -= lineHeight;
        }
    }

    public String describeLocation(SaveRequest request) {
        Location location = request.location;
        // FORMAT_DEGREES gives signed decimal degrees, so south and west show as negative numbers.
        String text = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES) + ", "
                + Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
        if (location.hasAltitude()) {
            boolean feet = request.units != null && request.units.endsWith("_ft");
            // Example: 100 m shown with a units value ending _ft gives "328ft"; Locale.US keeps
            // the digits independent of the device language.
            text += String.format(Locale.US, ", %.0f%s", location.getAltitude() * (feet ? 3.28084 : 1), feet ? "ft" : "m");
        }
        if (request.hasDirection)
            text += String.format(Locale.US, ", %.0f°", request.direction);
        return text;
    }

    public void write(SaveRequest request, Bitmap bitmap, String suffix, boolean toUri) throws IOException {
        File file;
        // The name has one-second resolution, so two pictures in the same second share it; only
        // the local folder branch below makes the name unique.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(request.date) + suffix;
        // A null target, when no capture Uri is used and saving to the chosen folder is off,
        // selects the local pictures folder.
        Uri target = toUri ? request.saveUri : createInSaveFolder(name, "image/jpeg");
        if (target != null) {
            // A Uri target still goes through a real file because writeExif edits the JPEG by file
            // path; the file is copied and deleted afterwards.
            file = File.createTempFile("capture", ".jpg", context.getCacheDir());
        } else {
            File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir can return null when shared storage is unavailable, so internal
            // storage is used instead.
            if (folder == null)
                folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            if (!folder.isDirectory() && !folder.mkdirs())
                throw new IOException("cannot make " + folder);
            file = new File(folder, name + ".jpg");
            // Example: if IMG_x.jpg exists, IMG_x_1.jpg, then IMG_x_2.jpg and so on are tried.
            for (int n = 1; file.exists(); n++)
                file = new File(folder, name + "_" + n + ".jpg");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, request.quality, out);
        }
        // EXIF goes in after compress, which writes no tags, and before the copy, so the copied
        // bytes already carry them.
        writeExif(request, file);
        final Uri uri;
        final String path;
        if (target != null) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = context.getContentResolver().openOutputStream(target)) {
                // openOutputStream can return null, which is turned into an IOException.
                if (out == null)
                    throw new IOException("cannot open " + target);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            } finally {
                // The temporary file is removed whether the copy succeeded or failed.
                file.delete();
            }
            uri = target;
            // Saves to a Uri report no file path to the host.
            path = null;
        } else {
            uri = Uri.fromFile(file);
            path = file.getAbsolutePath();
        }
        final int type = request.type;
        Runnable saved = new Runnable() {
            @Override
            public void run() {
                host.onMediaSaved(type, uri, path);
            }
        };
        // This makes onMediaSaved run on the main thread: directly when write is already on it,
        // otherwise posted to mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper())
            saved.run();
        else
            mainHandler.post(saved);
    }

    /**
     * A new document of the given type in the folder chosen for saving, made through its document
     * provider; null while saving there is off or no folder was chosen.
     */
    public Uri createInSaveFolder(String name, String mimeType) throws IOException {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String tree = preferences.getString(SAVE_FOLDER_KEY, null);
        // Both the switch and a stored folder are needed; otherwise write falls back to the local
        // folder.
        if (!preferences.getBoolean("preference_using_saf", false) || tree == null)
            return null;
        Uri folder = Uri.parse(tree);
        // The document Uri of the tree's root serves as the parent in which createDocument makes
        // the new file.
        Uri document = DocumentsContract.createDocument(context.getContentResolver(),
                DocumentsContract.buildDocumentUriUsingTree(folder, DocumentsContract.getTreeDocumentId(folder)), mimeType, name);
        if (document == null)
            throw new IOException("cannot make " + name + " in " + folder);
        return document;
    }

    public void writeExif(SaveRequest request, File file) throws IOException {
        // Reads the JPEG just written, and saveAttributes then rewrites it in place with the tags
        // set here.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME,
                new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(request.date));
        if (request.artist != null && !request.artist.isEmpty())
            exif.setAttribute(ExifInterface.TAG_ARTIST, request.artist);
        if (request.copyright != null && !request.copyright.isEmpty())
            exif.setAttribute(ExifInterface.TAG_COPYRIGHT, request.copyright);
        // GPS tags also need storeLocation, unlike the location stamp line, which ignores it.
        if (request.storeLocation && request.hasLocation && request.location != null) {
            double latitude = request.location.getLatitude();
            double longitude = request.location.getLongitude();
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, rational(latitude));
            // EXIF stores the magnitude through rational and the sign as a reference letter.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, rational(longitude));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
            if (request.location.hasAltitude()) {
                double altitude = request.location.getAltitude();
                // Hundredths of a metre: an altitude of -12.34 m is written as 1234/100 with
                // reference 1, meaning below sea level.
                exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.round(Math.abs(altitude) * 100) + "/100");
                exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, altitude < 0 ? "1" : "0");
            }
        }
        if (request.hasDirection) {
            exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION, Math.round(request.direction * 100) + "/100");
            // M marks the direction as measured from magnetic north.
            exif.setAttribute(ExifInterface.TAG_GPS_IMG_DIRECTION_REF, "M");
        }
        if (request.storeZoom)
            exif.setAttribute(ExifInterface.TAG_DIGITAL_ZOOM_RATIO, Math.round(request.zoom * 100) + "/100");
        exif.saveAttributes();
    }

    /**
     * Degrees as EXIF's degrees, minutes, seconds rationals.
     */
    public static String rational(double degrees) {
        // Example: -33.8568 → 33 degrees, 0.8568 × 60 = 51.408 → 51 minutes, 0.408 × 60 × 1000 =
        // 24480, giving "33/1,51/1,24480/1000".
        degrees = Math.abs(degrees);
        int whole = (int) degrees;
        double minutes = (degrees - whole) * 60;
        int wholeMinutes = (int) minutes;
        long seconds = Math.round((minutes - wholeMinutes) * 60 * 1000);
        return whole + "/1," + wholeMinutes + "/1," + seconds + "/1000";
    }

    /**
     * What to save and how. imageFormat 3 asks for the average of the images; saveMode then says
     * which single images are kept too (1 none, 2 the first, 3 all).
     */
    public static class SaveRequest {
        /**
         * Passed unchanged to the host's onMediaSaved with each written picture.
         */
        public final int type;
        public final int imageFormat;
        public final int saveMode;
        public final List<byte[]> images;
        public final boolean captureIntent;
        public final Uri saveUri;
        public final boolean storeLocation;
        public final int quality;
        public final boolean storeZoom;
        public final double zoom;
        public final boolean flipHorizontal;
        public final Date date;
        public final String stamp;
        public final String textStamp;
        public final int fontSize;
        public final int color;
        public final String style;
        public final String dateFormat;
        public final String timeFormat;
        public final String gpsFormat;
        public final String units;
        public final boolean hasLocation;
        public final Location location;
        public final boolean hasDirection;
        public final double direction;
        public final String artist;
        public final String copyright;

        public SaveRequest(int type, int imageFormat, boolean burst, int burstImages, int saveMode, List<byte[]> images,
                           boolean captureIntent, Uri saveUri, boolean storeLocation, int quality, boolean storeZoom,
                           double zoom, boolean frontCamera, boolean flipHorizontal, Date date, int sizeHint,
                           String stamp, String textStamp, int fontSize, int color, String style, String dateFormat,
                           String timeFormat, String gpsFormat, String units, boolean hasLocation, Location location,
                           boolean hasDirection, double direction, String artist, String copyright, int outputOptions) {
            this.type = type;
            this.imageFormat = imageFormat;
            this.saveMode = saveMode;
            // The list is stored as given, not copied, so the caller must not change it while the
            // request is queued.
            this.images = images;
            this.captureIntent = captureIntent;
            this.saveUri = saveUri;
            this.storeLocation = storeLocation;
            this.quality = quality;
            this.storeZoom = storeZoom;
            this.zoom = zoom;
            this.flipHorizontal = flipHorizontal;
            this.date = date;
            this.stamp = stamp;
            this.textStamp = textStamp;
            this.fontSize = fontSize;
            this.color = color;
            this.style = style;
            this.dateFormat = dateFormat;
            this.timeFormat = timeFormat;
            this.gpsFormat = gpsFormat;
            this.units = units;
            this.hasLocation = hasLocation;
            this.location = location;
            this.hasDirection = hasDirection;
            this.direction = direction;
            this.artist = artist;
            this.copyright = copyright;
        }
    }
}
