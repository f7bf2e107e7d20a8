package controller;

import values.IndicatorValue;

/**
 * Drives the page indicator's selection animation.
 */
public class AnimationController {

    /**
     * Told each new selection value, so the indicator can store it and redraw.
     */
    public interface Listener {
        void setSelectedState(IndicatorValue value);
    }
}
