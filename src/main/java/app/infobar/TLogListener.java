package app.infobar;

import app.model.OrderField;
import app.types.FieldValue;

/** A screen showing a trade log: the table was reset or loaded, a field changed, a price was picked. */
public interface TLogListener {
    void onTableReset();

    void onTableLoaded();

    void onFieldChanged(OrderField field, FieldValue value);

    void onPriceSelected(double value);
}
