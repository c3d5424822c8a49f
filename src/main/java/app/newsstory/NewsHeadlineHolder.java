/*
 * Keeps a news headline list row in step with its NewsHeadline. onDataUpdate accepts only headline
 * sources and passes the changed column to updateField. updateField works out the display text and
 * wraps it in a UI task class chosen per column, then posts that task to the activity. applyTheme
 * sets the row's background and text colours from theme resource ids.
 */
package app.newsstory;

import android.app.Activity;
import android.widget.TextView;

import app.broker.BrokerInfo;
import app.session.Account;
import app.config.AppConfig;
import app.listeners.ColorIds;
import app.data.NewsFeed;
import app.data.NewsHeadline;
import app.display.ColorTask;
import app.futures.FuturesViews;
import app.labels.ButtonLabelData;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.listeners.TextTask;
import app.landalix.ChartViews;
import app.text.ParseUtils;
import app.types.ColumnKey;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.widgets.LabelTask;

import java.util.ArrayList;

public final class NewsHeadlineHolder implements DataListener
{
    public final FuturesViews views = new FuturesViews();
    public final ArrayList items = new ArrayList();
    public AppConfig settings = AppConfig.getInstance();
    public final Account dataSource = Account.getInstance();
    /**
     * updateField posts every task to this activity.
     */
    public Activity activity;
    public NewsHeadline headline = null;

    public NewsHeadlineHolder()
    {
        settings = AppConfig.getInstance();
    }

    public void updateField(ColumnKey colName, NewsHeadline headline)
    {
        // A null headline or a None column is ignored. Columns with no case reach default and
        // return without posting anything.
        if(headline == null || colName == ColumnKey.None) return;

        Runnable updateTask;
        String fieldVal;
        BrokerInfo broker;
        NewsFeed feedType;

        // column ordinals: 427 headline, 429 news date, 434 news feed, 862 broker
        switch(colName.ordinal()) {
            case 427: // HEADLINE (NEWS SUBJECT)
                // With Simplified Chinese selected, the title passes through
                // ParseUtils.toSimplified. Other languages show it unchanged.
                fieldVal = settings.language == ButtonLabelData.SimplifiedChinese
                        ? ParseUtils.toSimplified(headline.title)
                        : headline.title;

                updateTask = new TextTask(this, fieldVal, 12);
                break;

            case 862: // BROKER
                broker = dataSource.getBroker(headline.brokerCode);
                // When the broker is not found, the task receives null text.
                fieldVal = broker != null ? broker.getName(settings.language) : null;
                updateTask = new ChartViews(this, fieldVal, 3);
                break;

            case 434: // FEED TYPE
                feedType = dataSource.getNewsFeed(headline.feedId);
                // When the feed is not found, a fixed colour string is used instead of the feed's
                // colour.
                fieldVal = feedType != null ? feedType.color : "#FFA0A0A0";
                updateTask = new ColorTask(this, fieldVal, 3);
                break;

            case 429: // NEWS DATE
                fieldVal = ValueFormatter.formatDate(FormatType.NewsHeadlineDateTime, headline.dateTime);
                updateTask = new LabelTask(this, fieldVal, 2);
                break;

            default:
                return;
        }

        UiUtils.post(updateTask, activity);
    }

    public void applyTheme()
    {
        FuturesViews v = views;
        // Needs the container, title, dateView and sourceView already set. The date and source
        // views are cast to TextView and share the sub-info colour.
        v.container.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_NEWS_HEADLINE_LIST_ITEM));
        v.title.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_NEWS_CONTENT));

        int colorId = ColorIds.FGCOLOR_TEXT_NEWS_SUBINFO;
        ((TextView)v.dateView).setTextColor(UiUtils.getColor(colorId));
        ((TextView)v.sourceView).setTextColor(UiUtils.getColor(colorId));
    }

    @Override
    public void onDataUpdate(DataSource data, ColumnKey colName)
    {
        if((data instanceof NewsHeadline)) {
            updateField(colName, (NewsHeadline) data);
        }
    }
}
