package chart.framework;

import chart.services.ServiceRegistry;

/**
 * Small stand-in for the chart library the app was built with: a part that finds the chart parts
 * it works with when attached.
 */
public interface Attachable {
    void attachTo(ServiceRegistry services);

    boolean isAttached();

    void detach();
}
