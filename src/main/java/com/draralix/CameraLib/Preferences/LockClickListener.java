package com.draralix.CameraLib.Preferences;

import android.view.View;

/**
 * A tap on a locked item's lock mark goes to the adapter's callback.
 */
public class LockClickListener implements View.OnClickListener {
    public final HorizontalListAdapter adapter;
    public final int position;
    public final ListItem item;

    public LockClickListener(HorizontalListAdapter adapter, int position, ListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClicked(item);
    }
}
