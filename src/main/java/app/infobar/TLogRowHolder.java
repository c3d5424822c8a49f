package app.infobar;

import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of the mini trade log: time, flag, volume and price cells. */
public final class TLogRowHolder {
    public LinearLayout rowLayout;
    public TextView firstCell;
    public TextView secondCell;
    public TextView thirdCell;
    public TextView fourthCell;
}
