/*
 * Single-selection filter list of order statuses for a HistOrderbookFragment. The caller fills it
 * with setItems and sets owner. The base selector then asks for sizes, titles and selected state
 * by position and records a tap through selectItem. It then calls bindRightPanel, which copies the
 * selection into owner.statusFilter, refreshes the owner only if the value changed, and posts a
 * FilterTask to the owner's activity. Only the left list is used: the right list has zero rows and
 * the left takes the full width ratio.
 */
package orderhistory;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import common.FilterTask;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.types.AccountKind;
import app.model.OrderStatus;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

import java.util.ArrayList;

public final class OrderFilterPanel extends BaseSelectorView {
    // 数据
    public HistOrderbookFragment owner = null;
    /**
     * Filled from the list given to setItems; setItems and isItemSelected both hold its monitor
     * while touching it.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Starts as Unknown, so no row reads as selected until setSelectedItem or selectItem assigns a
     * status that is held in items.
     */
    public OrderStatus selected = OrderStatus.Unknown;

    /**
     * 构造函数
     *
     * @param activity 宿主活动
     */
    public OrderFilterPanel(Activity activity) {
        super(activity);

        // 设置模式
        setMode(SelectMode.Single);
    }

    /**
     * 获取左列表大小
     *
     * @return 左列表大小
     */
    @Override
    public int getLeftSize() {
        return items.size();
    }

    /**
     * 获取右列表大小
     *
     * @return 右列表大小
     */
    @Override
    public int getRightSize() {
        return 0;
    }

    /**
     * 获取左列表宽度比例
     *
     * @return 比例
     */
    @Override
    public float getLeftWidthRatio() {
        return 1;
    }

    /**
     * 设置项目
     *
     * @param items 项目
     */
    public void setItems(ArrayList items) {
        // 存储列表项
        synchronized (this.items) {
            // Clearing first means a null or empty argument leaves the panel with no rows instead
            // of the previous ones.
            this.items.clear();

            // 如果有项目
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }

        // 刷新
        refreshPanels();
    }

    /**
     * 设置选中项
     *
     * @param status 委托状态
     */
    public void setSelectedItem(OrderStatus status) {
        selected = status;

        // 刷新
        refreshPanels();
    }

    @Override
    public final void onSelectionReset() {
    }

    /**
     * 获取左列表项标题
     *
     * @param position 数据位置
     *
     * @return 标题
     */
    @Override
    public final String getItemTitle(int position) {
        // Out-of-range positions yield an empty title instead of throwing. Items are cast to
        // OrderStatus, so setItems must only receive statuses.
        String title = (position < 0 || position >= items.size())? "" : ValueFormatter.getOrderStatusLabel((OrderStatus)items.get(position), true);

        return title;
    }

    /**
     * 获取左列表副标题
     *
     * @param position 数据位置
     *
     * @return 标题
     */
    @Override
    public final String getItemSubtitle(int position) {
        return null;
    }

    /**
     * 项目是否已被按下
     *
     * @param position 数据位置
     *
     * @return true : 是, false : 不是
     */
    @Override
    public final boolean isItemSelected(int position) {
        synchronized (items) {
            // Compares by identity, which works because enum constants are singletons.
            return (position >= 0 && position < items.size() && selected == items.get(position));
        }
    }

    /**
     * 项目是否可用
     *
     * @param position 数据位置
     *
     * @return true : 是的, false : 不是
     */
    @Override
    public final boolean isItemEnabled(int position) {
        return true;
    }

    /**
     * 默认选中
     *
     * @param position 数据位置
     */
    @Override
    public final void selectItem(int position) {
        // Out-of-range positions are ignored and keep the previous selection.
        if (position >= 0 && position < items.size()) {
            selected = (OrderStatus)items.get(position);
        }
    }

    @Override
    public final void onItemTapped(int direction) {
    }

    /**
     * 选中后执行
     *
     * @param panel 右列表
     */
    @Override
    public final void bindRightPanel(View panel) {
        HistOrderbookFragment owner = this.owner;
        // Without an owner or a selection, nothing is applied or posted.
        if (owner == null || selected == null) return;

        // 如果状态变更
        if (owner.statusFilter == null || !selected.equals(owner.statusFilter)) {
            // 更新状态标签
            owner.statusFilter = selected;
            // Reached only when the selection differs from the owner's current filter or the owner
            // has none. Picking the same status again skips the label update and the refresh.
            owner.updateStatusLabel();

            boolean isSmall = (owner.accountKind == AccountKind.Phone || owner.accountKind == AccountKind.Half);
            HistOrderWidgets ctrl = owner.widgets;
            if (isSmall) {
                ImageButton smallButton = ctrl.filterIconButton;
            }
            else {
                Button largeButton = ctrl.filterButton;
            }

            // 强制刷新
            owner.requestRefresh();
        }
        // Posted on every bind that gets past the null check, whether or not the filter changed.
        UiUtils.post(new FilterTask(14, owner), owner.activity);
    }
}
