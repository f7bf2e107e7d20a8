/*
 * Exposes the draglistview library's ListSwipeItem styleable attribute ids as one static array.
 */
package app.draglist;

public final class DragStyleIds {
    public static final int[] attrIds;

    static {
        attrIds = com.woxthebox.draglistview.R.styleable.ListSwipeItem;
    }
}
