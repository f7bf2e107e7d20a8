/*
 * Makes one list item the adapter's selected item when its view is clicked; onClick uses only the
 * item, not the stored position.
 */
package com.draralix.CameraLib.Preferences;

import android.view.View;

/**
 * A tap on an item's image selects that item.
 */
public class ImageClickListener implements View.OnClickListener {
    public final HorizontalListAdapter adapter;
    public final int position;
    public final ListItem item;

    public ImageClickListener(HorizontalListAdapter adapter, int position, ListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedItem(item);
    }
}
