/*
 * Shows one news story. setUrl looks up the headline by key, subscribes to it for the display
 * fields and sends a story request. Each later headline change arrives in onDataUpdate and goes
 * through bindField, which either sets a label's text or posts a task for the feed colour and the
 * content. refreshLabels rebinds all display fields at once; applyLabels and reload call it, using
 * a fresh headline when no story is loaded. onCreateView fills the NewsStoryViews holder, which
 * bindField and applyTheme then read.
 */
package app.newsstory;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.VScrollView;

import java.util.ArrayList;

import app.broker.BrokerInfo;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.data.NewsFeed;
import app.data.NewsHeadline;
import app.dock.BaseFragment;
import app.labels.ButtonLabelData;
import app.requests.StoryRequest;
import app.ui.tasks.DataSource;
import tasks.BalanceRefreshTask;
import app.tasks.RefreshTask;
import app.text.ParseUtils;
import app.types.ClientTab;
import app.types.ColumnKey;
import app.model.ThemeConfig;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

public class NewsStoryFragment extends BaseFragment {
    /**
     * Filled by onCreateView. bindField and applyTheme both read these views.
     */
    public final NewsStoryViews views = new NewsStoryViews(0);
    /**
     * The column keys that refreshLabels binds and that setUrl passes to addListener. initFields
     * fills it once.
     */
    public final ArrayList displayFields = new ArrayList();
    public NewsHeadline headline = null;

    @Override
    public final void applyLabels(ButtonLabelData language) {
        // Labels are bound both before and after the background step. With displayMode 3 the
        // workspace background is left as it is.
        refreshLabels();
        if(appConfig.displayMode != 3) {
            applyBackground(views.workspace, ColorIds.BGCOLOR_VIEW_WS_SOLID);
        }
        refreshLabels();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(LayoutIds.newsstory_view_ctrl, container, false);
        View workspace = layout.findViewById(ViewIds.view_Workspace);

        NewsStoryViews v = views;
        v.workspace = workspace;
        v.scrollView = (VScrollView)layout.findViewById(ViewIds.content_scrollview);
        v.titleView = (TextView)layout.findViewById(ViewIds.lblVal_Title);
        v.dateTimeView = (TextView)layout.findViewById(ViewIds.lblVal_DateTime);
        v.categoryView = (TextView)layout.findViewById(ViewIds.lblVal_Category);
        v.contentView = (TextView)layout.findViewById(ViewIds.lblVal_Content);

        return layout;
    }

    public final void initFields()
    {
        clientTab = ClientTab.NewsStory;
        ArrayList list = this.displayFields;

        // initFields runs from the constructor and again from onAttach. The size check makes the
        // second call leave the list alone, so no key is added twice.
        if(list.size() <= 0) {
            list.clear();

            list.add(ColumnKey.Headline);
            list.add(ColumnKey.NewsDate);
            list.add(ColumnKey.Category);
            list.add(ColumnKey.SourceCode);
            list.add(ColumnKey.StoryContent);
        }
    }

    @Override
    public final void applyTheme(ThemeConfig theme)
    {
        super.applyTheme(theme);

        NewsStoryViews v = views;

        applyDrawable(v.titleView, ColorIds.DRAW_NEWS_HEADLINE_HEADER);
        setTextColorId(((TextView)v.titleView), ColorIds.FGCOLOR_TEXT_TITLE);
        setTextColorId(((TextView)v.categoryView), ColorIds.FGCOLOR_TEXT_TITLE);
        setTextColorId(((TextView)v.contentView), ColorIds.FGCOLOR_TEXT_NEWS_CONTENT);
        setTextColorId(v.dateTimeView, ColorIds.FGCOLOR_TEXT_NEWS_SUBINFO);

        // displayMode 3 uses the small content font and any other mode the extra large one. The
        // dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        int contentFontSize = appConfig.displayMode == 3 ? DimenIds.fontsize_small
                : DimenIds.fontsize_x_large;

        TextView contentLabel = (TextView)v.contentView;
        if(contentLabel != null) {
            contentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(contentFontSize));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initFields();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public final void refreshLabels()
    {
        NewsHeadline headline = this.headline;

        // With no story loaded, a fresh NewsHeadline is bound instead, so bindField never receives
        // null from here.
        if(headline == null)
            headline = new NewsHeadline("");

        ArrayList list = this.displayFields;

        for(Object field : list) {
            bindField((ColumnKey)field, headline);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unsubscribes so the headline stops sending updates to the destroyed fragment.
        if (headline != null)
            headline.removeListener(this);
    }

    public final void bindField(ColumnKey colName, NewsHeadline headline)
    {
        if(headline == null || colName == ColumnKey.None)
            return;

        NewsStoryViews v = this.views;
        if(v == null) return;

        String fieldVal;
        TextView fieldView;
        BrokerInfo broker;
        NewsFeed feedType;

        // column ordinals: 427 headline, 429 news date, 434 news feed, 438 story content, 862 category
        switch(colName.ordinal()) {
            case 427:
                fieldVal = appConfig.language == ButtonLabelData.SimplifiedChinese
                        ? ParseUtils.toSimplified(headline.title)
                        : headline.title;

                fieldView = v.titleView;
                break;

            case 862:
                // The broker name for the headline's brokerCode goes into categoryView. An unknown
                // broker gives null text.
                broker = account.getBroker(headline.brokerCode);
                fieldVal = broker != null ? broker.getName(appConfig.language) : null;

                fieldView = (TextView)v.categoryView;
                break;

            case 434:
                feedType = account.getNewsFeed(headline.feedId);
                String value = feedType != null ? feedType.color : "#FFA0A0A0";
                // The feed colour, or a fixed fallback string, is posted as RefreshTask 14 and the
                // method returns, so setLabelText is skipped for this column.
                UiUtils.post(new RefreshTask(this, value, 14), activity);

                return;

            case 438:
                fieldVal = appConfig.language == ButtonLabelData.SimplifiedChinese
                        ? ParseUtils.toSimplified(headline.content)
                        : headline.content;

                // When e_2.n(fieldVal) is true, the MSG_NEWS_STORY_ERROR string is shown instead.
                if(android.support.v4.media.e_2.n(fieldVal))
                    fieldVal = UiUtils.getString(StringRes.MSG_NEWS_STORY_ERROR);

                // BalanceRefreshTask 27 is posted on every content bind, before the text is set.
                UiUtils.post(new BalanceRefreshTask(27, this), activity);
                fieldView = (TextView)v.contentView;
                break;

            case 429:
                fieldVal = ValueFormatter.formatDate(FormatType.NewsHeadlineDateTime, headline.dateTime);
                fieldView = v.dateTimeView;
                break;

            default:
                return;
        }

        setLabelText(fieldView, fieldVal);
    }

    /** The page's data is the key of the story to show: it is bound and its content asked for. */
    @Override
    public final void setUrl(Object data) {
        // Data that is not a String, or a key with no headline, leaves the current story and its
        // listener in place.
        NewsHeadline story = data instanceof String ? quoteStore.getHeadline((String) data, false) : null;
        if (story == null)
            return;
        // The old headline is unsubscribed before the new one is stored, so the fragment listens
        // to one headline at a time.
        if (headline != null)
            headline.removeListener(this);
        headline = story;
        story.addListener(this, displayFields);
        // The request built from the story's id and date is sent with type 9 only when e_2.n
        // returns false for it.
        String req = requestBuilder.buildStoryRequest(story.id, story.date);
        if (!android.support.v4.media.e_2.n(req)) {
            StoryRequest info = new StoryRequest();
            info.requestType = 9;
            sendRequest(req, info);
        }
    }

    @Override
    public final void onConfigChanged() {
        super.onConfigChanged();
    }

    @Override
    public final void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDataUpdate(DataSource dataSrc, ColumnKey key) {
        // The base class handles every update first. Only headline updates are bound here.
        super.onDataUpdate(dataSrc, key);

        if(dataSrc instanceof NewsHeadline)
            bindField(key, ((NewsHeadline)dataSrc));
    }

    @Override
    public final void reload() {
        super.reload();
        // After the base reload, every display field is bound again.
        refreshLabels();
    }

    public NewsStoryFragment()
    {
        initFields();
    }
}
