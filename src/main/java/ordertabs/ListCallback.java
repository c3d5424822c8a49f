package ordertabs;

/** Host of the positions and orders lists: a row was picked. */
public interface ListCallback {
    void onObjectSelected(Object object);

    void setSelectedObject(Object object, boolean applyToView);
}
