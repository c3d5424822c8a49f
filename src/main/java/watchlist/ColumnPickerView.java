/*
 * Popup picker of the watchlist's column groups: a FrameLayout around a ScrollView that holds a
 * vertical list of TextView rows. setItems copies the list and rebuilds one row per item, labelled
 * through nameOf. A row click records the selection by name and, for a ColumnType item with a
 * WatchlistFragment listener, applies that type to the watchlist. The selection is a name string,
 * not an index, and applyTheme repaints every row by comparing names, so items sharing a name are
 * marked together.
 */
package watchlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.model.ThemeConfig;
import app.types.ColumnType;
import quote.StockGroup;

/**
 * Popup list of the column groups of the watchlist; the selected group is marked, and a tap
 * selects the tapped group.
 */
public class ColumnPickerView extends FrameLayout {

    /**
     * Row height in dp; it is converted to pixels each time a row is added.
     */
    public static final int ROW_HEIGHT = 35;

    /**
     * A copy of the caller's list, so later changes to that list reach the rows only through
     * another setItems call.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList<TextView> rows = new ArrayList<>();
    public final LinearLayout rowsLayout;
    /** The screen that opened the picker. */
    public Object listener;
    /**
     * Compared with each item's nameOf text; null marks no row.
     */
    public String selectedItem;
    public int widthDp;
    public int heightDp;

    public ColumnPickerView(Context context) {
        this(context, null);
    }

    public ColumnPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Size of the picker in dp. */
    public void setSize(int width, int height) {
        widthDp = width;
        heightDp = height;
        // widthDp and heightDp keep the dp values, while the layout params get pixels.
        setLayoutParams(new LayoutParams(UiUtils.dpToPx(width), UiUtils.dpToPx(height)));
    }

    private static String nameOf(Object item) {
        // A StockGroup shows its name; anything else, a ColumnType included, shows String.valueOf,
        // so a null item reads "null".
        return item instanceof StockGroup ? ((StockGroup) item).name : String.valueOf(item);
    }

    public void setItems(ArrayList list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Old rows are dropped before rebuilding, so rows and items stay aligned by index; each
        // click handler captures that index, not the item.
        rowsLayout.removeAllViews();
        rows.clear();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final TextView row = new TextView(getContext());
            row.setText(nameOf(items.get(i)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setSingleLine(true);
            int pad = UiUtils.dpToPx(10);
            row.setPadding(pad, 0, pad, 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is marked before the type is applied, so it is highlighted even when
                    // the listener is not a WatchlistFragment or the item is not a ColumnType.
                    setSelectedItem(nameOf(items.get(index)));
                    if (listener instanceof WatchlistFragment && items.get(index) instanceof ColumnType) {
                        selectColumnType((WatchlistFragment) listener, (ColumnType) items.get(index));
                    }
                }
            });
            rowsLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(ROW_HEIGHT)));
            rows.add(row);
        }
        // Paints the fresh rows with the current selection.
        applyTheme(null);
    }

    /** The watchlist shows the picked column set, and the picker closes. */
    public static void selectColumnType(WatchlistFragment fragment, ColumnType type) {
        // The dialog closes first; then the type is stored, the label shows type.toString(), and
        // the table data is rebuilt for the new columns.
        if (fragment.columnPickerDialog != null) {
            fragment.columnPickerDialog.dismiss();
        }
        fragment.priceColumnType = type;
        fragment.setLabelText(fragment.views.lblSelectColType, type.toString());
        fragment.updateTableData();
    }

    public void setSelectedItem(String name) {
        selectedItem = name;
        applyTheme(null);
    }

    /**
     * Colours are looked up through UiUtils on each call. The selected row gets the highlight
     * panel background and highlight text; the others get a 0 (transparent) background and default
     * text.
     */
    public void applyTheme(ThemeConfig theme) {
        setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            boolean selected = selectedItem != null && selectedItem.equals(nameOf(items.get(i)));
            row.setBackgroundColor(selected ? UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H) : 0);
            row.setTextColor(UiUtils.getColor(selected ? ColorIds.FGCOLOR_TEXT_HIGHTLIGHT : ColorIds.FGCOLOR_TEXT_DEF));
        }
    }
}
