/*
 * Palette editor screen: a horizontal list of the palettes in AppState.activePalettes sits above a
 * GradientEditFragment that edits the selected palette's colour stops. selectedIndex links the
 * list, the fragment and the shared palette list. Adding, deleting and resetting palettes each
 * reload the list through PalettePresenter, apply the palette at selectedIndex to the fragment and
 * clear the adapter's modified flag. The fragment calls save, delete and reset through
 * GradientEditListener, and changes are written with savePalettes. While the full version is
 * locked, the palette count is capped at the defaults plus AppState.startIndex.
 */
package com.draralix.gradienteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

import app.billing.FeatureManager;

import colorpicker.ColorAdapter;

import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraLib.Preferences.ListItem;
import com.draralix.android.mirror.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import compat.CompatActivity;

import listeners.ColorListener;

import palette.ActivityUtils;
import palette.AppState;
import palette.PalettePresenter;
import palette.Palettes;

import scrolling.ScrollToPositionTask;

public class GradientEditActivity extends CompatActivity implements ColorListener, GradientEditFragment.GradientEditListener, ColorPickerDialogListener {

    public static final int DEFAULT_INDEX=0;
    public PalettePresenter palettePresenter=new PalettePresenter(this);
    public Horizontal_items paletteList;
    /**
     * Callbacks for the palette list. Tapping a palette always shows the purchase message;
     * selecting one loads it into the fragment.
     */
    public ListItem.ItemCallback paletteListener =new ListItem.ItemCallback(){
        @Override
        public void onItemClicked(ListItem item) {
             Toast.makeText(GradientEditActivity.this,"Buy the full version to edit all palettes",Toast.LENGTH_LONG).show();
        }

        @Override
        public boolean shouldShowLock(ListItem item, int position) {
            // Items whose index is below position minus the default count plus three never show a
            // lock. For example, with 5 defaults and position 4 that limit is 2. Other items are
            // locked while the full-version key is locked.
            if(item.index<position-defaultPaletteCount+3)return false;
            return FeatureManager.getInstance().isLocked(AppState.fullVersionKey);
        }

        @Override
        public void onItemSelected(ListItem item) {
            try{

                // Loading a palette replaces the stops, so the modified flag is reset. Failures
                // such as an out-of-range index are logged rather than thrown.
                selectedIndex=item.index;
                fragment.applyPalette(AppState.activePalettes.palettes.get(selectedIndex));
                ColorAdapter adapter= (ColorAdapter)fragment.getDragAdapter();
                adapter.modified=false;
            }catch (Exception ex){
                Analytics.logException(ex);
            }

        }
    };
    /**
     * Index into AppState.activePalettes.palettes of the palette shown in the fragment. The add,
     * delete and reset paths set it before calling applyPalette.
     */
    public int selectedIndex;
    public GradientEditFragment fragment;
    /**
     * Taken from the default set in onCreate. It is the base for the free-version palette limit
     * and for the lock threshold.
     */
    public int defaultPaletteCount;
    /**
     * Adds a blank "My Palette" at the front of the list, selects it, loads it into the fragment
     * and saves all palettes.
     */
    public void addGradient(View view) {
        if(AppState.activePalettes.palettes==null)return;
        if(FeatureManager.getInstance().isLocked(AppState.fullVersionKey)){
            if(AppState.activePalettes.palettes!=null){
            // The limit is the default count plus startIndex. For example, with 5 defaults and
            // startIndex 1, adding is refused once 6 palettes exist. The message differs for
            // startIndex 0, 1 and higher.
            if(AppState.activePalettes.palettes.size()>=defaultPaletteCount+AppState.startIndex){
                if(AppState.startIndex==0)
                     Toast.makeText(this,"Buy the full version to add your own palettes",Toast.LENGTH_LONG).show();
                else
                if(AppState.startIndex==1)
                    Toast.makeText(this,"With the free version you can have only one extra palette",Toast.LENGTH_LONG).show();
              else Toast.makeText(this,"With the free version you can have up to "+AppState.startIndex +" extra palettes",Toast.LENGTH_LONG).show();
                return ;
            }
            }
        }
        Palettes.Palette pal=AppState.activePalettes.new Palette("My Palette");
        // Inserting at index 0 moves every existing palette down one place, so the selection is
        // reset to 0 below instead of being kept.
        AppState.activePalettes.palettes.add(0,pal);
        palettePresenter.loadPalettes(paletteList,paletteListener);
        paletteList.getAdapter().selectItemByTitle("My Palette");



        selectedIndex= 0;
        fragment.applyPalette(AppState.activePalettes.palettes.get(selectedIndex));
        ColorAdapter adapter= (ColorAdapter)fragment.getDragAdapter();
        adapter.modified=false;
        // The scroll is posted to the recycler so it runs after the current reload has been
        // handled.
        paletteList.recyclerView.post(new ScrollToPositionTask(paletteList, selectedIndex));



       // Saving happens after the screen has been updated, so the new palette stays in memory and
       // on screen even if writing fails.
       boolean success=AppState.activePalettes.savePalettes(this);
       if(!success){
           Toast.makeText(this,"Failed to save new palette",Toast.LENGTH_SHORT).show();
           return;
       }
    }
    @Override
    public void save() {
        if(AppState.activePalettes.palettes==null)return;
        AppState.activePalettes.palettes.get(selectedIndex).name=fragment.palette.name;
        AppState.activePalettes.palettes.get(selectedIndex).colors=fragment.palette.colors;
        boolean success=AppState.activePalettes.savePalettes(this);
        if(!success){
            Toast.makeText(this,"Failed to save palettes ",Toast.LENGTH_SHORT).show();
        }
        // The list titles are refreshed and the modified flag is cleared even when saving failed.
        paletteList.getAdapter().notifyDataSetChanged();
        ColorAdapter adapter= (ColorAdapter)fragment.getDragAdapter();
        adapter.modified=false;

    }

    @Override
    public void delete() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("This will delete the selected palette\nAre you sure?")
                .setNegativeButton("No",null)
                .setPositiveButton("Yes I am sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(AppState.activePalettes.palettes==null)return;
                        if(AppState.activePalettes.palettes.size()==1)return;         //last palette cannot be deleted


                        AppState.activePalettes.palettes.remove(selectedIndex);

                        palettePresenter.loadPalettes(paletteList,paletteListener);
                        // Keeps selectedIndex in range. With 3 palettes and index 2 deleted, the
                        // size becomes 2 and the index becomes 1. Deleting index 0 keeps index 0,
                        // which now points to the former second palette.
                        if(selectedIndex>=AppState.activePalettes.palettes.size())selectedIndex=AppState.activePalettes.palettes.size()-1;

                        boolean success=AppState.activePalettes.savePalettes(GradientEditActivity.this);


                        if(!success){
                            Toast.makeText(GradientEditActivity.this,"Failed to save palette",Toast.LENGTH_SHORT).show();
                        }
                        // The list is reloaded before the selection is set, so the highlight
                        // applies to the rebuilt items.
                        paletteList.getAdapter().setSelectedIndex(selectedIndex);
                        paletteList.recyclerView.post(new ScrollToPositionTask(paletteList,selectedIndex));


                        fragment.applyPalette(AppState.activePalettes.palettes.get(selectedIndex));
                        ColorAdapter adapter= (ColorAdapter)fragment.getDragAdapter();
                        adapter.modified=false;

                    }
                }) .show();

    }

    @Override
    public void reset() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("This will reset all palettes to the original values.\nAre you sure?")
                .setNegativeButton("No",null)
                .setPositiveButton("Yes I am sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the saved files, legacy and JSON, and replaces the active set with
                        // a clone of the defaults, so the first default becomes selected.
                        GradientEditActivity.this.deleteFile("palettes");
                        GradientEditActivity.this.deleteFile("palettes.json");
                        AppState.activePalettes=AppState.defaultPalettes.clone();
                        selectedIndex=0;
                        fragment.applyPalette(AppState.activePalettes.palettes.get(selectedIndex));
                        ColorAdapter adapter= (ColorAdapter)fragment.getDragAdapter();
                        adapter.modified=false;

                        // The list is rebuilt only after activePalettes has been replaced, so it
                        // reads the restored set and not the old object.
                        palettePresenter.loadPalettes(paletteList,paletteListener);
                        paletteList.getAdapter().notifyDataSetChanged();

                    }
                }) .show();

    }
    @Override
    public void onBackPressed() {
        ColorAdapter adapter= (ColorAdapter)fragment.getDragAdapter();
        if(adapter.modified){
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Unsaved changes.")
                    .setMessage("Your changes are not saved, are you sure you want to discard them?")
                    .setNegativeButton("Cancel",null)
                    .setPositiveButton("Discard", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getOnBackPressedDispatcher().onBackPressed();
                        }

                    })
                    .create();
            alertDialog.show();
        }
        else
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this);
        setContentView(R.layout.grandient_editor_activity);

        defaultPaletteCount=AppState.defaultPalettes.palettes.size();
        selectedIndex= 0;


        fragment=new GradientEditFragment();

        // Replaces a missing active set with an empty one and logs the event, so the size check
        // below has an object to read.
        if(AppState.activePalettes==null){
            AppState.activePalettes=new Palettes();
            Analytics.log("Active palettes is null");
        }
        if(AppState.activePalettes.palettes.size()==0){
            Exception ex=new Exception( );
            try{
                Analytics.log("Called gradient editor without palettes");
                Analytics.logException(ex);
            }
            catch (Exception e){

            }
             // An empty set gets a blank "My Palette" at selectedIndex (0), so the lookup below
             // and the fragment always have a palette.
             Palettes.Palette pal=AppState.activePalettes.new Palette("My Palette");
            AppState.activePalettes.palettes.add(selectedIndex,pal);

        }
        // The palette must be set before the fragment is attached, because the fragment's
        // onCreateView loads it into the editor.
        fragment.palette=AppState.activePalettes.palettes.get(selectedIndex);
        FragmentManager fm = GradientEditActivity.this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.container, fragment, "fragment");
        // commit() runs the transaction later, so the fragment's views and drag adapter are not
        // ready yet when onCreate returns.
        ft.commit();


        findViewById(R.id.titleLayout).setVisibility(View.GONE);
        ActionBar ab=getTitleBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_color)));
        paletteList=(Horizontal_items)findViewById(R.id.idPalettes);
        // Filling the list last means its callbacks can reach the fragment and selectedIndex,
        // which are both set above.
        palettePresenter.loadPalettes(paletteList,paletteListener);
    }

    @Override
    public void onPaletteChanged(int color) {

    }

    @Override
    public void setRowBackground(int viewId, int color) {
        ((LinearLayout)findViewById(viewId)).setBackgroundColor(color);
    }

    /**
     * Reached only by a colour picker re-created without its listener: the dialog id is the row.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        ((ColorAdapter)fragment.getDragAdapter()).setColor(dialogId, color);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
