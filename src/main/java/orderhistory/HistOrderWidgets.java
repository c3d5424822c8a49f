package orderhistory;

import android.widget.Button;
import android.widget.ImageButton;

/** The query controls of the order history screen, as its filter panels read them. */
public class HistOrderWidgets {
    public Button filterButton;
    public ImageButton filterIconButton;
}
