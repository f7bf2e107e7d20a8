package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralix.android.mirror.R;

import lifecycle.Resettable;

import java.util.List;

/**
 * A titled horizontal strip of ListItems. The title row shows the title and the selected item's
 * title after it; PalettePresenter.bindPalettes fills the list and makes the adapter from the
 * attributes below.
 */
public class Horizontal_items extends LinearLayout implements Resettable {
    public List<ListItem> items;
    public RecyclerView recyclerView;
    public HorizontalListAdapter adapter;
    public String title, summary, prefKey;
    public int itemWidth, itemHeight, textSize;
    public boolean showText;
    public TextView selectedLabel;
    /**
     * Whether a tapped item becomes the selected one (the camera's effect list).
     */
    public boolean selectable;

    public Horizontal_items(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Horizontal_items);
        title = a.getString(R.styleable.Horizontal_items_title);
        summary = a.getString(R.styleable.Horizontal_items_summary);
        prefKey = a.getString(R.styleable.Horizontal_items_prefKey);
        itemWidth = a.getInt(R.styleable.Horizontal_items_itemWidth, 60);
        itemHeight = a.getInt(R.styleable.Horizontal_items_itemHeight, 60);
        textSize = a.getInt(R.styleable.Horizontal_items_textSize, 68);
        showText = a.getBoolean(R.styleable.Horizontal_items_showText, true);
        a.recycle();

        LinearLayout titleRow = new LinearLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        selectedLabel = new TextView(context);
        titleRow.addView(titleView);
        titleRow.addView(selectedLabel);
        if (!showText) titleRow.setVisibility(GONE);
        addView(titleRow);

        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public HorizontalListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Redraws the items, whose lock state may have changed while the screen was away.
     */
    @Override
    public void start() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void stop() {
        recyclerView.stopScroll();
    }

    @Override
    public void destroy() {
        recyclerView.setAdapter(null);
    }

    /**
     * Selects the first item again, the default choice.
     */
    @Override
    public void reset() {
        if (adapter != null && items != null && !items.isEmpty()) adapter.setSelectedItem(items.get(0));
    }
}
