package jet.util;

import java.io.File;
import java.io.IOException;

/**
 * Makes new files named prefix + number + "." + ext in a folder.
 */
public class TempFile {
    private String dir;
    private String prefix;
    private String ext;

    /** dir "" means the system's temporary folder. */
    public TempFile(String dir, String prefix, String ext) {
        this.dir = dir;
        this.prefix = prefix;
        this.ext = ext;
    }

    /** A new empty file; the folder is made when missing. */
    public File createTempFile() throws IOException {
        File folder = null;
        // Null or "" gives a null folder, which File.createTempFile reads as the system temp
        // folder.
        if (dir != null && dir.length() > 0) {
            folder = new File(dir);
            folder.mkdirs();
        }
        // The prefix must be at least three characters or this throws IllegalArgumentException.
        // The folder failing also throws IOException.
        return File.createTempFile(prefix, "." + ext, folder);
    }
}
