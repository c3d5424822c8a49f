package chartmodel;

/**
 * Per-node state of the chart model: the visitor of the node's parent.
 */
public final class NodeContext {
    public NodeVisitor parentVisitor;
}
