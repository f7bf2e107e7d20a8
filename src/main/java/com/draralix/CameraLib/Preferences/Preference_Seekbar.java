/*
 * Builds a row of title, SeekBar, value label and hidden unlock button, and maps the SeekBar's
 * zero-based progress onto a range starting at min. The shown and reported value is progress plus
 * min. Each progress change, from a drag or from setValue and setRange, updates the label and
 * reaches the ProgressListener.
 */
package com.draralix.CameraLib.Preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralix.android.mirror.R;

/**
 * A titled slider over a whole-number range (0 to 100 unless set), showing its value. While
 * locked the slider does not move and an unlock button shows beside it. The title is the
 * layout's android:text.
 */
public class Preference_Seekbar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface ProgressListener {
        void onProgress(float value);
    }

    public final TextView titleView;
    public final SeekBar seekBar;
    public final TextView valueView;
    public final Button lockButton;
    public int min = 0;
    public boolean locked = false;
    public ProgressListener listener;

    public Preference_Seekbar(Context context) {
        this(context, null);
    }

    public Preference_Seekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        addView(titleView);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        valueView.setText("0");
        addView(valueView);
        lockButton = new Button(context);
        lockButton.setText(R.string.seekbar_unlock);
        lockButton.setVisibility(GONE);
        addView(lockButton);
    }

    /**
     * Keeps the current value, cut into the new range.
     */
    public void setRange(int min, int max) {
        // The value is read before min changes; reading it after would add the new min. Example:
        // min 0, progress 80, setRange(10, 50) gives value 50, max 40 and progress 40.
        int value = Math.max(min, Math.min(max, (int) getProgress()));
        this.min = min;
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        // Set here as well because setProgress fires onProgressChanged only when the progress
        // actually changes.
        valueView.setText(String.valueOf(value));
    }

    public void setNotifyApp(ProgressListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // A disabled SeekBar ignores drags, but setValue still moves it.
        seekBar.setEnabled(!locked);
        lockButton.setVisibility(locked ? VISIBLE : GONE);
    }

    public View getLockBtn() {
        return lockButton;
    }

    /**
     * Moves the slider; a change reaches the listener as a drag does.
     */
    public void setValue(int value) {
        // A value outside the range is clamped by the SeekBar to 0..max.
        seekBar.setProgress(value - min);
    }

    public float getProgress() {
        return seekBar.getProgress() + min;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic moves are reported exactly like drags.
        valueView.setText(String.valueOf(progress + min));
        if (listener != null)
            listener.onProgress(progress + min);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
