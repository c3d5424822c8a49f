package ui.select;

/**
 * The rows a selector lists on its left side: how many, their titles, and which are selected.
 */
public interface SelectorDataSource {
    boolean isSelected(int pos);

    int getLeftCount();

    String getTitle(int position);
}
