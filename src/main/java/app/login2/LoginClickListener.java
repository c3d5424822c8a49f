package app.login2;

import android.view.View;

import app.format.UiUtils;
import app.listeners.StringRes;

/**
 * Click handler of a LoginFragment2: goes back or starts the biometric login, chosen by index.
 */
public final class LoginClickListener implements View.OnClickListener {
	public final int index;
	public final LoginFragment2 owner;
	
	public LoginClickListener(LoginFragment2 a, int b){
		owner = a;
		index = b;
	}
	
    @Override
    public final void onClick(View v){
    	switch(index) {
		case 0:
	        // The flag is cleared even when no listener is set.
	        owner.initialized = false;
	        if(null != owner.listener)
	            owner.listener.onBack();
			break;
		// Any index other than 0 starts the biometric prompt.
		case 1:
		default:
			owner.startBiometric(UiUtils.getString(StringRes.LBL_BIOMETRIC));
			break;
    	}
    }
}
