/*
 * Holds one billing item's state. The constructor loads it from the private "billing.preference"
 * store, under keys made of the sku plus a suffix, and save writes it back. isActive decides
 * whether the item is usable, and save stores that result, so an expired timed unlock is persisted
 * as locked.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class Feature {
    public String sku;
    public String title;
    public String description;
    public String price;
    public boolean purchased;
    public int imageResId;
    public int nameResId;
    public int hours = 0;
    /**
     * Expiry of a timed unlock in epoch milliseconds; the default 0 is never in the future, so it
     * never counts as active.
     */
    public long endTime = 0;
    public boolean unlocked = false;
    public boolean changed = false;
    public int kind = 0;

    public Feature(Context context, final String sku_) {
        sku = sku_;
        title = "";
        changed = false;
        SharedPreferences preferences = context.getSharedPreferences("billing.preference", Context.MODE_PRIVATE);
        unlocked = preferences.getBoolean(sku + ".unlocked", false);

        endTime = preferences.getLong(sku + ".endTime", 0);
        purchased = preferences.getBoolean(sku + ".isPurchased", false);
        description = preferences.getString(sku + ".description", "");
        // kind is still 0 when the constructor runs, so the title is always read here.
        if(kind == 0) {
            title = preferences.getString(sku + ".title", "");
        }
    }

    public boolean isActive() {
        if(purchased) return true;
        // A timed unlock counts only until endTime. For example, an endTime one hour ahead stays
        // active, while any endTime at or before now falls through.
        if(unlocked && endTime > (new Date().getTime())) return true;

        // Clears the in-memory flag as a side effect, so a later save keeps it false.
        unlocked = false;
        return false;
    }

    public void save(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("billing.preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(sku + ".unlocked", isActive());
        editor.putLong(sku + ".endTime", endTime);      // in ms
        editor.putBoolean(sku + ".isPurchased", purchased);
        if(kind == 0) {
            editor.putString(sku + ".title", title);
        }
        editor.putString(sku + ".description", description);
        // commit writes synchronously before returning.
        editor.commit();
    }

}
