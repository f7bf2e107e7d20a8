// Stand-in for the mobile-ads SDK's provider of one value of the signals configuration: plain, lets the app's code run.
package ads2;

public class ConfigValueProvider implements ValueProvider {
    public final SignalsConfig config;
    public final int index;

    public ConfigValueProvider(SignalsConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    // The stand-in's configuration holds no such values.
    @Override
    public Object get() {
        return null;
    }
}
