package app.infobar;

/** Column set of an order queue view; value is the layout attribute's mode number. */
public enum DialogFragmentHost {
    HK(0),
    HKNoPrice(1),
    VN(2),
    TC(3),
    TCNOPrice(4),
    TCDerivaties(5);

    public final int value;

    DialogFragmentHost(int value) {
        this.value = value;
    }
}
