package model;

import state.PageState;
import values.IndicatorValue;

/**
 * The page indicator's data: its page state and the value its renderer draws.
 */
public class IndicatorModel {
    public PageState pageState;
    public final Renderer renderer = new Renderer();

    /**
     * Holds the selection value that the next draw uses.
     */
    public static class Renderer {
        public IndicatorValue value;
    }
}
