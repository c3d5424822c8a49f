/*
 * Supplies the header row of the executions table: onLayout writes a localized caption into each
 * of the five header labels, and onBind paints the cell background and caption colours from the
 * app colour ids. OrderExecListAdapter.getSectionView inflates the header layout, stores the
 * labels in views and the cell in cellHolder, then calls onLayout followed by onBind each time the
 * header is shown. The header follows no record, so its data callback does nothing.
 */
package app.orderdetail;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.UiUtils;

import app.listeners.ColorIds;
import app.listeners.StringRes;

import app.ui.fragment.TableController;
import app.ui.fragment.ViewHolder;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.labels.ButtonLabelData;

import app.model.OrderField;
import app.model.ThemeConfig;

public final class OrderExecHeaderHolder extends TableController
    implements DataListener
{
    /**
     * Filled by OrderExecListAdapter.getSectionView right after inflation; until then every slot
     * is null.
     */
    public final ViewHolder views = new ViewHolder((Object) null);

    public OrderExecHeaderHolder(final Activity context, final ViewGroup parent)
    {
        super(context, parent);
    }

    @Override
    public void finalize() throws Throwable 
    {
        super.finalize();
    }

    @Override
    public void onLayout(final ButtonLabelData btnData)
    {
        final ViewHolder views = this.views;

        // The price column caption comes from ExecutedPrice, while the data rows fill the same
        // lbl_Price label from the Price field.
        setText(views.titleView, getFieldText(OrderField.MatchNum));
        setText((TextView)views.leftView, getFieldText(OrderField.ExecQty));
        setText((TextView)views.rightView, getFieldText(OrderField.ExecutedPrice));
        setText((TextView)views.bottomView, getFieldText(OrderField.BrokerID));
        setText((TextView)views.topView, getFieldText(OrderField.ExecTime));
    }

    @Override
    public void onBind(final ThemeConfig theme) 
    {
        final int fgColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);

        // The adapter assigns this view when it inflates the header, so it is null if onBind runs
        // before that.
        final ViewGroup cellView = (ViewGroup)this.cellHolder.view;

        if (cellView != null)
        {
            cellView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        final ViewHolder views = this.views;

        // findViewById returns null when the layout has no view with that id, so each label is
        // checked before colouring.
        if (views.titleView != null)
        {
            views.titleView.setTextColor(fgColor);
        }

        if (views.leftView != null)
        {
            ((TextView)views.leftView).setTextColor(fgColor);
        }

        if (views.rightView != null)
        {
            ((TextView)views.rightView).setTextColor(fgColor);
        }

        if (views.bottomView != null)
        {
            ((TextView)views.bottomView).setTextColor(fgColor);
        }

        if (views.topView != null)
        {
            ((TextView)views.topView).setTextColor(fgColor);
        }
    }

    /**
     * Maps a field to its localized caption; None returns "" at once, and any other unlisted field
     * (for example Price) leaves text null, which the last line turns into "", so callers never
     * receive null.
     */
    public String getFieldText(final OrderField field)
    {
        String text = null;

        switch (field)
        {
            case None: return "";
            case MatchNum: text = UiUtils.getString(StringRes.LBL_MATCH_ID); break;
            case ExecQty: text = UiUtils.getString(StringRes.LBL_EXEC_QTY); break;
            case ExecTime: text = UiUtils.getString(StringRes.LBL_EXEC_TIME); break;
            case ExecutedPrice: text = UiUtils.getString(StringRes.LBL_EXEC_PRICE); break;
            case BrokerID: text = UiUtils.getString(StringRes.LBL_COUNTER_BROKER); break;
        }

        return (text != null) ? text : "";
    }

    /**
     * Header captions do not depend on record data, so change notifications are ignored.
     */
    @Override
    public void onDataChanged(final DataSource source, final OrderField field)
    {
    }
}
