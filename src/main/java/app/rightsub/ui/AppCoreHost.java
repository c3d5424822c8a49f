/*
 * For kind 0, four theme colours are read at run time and the same background, highlight, disabled
 * and disabled-text colours go to the fragment's scrollView and dateTimeView. Each view is styled
 * only when it is a CustButton, and any other kind leaves both untouched.
 */
package app.rightsub.ui;

import com.taltelin.mobilecore.customctrl.CustButton;

import app.format.UiUtils;
import app.listeners.ColorIds;

/** UI-thread restyle of the rights subscription confirmation; kind 0 colours its buttons for the theme. */
public final class AppCoreHost implements Runnable {
    /**
     * Chooses the branch in run. Only 0 has work, and every other value falls to default.
     */
    public final int kind;
    public final SubTicketFragment fragment;

    public AppCoreHost(int kind, SubTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The colours are looked up when run executes, not when the task is built.
                int bgColor = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF);
                int bgHighlight = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_HIGHLIGHT);
                int bgDisabled = UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_DISABLE);
                int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
                // The instanceof check also skips a null or unbound view, so the other button can
                // still be styled.
                if (fragment.views.scrollView instanceof CustButton) {
                    CustButton confirm = (CustButton) fragment.views.scrollView;
                    confirm.setBackgroundColors(bgColor, bgHighlight);
                    confirm.setDisabledColors(bgDisabled, textColor);
                }
                if (fragment.views.dateTimeView instanceof CustButton) {
                    CustButton refresh = (CustButton) fragment.views.dateTimeView;
                    refresh.setBackgroundColors(bgColor, bgHighlight);
                    refresh.setDisabledColors(bgDisabled, textColor);
                }
                break;
            }
            default:
                break;
        }
    }
}
