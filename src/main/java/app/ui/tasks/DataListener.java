package app.ui.tasks;

import app.model.OrderField;
import app.model.base.DataObject;
import app.types.ColumnKey;
import model.DataField;

/**
 * Receives field changes of a DataSource: an OrderField change comes to onDataChanged, a ColumnKey
 * change to onDataUpdate. Screens that take the change as any data object override the DataObject
 * form. A listener that overrides none of them ignores the change.
 */
public interface DataListener extends app.core.UiComponent {
    default void onDataChanged(DataSource source, OrderField field) {
        onDataChanged((DataObject) source, field);
    }

    default void onDataChanged(DataObject source, OrderField field) {
    }

    default void onDataUpdate(DataSource source, ColumnKey field) {
    }

    default void onDataChanged(DataSource source, DataField field) {
    }
}
