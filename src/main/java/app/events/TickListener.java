package app.events;

import app.labels.ButtonLabelData;

/** A screen told when the tick labels change, and when its busy or flag state changes. */
public interface TickListener {
    void onTickUpdate(ButtonLabelData tick);

    void onFlagChanged(Boolean flag);

    void onLoadingChanged(Boolean loading);
}
