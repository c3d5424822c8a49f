package chartmodifiers;

/** The chart modifier that reacts to drags on the surface, while active. */
public final class DragModifier implements ChartModifier {
    public boolean active = true;
}
