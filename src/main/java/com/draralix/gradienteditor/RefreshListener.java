/*
 * Handles a pull on the fragment's refresh layout by posting a RefreshTask, which only stops the
 * spinner; no data is reloaded.
 */
package com.draralix.gradienteditor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GradientEditFragment fragment;
    public RefreshListener(GradientEditFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        // Posting defers hiding the spinner until after the current refresh callback returns.
        fragment.refreshLayout.post(new RefreshTask(this));
    }
}
