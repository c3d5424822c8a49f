package refresh;

import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;

/** UI task of the broker queue view: once attached it takes its laid-out size and shows the queue of its quote. */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final UCBrokerQueueView target;

    public RefreshTask2(int kind, UCBrokerQueueView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.setSize(target.getWidth(), target.getHeight());
        target.updateQueue(target.brokerQueue);
    }
}
