package app.page;

import app.ui.popover.PopoverFragment;

/** Screen told when a page it opened in a popover is closed. */
public interface PageListener {
    void onPageClosed(PopoverFragment page);
}
