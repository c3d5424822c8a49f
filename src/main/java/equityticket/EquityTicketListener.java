package equityticket;

/** The screen behind an equity order confirmation: told when the user confirms the order. */
public interface EquityTicketListener {
    void onConfirm();
}
