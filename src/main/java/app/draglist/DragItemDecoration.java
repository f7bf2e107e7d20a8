package app.draglist;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragItemRecyclerView;

/**
 * Bound to one DragItemRecyclerView. Both drawing callbacks read that view's T0.
 */
public class DragItemDecoration extends RecyclerView.ItemDecoration {
    public final DragItemRecyclerView recyclerView;

    public DragItemDecoration(final DragItemRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void e(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final com.woxthebox.draglistview.b_2 dragState = this.recyclerView.T0;
    }

    @Override
    public void f(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final com.woxthebox.draglistview.b_2 dragState = this.recyclerView.T0;
    }
}
