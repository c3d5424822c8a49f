/*
 * Updates one OtpFragment's views when run, choosing the step by the type fixed at construction;
 * the fragment's views and account are read at run time, not when the object is built.
 */
package app.login2;

import android.view.View;
import android.widget.Button;

import app.format.UiUtils;
import app.listeners.StringRes;

/**
 * Runnable for the OTP screen. Type 0 toggles the token views, and any other type relabels the
 * open button with the token type.
 */
public final class ViewStateUpdater implements Runnable{
	@Override
	public final void run() {
		switch(type){
		case 0:
			// INVISIBLE keeps the views' layout space, unlike GONE.
			if (owner.views.tokenInputView != null) {
				owner.views.tokenInputView.setVisibility(owner.isSoftTokenAccount() ? 
						View.INVISIBLE : View.VISIBLE);
			}
			if (owner.views.tokenInfoView != null) {
				owner.views.tokenInfoView.setVisibility(owner.isSoftTokenAccount() ? 
						View.INVISIBLE : View.VISIBLE);
			}
			break;
		
		default:
			final Button button = (Button) owner.views.openBtn;
			if(button != null){
				final String tokenType = owner.account.tokenType;
				// Null becomes empty and the text is upper-cased, so z or Z selects LBL_TOKENPRO;
				// any other value, null included, selects LBL_ALERTPRO.
				final String strToken = (tokenType != null ? tokenType.toUpperCase() : "");
				final int labelId = strToken.equals("Z") ? 
						StringRes.LBL_TOKENPRO : StringRes.LBL_ALERTPRO;
				button.setText(UiUtils.getString(labelId));
			}
			break;
		}
	}

	public ViewStateUpdater(final OtpFragment owner, final int type){
		this.type = type;
		this.owner = owner;
	}
	
	public final OtpFragment owner;
	public final int type;
}
