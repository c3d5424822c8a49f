package app.news;

import app.data.NewsHeadline;

/** A story of the news tab's list; the story panel binds to it to show its fields. */
public final class NewsStory extends NewsHeadline {
    public NewsStory(String id) {
        super(id);
    }
}
