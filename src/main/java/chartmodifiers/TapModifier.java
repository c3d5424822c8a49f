package chartmodifiers;

/** The chart modifier that reacts to single taps on the surface, while active. */
public final class TapModifier implements ChartModifier {
    public boolean active = true;
}
