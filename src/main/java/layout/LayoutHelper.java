package layout;

/**
 * Fills a child's layout record from its layout info and gravity.
 */
public interface LayoutHelper {
    void initLayoutRecord(int gravity, LayoutInfo layoutInfo, LayoutRecord layoutRecord);
}
