package jsonapi;

/**
 * Operations sent as a JsonRequest.
 */
public enum JsonRequestType {
    None,
    CashTran
}
