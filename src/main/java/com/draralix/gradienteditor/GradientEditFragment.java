/*
 * Editor for one palette. Its colours become a list of (id, colour) stops in a drag-reorderable
 * list, and the list's ColorAdapter also updates the gradient preview image. The palette name sits
 * in an editable field above the list. loadPalette builds stops from a palette, and applyPalette
 * pushes them into the existing adapter, so onCreateView must have run before applyPalette. The
 * host activity must implement GradientEditListener: the save, reset and delete buttons cast it to
 * that interface. Save first writes the name and colours back into palette.
 */
package com.draralix.gradienteditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import colorpicker.ColorAdapter;

import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.draralix.android.mirror.R;

import compat.CompatActivity;

import java.util.ArrayList;
import java.util.List;

import palette.Palettes;

public class GradientEditFragment extends Fragment {

    /**
     * Each pair holds a long id and a colour int. At load time the id equals the stop's position.
     */
    public ArrayList<Pair<Long, Integer>> stops;
    public DragListView dragList;
   public  Palettes.Palette palette;
    public ImageView gradientView;

    public MySwipeRefreshLayout refreshLayout;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar ab =  ((CompatActivity) getActivity()).getTitleBar();
        ab.setTitle("Palette editor");
    }

    public EditText nameEdit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
         }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gradient_edit, container, false);
        gradientView=root.findViewById(R.id.idGradientView);
        refreshLayout = (MySwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is disabled; the attached RefreshListener only hides the spinner again.
        refreshLayout.setEnabled(false);
        dragList = (DragListView) root.findViewById(R.id.drag_list_view);
        dragList.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragList.setDragListListener(new DragListView.DragListListenerAdapter() {
            // A reorder counts as an unsaved change and redraws the rows and the preview.
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Dropping a row back where it started changes nothing, so the modified flag stays
                // as it was.
                if (fromPosition == toPosition) return;
                ColorAdapter adapter = (ColorAdapter) dragList.getAdapter();
                adapter.modified = true;
                adapter.notifyDataSetChanged();
            }
        });
        nameEdit=( root.findViewById(R.id.paletteName));
        // Loads the palette before the adapter is built so stops is filled. If the palette is null
        // or has no colours, stops keeps its earlier value, which is null on the first load.
        loadPalette(palette);
        refreshLayout.setScrollingView(dragList.getRecyclerView());
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.app_color));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        dragList.setSwipeListener(new ListSwipeHelper.OnSwipeListenerAdapter() {

        });

        dragList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));


        // The adapter works on the stops list itself and gets the preview image, so row changes
        // can redraw the gradient.
        DragItemAdapter adapter = new ColorAdapter(stops,
                R.layout.gradient_item,  R.id.image,false,gradientView);
        dragList.setAdapter(adapter,  true);


        dragList.setCanDragHorizontally(false);


        // The floating row shown while dragging copies the source row's text and background
        // colour.
        dragList.setCustomDragItem(new DragItemCopier(getContext(), R.layout.gradient_item));



        root.findViewById(R.id.addStopButton).setOnClickListener(new View .OnClickListener() {

            @Override
            public void onClick(View view) {

                // The new stop is added at the end, and its id is the current count. For example,
                // with 4 stops the new yellow stop goes to position 4 with id 4.
                int index = dragList.getAdapter().getItemCount();

                // At most ten stops: the button refuses once the count reaches 10.
                if (index >= 10) {

                    Toast.makeText(getContext(), "Up to ten stops are allowed", Toast.LENGTH_SHORT).show();

                } else {
                    DragItemAdapter listAdapter = dragList.getAdapter();
                    Pair<Long, Integer> item = new Pair<Long, Integer>((long) index, Color.YELLOW);

                    List items = listAdapter.getItemList();
                    // Inserts only if the item list exists and holds at least index entries.
                    // Because index is the item count, this normally holds.
                    if (items != null && items.size() >= index) {
                        listAdapter.getItemList().add(index, item); //add to list
                        listAdapter.notifyItemInserted(index);
                    }

                    final ColorAdapter adapter = (ColorAdapter) dragList.getAdapter();
                    adapter.modified=true;
                }

            }
        });

        root.findViewById(R.id.saveButton).setOnClickListener(new View .OnClickListener() {
            @Override
            public void onClick(View view) {
                 // The name and colours are written into the palette object that loadPalette
                 // stored, before the activity copies them to the selected entry and saves.
                 palette.name=nameEdit.getText().toString();
                palette.colors=((ColorAdapter)(getDragAdapter())).getColors();

                ((GradientEditListener)getActivity()).save();
            }
        });

        root.findViewById(R.id.resetButton).setOnClickListener(new View .OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GradientEditListener)getActivity()).reset();
            }
        });
        root.findViewById(R.id.deleteButton).setOnClickListener(new View .OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GradientEditListener)getActivity()).delete();
            }
        });

        return root;
    }

    public interface GradientEditListener {
        void save();
        void delete();
        void reset();
    }

    /**
     * Returns the drag list's adapter; this needs onCreateView to have created dragList.
     */
    public DragItemAdapter getDragAdapter() {

        return dragList.getAdapter();

    }

    /**
     * Rebuilds stops from the palette's colour array and shows its name. Null palettes and null or
     * empty colour arrays leave the fields unchanged.
     */
    public void loadPalette(Palettes.Palette palette ) {
        if(palette==null)return;
        if(palette.colors==null)return;
        if(palette.colors.length==0)return;

        this.palette=palette;
        stops=new ArrayList<Pair<Long, Integer>>();
        for(int i=0;i<palette.colors.length;i++){
            // Colours {red, blue} become stops [(0, red), (1, blue)].
            stops.add(new Pair<Long, Integer>((long)i,palette.colors[i] ));
        }

        // nameEdit is set in onCreateView, so loadPalette must not run before the view exists.
        nameEdit.setText(palette.name);

    }

    public void applyPalette(Palettes.Palette palette) {
        loadPalette(palette);
        // Replaces the adapter's items with the freshly built stops. If loadPalette returned
        // early, the previous stops are applied again.
        getDragAdapter().setItemList(stops);
         getDragAdapter().notifyDataSetChanged();
     }

    /**
     * Drag helper whose bind step copies the label and background colour from the dragged row onto
     * the floating copy.
     */
    public static class DragItemCopier extends DragItem {
        public DragItemCopier(Context context, int snapshotResource) {
            super(context, snapshotResource);
        }

        @Override
        public void onBindDragView(View src, View destination) {
            CharSequence text = ((TextView) src.findViewById(R.id.text)).getText();
            ((TextView) destination.findViewById(R.id.text)).setText(text);
            // The source row's colour is read from its background, treated as a ColorDrawable.
            ColorDrawable background=(ColorDrawable)src.findViewById(R.id.item_layout).getBackground();
            int color = background.getColor();
            try {
                ( destination.findViewById(R.id.item_layout)).setBackgroundColor(color);
            }catch (Exception ex){
                          ex.printStackTrace();
            }
        }
    }
}
