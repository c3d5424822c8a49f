package app.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that match the whole pattern.
 */
public final class FileNameFilter implements FilenameFilter {
    public final String pattern;

    public FileNameFilter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.matches(pattern);
    }
}
