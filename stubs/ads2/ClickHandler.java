// Stand-in for the mobile-ads SDK's click handler of a native ad: plain, lets the app's code run.
package ads2;

import android.view.View;

public class ClickHandler {
    public View clickConfirmingView;

    public void setClickConfirmingView(View view) {
        this.clickConfirmingView = view;
    }
}
