/*
 * Picks an activity class from system properties and builds its intent from the extras property.
 * It prepares any shared bitmaps or media info the screen needs, then sets up the activity and
 * runs posted main-looper work. It draws the window's decor view into a PNG and prints the texts
 * of that view tree and of any dialog still showing. printTexts is the recursive walk used for
 * both trees.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import palette.AppState;

/**
 * Starts the app under Robolectric, its host here (see README): launches MainMenu, or the activity
 * named by -Dactivity, with the extras given as -Dextras=key=value,... ("true"/"false" become booleans),
 * saves a PNG of its window under target/screens/ and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {FrameworkTabHost.class, FrameworkTabHost.Spec.class})
public class StartApp {
    static final String LAUNCHER = "com.draralix.CameraApp.MainMenu";

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "");
        // The empty default makes an absent property and an empty one the same case.
        if (name.isEmpty()) name = LAUNCHER;
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " does not compile yet (it is still in pom.xml's compiler excludes); "
                    + "start another screen with -Dactivity=<class>.");
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Each pair splits at its first '=', so "a=b=c" gives key "a" and value "b=c". A pair with
        // no '=' is skipped, including the lone empty string that an absent property splits into.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // Only the exact lowercase words become booleans; "True" stays a string extra.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        // Runs only when fileFromCamera is true and no photo is set yet. It fills the thumbnail
        // with one colour and scales the photo to maxSize by three quarters of it, so a maxSize of
        // 1000 gives 1000x750. The preview is a mutable copy of that photo.
        if (intent.getBooleanExtra("fileFromCamera", false) && AppState.photoBitmap == null) {
            // what MainMenu's image load leaves for the photo editor
            AppState.thumbnail = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            AppState.thumbnail.eraseColor(Color.rgb(200, 120, 60));
            AppState.photoBitmap = Bitmap.createScaledBitmap(AppState.thumbnail, AppState.maxSize, AppState.maxSize * 3 / 4, true);
            AppState.previewBitmap = AppState.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (intent.hasExtra("videoUri")) // Robolectric's player opens only media it is told of
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse(intent.getStringExtra("videoUri"))), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup() takes the activity through creation, start and resume so its views exist before
        // the looper is idled.
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
        // a screen may post its first dialog a little later (MainMenu's welcome text after 200 ms)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the class alone, so each run of the same screen overwrites its
        // PNG.
        File png = new File(dir, type.getSimpleName() + ".png");
        // A decor view that was never laid out reports 0, and then a 480x800 bitmap is used.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With native graphics mode the draw fills the bitmap with real pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + (activity.isFinishing() ? " (finishing)" : "") + "; screen saved to " + png);
        printTexts(root);
        // The latest dialog may already have been dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    // Walks the tree depth-first and stops at any view that is not VISIBLE, so a hidden subtree
    // prints nothing. It prints non-empty TextView texts and WebView page text, then recurses into
    // ViewGroup children in order.
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof WebView) {
            // Only data passed through loadData is seen, with HTML tags stripped; a page loaded by
            // URL prints nothing.
            ShadowWebView.LoadData page = ((ShadowWebView) Shadow.extract(view)).getLastLoadData();
            if (page != null) System.out.println("  page: " + Html.fromHtml(page.data, Html.FROM_HTML_MODE_COMPACT).toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
