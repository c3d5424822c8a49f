/*
 * Runs one of two actions on a NewsView's news table, chosen by type. Type 0 posts work through
 * the table's activity plus a zero-delay ViewPostTask, then clears needsReload. Any other type
 * marks a pending scroll and posts a ListScrollTask to the list view. ClickListener case 0 posts
 * type 0, and also type 1 when the feed has a category.
 */
package app.newsstory;

import androidx.emoji2.text.u_2;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;

import app.listeners.ListScrollTask;
import app.tasks.ViewPostTask;

public final class ScrollRunnable implements Runnable {
    public final int type;
    public final NewsView target;

    public ScrollRunnable(NewsView target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run()
    {
        NewsView parent = this.target;

        switch(this.type) {
            case 0:
                CustTableBaseView tableView0 = parent.newsTable;
                if(tableView0 != null) {
                    tableView0.activity.runOnUiThread(new u_2(2, tableView0));
                    tableView0.postDelayed(new ViewPostTask(2, tableView0), 0);
                }

                // needsReload is cleared even when the table is null.
                parent.needsReload = false;
                break;

            default:
                CustTableBaseView tableView1 = parent.newsTable;
                if(tableView1 != null) {
                    tableView1.pendingScroll = true;
                    ((CustListView)tableView1.views.listView).post(new ListScrollTask(tableView1, false, 0));
                }
                break;
        }
    }
}
