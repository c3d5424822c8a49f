package app.ticket;

import navigation.NavigationParam;

/**
 * What an amend or cancel was sent for, kept with the request so the reply can be matched: the
 * order's code and number.
 */
public class TicketRequest extends NavigationParam {
    public String orderNo;
}
