package modifiers;

import clipping.ClipMode;

/**
 * The zoom and pan modifier of a chart surface: how a drag pans (mode), how far the visible range
 * may go (clipMode), and whether it reacts at all.
 */
public final class ChangePasswordDialog implements chartmodifiers.ChartModifier {
    public PanMode mode;
    public ClipMode clipMode;
    public boolean enabled;

    public void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
