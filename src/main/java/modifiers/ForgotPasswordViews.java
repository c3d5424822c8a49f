package modifiers;

/**
 * The touch modifier of a chart surface; it reacts to gestures only while active.
 */
public final class ForgotPasswordViews implements chartmodifiers.ChartModifier {
    public boolean active = true;
}
