/*
 * Item decoration whose hooks run before and after RecyclerView draws its children; each pass
 * looks up the stored list view's adapter, not the parent argument's.
 */
package app.draglist;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragItemRecyclerView;

/**
 * Bound to one DragItemRecyclerView. Both drawing callbacks read that view's adapter.
 */
public class DragItemDecoration extends RecyclerView.ItemDecoration {
    public final DragItemRecyclerView recyclerView;

    public DragItemDecoration(final DragItemRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        // The bound view's adapter must be a DragItemAdapter or null; any other adapter type
        // throws ClassCastException on every draw pass.
        final DragItemAdapter adapter = (DragItemAdapter) this.recyclerView.getAdapter();
    }

    @Override
    public void onDrawOver(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final DragItemAdapter adapter = (DragItemAdapter) this.recyclerView.getAdapter();
    }
}
