/*
 * Holds one search result row and renders its symbol and full name, colouring the part that
 * matches the query red. The adapter creates the holder and fills rowViews, activity and adapter.
 * On each bind the adapter sets item and query and calls bindText. setLanguage and applyTheme also
 * rebuild the text or styling, and every view change is posted to the activity's UI thread as a
 * UiTask or RowStyleTask.
 */
package app.stocksearch2;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.model.MatchRange;
import app.stock.StockItem;
import app.table2.BaseRowHolder;

import app.model.ThemeConfig;

import app.ui.UiTask;

import app.format.UiUtils;

public final class SearchRowHolder extends BaseRowHolder
{
    public SearchResultsAdapter adapter;
    public final CellViews rowViews = new CellViews(0);
    /**
     * Must be set before bindText does anything; the adapter assigns it right after construction.
     */
    public Activity activity = null;
    /**
     * Chooses which fullName entry is shown and matched; starts as English.
     */
    public ButtonLabelData language = ButtonLabelData.English;
    /**
     * When null, bindText renders a blank StockItem.
     */
    public StockItem item = null;
    /** Group position of this row (set by adapter each bind). */
    public int position = -1;
    /** Child position within the group (set by adapter each bind). */
    public int subPosition = -1;
    /** Current search query, for highlighting. Null = no highlight. */
    public String query = null;


    @Override
    public final void bindText()
    {
        if (activity == null)
            return;
        // A missing item is replaced by a blank StockItem, and a missing name for the language by
        // an empty string, so the spans below always have text to sit on.
        StockItem vn = (this.item != null) ? this.item : new StockItem(null);
        SpannableString line2FullName = new SpannableString(vn.fullName.get(language) != null ? vn.fullName.get(language) : "");
        SpannableString line2Symbol = new SpannableString(UiUtils.formatSymbol(vn.code, 2));
        StockItem stockItem = vn;
        final SpannableString fLine2FullName = line2FullName;
        final SpannableString fLine2Symbol = line2Symbol;
        if (!android.support.v4.media.e_2.n(query))
        {
            // Highlight symbol matches (red)
            MatchRange mr = stockItem.matchCode(fLine2Symbol.toString(), query);
            // The symbol is matched on its formatted text, so start and end index into what is
            // displayed.
            if (mr != null && mr.isFound())
                fLine2Symbol.setSpan(new ForegroundColorSpan(Color.RED), mr.start, mr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Highlight name matches (red)
            mr = stockItem.matchName(language, query);
            if (mr.isFound())
                fLine2FullName.setSpan(new ForegroundColorSpan(Color.RED), mr.start, mr.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Both spannables are handed to one UI-thread task, which updates the symbol and name
        // together.
        UiUtils.runOnUiThread(new UiTask(this, fLine2Symbol, fLine2FullName, 4), activity);
    }

    public SearchRowHolder(Activity activity, ViewGroup parent)
    {
        super((Activity) activity, parent);
    }

    @Override
    public final View getRootView()
    {
        return (ViewGroup) rowViews.container;
    }

    @Override
    public final void markRecycled()
    {
        isRecycled = true;
    }

    @Override
    public final void setLanguage(ButtonLabelData value)
    {
        language = value;
        // Rebinds at once so the visible name follows the new language.
        bindText();
    }

    @Override
    public final void applyTheme(final ThemeConfig theme)
    {
        // The theme argument isn't read here. The three colours come from ColorIds and are applied
        // on the UI thread by RowStyleTask.
        final int capColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP), valColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL),
                sepColor = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);
        UiUtils.runOnUiThread(new RowStyleTask(this, sepColor, capColor, valColor), activity);
    }

}
