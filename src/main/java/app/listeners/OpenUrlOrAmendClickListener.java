/*
 * Click listener with two behaviors chosen by caseId. Case 0 treats payload as a URL string and
 * has the TradeStreamHolder target open it with an ACTION_VIEW intent. Any other caseId treats the
 * target as a DerivativesTicketFragment and opens an amend-order page, with payload as the
 * LimitInfo.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;
import model.LimitInfo;
import types.ChartPage;

public final class OpenUrlOrAmendClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object payload;

    public OpenUrlOrAmendClickListener(Object obj, Object data, int i) {
        caseId = i;
        target = obj;
        payload = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                Uri parse = Uri.parse((String) this.payload);
                if (parse != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(parse);
                    ((TradeStreamHolder) this.target).startActivity(intent);
                    return;
                }
                return;
            default:
                DerivativesTicketFragment derivativesTicketFragment = (DerivativesTicketFragment) this.target;
                Boolean bool = DerivativesTicketFragment.TRUE_VALUE;
                // Stock-option tickets open StockOptionsAmendOrder; any other derivatives ticket
                // opens DerivativesAmendOrder.
                derivativesTicketFragment.openPage(derivativesTicketFragment.isStockOptions() ? ChartPage.StockOptionsAmendOrder : ChartPage.DerivativesAmendOrder, (LimitInfo) this.payload);
                return;
        }
    }
}
