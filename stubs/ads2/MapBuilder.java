// Stand-in for the mobile-ads SDK's builder of a provider map: plain, lets the app's code run.
package ads2;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
    public final Map map;

    public MapBuilder(int size) {
        this.map = new LinkedHashMap(size);
    }

    public ValueProvider build() {
        return new ProviderMap(map);
    }
}
