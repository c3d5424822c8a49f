package chartcore;

/**
 * Visits a chart component together with the visitor of the component that holds it.
 */
public interface ComponentVisitor {
    void visit(Object component, Object parentVisitor);
}
