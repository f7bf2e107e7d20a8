/*
 * Runnable posted by RefreshListener that turns off the refresh spinner of the listener's
 * fragment, ending the pull without reloading anything.
 */
package com.draralix.gradienteditor;

public class RefreshTask implements Runnable {
        public final RefreshListener listener;

    public RefreshTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
            listener.fragment.refreshLayout.setRefreshing(false);
        }


          }
