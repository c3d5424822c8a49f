/*
 * Draws one news headline row in a list: headline, date time, source name and a logo picked from
 * the row position. The adapter sets rowIndex and scale, binds a NewsItem and calls refresh.
 * refresh draws each field in the fields list under its lock, then posts a UiUpdateTask.
 * onDataChanged redraws single fields as the item changes.
 */
package news;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.e0_2;

import common.HolderOwner;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.fragment.TableRowController;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.model.OrderField;
import types.Tables;
import app.model.ThemeConfig;

import items.NewsItem;
import lang.Language;
import app.broker.BrokerInfo;
import app.text.ParseUtils;
import app.format.FormatType;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.format.ValueFormatter;
import app.ui.update.UiUpdateTask;

public final class NewsHeadlineRow extends TableRowController implements DataListener {

    public static final int DEFAULT_SCALE = 0;
    /**
     * Cells set by NewsListAdapter: a is the logo, b the date time, c the source, d the headline.
     */
    public final e0_2 views = new e0_2((HolderOwner) null);
    public final ArrayList fields = new ArrayList();
    public NewsItem newsItem = null;
    /**
     * Offset added to rowIndex when picking the logo. Negative values count as 0.
     */
    public int scale = 1;

    public final void bindField(OrderField field, NewsItem item) {
        if (field.equals(OrderField.None) || item == null) {
            return;
        }
        String text = null;
        e0_2 cells = this.views;
        TextView label = null;
        switch (field) {
            case NewsDate: {
                // This is actually the 'headline date time' label.
                label = (TextView)cells.b;
                text = ValueFormatter.formatDate(FormatType.NewsHeadlineDateTime, item.date);
                break;
            }
            case Headline: {
                text = item.headline;
                if (appConfig.language.equals(Language.SimplifiedChinese)) {
                    text = ParseUtils.toSimplifiedChinese(item.headline);
                }
                setText((TextView)cells.d, text);
                int logoId = 0;
                // Wraps into the 50-entry range. For example, rowIndex 57 with scale 1 gives 58,
                // wrapped to 8, so logo entry 8 is used.
                int pos = this.rowIndex + (scale < 0 ? 0 : scale);
                if (pos >= 50) {
                    pos = pos % 50;
                }
                if (pos < 50) {
                    logoId = Tables.logoIds[pos];
                }
                if (logoId != 0) {
                    UiUtils.runOnUiThread(new IndexPicker(this, logoId, 0));
                }
                return;
            }
            case SourceCode: {
                label = (TextView)cells.c;
                text = "";
                // The label stays empty when no broker matches the source code.
                BrokerInfo brokerInf = brokerLookup.findBroker(item.sourceCode);
                if (brokerInf != null) {
                    text =  brokerInf.getName(appConfig.language);
                }
                break;
            }
            default:
                return;
        }
        setText(label, text);
    }

    public NewsHeadlineRow(Activity context, ViewGroup listView) {
        super(context, listView);
        resetFields();
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void highlightRow(ThemeConfig theme) {
        super.highlightRow(theme);
        // All three cells are cast to TextView, so the adapter must have filled them first.
        for (Object label : new Object[] { views.b, views.c, views.d }) {
            ((TextView) label).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
    }

    public final void resetFields() {
        synchronized (fields) {
            // Rows draw only headline, date and source, never the story content.
            if (fields.size() > 0) {
                fields.clear();
            }
            fields.add(OrderField.Headline);
            fields.add(OrderField.NewsDate);
            fields.add(OrderField.SourceCode);
        }
    }

    public final void refresh() {
        animateEnabled = false;
        NewsItem item = newsItem;
        if (item == null) {
            // An empty item lets the fields be drawn with nothing bound.
            item = new NewsItem(null);
        }
        synchronized (fields) {
            Iterator<OrderField> in = fields.iterator();
            while (in.hasNext()) {
                bindField(in.next(), item);
            }
        }
        // Posted after all fields are drawn, so it sees the finished row.
        UiUtils.runOnUiThread(new UiUpdateTask(10, this));
    }

    @Override
    public final void onLayout(Language language) {
        // A language change redraws everything, because names and Chinese conversion follow the
        // language.
        refresh();
    }

    @Override
    public final void onDataChanged(DataSource item, OrderField field) {
        if (item instanceof NewsItem) {
            bindField(field, (NewsItem)item);
        }
    }
}
