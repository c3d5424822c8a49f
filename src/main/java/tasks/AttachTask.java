package tasks;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import ui.select.BaseSelectorView;

/** Work a view does once it is attached and laid out; kind picks the view. */
public final class AttachTask implements Runnable {
    public final int kind;
    public final Object target;

    public AttachTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23: {
                // The rows were built for the size given in the layout; rebuild them for the real one.
                UCOrderQueueView queue = (UCOrderQueueView) target;
                queue.setSize(queue.getWidth(), queue.getHeight());
                break;
            }
            case 24:
                ((BaseSelectorView) target).refreshPanels();
                break;
            default:
                break;
        }
    }
}
