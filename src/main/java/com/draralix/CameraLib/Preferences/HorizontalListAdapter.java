/*
 * Feeds a RecyclerView with a horizontal strip of ListItem thumbnails, drawn from a drawable
 * resource or a linear gradient built from a palette, and highlights the selected entry. The
 * selected entry is held as an object reference in selectedItem. setSelectedItem and
 * selectItemByTitle also save its title in SharedPreferences under selectionKey and report it to
 * the listener. Both items and listener must be assigned before the list is laid out, because
 * getItemCount and onBindViewHolder use them without null checks. Each bound thumbnail gets click
 * listeners that carry the adapter, the position and the item.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralix.android.mirror.R;

import analytics.Analytics;

import java.util.List;
import java.util.Objects;

public class HorizontalListAdapter extends RecyclerView.Adapter
{
    /**
     * Must be set before the adapter is attached; getItemCount and every bind call read it
     * directly.
     */
    public List<ListItem> items;
    /**
     * Compared by reference in onBindViewHolder, so it must be one of the objects held in items,
     * not an equal copy.
     */
    public ListItem selectedItem;
    public Context context;
    public String selectionKey;
    public String hint;
    public String prefsName;
    public TextView selectedLabel;
    /**
     * Semi-transparent grey fill with a 4-pixel lighter grey stroke.
     */
    public GradientDrawable borderDrawable = new GradientDrawable();
    /**
     * Given in dp; ItemViewHolder multiplies them by the screen density to get pixel sizes.
     */
    public int itemWidth,itemHeight;
    public int selectedFrameWidth;

    public HorizontalListAdapter(Context context,String key,String prefs,String hint,int width,int height,int selectedFrameWidth,boolean integrated)
    {
        this.context = context;
        this.selectionKey = key;
        this.prefsName = prefs;
        this.hint = hint;

        borderDrawable.setColor(0x80808080);
        borderDrawable.setStroke(4,0x80AAAAAA);

        this.itemWidth = width;
        this.itemHeight = height;
        this.selectedFrameWidth = selectedFrameWidth;
    }

    /**
     * onBindViewHolder calls shouldShowLock on this with no null check, so it must be set before
     * binding; the selection methods do check it for null.
     */
    public ListItem.ItemCallback listener = null;


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder ivHolder = (ItemViewHolder) holder;

        int pos = position;



        ListItem item = items.get(pos);

        // A resourceId of -1 marks an item with no icon, so the palette gradient is tried next.
        if (item.resourceId != -1) {
            ivHolder.image.setImageResource(items.get(pos).resourceId);
            ivHolder.image.setPadding(10, 10, 10, 10);
        }

        else if (item.colorSpec != null) {
            // A fresh drawable is built on each bind so a recycled holder never keeps the previous
            // item's colours.
            ivHolder.tintDrawable = new GradientDrawable();
            ivHolder.tintDrawable.setColors(item.colorSpec.colors);
            ivHolder.tintDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            ivHolder.tintDrawable.setShape(GradientDrawable.RECTANGLE);
            ivHolder.tintDrawable.setStroke(0, Color.BLACK);

            ivHolder.image.setImageDrawable(ivHolder.tintDrawable);
        }


        // Only the item that is the same object as selectedItem gets the grey frame; every other
        // item gets a transparent one.
        if (item == selectedItem) {
            ivHolder.selectedFrame.setBackgroundColor(context.getResources().getColor(R.color.light_trans_grey));

            ivHolder.settingsIcon.setVisibility(View.GONE);
        } else {
            ivHolder.selectedFrame.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

            ivHolder.settingsIcon.setVisibility(View.GONE);
        }

        ivHolder.selectedFrame.invalidate();

        // A palette's own name takes precedence over the item's title when one is present.
        if ((item.colorSpec != null) && (item.colorSpec.name != null)) ivHolder.title.setText(item.colorSpec.name);
        else ivHolder.title.setText(item.title);


        // The second argument is the item count, not the position.
        if (listener.shouldShowLock(item,items.size())) {
            ivHolder.lockIcon.setVisibility(View.VISIBLE);
            ivHolder.lockIcon.setOnClickListener(null);
            ivHolder.lockIcon.setOnClickListener(new LockClickListener(this,pos,item));
        } else {
            ivHolder.lockIcon.setVisibility(View.INVISIBLE);
            ivHolder.lockIcon.setOnClickListener(null);
        }

        ivHolder.image.setOnClickListener(null);
        ivHolder.image.setOnClickListener(new ImageClickListener(this,pos,item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView adds the row view to the parent itself.
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item,parent,false);
       return new ItemViewHolder(view);
    }

    public final SharedPreferences getPrefs() {
        SharedPreferences prefs;
        // A null prefsName selects the app's default preferences; otherwise a private named
        // preferences file is used.
        if (prefsName == null) prefs = PreferenceManager.getDefaultSharedPreferences(context);
        else prefs = context.getSharedPreferences(prefsName,context.MODE_PRIVATE);

        return prefs;
    }


    /**
     * Sets the selection, saves the title, notifies the listener and redraws the old and new rows.
     * Items are matched by their index field, so it must equal the adapter position. Example:
     * selected index 2, new item index 5 → row 2 is refreshed, the title is saved, onItemSelected
     * runs, then row 5 is refreshed. If both have the same index, the method returns before
     * anything is saved or reported.
     */
    public void setSelectedItem(ListItem item) {
        if (null != selectedItem) {
            int itemIndex = selectedItem.index;
            if (itemIndex == item.index) return;
            // refresh the item at this index through the adapter's observer
            notifyItemChanged(itemIndex);
        }

        selectedItem = item;
        // The label shows the title after a ": " prefix.
        if (selectedLabel != null) selectedLabel.setText(": " + item.title);

        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // The selection is saved by title, not by index; apply() writes it asynchronously.
        editor.putString(selectionKey,selectedItem.title);
        editor.apply();

        if (listener != null) listener.onItemSelected(item);

        int itemIndex = selectedItem.index;
        notifyItemChanged(itemIndex);
    }

    /**
     * Only changes the field. Nothing is saved, no listener is called and no row is redrawn. An
     * out-of-range index is logged and leaves the previous selection in place.
     */
    public void setSelectedIndex(int index) {
        try {
            selectedItem = items.get(index);
        } catch (Exception e) {
            Analytics.log("HLA setSelected:"+e.getMessage());
            Analytics.logException(e);
        }
    }

    /**
     * Returns true on the first item whose title matches, after saving it and notifying the
     * listener. It does not redraw any rows. With a null title, every pass overwrites
     * selectedItem, so the last item ends up selected. No match is found in that case, so it
     * returns false and nothing is saved. Every item's title must be non-null for equals to work.
     */
    public boolean selectItemByTitle(String title)
    {
        for (ListItem item: items) {
            if (null == title) selectedItem = item;

            if (item.title.equals(title)) {
                selectedItem = item;
                if (selectedLabel != null) selectedLabel.setText(": " + item.title);

                SharedPreferences prefs = getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(selectionKey,selectedItem.title);
                editor.apply();

                if (listener != null) listener.onItemSelected(item);

                return true;
            }
        }

        return false;
    }

    /**
     * An inner class, not static, so it can read the adapter's size fields when sizing each row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView lockIcon;
        public ImageView settingsIcon;
        public TextView title;
        public GradientDrawable tintDrawable;
        public FrameLayout selectedFrame;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            RelativeLayout parentLayout = itemView.findViewById(R.id.parent_layout);
            image = itemView.findViewById(R.id.idProductImage);
            title = itemView.findViewById(R.id.idItemTitle);
            lockIcon = itemView.findViewById(R.id.idItemLock);

            // Example: with itemWidth 60 and density 2.0 the image becomes 120 pixels wide.
            float scale = itemView.getResources().getDisplayMetrics().density;

            settingsIcon = itemView.findViewById(R.id.idHasSettings);

            selectedFrame = itemView.findViewById(R.id.thumb_selected);
            int width = (int)(selectedFrameWidth * scale);
            selectedFrame.getLayoutParams().width =  width;
            image.getLayoutParams().height = (int)(itemHeight * scale);
            image.getLayoutParams().width = (int)(itemWidth * scale);
        }
    }
}
