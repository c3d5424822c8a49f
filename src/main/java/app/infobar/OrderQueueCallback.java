package app.infobar;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/** Told when a row of an order queue view is tapped. */
public interface OrderQueueCallback {
    void onQueueItemClick(UCOrderQueueView view, int position);
}
