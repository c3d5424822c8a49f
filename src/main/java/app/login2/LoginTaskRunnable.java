/*
 * Sets the title of the owner's biometric controller when run, using the text picked by index.
 */
package app.login2;

import app.format.UiUtils;
import app.listeners.StringRes;

/** Sets the title of the biometric controller of a LoginFragment2. */
public final class LoginTaskRunnable implements Runnable {
	public final int index;
	public final LoginFragment2 owner;
    
    public LoginTaskRunnable(LoginFragment2 b, int i){
        index = i;
        owner = b;
    }

	@Override
	public final void run() {
		// Index 0 picks the device registration label; 1 and any other index pick the disclaimer
		// label.
		switch(index) {
		case 0:
			owner.biometricController.setTitle(UiUtils.getString(StringRes.LBL_REG_DEVICE));
			break;
		case 1:
		default:
			owner.biometricController.setTitle(UiUtils.getString(StringRes.LBL_DISCLAIMER));
			break;
		}
	}
}
