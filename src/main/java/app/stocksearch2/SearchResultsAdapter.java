/*
 * Supplies the header and stock rows for a sectioned search table.
 * StockSearchFragment.filterResults fills sections, sectionRanges, rows, pinnedRows and query, and
 * the table then asks for views. createHeaderView styles one header per section from sections.
 * createChildView maps a group and child position into rows through sectionRanges and hands the
 * StockItem and query to a reused SearchRowHolder. rows holds a null placeholder before each
 * section's items, so each range key points at that placeholder. getGroupCount, getGroupSize and
 * getItemViewType read the same lists, so the lists must be rebuilt together.
 */
package app.stocksearch2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;

import app.config.AppConfig;
import app.handlers.ClickListener;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.stock.StockItem;
import app.table2.ColumnConfig;
import app.table2.RowViews;
import app.table2.TableAdapter;
import app.table2.TableRowHolder;
import app.format.UiUtils;

import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * Adapter for the stock search result list. Rows are grouped into an optional
 * section for the selected tab, followed by a section with the remaining matches.
 */
public final class SearchResultsAdapter extends TableAdapter
{
    /** Header column configuration, one per section. */
    public ArrayList<ColumnConfig> sections;
    /** Start index and size of each section within rows. */
    public final ArrayList<AbstractMap.SimpleEntry<Integer, Integer>> sectionRanges = new ArrayList<AbstractMap.SimpleEntry<Integer, Integer>>();
    /** Flattened rows; each section starts with a null header placeholder. */
    public final ArrayList<StockItem> rows = new ArrayList<StockItem>();
    /** Rows of the first section when the selected tab has matches. */
    public final ArrayList<StockItem> pinnedRows = new ArrayList<StockItem>();
    /** Current search query, propagated to rows for match highlighting. */
    public String query = null;
    /** Active filter tab: 0=All, 1=Futures, 2=Index. */
    public int filterMode = 0;

    /** Builds/binds section header rows. */
    @Override
    public final View createHeaderView(int groupPos, View convertView, ViewGroup parent)
    {
        // A reused header view carries its holder as its tag. A new holder is built, and its root
        // view returned, only when there is no such tag.
        TableRowHolder vh = null;
        if (convertView != null)
            vh = (TableRowHolder) convertView.getTag();
        if (vh == null)
        {
            vh = new TableRowHolder(activity, parent);
            ((TableRowHolder) vh).setSizeLimits(cellWidth, cellHeight);
            convertView = vh.getRootView();
        }
        ArrayList<ColumnConfig> secs = sections;
        // When groupPos has no column config, sortInfo keeps whatever the previous bind left in
        // it.
        if (secs != null && groupPos >= 0 && groupPos < secs.size())
            sortInfo = sections.get(groupPos);
        ((TableRowHolder) vh).bindRows(groupPos, sortInfo);
        ((TableRowHolder) vh).rowHeight = 30;
        ((TableRowHolder) vh).showFrozen = filterMode != 0;
        ((TableRowHolder) vh).layoutColumns(cellWidth, cellHeight);
        ((TableRowHolder) vh).setScrollPosition(scrollPos);

        ButtonLabelData lang = colors.language;
        ((TableRowHolder) vh).refreshTexts();
        // Header cells use a white background with black text.
        if (((TableRowHolder) vh).sortInfo != null)
        {
            int bgColor = ColorIds.BGCOLOR_VIEW_DEF_WHITE;
            int txtColor = ColorIds.FGCOLOR_TEXT_DEF_BLACK;
            RowViews rv = ((TableRowHolder) vh).views;
            rv.root.setBackgroundColor(UiUtils.getColor(bgColor));
            rv.lockedCols.setBackgroundColor(UiUtils.getColor(bgColor));
            rv.dynamicCols.setBackgroundColor(UiUtils.getColor(bgColor));
            // The first frozenCount columns have their cell host in lockedCols, and later columns
            // have it in dynamicCols, each indexed from zero. Child 1 of the host is the label
            // that gets recoloured. With the configs filterResults builds (one column, one
            // frozen), h = 0 reads lockedCols child 0.
            for (int h = 0; h < vh.sortInfo.columnCount; h++)
            {
                int frozenCount = vh.sortInfo.frozenCount;
                View bHost = (h < frozenCount) ? ((RelativeLayout) rv.lockedCols).getChildAt(h) : rv.dynamicCols.getChildAt(h - frozenCount);
                View bView = ((ViewGroup) bHost).getChildAt(1);
                if (bView instanceof TextView)
                {
                    int txtColor2 = UiUtils.getColor(txtColor);
                    ((TextView)bView).setTextColor(txtColor2);
                }
            }
        }
        ((TableRowHolder) vh).updateSortIcons(filterType, sortOrder);
        return convertView;
    }

    /** Builds/binds each StockItem row. */
    @Override
    public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos)
    {
        // Holders are reused through the tag set on the row container, so a reused row skips the
        // inflate and listener setup below.
        SearchRowHolder vh = null;
        if (convertView != null)
            vh = (SearchRowHolder) convertView.getTag();
        if (vh == null)
        {
            Activity act = activity;
            vh = new SearchRowHolder(act, parent);
            vh.setupSize(cellWidth, cellHeight);
            vh.activity = act;
            // The row layout is inflated against listView without being attached. Its separators
            // and labels are then stored in the holder's CellViews, and getRootView later returns
            // this container.
            View rowView = (ViewGroup) act.getLayoutInflater().inflate(LayoutIds.stock_search_vn_row_ctrl, listView, false);
            rowView.setClickable(true);
            rowView.setOnClickListener(new ClickListener(27, vh));
            CellViews cells = vh.rowViews;
            cells.container = rowView;
            cells.separatorH = rowView.findViewById(ViewIds.viewSepH);
            cells.separatorV = rowView.findViewById(ViewIds.viewSepV);
            cells.symbolLabel = (TextView) rowView.findViewById(ViewIds.lblSymbol);
            cells.nameLabel = (TextView) rowView.findViewById(ViewIds.lblNameEn);
            ((ViewGroup) cells.container).setTag(vh);
            vh.adapter = this;
            convertView = vh.getRootView();
        }
        ArrayList<ColumnConfig> secs = sections;
        if (secs != null && groupPos >= 0 && groupPos < secs.size())
            sortInfo = sections.get(groupPos);
        ((SearchRowHolder) vh).bindPosition(groupPos, childPos, sortInfo);
        ((SearchRowHolder) vh).updateSize(cellWidth, cellHeight);
        ((SearchRowHolder) vh).setScrollOffset(scrollPos);
        ((SearchRowHolder) vh).position = groupPos;
        ((SearchRowHolder) vh).subPosition = childPos;

        // Apply the current language and theme.
        AppConfig cfg = colors;
        ((SearchRowHolder) vh).setLanguage(cfg.language);
        ((SearchRowHolder) vh).applyTheme(cfg.theme);

        // Maps the section-relative child to an index in rows by skipping the section's header
        // placeholder. With ranges (0,3) and (4,5), group 1 child 0 gives 4 + 1 + 0 = 5, the first
        // of the other matches. An index past the end yields null.
        int absPos = sectionRanges.get(groupPos).getKey() + 1 + childPos;
        StockItem item = (absPos < rows.size()) ? rows.get(absPos) : null;

        String q = query;
        // The old item is dropped first, so a null lookup leaves the holder empty and bindText
        // falls back to a blank StockItem.
        if (vh.item != null)
            vh.item = null;
        if (item != null)
            vh.item = item;
        vh.query = q;
        // Text is bound again here because setLanguage above bound it before this position's item
        // and query were assigned.
        vh.bindText();
        return convertView;
    }


    public SearchResultsAdapter(Activity activity, CustListView list)
    {
        super(activity, list);
    }

    // ---- TableAdapter overrides ----

    @Override
    public final void setData(Object holder)
    {
        // Clears the stock and highlight query from a row holder; other holder types are left
        // alone.
        if (holder instanceof SearchRowHolder)
        {
            SearchRowHolder row = (SearchRowHolder) holder;
            if (row.item != null)
                row.item = null;
            row.query = null;
        }
    }

    @Override
    public final int getGroupSize(int section)
    {
        // A section past the last range reports -1, and a null entry reports 0.
        if (section >= sectionRanges.size())
            return -1;
        AbstractMap.SimpleEntry<Integer, Integer> entry = (sectionRanges.get(section) != null) ? sectionRanges.get(section) : null;
        return (entry != null) ? ((Integer) entry.getValue()).intValue() : 0;
    }

    @Override
    public final int getGroupCount()
    {
        // There are two groups only when the selected tab has matches (pinnedRows) and rows is
        // filled; otherwise everything shows as one group.
        return (pinnedRows.size() > 0 && rows.size() > 0) ? 2 : 1;
    }

    @Override
    public final int getViewTypeCount()
    {
        // The two types are 0 for header placeholders and 1 for stock rows, as returned by
        // getItemViewType.
        return 2;
    }

    @Override
    public final int getCount()
    {
        // The count includes the null header placeholders as well as the stocks.
        return rows.size();
    }

    @Override
    public final Object getItem(int position)
    {
        if (position < 0 || position >= rows.size())
            return null;
        return rows.get(position);
    }

    @Override
    public final int getItemViewType(int position)
    {
        if (position < 0 || position >= rows.size())
            return -1;
        // Ranges are checked in order. A position equal to a range's start is that range's header,
        // and one up to start + size is one of its items. With ranges (0,3) and (4,5), position 2
        // gives 1 and position 4 gives 0.
        for (AbstractMap.SimpleEntry<Integer, Integer> tag : sectionRanges)
        {
            if (position == ((Integer) tag.getKey()).intValue())
                return 0;
            if (position <= ((Integer) tag.getKey()).intValue() + ((Integer) tag.getValue()).intValue())
                return 1;
        }
        // Reached only when no range covers the position.
        return -1;
    }

}
