/*
 * Hashes a text to a 32-character lowercase hex MD5 string.
 */
package weltavex.temas.helppers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hex MD5 of a text, the key of temas.stratcache.
 */
public class Md5Digest {

    public static String digest(String text) throws NoSuchAlgorithmException {
        // Encoding as UTF-8 gives the same key for the same text on any platform.
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // Each of the 16 bytes becomes two hex digits; a byte of -1 gives "ff" and a byte of
            // 10 gives "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
