/*
 * Runnable that applies a set of backgrounds and enabled states to the owning LeftFragment's row
 * buttons, and shows or hides the price label based on a text value. The three resource ids and
 * the text are captured at construction and applied only when run is called. Each view is skipped
 * when it is null, so rows without a given button still work.
 */
package app.index;

import android.support.v4.media.e_2;
import android.view.View;
import android.widget.Button;

public final class ButtonStateUpdater implements Runnable {
    public final LeftFragment owner;

    public final int firstBgRes;
    public final int secondBgRes;
    public final String text;
    public final int thirdBgRes;

    public ButtonStateUpdater(final LeftFragment owner, final int firstBgRes, final int secondBgRes, final String text, final int thirdBgRes) {
        this.owner = owner;
        this.firstBgRes = firstBgRes;
        this.secondBgRes = secondBgRes;
        this.text = text;
        this.thirdBgRes = thirdBgRes;
    }

    @Override
    public final void run() {
        final RowViews view = this.owner.views;
        final Button actionButton = (Button) view.actionButton;
        if (actionButton != null) {
            // The action button is enabled for every selection except LOCAL_INDEX. The third
            // button below follows the same rule for HSI_Industry.
            actionButton.setEnabled(this.owner.selectedIndex != IndexPicker.LOCAL_INDEX);
            ((Button) view.actionButton).setBackgroundResource(this.firstBgRes);
        }
        final Button secondButton = (Button) view.secondButton;
        if (secondButton != null) {
            secondButton.setBackgroundResource(this.secondBgRes);
        }
        final View priceLabel = view.priceLabel;
        if (priceLabel != null) {
            // The label is hidden with GONE, so it takes no layout space, when e_2.n(text) returns
            // true. It is shown otherwise.
            priceLabel.setVisibility(e_2.n(this.text) ? View.GONE : View.VISIBLE);
        }
        final Button thirdButton = (Button) view.thirdButton;
        if (thirdButton != null) {
            thirdButton.setEnabled(this.owner.selectedIndex != IndexPicker.HSI_Industry);
            ((Button) view.thirdButton).setBackgroundResource(this.thirdBgRes);
        }
    }
}
