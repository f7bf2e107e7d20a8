package app.draglist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragItemRecyclerView;

public class ReturnAnimator implements Runnable {
    public final DragItemRecyclerView recyclerView;

    public ReturnAnimator(final DragItemRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // With no holder for W0, q0 is called at once, the same call the end listener makes, and
        // nothing is animated.
        final RecyclerView.ViewHolder holder = this.recyclerView.G(this.recyclerView.W0);
        if (holder != null) {
            // e is called on the holder before the shadow animation starts.
            this.recyclerView.getItemAnimator().e(holder);
            final DragShadow dragShadow = this.recyclerView.U0;
            final View itemView = holder.itemView;
            final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator2) {
                    // Restores the held item to full opacity once the shadow has arrived.
                    holder.itemView.setAlpha(1.0f);
                    DragItemRecyclerView.q0(ReturnAnimator.this.recyclerView);
                }
            };
            // target is the centre of the shadow placed over the held item
            final float x = itemView.getX() - (dragShadow.view.getMeasuredWidth() - itemView.getMeasuredWidth()) / 2
                    + dragShadow.view.getMeasuredWidth() / 2;
            // Same formula as x. Example for x: item at 100 with width 200 and shadow width 240
            // gives 100 - 20 + 120 = 200, the item's centre. Both halvings are integer division.
            final float y = itemView.getY() - (dragShadow.view.getMeasuredHeight() - itemView.getMeasuredHeight()) / 2
                    + dragShadow.view.getMeasuredHeight() / 2;
            // Runs from the shadow's current x and y to that centre over 250 ms, slowing down
            // towards the end.
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dragShadow,
                    PropertyValuesHolder.ofFloat("X", dragShadow.x, x), PropertyValuesHolder.ofFloat("Y", dragShadow.y, y));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(250L);
            animator.addListener(listener);
            animator.start();
        }
        else {
            DragItemRecyclerView.q0(this.recyclerView);
        }
    }
}
