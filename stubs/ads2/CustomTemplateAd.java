// Stand-in for the mobile-ads SDK's custom-template ad: plain, lets the app's code run.
package ads2;

import android.os.IInterface;

public interface CustomTemplateAd extends IInterface {
}
