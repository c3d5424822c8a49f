package app.model;

/**
 * Base of the models a chart registers for its parts to bind to.
 */
public abstract class BaseModel {
}
