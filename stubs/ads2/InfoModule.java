// Stand-in for the mobile-ads SDK's info module of the signals component: plain, lets the app's code run.
package ads2;

public final class InfoModule {
    public static final InfoModule instance = new InfoModule();
}
