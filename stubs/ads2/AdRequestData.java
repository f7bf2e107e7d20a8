// Stand-in for the mobile-ads SDK's ad request data: plain, carries nothing.
package ads2;

public class AdRequestData {
}
