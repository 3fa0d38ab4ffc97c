/*
 * Checked exception that only wraps another throwable as its cause.
 */
package weltavex.temas.ws.exception;

public class WSException extends Exception {

	public WSException(Throwable cause) {
		super(cause);
	}

}
