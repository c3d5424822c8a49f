/*
 * Holds public references to the ticket screen's views so that updaters posted to the UI thread
 * can reach them through the fragment's views field. It has no behaviour of its own, and nothing
 * here keeps the fields in step with the layout. Readers null-check each field before use, as
 * TradeStateUpdate does when it locks and unlocks the panels.
 */
package app.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

/**
 * The views of the order ticket screen, looked up once when its layout is built. A view missing
 * from the layout stays null.
 */
public final class StockGroup {
    public CustSwipeRefreshLayout swipeRefresh;
    public RelativeLayout bidAskView;
    /**
     * TradeStateUpdate turns this and directSellView off as click targets while the ticket is
     * locked, and turns them back on when it unlocks.
     */
    public CustLinearLayout directBuyView;
    public CustLinearLayout directSellView;
    /**
     * Its rows and those of askQueueView are switched through setRowEnabled, the opposite of the
     * lock flag.
     */
    public UCOrderQueueView bidQueueView;
    public UCOrderQueueView askQueueView;
    public CustEditText symbolInput;
    public TextView symbolLabel;
    public TextView marketLabel;
    public ImageView indexTypeImage;
    public TextView symbolNameLabel;
    public TextView buyText;
    public TextView sellText;
    public CustImageButton refreshButton;
    public ImageButton addToMyQuoteButton;
    /**
     * Shown only when the layout is compact and the ticket is locked; in every other case it is
     * GONE, so it takes no space.
     */
    public Button backButton;
    public ImageButton buySellButton;
    public Button presetButton;
    public ImageView myQuoteImage;
    public TextView bidCaption;
    public TextView askCaption;
    public TextView bidValue;
    public TextView askValue;
    public TextView queueBuyCaption;
    public TextView queueSellCaption;
    public View separator;
    public View separator5;
    public View bidAskSeparator;
    public View bidQueueSeparator;
    public View askQueueSeparator;
    public View snapPanel;
    public TextView queryTimeCaption;
    public TextView queryTimeValue;
    public UCTLogTableView tradeLogView;
    public View bidOfferBar;
    public DralaTraStockDataView stockDataView;
    public DralaTraStockDataView stockDataViewRight;
    /**
     * Together with offerBackground and the two direct panels, these are the four views whose
     * clickability TradeStateUpdate toggles as one group.
     */
    public CustLinearLayout bidBackground;
    public CustLinearLayout offerBackground;
    public TableBaseView table;
    public View detailPanel;
    public View detailDivider;
    public View hintView;
    public ImageView hintIcon;
}
