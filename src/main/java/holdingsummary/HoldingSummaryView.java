package holdingsummary;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Summary block of the holdings: a title over the summary rows. */
public final class HoldingSummaryView extends LinearLayout {
    public final Binding binding = new Binding();

    public static final class Binding {
        public TextView titleText;
    }

    public HoldingSummaryView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        binding.titleText = new TextView(context);
        addView(binding.titleText);
    }
}
