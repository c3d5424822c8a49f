/*
 * Tab fragment that shows a broker list and, after a broker is picked, that broker's web page,
 * switching between the two containers through the showingWeb flag. The embedded
 * BrokerListFragment reports picks through onBrokerSelected, which stores brokerPage and calls
 * loadBrokerUrl; resetBrokerView clears both and returns to the list. onShow registers the
 * fragment on the shared BrokerRepository for visibleColumns, and N1 removes it again. A
 * broker-list change drops back to the list unless the open broker still exists, and a
 * modified-date change refreshes the last-update labels. Account connection changes toggle the
 * loading indicator.
 */
package pelvavio;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.j_2;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.z1_2;

import app.broker.BrokerInfo;
import brokerlist.ActionListener;
import brokerlist.BrokerListFragment;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.types.AccountKind;
import app.types.ClientTab;
import app.types.ConnectionState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.dialog.BrokerRepository;
import app.session.Account;
import ui.ButtonClickListener;
import ui.IntViewTask;
import app.ui.update.UiUpdateTask;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.taltelin.mobilecore.customctrl.CustImageButton;

import java.util.ArrayList;
import java.util.Locale;

public class PelvaVioFragment extends BaseFragment implements ActionListener {
    /**
     * Passed as both arguments of fTrans.l in t1.
     */
    public static final int NO_FLAGS = 0;

    // 数据相关
    public final PelvaVioViews views = new PelvaVioViews();
    /**
     * Fields passed to tradingData.addListener in onShow.
     */
    public final ArrayList visibleColumns = new ArrayList();
    /**
     * Shared repository from BrokerRepository.getInstance, read for the broker list and the
     * modified date.
     */
    public final BrokerRepository tradingData = BrokerRepository.getInstance();
    /**
     * Created once in t1 and kept, so a recreated view embeds the same list fragment again.
     */
    public BrokerListFragment brokerListFragment = null;
    public WebView webView = null;
    /**
     * Chooses the visible container: true for the web page, false for the broker list.
     */
    public boolean showingWeb = false;
    /**
     * Broker whose page is open. resetBrokerView clears it, and a broker-list change checks it
     * against the repository.
     */
    public BrokerInfo brokerPage = null;

    /**
     * 构造函数
     */
    public PelvaVioFragment() {
        super();

        // 设置标签页
        clientTab = ClientTab.PelvaVio;

        // 初始化列
        visibleColumns.clear();
        // The two fields this tab subscribes to on the repository.
        visibleColumns.add(OrderField.ModifyDate);
        visibleColumns.add(OrderField.BrokerList);
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    /**
     * 生成视图
     *
     * @param inflater 布局填充器
     * @param container 视图容器
     *
     * @return 视图
     */
    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // 生成控件
        View view = inflater.inflate(LayoutIds.pelvavio_view_ctrl, null , false);

        // 券商信息, 券商列表, 网页容器, 返回按钮
        views.brokerLabel = (TextView)view.findViewById(ViewIds.lblCap_Broker);
        view.findViewById(ViewIds.view_MainContainer);
        // Each lookup fills a field of views. A missing id leaves null, which t1 checks before
        // using the scroll view, back button and refresh button.
        views.scrollView = (CustHorizontalScrollView)view.findViewById(ViewIds.scrollView_H);
        views.brokerListContainer = (FrameLayout)view.findViewById(ViewIds.view_brokerList);
        views.webContainer = (RelativeLayout)view.findViewById(ViewIds.view_Web);
        views.backButton = (Button)view.findViewById(ViewIds.btn_Back);
        views.refreshButton = (CustImageButton)view.findViewById(ViewIds.btn_Refresh);

        // 更新时间
        views.bottomContainer = (ViewGroup)view.findViewById(ViewIds.container_bottom);
        // Regular and snap footers both get caption and value views; updateModifiedTime fills all
        // of them.
        views.modifiedTimeCaption = (TextView)view.findViewById(ViewIds.lblCap_ModifiedTime);
        views.modifiedTimeValue = (TextView)view.findViewById(ViewIds.lblVal_ModifiedTime);
        views.bottomSnapContainer = (ViewGroup)view.findViewById(ViewIds.container_bottom_snap);
        views.modifiedTimeSnapValue = (TextView)view.findViewById(ViewIds.lblVal_ModifiedTime_snap);
        views.footerSnap = view.findViewById(ViewIds.footer_snap);

        return view;
    }

    /**
     * 设置监听器
     *
     * @param view 视图
     * @param savedInstanceState 存储的实例状态
     */
    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);

        // 支持滚动
        if (views.scrollView != null) {
            // Smooth scrolling is switched on and draggable switched off on the horizontal
            // scroller.
            views.scrollView.setSmoothScrollingEnabled(true);
            views.scrollView.draggable = false;
        }

        // 返回按钮
        if (views.backButton != null) {
            views.backButton.setOnClickListener(new ButtonClickListener(22, this));
        }

        // 刷新按钮
        if (views.refreshButton != null) {
            views.refreshButton.setOnClickListener(new CancelClickListener(28, this));
        }

        // 设置券商列表
        if (brokerListFragment == null) {
            // Built only when absent, with no title and itemMode 1. It gets this fragment as
            // listener, so picks arrive in onBrokerSelected.
            brokerListFragment = new BrokerListFragment();
            brokerListFragment.listener = this;
            brokerListFragment.showTitle = false;
            brokerListFragment.itemMode = 1;
        }

        // fTrans is built on fManager and given brokerListFragment together with the
        // view_brokerList id.
        c1_2 fManager = U0();
        androidx.fragment.app.a_2 fTrans = new androidx.fragment.app.a_2(fManager);

        fTrans.l(NO_FLAGS, NO_FLAGS);
        fTrans.c();
        fTrans.k(ViewIds.view_brokerList, brokerListFragment);
        fTrans.e(false);

        // The same two tasks that resetBrokerView posts after switching to the list.
        UiUtils.post(new androidx.activity.b_2(17, this), activity);
        UiUtils.post(new UiUpdateTask(25, this), activity);
    }

    @Override
    public final void r1() {
        super.r1();
    }

    /**
     * 显示时
     */
    @Override
    public final void onShow() {
        // Marks the tab shown and recomputes layout metrics before data is attached.
        shown = true;
        updateLayoutMetrics();

        // 注册委托数据模型
        tradingData.addListener(this, visibleColumns);
        // Fills the update time right away instead of waiting for a repository change.
        updateModifiedTime();

        // 重置状态
        if (showingWeb) {
            // 加载网页
            loadBrokerUrl(false);
        }
        else {
            // 显示券商列表
            resetBrokerView();
        }

        CustImageButton refreshButton = views.refreshButton;
        if (!refreshed) {
            // Data is reloaded only while refreshed is false.
            reloadData(true);
        }
    }

    @Override
    public final void onHide() {
        // Hiding or closing the tab hides the shared overlay.
        appConfig.overlay.setShown(false);
    }

    @Override
    public final void onClose() {
        appConfig.overlay.setShown(false);
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    /**
     * 改变可见性
     *
     * @param hidden 隐藏标志
     */
    @Override
    public final void N1(boolean hidden) {
        // The listener is removed on every visibility change, hidden or not; onShow adds it back.
        super.N1(hidden);

        // 反注册数据模型
        tradingData.removeListener(this);

        // 如果不可见
        if (hidden) {
            // 显示券商列表
            resetBrokerView();
        }
    }

    /**
     * 更新布局后刷新布局参数
     */
    @Override
    public final void p1() {
        super.p1();
        // Metrics are recomputed after the base handling.
        updateLayoutMetrics();
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    /**
     * 更新布局参数
     */
    public final void updateLayoutMetrics() {
        // Compact when Z1() holds and the account kind is not Drawer. Compact uses 32 dp of
        // padding and otherwise 50, converted to pixels.
        boolean isCompact = Z1() && accountKind != AccountKind.Drawer;
        int dp = isCompact ? 32 : 50;
        int padPx = UiUtils.dpToPx(dp);
        int widgetWidth = UiUtils.getBottomBarHeight(accountKind);
        // The bottom-bar height for the account kind is passed as the widget width, together with
        // the compact flag and padding, to a BankOptionsView posted on the activity.
        UiUtils.post(new BankOptionsView(this, widgetWidth, isCompact, padPx), activity);
    }

    /**
     * 刷新语言
     *
     * @param labels 标签数据
     */
    @Override
    public final void applyLabels(ButtonLabelData labels) {
        PelvaVioViews views = this.views;

        // 刷新界面
        refreshLabels();

        // 刷新控件
        setLabel(views.brokerLabel, StringRes.LBL_BROKER);
        // Ends with updateModifiedTime because the caption and the combined snap label use the
        // current language string.
        setLabel(views.backButton, StringRes.BTN_BACK);
        updateModifiedTime();
    }

    /**
     * 刷新券商列表和网页容器
     */
    @Override
    public final void onLayoutChanged() {
        PelvaVioViews views = this.views;
        if (views != null) {
            // Both containers get the same task, list first, then the web container.
            UiUtils.post(new z1_2(this, views.brokerListContainer, 11), activity);
            UiUtils.post(new z1_2(this, views.webContainer, 11), activity);
        }
    }

    /**
     * 应用颜色
     *
     * @param theme 主题配置
     */
    @Override
    public final void applyColors(ThemeConfig theme) {
        super.applyColors(theme);
        PelvaVioViews views = this.views;

        // 标题
        setTextColor(views.brokerLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_WS_TITLE));

        // 更新时间
        setTextColor(views.modifiedTimeCaption, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        // Captions and values use separate colors; both bottom containers share the title
        // background.
        setTextColor(views.modifiedTimeValue, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        setTextColor(views.modifiedTimeSnapValue, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        applyBackgroundColor(views.bottomContainer, UiUtils.getColor(ColorIds.BGCOLOR_VIEW_TITLE));
        applyBackgroundColor(views.bottomSnapContainer, UiUtils.getColor(ColorIds.BGCOLOR_VIEW_TITLE));

        // 返回按钮
        applyDrawable(views.backButton, ColorIds.DRAW_BTN_UDRLY);
    }

    /**
     * 重置状态, 显示券商列表
     */
    public final void resetBrokerView() {
        // 重置状态
        showingWeb = false;
        // showingWeb is cleared before showBrokerContainer runs, so the list container is the one
        // it picks.
        brokerPage = null;

        // 显示券商列表
        showBrokerContainer();
        UiUtils.post(new androidx.activity.b_2(17, this), activity);
        UiUtils.post(new UiUpdateTask(25, this), activity);
    }

    /**
     * 显示券商容器或网页容器
     */
    public final void showBrokerContainer() {
        // 显示券商列表或网页浏览器
        ViewGroup targetContainer = (ViewGroup)(showingWeb ? views.webContainer : views.brokerListContainer);

        // targetContainer follows showingWeb at call time, so callers must set the flag first.
        UiUtils.post(new j_2(this, targetContainer, 7), activity);
        UiUtils.post(new IntViewTask(24, this), activity);
    }

    /**
     * 更新修改时间
     */
    public final void updateModifiedTime() {
        BrokerRepository tradingData = this.tradingData;

        // 显示修改时间
        String timestamp = f_2.K(tradingData.modifiedDate)? "-" : ValueFormatter.formatDate(FormatType.DateWithTimeNoSec, tradingData.modifiedDate);
        // When the f_2.K check on modifiedDate holds, the value is a dash. Otherwise it is
        // formatted as date and time without seconds.
        String timeLabel = UiUtils.getString(StringRes.LBL_LAST_UPDATE_DATE);
        PelvaVioViews views = this.views;
        setLabelText(views.modifiedTimeCaption, timeLabel);
        setLabelText(views.modifiedTimeValue, timestamp);
        // The snap label joins caption and value with no separator; for example, caption C and
        // value - give C-.
        String formattedTime = String.format(Locale.US, "%s%s", timeLabel, timestamp);
        setLabelText(views.modifiedTimeSnapValue, formattedTime);
    }

    /**
     * 接收数据变更
     *
     * @param source 数据模型
     * @param field 字段
     */
    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        // Base handling runs first; only BrokerRepository and Account sources are handled here.
        super.onDataChanged(source, field);

        // 如果是券商数据
        if (source instanceof BrokerRepository) {
            BrokerRepository tradingData = (BrokerRepository)source;

            switch (field.ordinal())
            {
            // 券商列表
            case 160:
                // 如果当前显示网页
                if (showingWeb && brokerPage != null) {
                    // Looks the open broker up by id without adding it; a null result sends the
                    // view back to the list. If no web page is open, any change to this field
                    // resets to the list.
                    BrokerInfo broker = tradingData.getOrAddBroker(brokerPage.id, false);

                    // 如果找不到该券商
                    if (broker == null) {
                        // 重新显示列表
                        resetBrokerView();
                    }
                }
                else {
                    // 重新显示列表
                    resetBrokerView();
                }
                break;

            // 修改时间
            case 477:
                // Only the date labels change; the visible container stays as it is.
                updateModifiedTime();
                break;
            }
        }
        else if (source instanceof Account) {
            Account account = (Account)source;

            // 如果是连接状态
            switch (field.ordinal())
            {
            // 帐户状态
            case 44:
                ConnectionState state = account.state;
                boolean isProcessing = state == ConnectionState.Connecting || state == ConnectionState.Send;
                // Loading shows while the account is Connecting or Send and hides for any other
                // state.
                showLoading(isProcessing);
                break;
            }
        }
    }

    /**
     * 选中券商后
     *
     * @param brokerInfo 券商信息
     */
    @Override
    public final void onBrokerSelected(BrokerInfo brokerInfo) {
        // Null picks are ignored, leaving the current page.
        if (brokerInfo == null) return;

        // 获取券商
        brokerPage = brokerInfo;

        // 加载券商网址
        loadBrokerUrl(true);
    }

    /**
     * 加载券商网址
     *
     * @param startNewPage 是否强制加载
     */
    public final void loadBrokerUrl(boolean startNewPage) {
        // 重新显示网页
        showingWeb = true;

        // 加载网页
        if (webView != null && brokerPage != null && URLUtil.isValidUrl(brokerPage.url) && (android.support.v4.media.e_2.n(webView.getOriginalUrl()) || startNewPage)) {
            // Loads only with a web view, a broker and a valid URL, and then only when
            // startNewPage is set or the check on the web view's original URL holds. onShow passes
            // false, leaving the decision to that URL check.
            BrokerInfo broker = brokerPage;

            webView.loadUrl(broker.url);
        }
        // The web container is shown even when nothing was loaded, because showingWeb was set
        // first.
        showBrokerContainer();
    }
}
