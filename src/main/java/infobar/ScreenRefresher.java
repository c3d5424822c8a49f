package infobar;

import app.model.OrderField;
import model.DataState;

/** A screen told when the load state of one of its data fields changes. */
public interface ScreenRefresher {
    void onStateChanged(OrderField field, DataState state);
}
