package animation;

import controller.AnimationController;
import state.PageState;

/**
 * The page indicator's animator: keeps the page state it animates and the listener it reports
 * each selection value to.
 */
public class IndicatorAnimator {
    public final PageState pageState;
    public final AnimationController.Listener listener;

    public IndicatorAnimator(PageState pageState, AnimationController.Listener listener) {
        this.pageState = pageState;
        this.listener = listener;
    }
}
