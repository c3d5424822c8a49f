package app.equity.hk;

import android.widget.TextView;

import java.io.Serializable;

/**
 * Posted update of the HK equity screen's header: type 0 shows the market name and the code of
 * the list shown.
 */
public final class TransferFragment implements Runnable {
    public final Object target;
    public final Serializable name;
    public final Object code;
    public final int type;

    public TransferFragment(Object target, Serializable name, Object code, int type) {
        this.target = target;
        this.name = name;
        this.code = code;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            EquityHkViews v = ((EquityHkFragment) target).views;
            TextView market = (TextView) v.rankCat;
            TextView list = (TextView) v.rankType;
            if (market != null) {
                market.setText(String.valueOf(name));
            }
            if (list != null) {
                list.setText(String.valueOf(code));
            }
        }
    }
}
