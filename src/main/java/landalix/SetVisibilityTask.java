package landalix;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

/** Shows or hides a part of an order queue view; kind 0 is the bid/ask ratio bar. */
public final class SetVisibilityTask implements Runnable {
    public final OrderQueueView view;
    public final int visibility;
    public final int kind;

    public SetVisibilityTask(OrderQueueView view, int visibility, int kind) {
        this.view = view;
        this.visibility = visibility;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (view.holder.barLayout != null) {
                    view.holder.barLayout.setVisibility(visibility);
                }
                break;
            default:
                break;
        }
    }
}
