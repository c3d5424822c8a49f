/*
 * Runnable that applies five boolean flags to one of two fragment types. Mode 0 casts target to
 * AmendOrderFragment2 and shows, hides and enables its panels, rows, buttons and number pad from
 * the flags and the fragment's inputMode. Any other mode casts target to TicketFragment and
 * highlights its five inputs. The mode must match the target's real class, otherwise the cast
 * throws ClassCastException; each view is null-checked before use.
 */
package app.trade.amend2;

import android.view.View;

import androidx.fragment.app.c2_2;

import app.dock.BaseFragment;
import app.ticket.TicketFragment;
import app.widget.NumPadMode;

public final class VisibilityUpdater implements Runnable {
    public final BaseFragment target;
    public final int mode;
    public final boolean price;
    public final boolean yield;
    public final boolean feq;
    public final boolean qq;
    public final boolean pin;

    // Constructor
    public VisibilityUpdater(final BaseFragment target, final boolean price,
                             final boolean yield, final boolean feq,
                             final boolean qq, final boolean pin, int mode) {
        this.mode = mode;
        this.target = target;
        this.price = price;
        this.yield = yield;
        this.feq = feq;
        this.qq = qq;
        this.pin = pin;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Here price swaps panels: true hides normalPanel and the three info rows and
                // shows pinPanel; false does the reverse.
                AmendOrderFragment2 thisFrag = (AmendOrderFragment2) target;
                // Ensure visibility on the views
                if (thisFrag.views.normalPanel != null)
                    thisFrag.views.normalPanel.setVisibility((price) ? View.GONE :
                            View.VISIBLE);
                if (thisFrag.views.pinPanel != null)
                    thisFrag.views.pinPanel.setVisibility((price) ? View.VISIBLE :
                            View.GONE);
                // Each action button is disabled for certain inputMode values: buy for 5, sell for
                // 2 or 3 or when yield is set, close for 4, cancel for 6.
                if (thisFrag.views.buyButton != null)
                    thisFrag.views.buyButton.setEnabled(thisFrag.inputMode != 5);
                if (thisFrag.views.sellButton != null) {
                    thisFrag.views.sellButton.setEnabled(thisFrag.inputMode != 2 &&
                            !yield && thisFrag.inputMode != 3);
                    // buyHint follows the sell button, visible only when it is disabled, and is
                    // left untouched when sellButton is missing.
                    if (thisFrag.views.buyHint != null)
                        thisFrag.views.buyHint.setVisibility((thisFrag.views.sellButton.isEnabled()) ? View.GONE : View.VISIBLE);
                }
                if (thisFrag.views.closeButton != null) {
                    thisFrag.views.closeButton.setEnabled(thisFrag.inputMode != 4);
                    if (thisFrag.views.closeHint != null)
                        thisFrag.views.closeHint.setVisibility((thisFrag.views.closeButton.isEnabled()) ? View.GONE : View.VISIBLE);
                }
                if (thisFrag.views.cancelButton != null)
                    thisFrag.views.cancelButton.setEnabled(thisFrag.inputMode != 6);
                // priceRow follows feq, lockRow follows yield and extraRow follows pin, each using
                // GONE when hidden.
                if (thisFrag.views.priceRow != null)
                    thisFrag.views.priceRow.setVisibility((feq) ? View.VISIBLE : View.GONE);
                if (thisFrag.views.lockRow != null)
                    thisFrag.views.lockRow.setVisibility((yield) ? View.VISIBLE : View.GONE);
                // qtyRow and helperRow use INVISIBLE rather than GONE, so they keep their space
                // when hidden; helperRow shows if qq or pin is set.
                if (thisFrag.views.qtyRow != null)
                    thisFrag.views.qtyRow.setVisibility((qq) ? View.VISIBLE : View.INVISIBLE);
                if (thisFrag.views.extraRow != null)
                    thisFrag.views.extraRow.setVisibility((pin) ? View.VISIBLE : View.GONE);
                if (thisFrag.views.helperRow != null)
                    thisFrag.views.helperRow.setVisibility((qq || pin) ? View.VISIBLE : View.INVISIBLE);
                // Sync the number pad mode
                NumPadMode nMode;
                // A result of 1 selects Qty, 2 selects PIN, and anything else Price.
                switch (c2_2.b(thisFrag.inputMode)) {
                    case 1:
                        nMode = NumPadMode.Qty;
                        break;

                    case 2:
                        nMode = NumPadMode.PIN;
                        break;

                    default:
                        nMode = NumPadMode.Price;
                        break;
                }
                if (thisFrag.views.numPad != null) {
                    thisFrag.views.numPad.setMode(nMode);
                    // inputMode 3 caps the pad at 6 characters, every other mode at 12.
                    thisFrag.views.numPad.setMaxChar((thisFrag.inputMode == 3)
                            ? 6 :
                            12);
                }
                // pinRow needs feq set and price clear; for example, feq true with price true
                // hides it.
                if (thisFrag.views.pinRow != null)
                    thisFrag.views.pinRow.setVisibility((feq && !price) ? View.VISIBLE : View.GONE);
                if (thisFrag.views.infoRowA != null)
                    thisFrag.views.infoRowA.setVisibility((price) ? View.GONE : View.VISIBLE);
                if (thisFrag.views.infoRowB != null)
                    thisFrag.views.infoRowB.setVisibility((price) ? View.GONE : View.VISIBLE);
                if (thisFrag.views.infoRowC != null)
                    thisFrag.views.infoRowC.setVisibility((price) ? View.GONE : View.VISIBLE);
                break;

            default:
                // Each input's highlight follows its flag: priceInput price, price2Input yield,
                // price3Input feq, qtyInput qq, pinInput pin; any input left unhighlighted also
                // loses focus.
                TicketFragment sFrag = (TicketFragment) target;
                if (sFrag.views.priceInput != null) {
                    sFrag.views.priceInput.setHighlight(price);
                    if (!price)
                        sFrag.views.priceInput.loseFocus();
                }
                if (sFrag.views.price2Input != null) {
                    sFrag.views.price2Input.setHighlight(yield);
                    if (!yield)
                        sFrag.views.price2Input.loseFocus();
                }
                if (sFrag.views.price3Input != null) {
                    sFrag.views.price3Input.setHighlight(feq);
                    if (!feq)
                        sFrag.views.price3Input.loseFocus();
                }
                if (sFrag.views.qtyInput != null) {
                    sFrag.views.qtyInput.setHighlight(qq);
                    if (!qq)
                        sFrag.views.qtyInput.loseFocus();
                }
                if (sFrag.views.pinInput != null) {
                    sFrag.views.pinInput.setHighlight(pin);
                    if (!pin)
                        sFrag.views.pinInput.loseFocus();
                }
                break;
        }
    }
}
