package form;

import android.view.View;

import app.dock.BaseFragment;
import app.ui.update.UiUpdateTask;

/**
 * A screen with one input and two buttons. While it is busy (a request is out) the input and the
 * buttons are disabled and the busy indicator shows.
 */
public class InputFormFragment extends BaseFragment {
    public final FormViews views = new FormViews();

    @Override
    public void showLoading(boolean busy) {
        super.showLoading(busy);
        View root = getView();
        if (root != null) {
            root.post(new UiUpdateTask(INPUT_STATE_TASK, this));
        }
    }

    /** The UiUpdateTask type that applies the busy state to the form's views. */
    public static final int INPUT_STATE_TASK = 99;
}
