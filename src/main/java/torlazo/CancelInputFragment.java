package torlazo;

import app.dock.BaseFragment;

/**
 * Screen that asks for the trading PIN before a cancel is sent; its PIN hint and field are shown
 * or hidden together.
 */
public class CancelInputFragment extends BaseFragment {
    public final CancelInputViews views = new CancelInputViews();
}
