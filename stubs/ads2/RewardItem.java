// Stand-in for the mobile-ads SDK's reward item: plain, carries nothing.
package ads2;

public class RewardItem {
}
