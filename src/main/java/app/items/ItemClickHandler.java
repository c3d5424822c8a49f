package app.items;

import android.view.View;

import app.ui.tasks.DataListener;

/** Takes the click on an item view; index tells which item. */
public interface ItemClickHandler extends DataListener {
    void onItemClick(View view, int index);

    static void handle(ItemClickHandler handler, View view, int index) {
        handler.onItemClick(view, index);
    }
}
