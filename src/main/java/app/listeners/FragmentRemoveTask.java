/*
 * For any kind other than 0, it does the following when the host has a pending fragment: it passes
 * that fragment to j on a new a_2 built over the host's support fragment manager and calls
 * e(false). It then clears pendingFragment, so a repeated run does nothing.
 */
package app.listeners;

import androidx.fragment.app.a_2;
import androidx.fragment.app.d1_2;

public final class FragmentRemoveTask implements Runnable {
    public final int kind;
    public final ContextHolder host;

    public FragmentRemoveTask(ContextHolder host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                throw null;
            default:
                if (this.host.pendingFragment != null) {
                    d1_2 fragmentManager = this.host.supportFragmentManager();
                    a_2 transaction = new a_2(fragmentManager);
                    transaction.j(this.host.pendingFragment);
                    transaction.e(false);
                    this.host.pendingFragment = null;
                }
                return;
        }
    }
}
