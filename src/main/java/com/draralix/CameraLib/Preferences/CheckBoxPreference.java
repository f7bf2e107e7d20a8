/*
 * Registers itself as its own change listener in the two-argument constructor, so every state
 * change, from a tap or from setChecked, is forwarded to the CheckedListener set through
 * setCheckboxCallback. Changes made before a callback is set are dropped.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A check box that tells its CheckedListener each time its state changes, by the user or by
 * setChecked.
 */
public class CheckBoxPreference extends CheckBox implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedListener {
        void onChecked(boolean checked);
    }

    public CheckedListener callback;

    public CheckBoxPreference(Context context) {
        // Chains to the two-argument constructor, so this form registers the listener too.
        this(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(this);
    }

    public void setCheckboxCallback(CheckedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Without a callback the change is ignored.
        if (callback != null)
            callback.onChecked(checked);
    }
}
