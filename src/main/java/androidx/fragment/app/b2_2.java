package androidx.fragment.app;

/**
 * Owner a row's view references can be created for.
 */
public class b2_2 {
}
