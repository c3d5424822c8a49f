/*
 * Shows one news story (headline, date time, source name and story text) from a NewsItem looked up
 * by the id given to setData. j1 inflates the layout and caches its views in the views holder. t1
 * wires the buttons and turns the headline and content layouts into layers of the composite
 * control. p1 binds the item with this fragment as listener, so onDataChanged redraws single
 * fields. requestNews sends the story request, and onEvent redraws every label and clears loading.
 * The fields list sets which fields are drawn, in what order, and is guarded by its own lock.
 */
package news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import handlers.ClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import app.listeners.ColorIds;
import app.listeners.Labels;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.listeners.ViewClickDispatcher;

import tasks.BalanceRefreshTask;

import app.ui.tasks.DataSource;

import app.event.BaseEvent;

import app.dock.BaseFragment;

import model.LimitInfo;

import app.model.OrderField;
import types.Tables;
import app.model.ThemeConfig;

import items.NewsItem;
import binding.DataBindable;
import lang.Language;
import app.labels.ButtonLabelData;
import app.broker.BrokerInfo;
import app.config.AppConfig;
import app.text.ParseUtils;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

public class NewsDetailFragment extends BaseFragment implements DataBindable {

    public static final int DEFAULT_PAGE = 0;
    /**
     * Filled by j1. Most readers null-check each view, because findViewById returns null for an id
     * the layout lacks.
     */
    public final DetailViews views = new DetailViews();
    /**
     * Set through setData. p1 reads it only while no item is bound yet.
     */
    public String newsId = null;
    /**
     * While null, refreshLabels draws every field from an empty NewsItem instead.
     */
    public NewsItem newsItem = null;
    /**
     * Fields drawn by refreshLabels, in list order. The list is also the lock for its own reads
     * and rebuilds, and the field set passed to addListener.
     */
    public final ArrayList fields = new ArrayList();

    @Override
    public final void applyLabels(ButtonLabelData language) {
        // Redraws every label because broker names and Chinese conversion depend on the configured
        // language.
        updateScreenType();
        refreshLabels();
    }

    @Override
    public final void releaseCtrl() {
        // Dereferences compCtrl directly, so this needs j1 to have found the composite control.
        this.views.compCtrl.release();
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);

        // Root is set in j1. Before that it is null and the background is left alone.
        ViewGroup root = (ViewGroup)rootHolder.root;
        if (root != null) {
            root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        DetailViews holder = this.views;
        View lay = holder.titleBar;
        if (lay != null) {
            lay.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        ImageView img = holder.titleTopImage;
        if (img != null) {
            img.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        img = holder.backButton;
        if (img != null) {
            img.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }
        TextView lbl = holder.title;
        if (lbl != null) {
            lbl.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
        // Headline, date time and story text all share the news content colour.
        for (TextView text : new TextView[] { holder.headlineText, holder.dateTimeText, holder.contentText }) {
            setTextColorId(text, ColorIds.FGCOLOR_TEXT_NEWS_CONTENT);
        }
        CompositeCtrl ctrl = holder.compCtrl;
        if (ctrl != null) {
            // The composite control themes its own layers.
            ctrl.applyTheme();
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.news_content_view_ctrl, container, false);
        // Kept so t1 can remove layouts from the root and p1 can post to it.
        rootHolder.root = (ViewGroup)v;
        DetailViews holder = this.views;
        {
            // Title-bar
            TextView lblTitle = (TextView)v.findViewById(ViewIds.lbl_Title);
            holder.title = lblTitle;
            holder.titleTopImage = (ImageView)v.findViewById(ViewIds.imgTitleTop);
            holder.titleBar = (RelativeLayout)v.findViewById(ViewIds.viewTitle);
            holder.backButton = (CustImageButton)v.findViewById(ViewIds.btn_Back);
            holder.shareButton = (CustImageButton)v.findViewById(ViewIds.btn_Share);
            holder.contentText = (TextView)v.findViewById(ViewIds.txtContent);
            holder.headlineLayout = (RelativeLayout)v.findViewById(ViewIds.viewHeadline);
            holder.contentLayout = (RelativeLayout)v.findViewById(ViewIds.viewContent);
            holder.logo = (ImageView)v.findViewById(ViewIds.imgLogo);
            holder.headlineText = (TextView)v.findViewById(ViewIds.lbl_Headline);
            holder.dateTimeText = (TextView)v.findViewById(ViewIds.lbl_DateTime);
            TextView lblSource = (TextView)v.findViewById(ViewIds.lbl_Source);
            holder.compCtrl = (CompositeCtrl)v.findViewById(ViewIds.compCtrl);
            holder.refreshLayout = (SwipeRefreshLayout)v.findViewById((ViewIds.dragToRefresh));
        }
        return v;
    }

    public NewsDetailFragment() {
        // Fills the field list at construction, so refreshLabels has fields to draw before any
        // item is bound.
        resetFields();
    }

    @Override
    public final void l1() {
        DataSource item = newsItem;
        if (item != null) {
            // Detaches before dropping the item, so later item changes stop reaching this
            // fragment. refreshLabels then redraws from an empty item.
            item.removeListener(this);
            newsItem = null;
        }
        refreshLabels();

        DetailViews holder = this.views;
        // Composite-control
        CompositeCtrl compCtrl = holder.compCtrl;
        if (compCtrl != null) {
            // The listener is cleared before dispose, so no callback reaches this fragment during
            // teardown.
            compCtrl.listener = null;
            compCtrl.dispose();
        }
        super.l1();
    }

    public final void updateField(OrderField field, NewsItem item) {
        // OrderField.None or a null item draws nothing.
        if (field.equals(OrderField.None) || item == null) {
            return;
        }
        AppConfig config = appConfig;
        DetailViews holder = this.views;
        String text = null;
        TextView label = null;
        switch (field) {
            case StoryContent: {
                label = holder.contentText;
                // Error text is the default. The story replaces it when storyLoaded is set or when
                // the e_2.n check on storyContent is false.
                text = UiUtils.getString(Labels.MSG_NEWS_STORY_ERROR);
                if (item.storyLoaded || !e_2.n(item.storyContent)) {
                    String content = item.storyContent;
                    // In Simplified Chinese mode the text is converted before display.
                    if (config.language.equals(Language.SimplifiedChinese)) {
                        content = ParseUtils.toSimplifiedChinese(content);
                    }
                    text = content;
                }
                break;
            }
            case NewsDate: {
                // This is actually the 'headline date time' label.
                label = holder.dateTimeText;
                // Formatted with the headline date-time format.
                text = ValueFormatter.formatDate(FormatType.NewsHeadlineDateTime, item.date);
                break;
            }
            case Headline: {
                text = item.headline;
                if (config.language.equals(Language.SimplifiedChinese)) {
                    text = ParseUtils.toSimplifiedChinese(item.headline);
                }
                setLabelText(holder.headlineText, text);
                // The index into Tables.logoIds is drawn at random from 0 to 48, so the logo can
                // change on each redraw. A zero entry posts nothing.
                int logoId = (int)((new Random()).nextDouble() * 49) < 50 ? Tables.logoIds[(int)((new Random()).nextDouble() * 49)] : 0;
                if (logoId != 0) {
                    UiUtils.runOnUiThread(new BankOptionsView(logoId, 0, this));
                }
                // The headline was already set above, so this returns before the shared
                // setLabelText call at the end.
                return;
            }
            case SourceCode: {
                label = holder.title;
                text = "";
                // The title stays empty when no broker matches the source code.
                BrokerInfo brokerInf = account.findBroker(item.sourceCode);
                if (brokerInf != null) {
                    text =  brokerInf.getName(config.language);
                }
                break;
            }
            default:
                return;
        }
        setLabelText(label, text);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Every visibility change asks for the story. requestNews ignores the call while a request
        // is loading.
        this.requestNews();
    }

    @Override
    public final void onDataChanged(DataSource item, OrderField field) {
        super.onDataChanged(item, field);
        // Only NewsItem sources reach updateField.
        if (item instanceof NewsItem) {
            updateField(field, (NewsItem)item);
        }
    }

    public final void resetFields() {
        ArrayList<OrderField> fields = this.fields;
        synchronized (fields) {
            // Cleared and refilled, so repeated calls never duplicate entries. The add order is
            // the draw order.
            if (fields.size() > 0) {
                fields.clear();
            }
            fields.add(OrderField.Headline);
            fields.add(OrderField.NewsDate);
            fields.add(OrderField.SourceCode);
            fields.add(OrderField.StoryContent);
        }
    }

    public final void refreshLabels() {
        NewsItem item = newsItem;
        if (item == null) {
            item = new NewsItem(null);
        }
        ArrayList<OrderField> fields = this.fields;
        // Iterates under the same lock resetFields uses, so a rebuild cannot happen mid-iteration.
        synchronized (fields) {
            Iterator<OrderField> in = fields.iterator();
            while (in.hasNext()) {
                updateField(in.next(), item);
            }
        }
    }

    @Override
    public final void onEmpty(Boolean empty) {
        // stub
    }

    @Override
    public final void requestNews() {
        // Prevents a second request while one is still loading.
        if (loading) {
            return;
        }
        if (newsItem != null) {
            // Loading is set before the checks. It is cleared again below when no request goes
            // out, so a failed id or date check does not leave the fragment loading.
            setLoading(true);
            boolean handled = false;
            NewsItem item = newsItem;
            String newsId = item.newsId;
            Date dt = item.date;
            if (!e_2.n(newsId) && !f_2.K(dt)) {
                LimitInfo lim = new LimitInfo();
                String query = lim.query = appConfig.queryBuilder.buildQuery(newsId, dt);
                // The request is sent with type 9 and a query built from the story id and date.
                lim.requestType = 9;
                sendRequest(query, lim);
                handled = true;
            }
            if (!handled) {
                setLoading(false);
            }
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // Only the event kind that maps to 8 redraws the labels and ends loading. Other events are
        // ignored.
        if (c2_2.b(event.kind) == 8) {
            refreshLabels();
            setLoading(false);
        }
    }

    @Override
    public final void t1(View v, Bundle savedInstanceState) {
        super.t1(v, savedInstanceState);
        DetailViews holder = this.views;
        { // Title-bar
            View btn = holder.backButton;
            if (btn != null) {
                btn.setOnClickListener(new ViewClickDispatcher(9, this));
            }
            btn = holder.shareButton;
            if (btn != null) {
                btn.setOnClickListener(new ClickListener(6, this));
            }
            { // Headline layer
                // Both layouts are removed from the root first, because Android will not add a
                // view that still has a parent to the composite control.
                RelativeLayout lay = holder.contentLayout;
                if (lay != null) {
                    ((ViewGroup)rootHolder.root).removeView(lay);
                }
                lay = holder.headlineLayout;
                if (lay != null) {
                    ((ViewGroup)rootHolder.root).removeView(lay);
                }
                CompositeCtrl comp = holder.compCtrl;
                if (comp != null) {
                    // Initialise layers.
                    comp.setFragmentManager(this.U0());
                    // Scrolling is off and pull-to-refresh goes through the attached refresh
                    // layout. The listener set here is the one l1 clears.
                    comp.scrollEnabled = false;
                    comp.attachRefreshLayout(holder.refreshLayout,true);
                    comp.setRefreshEnabled(true);
                    comp.listener = this;
                }

                // The headline layer is added before the content layer, so layer order follows
                // this sequence.
                lay = holder.headlineLayout;
                if (lay != null) {
                    comp.addLayer(lay);
                }
                if (holder.contentText != null) {
                    comp.addLayer(holder.contentLayout);
                }
            }
        }
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void p1() {
        super.p1();

        // Binds only while no item is held, so repeated calls keep the current binding.
        NewsItem item = newsItem;
        if (item == null) {
            String newsId = this.newsId;
            item = quoteStore.getNewsItem(newsId, false);
            DataSource prev = newsItem;
            if (prev != null) {
                 prev.removeListener(this);
                 newsItem = null;
            }
            if (item != null) {
                newsItem = item;
                // Fields are reset before registering, so the listener gets the four default
                // fields.
                resetFields();
                newsItem.addListener(this, fields);
            }
            // Redraws even when the lookup returned null, which shows the empty-item values.
            refreshLabels();
        }

        ((ViewGroup)rootHolder.root).post(new BalanceRefreshTask(11, this));
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);

        // Stores the context only when it is an Activity.
        if (context instanceof Activity){
            activity = (Activity) context;
        }
    }

    @Override
    public final void setDataInternal(Object data, boolean isFocused) {
        // Data that is not a String is ignored and newsId keeps its value.
        if (!(data instanceof String)) {
            return;
        }
        newsId = (String)data;
    }

    @Override
    public final void setData(Object data) {
        // Always forwards with isFocused false.
        setDataInternal(data, false);
    }

}
