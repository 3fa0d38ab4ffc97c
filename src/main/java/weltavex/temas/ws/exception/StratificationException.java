/*
 * Checked exception carrying an optional message but no cause.
 */
package weltavex.temas.ws.exception;

public class StratificationException extends Exception {

	public StratificationException() {

	}
		
	public StratificationException(String msg) {
		super(msg);
	}

}
