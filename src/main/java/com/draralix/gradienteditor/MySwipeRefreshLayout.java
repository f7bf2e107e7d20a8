package com.draralix.gradienteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Refresh layout whose pull gesture follows a given scrolling view, which need not be its direct
 * child.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public View scrollingView;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingView(View view) {
        scrollingView = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollingView != null) return scrollingView.canScrollVertically(-1);
        return super.canChildScrollUp();
    }
}
