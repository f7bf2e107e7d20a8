package app.draglist;

public final class DragStyleIds {
    /**
     * Position matters. Reordering changes the index at which each id is found.
     */
    public static final int[] attrIds;

    static {
        attrIds = new int[] { 2130969159, 2130969366, 2130969453 };
    }
}
