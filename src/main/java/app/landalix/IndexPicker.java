package app.landalix;

/**
 * UI-thread step of the chart quote screen. Kind 0 applies the layout setting: in the compact
 * layout the chart panel leaves the stack, otherwise the chart is shown at its full height.
 */
public final class IndexPicker implements Runnable {
    public final LandaLixFragment fragment;
    public final boolean compact;
    public final int kind;

    public IndexPicker(LandaLixFragment fragment, boolean compact, int kind) {
        this.fragment = fragment;
        this.compact = compact;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.toggleChartExpanded(compact);
                break;
            default:
                break;
        }
    }
}
