package param;

/** The values a ticket opens with for a client: code, side, price and quantity. */
public final class TicketInfo {
    public final String clientId;
    public String stockCode;
    public boolean buy = true;
    public double price;
    public long quantity;

    public TicketInfo(String clientId) {
        this.clientId = clientId;
    }
}
