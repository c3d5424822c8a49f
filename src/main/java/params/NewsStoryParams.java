package params;

import model.LimitInfo;

/** Arguments of the news story page: the key of the story to show. */
public final class NewsStoryParams extends LimitInfo {
    public String storyKey;
}
