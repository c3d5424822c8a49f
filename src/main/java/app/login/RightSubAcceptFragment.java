package app.login;

import app.ui.fragment.TextAreaFragment;
import app.ui.fragment.ViewHolder;

/**
 * The right subscription terms to accept, shown as a text page; the header's title-top image is
 * lit while accepting is not locked.
 */
public class RightSubAcceptFragment extends TextAreaFragment {
    public final ViewHolder header = views;
    public boolean locked;
}
