package app.position;

import app.session.LocalizedText;

/**
 * One charge of an order as the server reports it for the confirm screen: its label in the
 * server's languages (a string resource when the server gives none) and its amount.
 */
public final class ChargeLine {
    public final LocalizedText label = new LocalizedText();
    public int labelKey;
    public double amount = Double.NaN;
}
