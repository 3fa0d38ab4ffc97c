/*
 * Describes one sheet for DelegadoExcelCreator.addPage: its name and its header rows, each Headers
 * being one row; SolneTiaTest builds one with a single header row.
 */
package solnetia.dto;

import java.util.List;

/**
 * One sheet: its name, its header rows and its data rows.
 */
public class ExcelFillePageDTO {
	private String name;
	private List<Headers> headers;
	private String[][] data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Headers> getHeaders() {
		return headers;
	}

	public void setHeaders(List<Headers> headers) {
		this.headers = headers;
	}

	public void setData(String[][] data) {
		this.data = data;
	}
}
