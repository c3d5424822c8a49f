/*
 * Shows a horizontally scrolling row of text buttons, one of which can be marked as selected.
 * setSelections copies the caller's strings into selectionItems, syncItems mirrors them into
 * displayedItems, and setSelected then checks the saved index against the new size. createButton
 * builds one button per item and chains each button to the right of the one before it inside a
 * single RelativeLayout. Changes are handed to the UI thread as posted tasks.
 */
package com.taltelin.mobilecore.tcuicomponent;

import app.format.UiUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import app.listeners.DimenIds;
import app.listeners.DrawableRes;

import listener.ViewTouchListener;
import app.ui.update.UiUpdateTask;

import uicomponent.ClickListener;
import uicomponent.LayoutHolder;
import uicomponent.SelectionHolder;

import java.util.ArrayList;

import tasks.IntViewTask;

import compat.ThemeColors;

public class UCTextSelectView extends HorizontalScrollView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Its container is the one direct child the scroll view holds; buttons go inside that
     * container.
     */
    public final LayoutHolder layoutCache = new LayoutHolder();
    public final ArrayList selectionItems = new ArrayList();
    public final ArrayList displayedItems = new ArrayList();
    public final ArrayList buttons = new ArrayList();
    /**
     * Integer.MAX_VALUE means nothing is selected. setSelected stores this value for any index at
     * or beyond the displayed count.
     */
    public int selectedIndex = Integer.MAX_VALUE;
    public boolean dirty = false;
    public int mode = 0;
    public boolean showAsPopup = false;
    public SelectionHolder selectionHolder;
    public Context context;

    public UCTextSelectView(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        // The container is built only once. Its 35 dp minimum height matches the buttons' minimum
        // height, so an empty row keeps the same height.
        if (this.layoutCache.container == null) {
            this.layoutCache.container = new RelativeLayout(this.context);
            this.layoutCache.container
                .setMinimumHeight(UiUtils.dpToPx(35));
            this.layoutCache.container.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            addView(this.layoutCache.container);
        }
    }

    /**
     * The button id is index + 1000. The next button reads that id to place itself, so ids must
     * stay unique within the row. The selected button is disabled, so it cannot be clicked again.
     * A null text shows as an empty string. With no previousButton, the button sits at the
     * container's top-left.
     */
    public static Button createButton(UCTextSelectView view, String text, int index, Button previousButton) {
        boolean isSelected = index == view.selectedIndex;
        Button button = new Button(view.context);
        button.setId(index + 1000);
        button.setGravity(17);
        button.setTextSize(0, view.context.getResources().getDimension(DimenIds.fontsize_small));
        button.setLines(1);
        button.setText(text == null ? "" : text);
        button.setIncludeFontPadding(false);
        button.setPadding(5, 0, 5, 0);
        button.setMinimumWidth(UiUtils.dpToPx(80));
        button.setMinimumHeight(UiUtils.dpToPx(35));
        button.setEnabled(!isSelected);
        // Mode 2 aligns the text left and vertically centered, the others center it
        button.setGravity(view.mode == 2 ? 19 : 17);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        if (previousButton != null) {
            // Place the button to the right of the previous one, top-aligned
            params.addRule(6, previousButton.getId());
            params.addRule(1, previousButton.getId());
        }
        button.setLayoutParams(params);
        // Mode 1 takes its own background and text pair, mode 2 swaps only the background,
        // and mode 3 only the text colour. Mode 0 and any other value use the mode 0 pair.
        int backgroundRes = DrawableRes.btn_bg_text_select_mode0;
        int textColorRes = DrawableRes.btn_fg_text_select_mode0;
        int mode = view.mode;
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) {
                    textColorRes = DrawableRes.btn_fg_text_select_mode3;
                }
            } else {
                backgroundRes = DrawableRes.btn_bg_text_select_mode2;
            }
        } else {
            backgroundRes = DrawableRes.btn_bg_text_select_mode1;
            textColorRes = DrawableRes.btn_fg_text_select_mode1;
        }
        button.setBackgroundResource(backgroundRes);
        button.setTextColor(ThemeColors.getColorStateList(view.context, textColorRes));
        button.setOnClickListener(new ClickListener(0, view));
        button.setOnTouchListener(new ViewTouchListener(1, view));
        return button;
    }

    /**
     * Indexes from size upward become Integer.MAX_VALUE. For example, with 3 items, 3 maps to no
     * selection and 1 is kept. Negative values are stored as given. Only displayedItems is locked
     * here.
     */
    public void setSelected(int i) {
        synchronized (this.displayedItems) {
            this.selectedIndex = i;
            if (this.selectedIndex >= this.displayedItems.size()) {
                this.selectedIndex = 2147483647;
            }
        }
        UiUtils.runOnUiThread(new IntViewTask(8, this));
    }

    /**
     * A null or empty list leaves the row empty. addAll copies the element references into this
     * view's own list, so later changes to the caller's list do not reach it.
     */
    public void setSelections(ArrayList arraylist) {
        // The old index is read before the lists change and applied again afterwards, so it is
        // checked against the new size. A selection of 4 with a new list of 3 items ends as no
        // selection.
        int i = this.selectedIndex;
        synchronized (this.selectionItems) {
            if (this.selectionItems.size() > 0) {
                this.selectionItems.clear();
            }
            if (arraylist != null && arraylist.size() > 0) {
                this.selectionItems.addAll(arraylist);
            }
        }
        syncItems();
        UiUtils.runOnUiThread(new IntViewTask(8, this));
        setSelected(i);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post runs the task from the view's message queue after attaching finishes.
        post(new UiUpdateTask(6, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Locks selectionItems first and displayedItems second. Any new code that holds both locks
     * should take them in this order. The loop casts each item to String, so a non-String element
     * throws ClassCastException.
     */
    public final void syncItems() {
        synchronized (this.selectionItems) {
            synchronized (this.displayedItems) {
                if (this.displayedItems.size() > 0) {
                    this.displayedItems.clear();
                }
                if (this.selectionItems.size() > 0) {
                    for (String str : (ArrayList<String>) this.selectionItems) {
                        this.displayedItems.add(str);
                    }
                }
            }
        }
    }
}
