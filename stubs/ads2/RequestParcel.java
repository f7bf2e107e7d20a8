// Stand-in for the mobile-ads SDK's request parcel: plain, carries nothing.
package ads2;

public class RequestParcel {
}
