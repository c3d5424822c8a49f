/*
 * Table adapter for the order-history list: one header row followed by one row per entry in
 * orders, all in a single group. Header and order rows are recycled through their view tags
 * (TableRowHolder and OrderRow). Each order row is bound to its OrderRecord plus the Quote in
 * filterList whose code matches the order's formatted symbol, so the row can listen to both.
 * setData unbinds a recycled row. compactMode, set from the colors layout mode, is pushed into
 * every header and row on each bind.
 */
package orderhistory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.types.CurrencyKind;
import records.OrderRecord;
import app.quote.Quote;
import app.table2.TableAdapter;
import app.table2.TableRowHolder;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

public final class OrderListAdapter extends TableAdapter {
    // 数据
    public final ArrayList orders = new ArrayList();
    /**
     * Quotes searched by createChildView; the first one whose code matches an order's formatted
     * symbol is bound to that row.
     */
    public final ArrayList filterList = new ArrayList();
    /**
     * False only when the colors layout mode is 3. It is read on each header and row bind, so a
     * change takes effect on the next redraw.
     */
    public boolean compactMode = true;

    /**
     * 构造函数
     *
     * @param activity 宿主活动
     * @param listView 列表控件
     */
    public OrderListAdapter(Activity activity, CustListView listView) {
        super(activity, listView);

        // 布局模式不为3时使用紧凑模式
        compactMode = (colors.layoutMode != 3);
    }

    /**
     * 创建表头视图
     *
     * @param position 当前位置
     * @param orderView 已有视图
     * @param parent 视图容器
     *
     * @return 表头视图
     */
    @Override
    public final View createHeaderView(int position, View orderView, ViewGroup parent) {
        // Reuses the holder stored in the recycled view's tag; a new holder and root view are
        // built only when there is none.
        TableRowHolder rowData = (orderView != null)? (TableRowHolder)orderView.getTag() : null;

        // 如果是空视图
        if (rowData == null) {
            rowData = new TableRowHolder(activity, parent);
            rowData.setSizeLimits(cellWidth, cellHeight);
            orderView = rowData.getRootView();
        }

        // 紧凑模式
        rowData.setHidden(compactMode);

        // 排序
        rowData.bindRows(position, sortInfo);

        // 设置状态
        rowData.layoutColumns(cellWidth, cellHeight);
        // Scroll offset and the other header state are reapplied on every bind, because a recycled
        // header may carry older state. This keeps header columns aligned with the rows that share
        // scrollPos.
        rowData.setScrollPosition(scrollPos);
        ButtonLabelData labels = colors.language;
        rowData.refreshTexts();
        rowData.applyTheme();
        rowData.updateSortIcons(filterType, sortOrder);
        return orderView;
    }

    /**
     * 创建组合视图
     *
     * @param parent 视图容器
     * @param orderView 已有视图
     * @param groupPosition 组位置
     * @param childPosition 项位置
     *
     * @return 组合元素视图
     */
    @Override
    public final View createChildView(ViewGroup parent, View orderView, int groupPosition, int childPosition) {
        Quote filter = null;
        // Same recycling as the header: the OrderRow comes from the tag, or a new one is built and
        // sized.
        OrderRow table = (orderView != null)? (OrderRow)orderView.getTag() : null;

        // 如果是空视图
        if (table == null) {
            table = new OrderRow(activity, parent);
            table.initSize(cellWidth, cellHeight);
            orderView = table.getRootView();
        }

        // 设置布局
        table.setCompact(compactMode);
        table.setPosition(groupPosition, childPosition, sortInfo);
        table.setSize(cellWidth, cellHeight);
        table.setScrollOffset(scrollPos);
        table.refreshStatus(colors.language);
        table.applyTheme(colors.theme);

        // childPosition indexes orders directly, since there is only one group.
        OrderRecord orderData = (childPosition > -1 && childPosition < orders.size())? (OrderRecord)orders.get(childPosition) : null;

        // 获取委托
        String stockCode = orderData.stockCode;
        CurrencyKind currency = orderData.currency;

        if (!android.support.v4.media.e_2.n(stockCode)) {
            // The symbol is rebuilt from code and currency with UiUtils.formatSymbol before
            // comparing, so quotes in filterList match only if their code has that formatted form.
            String code = UiUtils.formatSymbol(stockCode, currency, 2);

            // 查找对应商品
            for (int i = 0; i < filterList.size(); ++i) {
                Quote instrument = (Quote)filterList.get(i);

                // 如果是同一个商品
                if (UiUtils.isSameCode(instrument.code, code)) {

                    // The first match wins. With no match, filter stays null and the row is bound
                    // to the order alone.
                    filter = instrument;
                    break;
                }
            }
        }

        // 绑定数据区
        table.bind(orderData, filter, true);
        return orderView;
    }

    /**
     * 解除行的数据绑定
     *
     * @param row 行持有者
     */
    @Override
    public final void setData(Object row) {
        if (row instanceof OrderRow) {
            OrderRow order = (OrderRow)row;

            // Binding nulls unregisters the row from its order and quote; false skips the full
            // refresh, since no data is left to show.
            order.bind(null, null, false);
        }
    }

    /**
     * 获取数量
     *
     * @return 项目数量
     */
    @Override
    public final int getCount() {
        // One extra slot for the header at position 0; for example, 3 orders give a count of 4.
        return 1 + orders.size();
    }

    /**
     * 获取组数
     *
     * @return 组数
     */
    @Override
    public final int getGroupCount() {
        return 1;
    }

    /**
     * 获取组中项目数
     *
     * @param groupPosition 组位置
     *
     * @return 组中项目数
     */
    @Override
    public final int getGroupSize(int groupPosition) {
        return orders.size();
    }

    /**
     * 获取项目
     *
     * @param position 当前位置
     *
     * @return 项目
     */
    @Override
    public final Object getItem(int position) {
        // 获取委托
        Object record = (position > 0)? orders.get(position - 1) : null;

        // Position 0 is the header and yields null. Later positions shift back by one, so position
        // 1 returns orders.get(0).
        return record;
    }

    /**
     * 获取视图类型数量
     *
     * @return 类型数量
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取视图类型
     *
     * @param position 位置
     * @return 视图类型
     */
    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and 1 an order row, matching the two types from getViewTypeCount,
        // so header and order views are recycled separately.
        return (position == 0)? 0 : 1;
    }
}
