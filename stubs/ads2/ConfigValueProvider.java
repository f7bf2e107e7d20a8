// Stand-in for the mobile-ads SDK's provider of one value of the signals configuration: plain, lets the app's code run.
package ads2;

public class ConfigValueProvider implements ValueProvider {
    public ConfigValueProvider(SignalsConfig config, int index) {
    }

    // The stand-in's configuration holds no such values.
    @Override
    public Object get() {
        return null;
    }
}
