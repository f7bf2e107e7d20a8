package values;

/**
 * A selection value that the indicator's animation hands to its listener for the next redraw.
 */
public class IndicatorValue {
}
