/*
 * Supplies view hooks: attachment comes from the view's window-attach state, and new layout params
 * fill the parent both ways.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

public class ViewAttachChecker extends ViewAdapter {

    @Override
    public final boolean isViewAttached(View v) {
        return v.isAttachedToWindow();
    }

    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

}
