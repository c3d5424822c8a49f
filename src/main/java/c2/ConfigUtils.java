package c2;

/**
 * The name under which the quote detail screen reaches app.config.ConfigUtils.
 */
public final class ConfigUtils extends app.config.ConfigUtils {
}
