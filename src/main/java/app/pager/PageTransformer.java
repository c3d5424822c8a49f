package app.pager;

import android.view.View;

/**
 * Transforms a page view for its scroll position.
 */
public interface PageTransformer {

    /**
     * Called for a page view with its current scroll position.
     */
    public abstract void transformPage(View view, float position);
    
}
