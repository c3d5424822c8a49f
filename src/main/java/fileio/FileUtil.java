package fileio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** File helpers; readBytes gives null for a file that can't be read. */
public final class FileUtil {
    private FileUtil() {
    }

    public static byte[] readBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
