/*
 * Handles a dialog button press by the kind given at construction and acts only on the positive
 * button, ignoring every other button. Kind 0 treats target as a TradeStreamHolder and, when it is
 * inactive or disconnected, zeroes its retry count before shutting its engine down. Any other kind
 * reaches through a ClickDispatcher to a ClearCacheFragment, blanks the saved user id, resets the
 * broker type to None and refreshes the cache manager.
 */
package app.listeners;

import android.content.DialogInterface;

import app.settings.ClearCacheFragment;
import app.trade.ui.ClickDispatcher;
import app.model.BrokerType;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object target;

	public DialogClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
		case 0:
			if (which == DialogInterface.BUTTON_POSITIVE) {
				TradeStreamHolder tsh = (TradeStreamHolder) target;
				if (!tsh.isActive() || !tsh.isConnected()) {
					tsh.retryCount = 0;
					tsh.engine.shutdown(true);
				}
			}
			break;
		default:
			// Every kind other than 0 lands here, so the target must be a ClickDispatcher or the
			// cast throws ClassCastException.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				ClickDispatcher dispatcher = (ClickDispatcher) target;
				((ClearCacheFragment) dispatcher.target).cacheManager.database.setSavedUserId("");
				((ClearCacheFragment) dispatcher.target).cacheManager.database.brokerType = BrokerType.None;
				((ClearCacheFragment) dispatcher.target).cacheManager.refresh();
			}
			break;
		}
	}
}
