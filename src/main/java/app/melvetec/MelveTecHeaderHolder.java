/*
 * Builds the header row for the mode-0 list in QuoteListAdapter. The adapter inflates the header
 * layout and stores the first-trade-date label, the name label and the separator in headerViews.
 * On every getSectionView it then calls onLayout and onBind. onLayout writes localized text picked
 * by labelFor, and onBind paints the cell, separator and image and gives both labels one theme
 * text colour. The data-change callback leaves the header unchanged.
 */
package app.melvetec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.d0_2;
import androidx.biometric.e0_2;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.ui.fragment.TableController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.model.OrderField;
import app.model.ThemeConfig;

public final class MelveTecHeaderHolder extends TableController implements DataListener {
    /**
     * QuoteListAdapter stores the first-trade-date TextView in b, the name TextView in a and the
     * separator view in c, and onLayout and onBind cast those same slots back.
     */
    public final e0_2 headerViews = new e0_2((d0_2)null);

    public MelveTecHeaderHolder(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public void onLayout(ButtonLabelData labels) {
        e0_2 holder = this.headerViews;
        setText((TextView)holder.b, labelFor(OrderField.FirstTradeDate));
        setText((TextView)holder.a, labelFor(OrderField.LongName));
    }
    /**
     * Returns the header text for one field: FirstTradeDate and LongName get their string
     * resources, while None or any other field gives an empty string, so callers never receive
     * null.
     */
    public String labelFor(OrderField field) {
        if (field == OrderField.None) {
            return "";

        } else {
            String label = null;

            switch (field) {
                case FirstTradeDate -> {
                    label = UiUtils.getString(StringRes.LBL_FIRST_TRADE_DATE);
                }
                case LongName -> {
                    label = UiUtils.getString(StringRes.LBL_NAME);
                }
            }

            // Also covers a null resource lookup, so a missing string shows as an empty label
            // rather than null.
            return label != null ? label : "";
        }
    }

    @Override
    public void onBind(ThemeConfig colors) {
        // Each view is null-checked, so a holder whose views have not all been filled in does not
        // throw here.
        View subView = (View)this.cellHolder.view;
        if (subView != null) {
            subView = (View)this.cellHolder.view;
            subView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        e0_2 holder = this.headerViews;
        subView = (View) holder.c;
        if (subView != null) {
            subView = (View) holder.c;
            subView.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }

        ImageView imgView = (ImageView) holder.d;
        if (imgView != null) {
            imgView = (ImageView) holder.d;
            imgView.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        }

        // The colour is looked up once and applied to both labels, so the name and date columns
        // always match.
        int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        TextView textView = (TextView) holder.a;
        if (textView != null) {
            textView = (TextView) holder.a;
            textView.setTextColor(textColor);
        }

        textView = (TextView) holder.b;
        if (textView != null) {
            textView = (TextView) holder.b;
            textView.setTextColor(textColor);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onDataChanged(DataSource source, OrderField field) {
    }
}
