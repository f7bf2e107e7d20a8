// Stand-in for the mobile-ads SDK's rewarded ad request (request data, unit id): plain.
package ads2;

public class RewardedAdRequest {
    public RewardedAdRequest(RequestParcel request, String adUnitId) {
    }
}
