package items;

import java.util.Date;

import app.ui.tasks.DataSource;

/** One news headline and, once loaded, its story; rows and the detail page listen to its fields. */
public final class NewsItem extends DataSource {
    public final String newsId;
    public String headline;
    public Date date;
    public String sourceCode;
    public String storyContent;
    public boolean storyLoaded;

    public NewsItem(String newsId) {
        this.newsId = newsId;
    }
}
