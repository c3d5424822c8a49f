package app.ui.tasks;

import app.model.OrderField;
import app.model.base.DataObject;
import app.types.ColumnKey;
import model.DataField;

/**
 * Receives field changes of a DataSource. The source calls onDataChanged; the screens handle the
 * change under many names, so each default hands the call on to the next name until one is
 * overridden. A listener that overrides none of them ignores the change.
 */
public interface DataListener extends app.core.UiComponent {
    default void onDataChanged(DataSource source, OrderField field) {
        onDataUpdated(source, field);
    }

    default void onDataUpdated(DataSource source, OrderField field) {
        onDataUpdate(source, field);
    }

    default void onDataUpdate(DataSource source, OrderField field) {
        onUpdate(source, field);
    }

    default void onUpdate(DataSource source, OrderField field) {
        onFieldChanged(source, field);
    }

    default void onFieldChanged(DataSource source, OrderField field) {
        onModelChanged(source, field);
    }

    default void onModelChanged(DataSource source, OrderField field) {
        onEvent(source, field);
    }

    default void onEvent(DataSource source, OrderField field) {
        onEventReceived(source, field);
    }

    default void onEventReceived(DataSource source, OrderField field) {
        onStatusChanged(source, field);
    }

    default void onStatusChanged(DataSource source, OrderField field) {
        onStateChanged(source, field);
    }

    default void onStateChanged(DataSource source, OrderField field) {
        onQuoteChanged(source, field);
    }

    default void onQuoteChanged(DataSource source, OrderField field) {
        onQuoteUpdate(source, field);
    }

    default void onQuoteUpdate(DataSource source, OrderField field) {
        onQuoteUpdated(source, field);
    }

    default void onQuoteUpdated(DataSource source, OrderField field) {
        onSymbolFieldsChanged(source, field);
    }

    default void onSymbolFieldsChanged(DataSource source, OrderField field) {
        onProductFieldChanged(source, field);
    }

    default void onProductFieldChanged(DataSource source, OrderField field) {
        onTicketUpdate(source, field);
    }

    default void onTicketUpdate(DataSource source, OrderField field) {
        onRestoreState(source, field);
    }

    default void onRestoreState(DataSource source, OrderField field) {
        onInit(source, field);
    }

    default void onInit(DataSource source, OrderField field) {
        onLaunchCompleted(source, field);
    }

    default void onLaunchCompleted(DataSource source, OrderField field) {
        updateCell(source, field);
    }

    default void updateCell(DataSource source, OrderField field) {
        onDataChanged((DataObject) source, field);
    }

    default void onDataChanged(DataObject source, OrderField field) {
    }

    default void onDataUpdate(DataSource source, ColumnKey field) {
        onEvent(source, field);
    }

    default void onEvent(DataSource source, ColumnKey field) {
    }

    default void onDataChanged(DataSource source, DataField field) {
    }
}
