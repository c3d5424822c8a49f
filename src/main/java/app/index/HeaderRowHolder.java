/*
 * Header row of the index table. It holds the header's label views and two column choices, fills
 * the three captions in onLayout, and applies theme colours in onBind.
 * IndexListAdapter.getSectionView sets leftColumn and rightColumn before calling onLayout, so the
 * captions follow the list's current sort column and index type. onDataChanged does nothing, so
 * the header never changes on quote updates.
 */
package app.index;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.fragment.TableController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

public final class HeaderRowHolder
        extends TableController
        implements DataListener {

    /**
     * The views are assigned by IndexListAdapter.getSectionView after it inflates the header
     * layout. onBind skips any view that is still null.
     */
    public final HeaderViews headerViews;
    /**
     * leftColumn captions otherLabel and rightColumn captions priceLabel. The adapter derives
     * leftColumn from its sort column, falling back by index type, and derives rightColumn from
     * the index type alone.
     */
    public OrderField leftColumn;
    public OrderField rightColumn;

    public HeaderRowHolder(final Activity context, final ViewGroup parentView) {
        super(context, parentView);

        this.headerViews = new HeaderViews(0);

        this.leftColumn = OrderField.None;
        this.rightColumn = OrderField.None;
    }

    @Override
    public final void onLayout(final ButtonLabelData labels) {

        final HeaderViews headerViews = this.headerViews;
        // The name caption is always the LongName label, whatever columns are chosen.
        this.setText(headerViews.nameLabel, labelFor(OrderField.LongName));
        this.setText(headerViews.priceLabel, labelFor(this.rightColumn));
        this.setText(headerViews.otherLabel, labelFor(this.leftColumn));
    }

    // switches on the ordinal of OrderField
    public final String labelFor(final OrderField orderField) {
        // Maps a column to a caption string resource. Any column whose ordinal is not one of the
        // listed cases gets an empty caption, with no resource lookup.
        final int labelId;

        switch (orderField.ordinal()) {
            case 183:
                labelId = StringRes.LBL_PRICE;
                break;
            case 185:
                labelId = StringRes.LBL_NAME;
                break;
            case 192:
                labelId = StringRes.LBL_TRADE_DATE;
                break;
            case 248:
                labelId = StringRes.LBL_TOVER;
                break;
            case 374:
                labelId = StringRes.LBL_AFE_FF;
                break;
            case 223:
                labelId = StringRes.LBL_NETCHG;
                break;
            case 224:
                labelId = StringRes.LBL_PCTCHG;
                break;
            default:
                return "";
        }
        return UiUtils.getString(labelId);
    }

    /**
     * Quote updates are ignored. Captions change only when onLayout runs again.
     */
    @Override
    public final void onDataChanged(final DataSource dataSource, final OrderField orderField) {

    }

    @Override
    public final void onBind(final ThemeConfig theme) {
        // cellHolder.view is the inflated header layout. It is null until the adapter assigns it.
        final ViewGroup view = (ViewGroup) this.cellHolder.view;
        if (view != null) {
            (view).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        final HeaderViews headerViews = this.headerViews;
        final View sepView = headerViews.sepView;
        if (sepView != null) {
            sepView.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        final ImageView sepImage = headerViews.sepImage;
        if (sepImage != null) {
            sepImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        }

        // The text colour is read once and shared by all three captions.
        final int imageResource = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        final TextView nameLabel = headerViews.nameLabel;
        if (nameLabel != null) {
            nameLabel.setTextColor(imageResource);
        }
        final TextView priceLabel = headerViews.priceLabel;
        if (priceLabel != null) {
            priceLabel.setTextColor(imageResource);
        }
        final TextView otherLabel = headerViews.otherLabel;
        if (otherLabel != null) {
            otherLabel.setTextColor(imageResource);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

}
