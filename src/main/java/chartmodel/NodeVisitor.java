package chartmodel;

/**
 * Visitor that walks the chart model; a node keeps the visitor of its parent in its context.
 */
public interface NodeVisitor {
}
