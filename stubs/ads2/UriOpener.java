// Stand-in for the mobile-ads SDK's opener of ad uris: plain, lets the app's code run.
package ads2;

public interface UriOpener {
}
