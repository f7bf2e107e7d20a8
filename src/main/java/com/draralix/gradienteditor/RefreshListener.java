package com.draralix.gradienteditor;

import refresh.RefreshLayout;

/**
 * Holds the fragment so RefreshTask can reach its refresh layout.
 */
public class RefreshListener implements RefreshLayout.OnRefreshListener {
    public final GradientEditFragment fragment;
    public RefreshListener(GradientEditFragment context) {
        fragment=context;
    }

}
