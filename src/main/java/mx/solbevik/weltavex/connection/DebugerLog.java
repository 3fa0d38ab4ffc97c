/*
 * Prints log messages to standard output while the constant flag is true.
 */
package mx.solbevik.weltavex.connection;

public class DebugerLog {
    /**
     * Setting this to false makes log print nothing.
     */
    private static final boolean debug = true;
    
    public static synchronized void log(String salida) {
        if (debug) {
            System.out.println(salida);
        }
    }
}
