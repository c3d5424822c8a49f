package chart.services;

/**
 * Components registered by class: a chart, its axes and models look each other up here.
 */
public interface ServiceRegistry {
    Object getService(Class type);
}
