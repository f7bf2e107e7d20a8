/*
 * Binds each Feature to a purchasable_item row showing its name, title, image and price button,
 * plus an optional watch-an-ad button. Which buttons are enabled depends on the feature's purchase
 * and unlock state. Clicks go to the PurchaseListener and then rebind all rows. The public context
 * and listener fields must be assigned before rows are shown or clicked, because inflation,
 * resource lookups and click handling use them.
 */
package app.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralix.android.mirror.R;

import analytics.Analytics;
import palette.ActivityUtils;
import palette.AppState;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends BaseAdapter {

    public List<Feature> features = new ArrayList<Feature>();
    /**
     * getView dereferences this for inflation, string lookup and canPurchase, so it must be set
     * before the list is displayed.
     */
    public Context context = null;

    public FeatureAdapter(List<Feature> features) {
        this.features = features;
    }

    @Override
    public int getCount() {
        return this.features.size();
    }

    @Override
    public Object getItem(int position) {
        return this.features.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Inflate only when there is no recycled row; every widget is rebound below because a
        // reused view keeps the previous row's state.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.purchasable_item, null);
        }

        final Feature entry = (Feature) this.features.get(position);

        final TextView description = (TextView) view.findViewById(R.id.featureDescription);
        final TextView name = (TextView) view.findViewById(R.id.featureName);
        final ImageView image = (ImageView) view.findViewById(R.id.featureImage);
        final Button buy = (Button) view.findViewById(R.id.buyFeature);
        final Button unlockForAd = (Button) view.findViewById(R.id.adForFeature);

        // The ad button is shown only for items with a nonzero timed unlock length.
        if(entry.hours != 0) {
            unlockForAd.setVisibility(View.VISIBLE);
        }
        else {
            unlockForAd.setVisibility(View.GONE);
        }
        try {
            name.setText(context.getResources().getString(entry.nameResId));
        }
        catch(Exception e) {
            // Falls back to a fixed label when nameResId is not a valid string resource.
            Analytics.logException(e);
            name.setText("Full version");
        }
        description.setText(entry.title);
        image.setImageResource(entry.imageResId);
        buy.setText("Buy for " + entry.price);
        // A value of 24 hours reads as a day. Other values give, for example, hours 3 → "Unlock
        // for 3 hours by watching an ad" and hours 1 → "Unlock for 1 hour by watching an ad".
        if(entry.hours == 24) {
            unlockForAd.setText("Unlock for a day by watching an ad");
        }
        else {
            unlockForAd.setText("Unlock for " + entry.hours + (entry.hours > 1?" hours":" hour") + " by watching an ad");
        }

        Feature fullVersion = FeatureManager.getInstance().findFeature(AppState.fullVersionKey);
        // Owning the full version counts as owning every item, so both buttons are disabled and
        // the lock is hidden.
        if(entry.purchased || (fullVersion != null && fullVersion.purchased)) {  // feature is purchased
            buy.setEnabled(false);
            unlockForAd.setEnabled(false);
            view.findViewById(R.id.lockImageView).setVisibility(View.GONE);
        }
        else {
            // During a timed unlock, buying is still allowed, but another ad unlock is not.
            if(entry.isActive()) {      // feature is unlocked
                buy.setEnabled(true);
                unlockForAd.setEnabled(false);
                view.findViewById(R.id.lockImageView).setVisibility(View.GONE);
            }
            else {                      // feature is locked
                ContextCompat.getDrawable(parent.getContext(), R.drawable.ic_lock_white_24dp).setBounds(0, 0, 48, 48);

                buy.setEnabled(true);
                unlockForAd.setEnabled(true);
                view.findViewById(R.id.lockImageView).setVisibility(View.VISIBLE);
            }
        }
        // Applied after the state checks, so it overrides every branch above.
        if(!ActivityUtils.canPurchase(this.context)) {
            buy.setEnabled(false);
            unlockForAd.setEnabled(false);
        }

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("LastClick", "buyFeature");
                listener.buy(entry);

                // Rebinds the rows so the new state shows after the listener acts.
                notifyDataSetChanged();
            }
        });
        unlockForAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("LastClick", "adForFeature");
                listener.unlockForAd(entry, position);

                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Receives buy and ad-unlock requests; it must be set before any button is clicked.
     */
    public PurchaseListener listener;
}
