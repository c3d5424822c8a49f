/*
 * Single-choice selector that lists world index options in its left panel and has no right-panel
 * rows. It starts with two fixed options, and setItems can replace them. Selection is held in
 * selectedItem and compared by identity. In bindRightPanel the current selection goes to the
 * attached fragment, whose popup is then closed.
 */
package app.index2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import app.listeners.StringRes;

import app.format.UiUtils;
import app.config.AppConfig;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

public final class WorldIndexPicker extends BaseSelectorView
{
    public final ArrayList<WorldIndex> items = new ArrayList<>();
    /**
     * May be null, and in that case bindRightPanel does nothing.
     */
    public IndexFragment dialogFragment = null;
    public WorldIndex selectedItem = null;

    public WorldIndexPicker(Activity activity)
    {
        super(activity);

        setMode(SelectMode.Single);

        items.clear();

        // Default order: the delayed option first, then the other.
        items.add(WorldIndex.WORLD_INDEX_DELAY);
        items.add(WorldIndex.WORLD_INDEX_LTD);
    }

    @Override
    public int getLeftSize()
    {
        return items.size();
    }

    @Override
    public float getLeftWidthRatio(){
        return 0.4f;
    }

    @Override
    public int getRightSize()
    {
        // Zero, because the right panel holds no list rows.
        return 0;
    }

    @Override
    public final String getItemTitle(int listId)
    {
        // An out-of-range position yields an empty title instead of throwing.
        if(listId < 0 || listId >= items.size()){
            return "";
        }

        int resId = 0;
        WorldIndex item = items.get(listId);

        final int language = AppConfig.getInstance().languageId;

        switch (item)
        {
            case WORLD_INDEX_LTD:
                resId = StringRes.LBL_IDX_WORLD_LTD;
                break;

            case WORLD_INDEX_DELAY:
                resId = StringRes.LBL_IDX_WORLD_DELAY;
                break;
        }

        // An option with no matched label leaves resId at 0 and gets an empty title.
        return resId != 0 ? UiUtils.getString(resId) : "";
    }

    @Override
    public final String getItemSubtitle(int listId) {
        return "";
    }

    @Override
    public final void selectItem(int listId){

        // Out-of-range positions are ignored, and the previous selection stays in place.
        if(listId < 0 || listId >= this.items.size()){

            return;
        }

        this.selectedItem = this.items.get(listId);

    }

    @Override
    public final boolean isItemSelected(int listId){

        if(listId < 0 || listId >= items.size()){
            return false;
        }

        final WorldIndex item = items.get(listId);

        // A null selection matches no row, because items taken from the list are compared by
        // reference.
        return selectedItem == item;
    }

    @Override
    public final boolean isItemEnabled(int listId){


        return false;
    }

    @Override
    public final void onSelectionReset(){

    }

    @Override
    public final void onItemTapped(int listId){

    }

    @Override
    public final void bindRightPanel(View holder)
    {
        if(dialogFragment != null){

            // The selection is passed on even when it is null, and the popup is dismissed only if
            // it exists and is showing.
            dialogFragment.onIndexSelected(selectedItem);

            Dialog d = dialogFragment.popupDialog;

            if(d != null && d.isShowing()){
                dialogFragment.popupDialog.dismiss();
            }
        }
    }

    public void setItems(ArrayList<WorldIndex> value)
    {
        // A null argument leaves the picker with no options rather than keeping the old ones.
        this.items.clear();

        if(value != null){
            this.items.addAll(value);
        }

        // The panels are redrawn so that the size and titles reflect the new list.
        refreshPanels();
    }

    public void setSelectedItem(WorldIndex value){

        // The value is not checked against items, so a selection outside the list matches no row.
        this.selectedItem = value;

        refreshPanels();
    }
}
