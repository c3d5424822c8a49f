package app.request.builder;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Holds the screen that opened a list request and the items the reply is expected for.
 */
public final class ListRequestBuilder {
    public final Activity activity;
    public final ArrayList<String> items = new ArrayList<String>();

    public ListRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public final void setItems(ArrayList<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
