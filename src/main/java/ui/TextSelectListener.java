package ui;

import uicomponent.SelectionHolder;

/**
 * A screen that owns text select views and is told of their selection changes.
 */
public interface TextSelectListener extends SelectionHolder {
}
