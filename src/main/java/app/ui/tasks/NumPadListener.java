package app.ui.tasks;

import app.widget.NumPadInputListener;

/**
 * A screen that shows a NumPadView and takes its input.
 */
public interface NumPadListener extends NumPadInputListener {
}
