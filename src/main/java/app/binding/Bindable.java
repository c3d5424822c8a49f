package app.binding;

import chart.services.ServiceRegistry;

/**
 * Something that takes what it needs from a registry while bound to it.
 */
public interface Bindable {
    void bindTo(ServiceRegistry registry);

    void unbind();

    boolean isBound();
}
