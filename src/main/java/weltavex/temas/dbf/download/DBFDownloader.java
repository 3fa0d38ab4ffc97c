/*
 * Copies whatever a URL serves into a file, replacing any existing file of that name.
 */
package weltavex.temas.dbf.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Saves what a URL serves as a local file.
 */
public class DBFDownloader {

    public void downloadDBF(String url, String folder, String fileName) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // The path is folder and fileName joined as text, so folder must end with a separator:
            // "dbf/" and "a.dbf" give "dbf/a.dbf".
            Files.copy(in, Paths.get(folder + fileName), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
