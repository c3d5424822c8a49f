package chart.services;

/**
 * Components registered by class: a chart, its axes and models look each other up here.
 */
public interface ServiceRegistry {
    Object getComponent(Class type);

    default Object getService(Class type) {
        return getComponent(type);
    }
}
