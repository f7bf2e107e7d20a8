/*
 * Shows a draggable list of colour stops, each a pair of a stable id and an ARGB colour, and keeps
 * a shared preview image showing a linear gradient of all stops in list order. Binding a row
 * writes its hex text, picks white or black text from a rough brightness, and redraws the preview.
 * Clicking a row opens a colour picker seeded with that stop's colour. A pick recolours the row
 * and calls setColor, which replaces the pair and sets modified. The next bind then redraws the
 * gradient from getColors.
 */
package colorpicker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.woxthebox.draglistview.DragItemAdapter;
import com.draralix.android.mirror.R;

import analytics.Analytics;

import java.util.ArrayList;

/**
 * Items are pairs whose first is the id reported to the drag library and whose second is the
 * colour.
 */
public class ColorAdapter extends DragItemAdapter<Pair<Long, Integer>, ColorAdapter.ColorViewHolder> {
    public int               itemLayoutId;
    public int               dragHandleId;
    public boolean           dragOnLongPress;
    /**
     * One preview shared by every row, replaced with a new gradient on each bind.
     */
    public ImageView   previewView;
    /**
     * Set only by a successful setColor, so reordering alone leaves it false.
     */
    public  boolean           modified = false;

    public class ColorViewHolder extends DragItemAdapter.ViewHolder {
        public TextView        hexText;
        public LinearLayout    colorLayout;
        /**
         * Written at bind, then overwritten on click with the adapter position the picker listener
         * later passes to setColor.
         */
        public int             position;

        public ColorViewHolder(View itemView) {
            super(itemView, dragHandleId, dragOnLongPress);

            hexText = (TextView) itemView.findViewById(R.id.text);
            colorLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }

        @Override
        public void onItemClicked(View v) {
            int  color;
            // When the holder is not laid out in the list this position is invalid, so the get
            // below throws and the catch returns.
            position = getAdapterPosition();
            try {
                // position is the holder's current place in the list, which a drag may have
                // changed since the bind. On failure the sizes are logged and no dialog opens.
                color = ColorAdapter.this.mItemList.get(position).second;
            } catch (Exception e) {
                Analytics.log("Position = " + position + " mItemList size " + ColorAdapter.this.mItemList.size());
                Analytics.logException(e);
                return;
            }

            int[] pref_colors = ColorPickerDialog.MATERIAL_COLORS;
            // The row position is the dialog id, so a picker re-created without its listener can
            // still tell the host activity which stop it recolours.
            int id = position;
            ColorPickerDialog dialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            args.putInt("id", id);
            args.putInt("dialogType", 0);
            args.putInt("color", color);
            args.putIntArray("presets", pref_colors);
            args.putBoolean("alpha", true);

            args.putBoolean("allowCustom", true);
            args.putBoolean("allowPresets", false);
            args.putInt("dialogTitle", R.string.cpv_default_title);
            args.putBoolean("showColorShades", true);
            args.putInt("colorShape", 1);

            args.putInt("presetsButtonText", R.string.cpv_presets);
            args.putInt("customButtonText", R.string.cpv_custom);
            args.putInt("selectedButtonText", R.string.cpv_select);


            dialog.setArguments(args);
            dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                @Override
                public void onColorSelected(int dialogId, int pickedColor) {
                    // The swatch is recoloured at once; setColor's notify then rebinds so the text
                    // colour and gradient catch up.
                    colorLayout.setBackgroundColor(pickedColor);
                    getOuter().setColor(position, pickedColor);
                }

                @Override
                public void onDialogDismissed(int dialogId) {
                }
            });

            // show the picker dialog
            FragmentManager fm = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
            dialog.show(fm, "Color picker");
        }

        @SuppressWarnings("unchecked")
        final
        ColorAdapter getOuter() {
            return ColorAdapter.this;
        }
    }


    public ColorAdapter(ArrayList<Pair<Long, Integer>> itemList, int
            itemLayoutId, int handleResId, boolean dragOnLongPress,
                        ImageView previewView) {
        this.itemLayoutId = itemLayoutId;
        this.dragHandleId = handleResId;
        this.dragOnLongPress = dragOnLongPress;
        this.previewView = previewView;
        // The caller's list becomes the backing list, so later setColor calls and drags change it
        // directly.
        mItemList = itemList;
        // notify observers that the data set changed
        notifyDataSetChanged();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the stable id the drag list uses to follow a stop as it moves.
        return mItemList.get(position).first;
    }

    /**
     * Replaces the colour of the stop at position and keeps its stable id. Only a successful set
     * notifies and sets modified.
     */
    public void setColor(int position, int color) {
        try {
            // A new pair is built because the colour is replaced rather than edited in place. A
            // bad position throws here and is logged.
            mItemList.set(position, new Pair<>(mItemList.get(position).first, color));
        } catch (Exception e) {
            Analytics.logException(e);
            return;
        }
        notifyDataSetChanged();
        modified = true;
    }

    /**
     * Returns the colours in current list order, so a drag changes the gradient order. An empty
     * list gives an empty array.
     */
    public int []getColors() {
        int []colors = new int [mItemList.size()];
        for (int i = 0; i < mItemList.size(); i ++) {
            colors[i] = mItemList.get(i).second;
        }
        return colors;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final int color = mItemList.get(position).second;

        holder.position = position;
        // Alpha comes first with no padding, so 0xFF2196F3 shows as #ff2196f3.
        holder.hexText.setText("#" + Integer.toHexString(color));
        // pick a readable text colour for the swatch
        int colorLum = ((color >> 24 & 0xff) < 128 ? 144 : ((color & 0xff) + (color >> 8 & 0xff) + (color >> 16 & 0xff)) / 3);
        if (colorLum < 136) {
            holder.hexText.setTextColor(Color.WHITE);
        } else {
            holder.hexText.setTextColor(Color.BLACK);
        }
        holder.colorLayout.setBackgroundColor(color);
        // The tag lets code holding only the view reach its pair.
        holder.itemView.setTag(mItemList.get(position));

        // A new drawable is built on every bind from all stops, so binding any one row refreshes
        // the whole preview.
        final GradientDrawable gradient = new GradientDrawable();

        gradient.setColors(getColors());
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setStroke(0, 0xff000000);
        previewView.setImageDrawable(gradient);
    }
}
