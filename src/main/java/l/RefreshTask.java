package l;

import app.fundamental.FundamentalFragment;
import x1.StatementType;

/** UI task of the fundamentals screen: it loads the requested statement section. */
public final class RefreshTask implements Runnable {
    public final FundamentalFragment fragment;
    public final StatementType type;
    public final int kind;

    public RefreshTask(FundamentalFragment fragment, StatementType type, int kind) {
        this.fragment = fragment;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.loadSection(type);
    }
}
