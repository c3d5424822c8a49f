package app.dock;

import android.view.View;
import android.widget.ImageView;

/**
 * The action and result views of a ticket screen: the submit button, the result text, message and
 * icon, and the status image and action button beside the header.
 */
public final class TicketButtonViews {
    public View submitButton;
    public View resultText;
    public View messageText;
    public View resultIcon;
    public ImageView statusImage;
    public View actionButton;
}
