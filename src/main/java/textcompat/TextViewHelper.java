package textcompat;

import android.widget.TextView;

/** Works on behalf of one text view. */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
