package theme;

import android.content.Context;

import app.config.AppConfig;
import chartbuilders.StrokeBuilder;

/** Gives the charts their context and a fresh stroke builder for each line they draw. */
public final class ViewBinder {
    public static final ViewBinder DEFAULT = new ViewBinder(AppConfig.appContext);

    public final Context context;

    public ViewBinder(Context context) {
        this.context = context;
    }

    public final StrokeBuilder newStrokeBuilder() {
        return new StrokeBuilder(context);
    }
}
