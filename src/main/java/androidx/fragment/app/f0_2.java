package androidx.fragment.app;

/**
 * The app's fragment activity base. t() hands out the activity's fragment manager.
 */
public class f0_2 extends FragmentActivity {

    public final d1_2 t() {
        return new d1_2(getSupportFragmentManager());
    }
}
