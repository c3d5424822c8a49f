/*
 * Runnable that shows or hides up to four login buttons, each according to the label string passed
 * for it.
 */
package app.login2;

import android.support.v4.media.e_2;
import android.widget.Button;

public final class ButtonVisibilityTask implements Runnable {
    public final LoginFragment owner;
    public final String buttonLabel1;
    public final String buttonLabel2;
    public final String buttonLabel3;
    public final String buttonLabel4;

    public ButtonVisibilityTask(LoginFragment fragmentRef, String s1, String s2, String s3, String s4) {
        super();
        this.owner = fragmentRef;
        this.buttonLabel1 = s1;
        this.buttonLabel2 = s2;
        this.buttonLabel3 = s3;
        this.buttonLabel4 = s4;
    }

    @Override
    public final void run() {
        // The view holder is read when the task runs, not when it is built, so it sees whatever
        // buttons are bound at that moment.
        LoginFragment fragment = this.owner;
        LoginViews viewHolder = fragment.views;
        
        Button button1 = (Button)viewHolder.button1;
        // Unbound buttons are skipped.
        if (button1 != null) {
            // 0 and 8 are View.VISIBLE and View.GONE. A button stays visible when e_2.n is false
            // for its label; otherwise it is removed from layout entirely, not just made
            // invisible.
            int visibility1 = !e_2.n(this.buttonLabel1)? 0 : 8;
            button1.setVisibility(visibility1);
        }
        
        Button button2 = (Button)viewHolder.button2;
        if (button2 != null) {
            int visibility2 = !e_2.n(this.buttonLabel2)? 0 : 8;
            button2.setVisibility(visibility2);
        }
        
        Button button3 = (Button)viewHolder.button3;
        if (button3 != null) {
            int visibility3 = !e_2.n(this.buttonLabel3)? 0 : 8;
            button3.setVisibility(visibility3);
        }
        
        Button button4 = (Button)viewHolder.button4;
        if (button4 != null) {
            int visibility4 = !e_2.n(this.buttonLabel4)? 0 : 8;
            button4.setVisibility(visibility4);
        }
    }
}
