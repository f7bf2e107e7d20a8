package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * For StartApp only: takes the place of Robolectric's ShadowTabHost, whose addTab puts the tab
 * indicator on the TabHost itself and shows every tab page, so the framework's TabHost runs
 * (indicators in the TabWidget, one tab page at a time) and the saved screen looks as on a device.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** Lets the framework's TabSpec keep its indicator and content. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
