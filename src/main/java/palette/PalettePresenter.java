/*
 * Binds the saved palettes to a horizontal strip and keeps a list of Resettable items whose
 * lifecycle it drives together. loadPalettes makes sure AppState.activePalettes holds at least one
 * palette, taken from storage, from the defaults or as a single built-in palette. It wraps each
 * palette in a ListItem and passes the list to bindPalettes. bindPalettes numbers the items, wires
 * a new adapter into the strip's RecyclerView and registers the strip, so later startAll, stopAll,
 * refresh and destroyAll calls reach it.
 */
package palette;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralix.CameraLib.Preferences.HorizontalListAdapter;
import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraLib.Preferences.ListItem;

import analytics.Analytics;
import lifecycle.Resettable;

import java.util.ArrayList;
import java.util.List;

public class PalettePresenter {


    public Activity activity;

    /**
     * Items in registration order; register keeps duplicates and nulls out of this list.
     */
    public List<Resettable> items = new ArrayList<Resettable>();

    public PalettePresenter(Activity activity) {
        this.activity = activity;
    }

    public void startAll() {
        for (Resettable item : items) item.start();
    }

    public void stopAll() {
        for (Resettable item : items) item.stop();
    }

    /**
     * Expects view to be a Horizontal_items strip; any other view fails the cast with
     * ClassCastException.
     */
    public void bindPalettes(View view, List<ListItem> items, ListItem.ItemCallback callback) {

        Horizontal_items strip = (Horizontal_items)view;

        strip.items = items;
        int count = 0;
        // Indexes follow list order from zero, e.g. three palettes get 0, 1 and 2.
        for (ListItem item : items) {
            item.index = count;
            count++;
        }

        RecyclerView recyclerView = strip.recyclerView;
        // One divider per strip, however often it is reloaded.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                new DividerItemDecoration(strip.getContext(), LinearLayoutManager.HORIZONTAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(strip.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each call builds a new adapter that replaces any earlier one, and it starts with the
        // first item selected.
        strip.adapter = new HorizontalListAdapter(strip.getContext(), strip.title, strip.summary, strip.prefKey, strip.itemWidth, strip.itemHeight, strip.textSize, strip.showText);
        strip.adapter.listener = callback;
        strip.adapter.selectedLabel = strip.selectedLabel;
        strip.adapter.items = items;
        strip.adapter.setSelectedIndex(0);
        strip.recyclerView.setAdapter(strip.adapter);
        strip.adapter.notifyDataSetChanged();

        float density = strip.getContext().getResources().getDisplayMetrics().density;

        // The screen height in dp, e.g. 1920 px at density 3 is 640 dp, caps the 230 dp limit on
        // short screens.
        int screenDp_height = (int)(ActivityUtils.displayMetrics.heightPixels / density);
        int maxHeight = 230;

        if (maxHeight > screenDp_height)
            maxHeight = screenDp_height;

        // Splits that height evenly over the items, e.g. 230 over 5 gives 46; an empty list keeps
        // 0 and avoids division by zero.
        int itemHeight = 0;
        if (items.size() != 0) itemHeight = maxHeight / items.size();


        register(strip);
    }

    /**
     * Reloading runs only when the active set is missing or empty; otherwise the set already in
     * memory is shown as it is.
     */
    public void loadPalettes(View target, ListItem.ItemCallback callback) {
        if (AppState.activePalettes == null || AppState.activePalettes.palettes == null || AppState.activePalettes.palettes.size() == 0) {
            Analytics.log("Active Palettes error - reading");


            // loadOrDefault already returns a copy of the defaults when nothing saved is usable,
            // so the checks after it only matter if the default set itself is empty.
            AppState.activePalettes = Palettes.loadOrDefault(target.getContext(), AppState.defaultPalettes);

            if (AppState.activePalettes.palettes == null || AppState.activePalettes.palettes.size() == 0) {
                Analytics.log("Set palettes to defaults");
                AppState.activePalettes = AppState.defaultPalettes.clone();
            }


            // As a last resort, a new set with one Rainbow palette keeps the strip from being
            // empty.
            if (AppState.activePalettes == null || AppState.activePalettes.palettes == null || AppState.activePalettes.palettes.size() == 0 ) {
                Analytics.log("activePalettes is still empty - adding default palette");
                AppState.activePalettes = new Palettes();
                AppState.activePalettes.palettes = new ArrayList<>();
                AppState.activePalettes.palettes.add(AppState.activePalettes.new Palette("Rainbow"));
            }
            else {
                Analytics.log("Active palettes size " +  AppState.activePalettes.palettes.size() + " " +  AppState.defaultPalettes.palettes.size());
            }



            // Reported every time this reload path runs, whatever its outcome.
            Analytics.logException(new Exception("Active Palettes exception"));
        }

        Analytics.log("Palettes size " +  AppState.activePalettes.palettes.size());


        ArrayList<ListItem> items = new ArrayList<>();

        for (Palettes.Palette palette : AppState.activePalettes.palettes) {
            items.add(new ListItem(palette));
        }

        bindPalettes(target, items, callback);
    }


    /**
     * Ignores an item already in the list by equals, and ignores null, so a strip that is bound
     * again is still started only once per startAll.
     */
    public void register(Resettable item) {

        if (items.contains(item)) return;

        if (item != null) items.add(item);
    }
    /**
     * Pending work, dropped when the effect changes; nothing queues any.
     */
    public List<Runnable> tasks = new ArrayList<Runnable>();

    /**
     * Redraws the registered items.
     */
    public void update() {
        // Delegates to refresh, which only calls start on every registered item.
        refresh();
    }

    /**
     * Redraws the registered items, whose lock marks may have changed.
     */
    public void refresh() {
        startAll();
    }

    /**
     * Calls destroy on each item but leaves the items in the list.
     */
    public void destroyAll() {
        for (Resettable item : items) item.destroy();
    }
}
