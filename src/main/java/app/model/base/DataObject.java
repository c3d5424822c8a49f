package app.model.base;

/**
 * Base of the app's data objects whose field changes reach DataListeners (every DataSource is
 * one); screens that take changes of any data object receive them under this type.
 */
public abstract class DataObject {
}
