/*
 * Row view holder for one order in the order-history table; it keeps its cells in step with an
 * OrderRecord and an optional Quote. createView stores each created cell in cellHolder by its
 * column field. bind registers the row as a listener on the record for orderColumns and on the
 * quote for marketColumns. onDataChanged routes each change to updateOrderColumn or
 * updateInstrumentColumn, which format one field and write it into its cell. Status and quote
 * display work is posted to the row's handler instead of being done inline. Binding a new record
 * or quote, or nulls, first detaches the old ones.
 */
package orderhistory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cells.OrderCellViews;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.StringRes;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ClickDispatcher;
import app.labels.ButtonLabelData;
import app.types.MarketType;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import records.OrderRecord;
import app.quote.Quote;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import tasks.QuoteDisplayTask;
import tasks.StatusDisplayTask;

import com.taltelin.mobilecore.customctrl.CustTextView;

import java.util.ArrayList;

public final class OrderRow extends BaseRowHolder implements DataListener {
    // 委托数据
    public final OrderCellViews cellHolder = new OrderCellViews(1);
    /**
     * Fields this row subscribes to on its OrderRecord and redraws in refreshAll.
     */
    public final ArrayList orderColumns = new ArrayList();
    /**
     * Fields subscribed on the bound Quote; changes to them go through updateInstrumentColumn.
     */
    public final ArrayList marketColumns = new ArrayList();
    /**
     * Currently bound record. When it is null, refreshStatus does nothing and the order-type
     * refresh in updateInstrumentColumn returns early.
     */
    public OrderRecord order = null;
    public Quote instrument = null;

    /**
     * 构造函数
     *
     * @param activity 宿主活动
     * @param parent 布局
     */
    public OrderRow(Activity activity, ViewGroup parent) {
        super(activity, parent);

        // 布局模式为3时调整行尺寸
        if (config.layoutMode == 3) {
            rowHeight = 40;
            lineCount = 1;
        }

        // 委托字段
        orderColumns.clear();
        orderColumns.add(OrderField.BSType);
        orderColumns.add(OrderField.SMF);
        orderColumns.add(OrderField.StockCode);
        orderColumns.add(OrderField.Price);
        orderColumns.add(OrderField.Qty);
        orderColumns.add(OrderField.FlagAvgPrice);
        orderColumns.add(OrderField.AvgPrice);
        orderColumns.add(OrderField.ExecQty);
        orderColumns.add(OrderField.StatusDetail);
        orderColumns.add(OrderField.OrderType);
        orderColumns.add(OrderField.LastInstrTime);
        orderColumns.add(OrderField.Origin);
        orderColumns.add(OrderField.FlagAvgPrice);

        // 商品字段
        marketColumns.clear();
        marketColumns.add(OrderField.IndexType);
        marketColumns.add(OrderField.Exchange);
    }

    /**
     * 释放内存
     *
     * @throws Throwable 出错信息
     */
    @Override
    public final void finalize() throws Throwable {
        // 反注册数据模型
        bind(null, null, false);
        // Detaches from any bound record and quote before the superclass finalizer runs.
        super.finalize();
    }

    /**
     * 创建子项视图
     *
     * @param groupPosition 组位置
     * @param column 列数据
     *
     * @return 组合元素视图
     */
    @Override
    public final View createView(int groupPosition, CellInfo column) {
        // The base holder builds the cell. The switch then keeps a typed reference to it by the
        // column's field ordinal so updates can write straight into it; fields not listed are only
        // returned.
        View childView = super.createView(groupPosition, column);

        switch (column.field.ordinal())
        {
        /** 价格 */
        case 183:
            cellHolder.priceText = (TextView)childView;
            break;

        /** 均价 */
        case 230:
            cellHolder.avgPriceText = (TextView)childView;
            break;

        /** 图标 */
        case 367:
            cellHolder.thumbImage = (ImageView)childView;
            break;

        /** 委托状态 */
        case 488:
            cellHolder.statusText = (CustTextView)childView;
            break;

        /** 时间 */
        case 493:
            cellHolder.timeText = (TextView)childView;
            break;

        /** 买卖方向 */
        case 495:
            cellHolder.sideText = (TextView)childView;
            // Marks that a dedicated side cell exists, which makes updateOrderColumn write the
            // side label there instead of into the base side cell.
            showSideLabel = true;
            break;

        /** 成交数量 */
        case 507:
            cellHolder.execQtyText = (TextView)childView;
            break;

        /** 委托代码 */
        case 516:
            cellHolder.stockCodeText = (TextView)childView;
            break;

        /** 订单来源 */
        case 519:
            cellHolder.originText = (TextView)childView;
            break;

        /** 数量 */
        case 523:
            cellHolder.qtyText = (TextView)childView;
            break;

        /** 详细信息按钮 */
        case 562:
            cellHolder.detailButton = ((ImageButton)childView);
            // A null cell skips the image and click setup.
            if (cellHolder.detailButton == null) break;
            cellHolder.detailButton.setImageResource(DrawableRes.btn_ob_detail);
            cellHolder.detailButton.setOnClickListener(new ClickListener(this, 17));
            break;

        /** 重单按钮 */
        case 565:
            cellHolder.retypeButton = ((ImageButton)childView);
            if (cellHolder.retypeButton == null) break;
            // The retype icon is resolved through a color id, so applyTheme sets it again when the
            // theme changes.
            cellHolder.retypeButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_OB_RETYPE));
            cellHolder.retypeButton.setOnClickListener(new ClickDispatcher(21, this));
            break;
        }
        return childView;
    }

    /**
     * 刷新列表项
     **/
    @Override
    public final void refreshAll() {
        // With no bound record, a new OrderRecord(null) is used, so each field in orderColumns
        // still goes through updateOrderColumn instead of returning at its null check.
        OrderRecord orderData = (order != null)? order : new OrderRecord(null);
        ArrayList orderColumns = this.orderColumns;

        // 刷新数据区
        for (int i = 0; i < orderColumns.size(); ++i) {
            OrderField field = (OrderField)orderColumns.get(i);

            updateOrderColumn(field, orderData);
        }

        // 刷新市场数据
        Quote instrument = (this.instrument != null)? this.instrument : new Quote("");
        // Likewise, a new Quote with an empty code is used when no quote is bound.
        ArrayList marketColumns = this.marketColumns;

        // 刷新数据区
        for (int i = 0; i < marketColumns.size(); ++i) {
            OrderField field = (OrderField)marketColumns.get(i);

            updateInstrumentColumn(field, instrument);
        }
    }

    /**
     * 刷新状态
     *
     * @param labels 标签数据
     **/
    @Override
    public final void refreshStatus(ButtonLabelData labels) {
        // 刷新状态信息
        updateOrderColumn(OrderField.SMF, order);
        // Both calls use the bound record directly, so with none bound they return without
        // changing any cell.
        updateOrderColumn(OrderField.StatusDetail, order);
    }

    /**
     * 应用颜色
     *
     * @param theme 主题配置
     */
    @Override
    public final void applyTheme(ThemeConfig theme) {
        // The base theme is applied first; the retype icon is then resolved again for the new
        // theme.
        super.applyTheme(theme);
        OrderCellViews cellHolder = this.cellHolder;

        // 重单按钮
        if (cellHolder.retypeButton != null) {
            cellHolder.retypeButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_OB_RETYPE));
        }
    }

    /**
     * 数据变更
     *
     * @param source 数据模型
     * @param column 列
     **/
    @Override
    public final void onDataChanged(DataSource source, OrderField column) {
        // 如果是委托
        if (source instanceof OrderRecord) {
            // Order changes and quote changes take separate paths; other sources are ignored.
            updateOrderColumn(column, (OrderRecord)source);
        }
        // 如果是商品
        else if (source instanceof Quote) {
            updateInstrumentColumn(column, (Quote)source);
        }
    }

    /**
     * 绑定委托
     *
     * @param orderData 委托
     * @param instrument 商品
     * @param refreshAll 是否刷新所有
     */
    public final void bind(OrderRecord orderData, Quote instrument, boolean refreshAll) {
        // 反注册委托
        if (order != null) {
            // The old record is released before the new one is registered, so a recycled row
            // listens to at most one record.
            order.removeListener(this);
            order = null;
        }

        // 注册新委托
        if (orderData != null) {
            // Registration is limited to orderColumns, the same list refreshAll walks.
            order = orderData;
            orderData.addListener(this, orderColumns);
        }

        // 反注册商品
        if (this.instrument != null) {
            // The quote is handled the same way; passing null for either argument just detaches
            // it.
            this.instrument.removeListener(this);
            this.instrument = null;
        }

        // 注册新商品
        if (instrument != null) {
            this.instrument = instrument;
            instrument.addListener(this, marketColumns);
        }

        // 如果需要刷新所有
        if (refreshAll) {
            // A true refreshAll asks for a full redraw through postRefresh. The adapter's setData
            // passes false when unbinding.
            postRefresh();
        }
    }

    /**
     * 刷新数据元
     *
     * @param column 列
     * @param orderData 委托
     */
    public final void updateOrderColumn(OrderField column, OrderRecord orderData) {
        // None and a null record are no-ops.
        if (orderData == null || column == OrderField.None) return;

        String value = "";
        // The market flags choose the price and status rules below.
        boolean isVN = (config.market == MarketType.VN);
        boolean isHK = (config.market == MarketType.HK);
        OrderCellViews cellHolder = this.cellHolder;

        switch (column.ordinal())
        {
        /** 价格 (港股价格为0时显示市价) */
        case 183:
        case 517:
            // In the HK market, NaN shows as empty and 0 as the market-price label, so a price of
            // 0 prints that label. Elsewhere, priced order types show the formatted price and
            // other types show an order-type code. That code needs the bound quote's priceType and
            // is empty without a quote.
            value = isHK? ((Double.isNaN(orderData.price))? "" : (orderData.price == 0)? UiUtils.getString(StringRes.LBL_MARKET_PRICE) : ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, Double.valueOf(orderData.price))) :
                UiUtils.isPricedOrderType(orderData.orderType)? ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, orderData.price) : ((instrument != null)?
                    ValueFormatter.toOrderTypeCode(orderData.orderType, instrument.priceType) : "");
            setStyledText(cellHolder.priceText, value, TextStyle.StyleVal);
            break;

        /** 均价 */
        case 230:
        case 417:
            value = ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, orderData.avgPrice);
            // The average-price flag colors the cell only for priced order types; other types pass
            // 0.
            short flags = (UiUtils.isPricedOrderType(orderData.orderType))? orderData.avgPriceFlag : 0;
            setColoredText(cellHolder.avgPriceText, value, TextStyle.FlagAvgPrice, flags);
            break;

        /** 时间 */
        case 493:
            value = ValueFormatter.formatDate(FormatType.Date, orderData.lastInstrTime);
            setStyledText(cellHolder.timeText, value, TextStyle.StyleVal);
            break;

        /** 买卖方向 */
        case 495:
            // showSideLabel is true once createView has stored a side cell.
            if (showSideLabel) {
                value = ValueFormatter.getOrderSideLabel(orderData.side, true);
                setColoredText(cellHolder.sideText, value, TextStyle.BuySell, orderData.side);
            }
            else {
                setSideText(baseViews.sideCell, TextStyle.BuySell, orderData.side);
            }
            // After the side, the status cell is refreshed too. It uses StatusDetail in the VN
            // market and Status otherwise, and the recursive call handles that column.
            column = (isVN)? OrderField.StatusDetail : OrderField.Status;
            updateOrderColumn(column, orderData);
            break;

        /** 成交数量 */
        case 507:
            value = ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderData.execQty);
            setValueText(cellHolder.execQtyText, value, TextStyle.StyleVal, true);
            break;

        /** 委托单来源 */
        case 519:
            value = ValueFormatter.formatDisplayText(FormatType.Origin, orderData.origin);
            setStyledText(cellHolder.originText, value, TextStyle.StyleVal);
            break;

        /** 委托数量 */
        case 523:
            value = ValueFormatter.formatDefaultValue(FormatType.FormatQty, orderData.qty);
            setStyledText(cellHolder.qtyText, value, TextStyle.StyleVal);
            break;

        /** 委托状态 */
        case 487:
        case 488:
            // Only StatusDetail reads statusDetail; the other status column reads status. The text
            // is not set here: a StatusDisplayTask is posted to the handler.
            OrderStatus status = (column == OrderField.StatusDetail)? orderData.statusDetail : orderData.status;

            // 显示委托状态
            UiUtils.post(new StatusDisplayTask(this, status, orderData, 1), handler);
            break;

        /** 委托代码 */
        case 516:
            // The code is shown as stored, without formatting.
            setStyledText(cellHolder.stockCodeText, orderData.stockCode, TextStyle.StyleVal);
            break;
        }
    }

    /**
     * 刷新商品字段
     *
     * @param column 列
     * @param instrument 商品
     */
    public final void updateInstrumentColumn(OrderField column, Quote instrument) {
        // Ignored for a null quote or None.
        if (instrument == null || column == OrderField.None) return;

        switch (column.ordinal())
        {
        // 刷新委托类型
        case 202:
            // Re-runs updateOrderColumn for OrderType on the bound order, which returns early when
            // no order is bound.
            updateOrderColumn(OrderField.OrderType, order);
            break;

        // 更新商品显示
        case 367:
            // Quote display is posted to the row's handler instead of being applied inline.
            UiUtils.post(new QuoteDisplayTask(this, instrument, 6), handler);
            break;
        }
    }
}
