/*
 * Holds one entry for the horizontal picker: a title with an icon resource, a colour palette, or a
 * render source that supplies both.
 */
package com.draralix.CameraLib.Preferences;

import app.render.Effect;

import palette.Palettes;

import source.Source;

public class ListItem {
    public String title;
    public String value;
    public int index;
    /**
     * -1 means no icon; the adapter then tries colorSpec.
     */
    public int resourceId = -1;
    public Palettes.Palette colorSpec = null;
    public Source source;

    public ListItem(String title,int id) {
        this.title = title;
        resourceId = id;
    }

    public ListItem(Palettes.Palette info) {
        this.title = info.name;
        colorSpec = info;
    }

    /**
     * The source must be an Effect, otherwise the cast throws ClassCastException.
     */
    public ListItem(Source source) {
        this.resourceId = ((Effect)source).iconRes;
        this.title = ((Effect)source).name;

        this.source = source;
    }

    public interface ItemCallback {
        public void onItemSelected(ListItem item);
        public boolean shouldShowLock(ListItem item,int pos);

        public void onItemClicked(ListItem item);
    }
}
