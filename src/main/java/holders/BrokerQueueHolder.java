package holders;

import android.view.View;

/** The bid and ask broker queue views of a broker queue panel, at depth levels each. */
public final class BrokerQueueHolder {
    public final int depth;
    public View bidView;
    public View askView;

    public BrokerQueueHolder(int depth) {
        this.depth = depth;
    }
}
