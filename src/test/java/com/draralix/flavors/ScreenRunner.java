package com.draralix.flavors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.android.mirror.R;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera2.CameraActivity2;

/**
 * Starts a camera screen as MainMenu does, then hands it a preview surface as the window would
 * (Robolectric's TextureView gets none), so the renderer starts on it.
 */
public class ScreenRunner {
    public static <T extends CameraActivity2> T startWithSurface(ActivityController<T> controller) {
        // each test has its own folders, but FileProvider keeps the first one's for the process
        try {
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
        T activity = controller.setup().get();
        activity.cameraController.preview.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        waitFor(() -> activity.renderer != null && activity.renderer.ready);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds (other threads are at work), at most 5 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end)
                break;
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    public static void click(CameraActivity2 activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the effect's picture in the effect list.
     */
    public static void chooseEffect(CameraActivity2 activity, int position) {
        RecyclerView list = ((Horizontal_items) activity.findViewById(R.id.idEffectChoose)).recyclerView;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.idProductImage).performClick();
    }

    public static void drag(View view, float fromX, float toX, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
    }
}
