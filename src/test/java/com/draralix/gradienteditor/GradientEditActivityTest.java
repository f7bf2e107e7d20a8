/*
 * Exercises the gradient palette editor end to end. A strip of palettes sits beside an editor
 * fragment with a name field and a draggable list of colour stops. Each test loads palettes as the
 * launcher would, opens the activity and drives it through clicks, dialogs and simulated drags. It
 * then checks the strip, the editor, the palette file and the toasts. Calling freshProcess in the
 * middle of a test clears the in-memory palettes and billing state while the saved file stays,
 * which imitates a restart. Many helpers run the main looper after each step because list binding
 * and dialog results are posted rather than run at once.
 */
package com.draralix.gradienteditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.draralix.android.mirror.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.billing.Feature;
import app.billing.FeatureManager;
import colorpicker.ColorAdapter;
import palette.AppState;
import palette.Palettes;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class GradientEditActivityTest {
    Context app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        AppState.activePalettes = null;
        FeatureManager.instance = null;
    }

    /** Loads the palettes as the launcher does at start, then opens the editor. */
    GradientEditActivity start() {
        // Uses saved palettes when they can be read and the defaults otherwise, then creates the
        // activity and lets posted list work run.
        AppState.activePalettes = Palettes.loadOrDefault(app, AppState.defaultPalettes);
        GradientEditActivity activity = Robolectric.buildActivity(GradientEditActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static View strip(GradientEditActivity a, int position) {
        // Scrolls and idles first so the row is laid out; without this its view holder may be
        // absent.
        a.paletteList.recyclerView.scrollToPosition(position);
        idle();
        return a.paletteList.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String stripTitle(GradientEditActivity a, int position) {
        return ((TextView) strip(a, position).findViewById(R.id.idItemTitle)).getText().toString();
    }

    static boolean locked(GradientEditActivity a, int position) {
        // A palette counts as locked when its lock icon is visible.
        return strip(a, position).findViewById(R.id.idItemLock).getVisibility() == View.VISIBLE;
    }

    static RecyclerView stops(GradientEditActivity a) {
        return a.fragment.dragList.getRecyclerView();
    }

    static int[] editorColors(GradientEditActivity a) {
        return ((ColorAdapter) a.fragment.getDragAdapter()).getColors();
    }

    static void click(GradientEditActivity a, int id) {
        a.fragment.getView().findViewById(id).performClick();
        idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void addPalette(GradientEditActivity a) {
        // Calls the add handler directly with no view, as the button would.
        a.addGradient(null);
        idle();
    }

    @Test
    public void stripShowsPalettesWithLocksAndSelectingOneLoadsIt() {
        GradientEditActivity a = start();
        String[] names = {"Rainbow", "Sunset", "Ocean", "Forest", "Mono"};
        assertEquals(names.length, a.paletteList.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], stripTitle(a, i));
            // five defaults: the last two follow the locked full version
            assertEquals(i >= 3, locked(a, i));
        }

        // Tapping the third picture loads Ocean into the editor, with its name and its default
        // colours.
        strip(a, 2).findViewById(R.id.idProductImage).performClick();
        idle();
        assertEquals("Ocean", a.fragment.nameEdit.getText().toString());
        assertArrayEquals(AppState.defaultPalettes.palettes.get(2).colors, editorColors(a));
    }

    @Test
    public void editedPaletteIsSavedAndShownAfterRestart() throws Exception {
        GradientEditActivity a = start();
        // A new palette is inserted at the front of the strip under the name "My Palette".
        addPalette(a);
        assertEquals("My Palette", stripTitle(a, 0));
        a.fragment.nameEdit.setText("Dusk");

        // The new palette has five stops; adding one appends a yellow stop as the sixth.
        click(a, R.id.addStopButton);
        int[] colors = editorColors(a);
        assertEquals(6, colors.length);
        assertEquals(Color.YELLOW, colors[5]);

        // recolour the first stop through the colour picker
        stops(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The picker is found by its fragment tag; setting a colour and pressing its positive
        // button commits that colour to the first stop.
        ColorPickerDialog picker = (ColorPickerDialog) a.getSupportFragmentManager().findFragmentByTag("Color picker");
        picker.onColorChanged(0xFF123456);
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF123456, editorColors(a)[0]);

        // drag the first stop by its handle below the third
        drag(a, 0, 2);
        // Dragging index 0 below index 2 gives [c0', c1, c2, c3, c4, Y] → [c1, c2, c0', c3, c4,
        // Y], because the two stops after it move up.
        int[] expected = {colors[1], colors[2], 0xFF123456, colors[3], colors[4], Color.YELLOW};
        assertArrayEquals(expected, editorColors(a));

        // Saving clears the modified flag, renames the strip entry and writes six palettes with
        // Dusk first.
        click(a, R.id.saveButton);
        assertFalse(((ColorAdapter) a.fragment.getDragAdapter()).modified);
        assertEquals("Dusk", stripTitle(a, 0));

        Palettes saved = Palettes.readPalettes(app);
        assertEquals(6, saved.palettes.size());
        assertEquals("Dusk", saved.palettes.get(0).name);
        assertArrayEquals(expected, saved.palettes.get(0).colors);

        // After the simulated restart, Dusk is both the first strip entry and the palette loaded
        // into the editor.
        freshProcess();
        GradientEditActivity b = start();
        assertEquals("Dusk", stripTitle(b, 0));
        assertEquals("Dusk", b.fragment.nameEdit.getText().toString());
        assertArrayEquals(expected, editorColors(b));
    }

    @Test
    public void stopsStopAtTen() {
        GradientEditActivity a = start();
        // Six presses are made, but the stop count is capped at ten and a toast states the limit.
        for (int i = 0; i < 6; i++) click(a, R.id.addStopButton);
        assertEquals(10, editorColors(a).length);
        assertEquals("Up to ten stops are allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheSelectedPaletteButKeepsTheLast() {
        GradientEditActivity a = start();
        // Sunset is selected and deleted; Ocean moves up into its place and is loaded, and the
        // file now holds four palettes.
        strip(a, 1).findViewById(R.id.idProductImage).performClick();
        idle();
        click(a, R.id.deleteButton);
        confirm();
        assertEquals(4, AppState.activePalettes.palettes.size());
        assertEquals("Ocean", stripTitle(a, 1));
        assertEquals("Ocean", a.fragment.nameEdit.getText().toString());
        assertEquals(4, Palettes.readPalettes(app).palettes.size());

        // Four more deletes run against four palettes, but the count goes 4 → 3 → 2 → 1 → 1, since
        // the last palette is kept.
        for (int i = 0; i < 4; i++) {
            click(a, R.id.deleteButton);
            confirm();
        }
        assertEquals(1, AppState.activePalettes.palettes.size());
        assertEquals(1, a.paletteList.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void resetRestoresTheDefaultsAndTheyStayAfterRestart() {
        GradientEditActivity a = start();
        addPalette(a);
        // Adding a palette saves it at once, so the file already holds six.
        assertEquals(6, Palettes.readPalettes(app).palettes.size());

        // After confirming the reset, the five defaults return with Rainbow loaded, and they are
        // what a restart reads back.
        click(a, R.id.resetButton);
        confirm();
        assertEquals(5, a.paletteList.recyclerView.getAdapter().getItemCount());
        assertEquals("Rainbow", stripTitle(a, 0));
        assertEquals("Rainbow", a.fragment.nameEdit.getText().toString());

        freshProcess();
        GradientEditActivity b = start();
        assertEquals(5, b.paletteList.recyclerView.getAdapter().getItemCount());
        assertEquals("Rainbow", stripTitle(b, 0));
    }

    @Test
    public void backAsksBeforeDroppingAReorder() {
        // With nothing changed, back finishes immediately.
        GradientEditActivity a = start();
        a.onBackPressed();
        assertTrue(a.isFinishing());

        GradientEditActivity b = start();
        // A reorder counts as an unsaved change, so back shows a confirmation dialog, and
        // confirming it finishes and drops the change.
        drag(b, 0, 1);
        b.onBackPressed();
        idle();
        assertFalse(b.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unsaved changes.", shadowOf(dialog).getTitle().toString());
        confirm();
        assertTrue(b.isFinishing());
    }

    @Test
    public void freeVersionAllowsOneExtraPaletteAndLocksTheRest() {
        GradientEditActivity a = start();
        // One extra palette is allowed for free; the second add is refused with a toast and the
        // count stays at 6.
        addPalette(a);
        addPalette(a);
        assertEquals("With the free version you can have only one extra palette", ShadowToast.getTextOfLatestToast());
        assertEquals(6, AppState.activePalettes.palettes.size());
        // The new palette sits at index 0, which pushes Forest and Mono to indices 4 and 5, the
        // locked ones.
        for (int i = 0; i < 6; i++) assertEquals(i >= 4, locked(a, i));
        strip(a, 5).findViewById(R.id.idItemLock).performClick();
        assertEquals("Buy the full version to edit all palettes", ShadowToast.getTextOfLatestToast());

        // the billing state as a completed purchase would leave it
        Feature full = new Feature(app, AppState.fullVersionKey);
        // A purchased full-version feature allows a seventh palette and removes every lock.
        full.purchased = true;
        FeatureManager.getInstance().features.add(full);
        addPalette(a);
        assertEquals(7, AppState.activePalettes.palettes.size());
        for (int i = 0; i < 7; i++) assertFalse(locked(a, i));
    }

    static void drag(GradientEditActivity a, int from, int to) {
        // The drag starts on the row's handle view, not on the row itself.
        View handle = stops(a).findViewHolderForAdapterPosition(from).itemView.findViewById(R.id.image);
        View list = a.fragment.dragList;
        int[] listAt = new int[2], handleAt = new int[2], targetAt = new int[2];
        list.getLocationOnScreen(listAt);
        handle.getLocationOnScreen(handleAt);
        View target = stops(a).findViewHolderForAdapterPosition(to).itemView;
        target.getLocationOnScreen(targetAt);
        // Coordinates are taken relative to the list, because events are dispatched to the list.
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        // The drag ends three quarters of the way down the target row, which puts the pointer past
        // that row's middle.
        float endY = targetAt[1] - listAt[1] + target.getHeight() * 0.75f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves step linearly from the handle to the end point, 16 ms apart, with an idle
            // after each; for example, i = 5 is halfway.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + (endY - y) * i / 10, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, endY, 0));
        // Advances the looper clock by one second so that delayed work after the drop, such as
        // animations, completes.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
