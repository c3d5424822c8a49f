package app.options;

import app.ui.derivatives.DerivativesTicketFragment;
import types.FragmentState;

/** The stock options order ticket: the derivatives ticket opened for stock options. */
public class OptionsTicketFragment extends DerivativesTicketFragment {
    public OptionsTicketFragment() {
        fragmentState = FragmentState.StockOpts;
    }
}
