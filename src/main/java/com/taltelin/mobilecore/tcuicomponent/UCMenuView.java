/*
 * Shows a row of menu buttons that share the screen width, one per visible page. setMenuItems
 * copies the given pages into allItems, updateVisibleItems mirrors allItems into visibleItems, and
 * refresh hands the view to a task run through UiUtils.runOnUiThread. createMenuButton builds one
 * button from a page and a visibleItems index: its width is the screen width split evenly, its
 * title and icon come from two ordinal switches, the selected page's button is disabled, and each
 * button after the first is laid out to the right of the one before. Where both lists are locked,
 * allItems is always taken first.
 */
package com.taltelin.mobilecore.tcuicomponent;

import app.format.UiUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import widgets.BaseKeypadView;
import widgets.MenuHolder;

import java.util.ArrayList;

import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.DrawableRes;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;

import compat.ThemeColors;

import compat.TextSizeCompat;

import resources.DrawableLoader;

import types.ChartPage;

import androidx.activity.b_2;

/**
 *  Row of buttons to display menu items
 */
public class UCMenuView extends BaseKeypadView
{

    public static final int START_INDEX = 0;
    /**
     * Master list of pages, replaced as a whole by setMenuItems and guarded by its own monitor.
     */
    public final ArrayList allItems        = new ArrayList();
    /**
     * Copy of allItems; its size sets the button width and its entries decide each button's icon
     * and selected state.
     */
    public final ArrayList visibleItems    = new ArrayList();

    public MenuHolder menuHolder;
    /**
     * Starts as ChartPage.None, so until setMenuItems runs no button matches it and every button
     * stays enabled.
     */
    public ChartPage selectedItem = ChartPage.None;
    /**
     * Boxed Boolean that is unboxed in createMenuButton, so setting it to null makes building a
     * trade or news button throw NullPointerException.
     */
    public Boolean useBwIcons = true;
    public View divider;

    public UCMenuView(Activity context) {
        super(context);
        // Builds a full-width divider UiUtils.dpToPx(3) tall. It uses the base class context
        // field, not the constructor argument.
        if (divider == null)
        {
            int height = UiUtils.dpToPx(3);
            divider = new View(this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            divider.setLayoutParams(params);
        }
    }

    /**
     * Constructor used when the view comes from an XML layout; it builds the same divider as the
     * Activity constructor.
     */
    public UCMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (divider == null)
        {
            int height = UiUtils.dpToPx(3);
            divider = new View(this.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            divider.setLayoutParams(params);
        }
    }

    /**
     * Add items to the menu
     * @param items menu pages
     * @param selectedItem page shown as selected
     */
    public final void setMenuItems(ArrayList items, ChartPage selectedItem)
    {
        // Clear and refill happen under one lock, so updateVisibleItems, which takes the same
        // lock, never copies a half-filled list. A null or empty argument leaves allItems empty.
        synchronized (allItems) {
            if(allItems.size() > 0) {
                allItems.clear();
            }
            if(items != null && items.size() > 0) {
                for (Object object : items) {
                    allItems.add(object);
                }
            }
        }

        // selectedItem and visibleItems are both set before refresh, so buttons built afterwards
        // use the new page count and disable the new selection.
        this.selectedItem = selectedItem;
        updateVisibleItems();
        refresh();
    }

    /**
     * Update visibleItems list with items from all item
     */
    public final void updateVisibleItems() {
        // Locks allItems and then visibleItems, the same order setMenuItems' lock comes first in;
        // code that takes both must keep this order to avoid deadlock.
        synchronized (allItems) {
            synchronized (visibleItems)
            {
                //Clear previous
                if(visibleItems.size() > 0)
                {
                    visibleItems.clear();
                }

                //Add from allItems
                if(allItems.size() > 0) {
                    // No filtering is done: after each call visibleItems holds every entry of
                    // allItems in the same order.
                    for (Object item : allItems) {
                        visibleItems.add(item);
                    }
                }
            }
        }
    }


    @Override
    public final void refresh() {
        final UCMenuView view = this;
        // Nothing is changed on the view directly here; the work is handed to
        // UiUtils.runOnUiThread.
        UiUtils.runOnUiThread(new b_2(5, view));
    }

    /**
     * Create menu button; the title comes from item, the icon from the visible item at index
     * @param view menu holding the items
     * @param item page for the title
     * @param index position in visibleItems
     * @param prevButton button to place this one right of, or null
     * @return Button
     */
    public static Button createMenuButton(final UCMenuView view, final ChartPage item, int index, Button prevButton) {
        int noOfItems   = view.visibleItems.size();
        // visibleItems must be non-empty, or this integer division throws ArithmeticException.
        // Example: a 1080 px screen and 7 items give 154 px per button, leaving 2 px unused.
        int buttonWidth = view.getResources().getDisplayMetrics().widthPixels / noOfItems;
        float fontSize  = view.context.getResources().getDimension(DimenIds.fontsize_medium);
        // index must be within visibleItems. lvItem decides the icon and selected state, while the
        // item argument decides only the title.
        ChartPage lvItem = (ChartPage)view.visibleItems.get(index);
        // Enum constants are singletons, so the identity test matches the selected page.
        Boolean isSelected = (lvItem == view.selectedItem);

        Button button = new Button(view.context);
        // The selected page's button is disabled, so it cannot be clicked again.
        button.setEnabled(!isSelected);
        // The RIGHT_OF rule below finds the previous button by this id, so ids must stay unique.
        button.setId(View.generateViewId());
        button.setTag(item);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // twice.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        button.setPadding(0, 10, 0, 0);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setLines(1);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Auto-size is used only on API 26 and up. Example: a 32 px font lets the text shrink
            // down to 16 px to fit on one line.
            TextSizeCompat.setAutoSizeRange(button, (int) (fontSize / 2.0f), (int) fontSize);
        }

        int menuTitleId;
        // Ordinals without a case get Integer.MIN_VALUE, which is shown as "?" below.
        switch (item.ordinal())
        {
            case 1:
                menuTitleId = StringRes.TT_MENU_MAIN;
                break;
            case 3:
                menuTitleId = StringRes.TT_MENU_EQUITY_TRADE;
                break;
            case 4:
                menuTitleId = StringRes.TT_MENU_TRADE_HIST;
                break;
            case 5:
                menuTitleId = StringRes.TT_MENU_DERIVATIVES_TRADE;
                break;
            case 7:
                menuTitleId = StringRes.TT_MENU_STOCKOPTIONS_TRADE;
                break;
            case 8:
            case 21:
                menuTitleId = StringRes.TT_MENU_DERIVATIVES_INFO;
                break;
            case 10:
            case 31:
            case 32:
            case 42:
                menuTitleId = StringRes.TT_MENU_TRADE;
                break;
            case 14:
                menuTitleId = StringRes.TT_MENU_NEWS;
                break;
            case 16:
                menuTitleId = StringRes.TT_MENU_EQUITY_INFO;
                break;
            case 17:
                menuTitleId = StringRes.TT_MENU_DERIVATIVES_WL;
                break;
            case 25:
                menuTitleId = StringRes.TT_MENU_QUOTE;
                break;
            case 27:
                menuTitleId = StringRes.TT_MENU_TLOG;
                break;
            case 29:
                menuTitleId = StringRes.TT_MENU_OPTIONS;
                break;
            case 30:
                menuTitleId = StringRes.TT_MENU_STOCKOPTIONS;
                break;
            case 39:
                menuTitleId = StringRes.TT_MENU_OPEN_ACCOUNT;
                break;
            case 40:
                menuTitleId = StringRes.TT_MENU_EIPO;
                break;
            case 41:
                menuTitleId = StringRes.TT_MENU_ESERVICE;
                break;
            case 43:
                menuTitleId = StringRes.TT_MENU_WL_ADD;
                break;
            case 44:
                menuTitleId = StringRes.TT_MENU_WL_REMOVE;
                break;
            default:
                menuTitleId = Integer.MIN_VALUE;
                break;
        }

        String menuText = (menuTitleId != Integer.MIN_VALUE ? UiUtils.getString(menuTitleId) : "?");
        button.setText(menuText);

        // Every button has the same fixed height of 100 units, converted through UiUtils.dpToPx,
        // whatever its width.
        int buttonHeight = UiUtils.dpToPx(100);
        // Width is the even share computed above; height is the same for every button.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        if(prevButton != null) {
            // Without a previous button no rule is added, so the first button sits at the parent's
            // start edge.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, prevButton.getId());
        }

        button.setLayoutParams(layoutParams);
        button.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_MENU));
        button.setTextColor(ThemeColors.getColor(view.context, UiUtils.getDrawableId(ColorIds.IMG_FG_MENU)));

        int drawableID = 0;
        // The icon is a square of dpToPx(70) on each side.
        int drawableSize = UiUtils.dpToPx(70);

        switch (lvItem.ordinal()) {
            case 3:
                drawableID = DrawableRes.img_menu_equity_trade;
                break;

            case 4:
                drawableID = DrawableRes.img_menu_tradehist;
                break;

            case 5:
                drawableID = DrawableRes.img_menu_derivatives_trade;
                break;

            case 7:
                drawableID = DrawableRes.img_menu_stockopts_trade;
                break;

            case 8:
            case 21:
                drawableID = DrawableRes.img_menu_derivatives_info;
                break;

            case 10:
            case 31:
            case 32:
            case 42:
                // useBwIcons picks between the ticket and trade icons; news below uses the same
                // switch.
                drawableID = (view.useBwIcons ? DrawableRes.img_menu_ticket : DrawableRes.img_menu_trade);
                break;

            case 14:
                drawableID = (view.useBwIcons ? DrawableRes.img_menu_news_bw : DrawableRes.img_menu_news);
                break;

            case 16:
            case 25:
            case 26:
                drawableID = DrawableRes.img_menu_equity_info;
                break;

            case 27:
                drawableID = DrawableRes.img_menu_tlog;
                break;

            case 29:
            case 30:
                drawableID = DrawableRes.img_menu_options;
                break;

            case 39:
                drawableID = DrawableRes.img_menu_open_account;
                break;

            case 40:
                drawableID = DrawableRes.img_menu_eipo;
                break;

            case 41:
                drawableID = DrawableRes.img_menu_eservice;
                break;

            case 43:
                drawableID = DrawableRes.img_menu_wl_add;
                break;

            case 44:
                drawableID = DrawableRes.img_menu_wl_remove;
                break;

            //Other pages
            default:
                // Ordinals not listed above get the main menu icon.
                drawableID = DrawableRes.img_menu_main;
                break;
        }

        if (drawableID != 0) {
            Drawable drawable = DrawableLoader.getDrawable(view.context, drawableID);
            // setCompoundDrawables uses the bounds as set, so without setBounds the icon would
            // have no size; the icon is placed above the text.
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            button.setCompoundDrawables(null, drawable, null, null);
        }

        button.setOnClickListener(new ViewClickListener(2, view));
        return button;
    }
}
