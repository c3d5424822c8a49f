package accessibility;

import android.view.View;

/**
 * An accessibility action run on the view it was requested for.
 */
public interface ViewCommand {
    void perform(View v);
}
