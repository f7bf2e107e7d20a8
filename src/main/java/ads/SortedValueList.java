/*
 * Keeps three parallel lists of names and value pairs, ordered by the first value and then the
 * second, inserting each new entry at its sorted position.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

public class SortedValueList {

    public List<Double> firsts;
    public List<String> names;
    public List<Double> seconds;

    public SortedValueList(int mode) {
        if (mode != 1) {
            this.names = new ArrayList<String>();
            this.seconds = new ArrayList<Double>();
            this.firsts = new ArrayList<Double>();
            return;
        }
    }

    public SortedValueList add(final String name, final double first, final double second) {
        int i = 0;
        // The linear scan stops at the first entry that sorts strictly after the new one, so ties
        // go after existing equal entries; for example, adding (2,1) to [(1,5),(2,1),(3,0)]
        // inserts at index 2.
        while (i < this.names.size()) {
            final double doubleValue = this.firsts.get(i);
            final double doubleValue2 = this.seconds.get(i);
            if (first < doubleValue || doubleValue == first && second < doubleValue2) {
                break;
            }
            i++;
        }
        this.names.add(i, name);
        this.firsts.add(i, first);
        this.seconds.add(i, second);
        return this;
    }

}
