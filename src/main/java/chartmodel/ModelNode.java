package chartmodel;

/**
 * A node of the chart model with its context.
 */
public class ModelNode {
    public final NodeContext context = new NodeContext();
}
