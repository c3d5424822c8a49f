package app.display;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.trade.amend.AmendOrderFragment;

/**
 * Posted update of a screen by a flag; the kind tells the screen and what the flag means.
 * Kind 2: the amend screen's title bar takes the buy colour when the flag is set, else the sell
 * colour.
 */
public final class IndexedFlagTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public IndexedFlagTask(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                AmendOrderFragment fragment = (AmendOrderFragment) target;
                if (fragment.views.viewTitle != null) {
                    fragment.views.viewTitle.setBackgroundColor(UiUtils.getColor(flag ? ColorIds.BGCOLOR_BTN_BUY_HIGHLIGHT : ColorIds.BGCOLOR_BTN_SELL_HIGHLIGHT));
                }
                break;
            }
            default:
                break;
        }
    }
}
