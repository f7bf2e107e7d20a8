package com.draralix.gradienteditor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the fragment so RefreshTask can reach its refresh layout.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GradientEditFragment fragment;
    public RefreshListener(GradientEditFragment context) {
        fragment=context;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.post(new RefreshTask(this));
    }
}
