/*
 * Wraps one header row's cells; the array is stored as given, not copied.
 */
package solnetia.dto;

/**
 * The cells of one header row.
 */
public class Headers {
	private String[] header;

	public Headers(String[] header) {
		this.header = header;
	}

	public String[] getHeader() {
		return header;
	}
}
