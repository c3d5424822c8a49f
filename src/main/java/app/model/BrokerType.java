package app.model;

/**
 * Broker the trading account belongs to.
 */
public enum BrokerType {
    None,
    ACBS,
    AFEDEMO,
    DA,
    FF,
    HSC
}
