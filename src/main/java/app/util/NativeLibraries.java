/*
 * Loads each native library name at most once per process.
 */
package app.util;

import java.util.ArrayList;

public final class NativeLibraries {
    public static final ArrayList<String> loadedLibraries = new ArrayList<>();

    public static void loadLibrary(String libName) {
        if (!loadedLibraries.contains(libName)) {
            System.loadLibrary(libName);
            // The name is recorded only after a successful load, so a failed load can be retried
            // by a later call.
            loadedLibraries.add(libName);
        }
    }
}
