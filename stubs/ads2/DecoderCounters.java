// Stand-in for the mobile-ads SDK's decoder counters: plain, lets the app's code run.
package ads2;

public class DecoderCounters {
}
