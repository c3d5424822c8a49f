package notify;

import java.util.Date;

/**
 * Ticket told of booleans set by its children, of pending symbols to forget, of a new date and of
 * its host suspending it.
 */
public interface EventListener {
    void onBooleanSet(Boolean value);

    void onBooleanChanged(Boolean value);

    void clearPending();

    void onDateChanged(Date date, boolean value);

    void onSuspend();
}
