// Stand-in for the mobile-ads SDK's listener for audio playback events: plain, lets the app's code run.
package ads2;

public interface AudioListener {
}
