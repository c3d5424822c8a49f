package click;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/** Click listener of an order queue row; the row's tag holds its index. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        UCOrderQueueView queue = (UCOrderQueueView) target;
        if (queue.callback != null && view.getTag() instanceof Integer) {
            queue.callback.onQueueItemClick(queue, (Integer) view.getTag());
        }
    }
}
