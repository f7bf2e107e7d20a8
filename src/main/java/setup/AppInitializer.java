package setup;

import android.app.Activity;

/**
 * Start-up hook that MainMenu calls first in onCreate, before analytics and the billing and ad
 * set-up. The app needs no other start-up work: MainMenu itself writes the default preferences,
 * registers the full version and loads the palettes.
 */
public class AppInitializer {

    public static void initialize(Activity activity) {
    }
}
