package requests;

/** An order the user asked to amend, by its reference. */
public final class AmendOrder {
    public String orderRef;
}
