package splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The splash screen's views: the image, the progress bar with its percentage text and the bar
 * under it.
 */
public final class ChartViews {
	public final int kind;
	public TextView progressText;
	public ProgressBar progressBar;
	public ImageView splashImage;
	public View barView;

	public ChartViews(int kind) {
		this.kind = kind;
	}
}
