package app.landalix;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of an order queue view's price row and ratio bar. */
public final class OrderQueueHolder {
    public TextView bidLabel;
    public TextView askLabel;
    public TextView bidPriceView;
    public TextView askPriceView;
    public RelativeLayout barLayout;
    public TextView bidBarView;
    public TextView askBarView;
    public Button bidPriceButton;
    public Button askPriceButton;
}
