/*
 * Holds a row name and its display text, turning a numeric string into English-grouped text or,
 * for certain negative codes, a fixed label. A non-numeric string makes Double.parseDouble throw
 * NumberFormatException.
 */
package solnetia.dto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Data {
	private String nombre;
	private String dato;

	NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
	DecimalFormat decimalFormat = (DecimalFormat) formatter;

	public Data(String nombre, String d) {
		this.nombre = nombre.trim();
		Double dato = Double.parseDouble(d);
		if (dato < 0)
			this.transformarDato(dato);
		else {
			// Non-negatives keep at most two decimals: 1234.5678 becomes "1,234.57".
			decimalFormat.applyPattern("###,###,###,##0.##");
			this.dato = decimalFormat.format(dato);
		}
	}


	public String getDato() {
		return this.dato;

	}

	public void setDato(String d) throws NumberFormatException {
		Double dato = Double.parseDouble(d);
		this.transformarDato(dato);
	}

	public String getNombre() {
		return this.nombre;
	}

	// Los valores negativos son codigos con texto fijo
	private void transformarDato(Double dato) {
		// intValue truncates toward zero, so -2.5 is treated as -2 ("Bajo"); -7 and values below
		// -9 fall to default, so -77.0 gives "-77".
		switch (dato.intValue()) {
		case -9:
			this.dato = "No especificado";
			break;
		case -8:
			this.dato = "No aplica";
			break;
		case -6:
			this.dato = "Datos reservados por confidencialidad";
			break;
		case -5:
			this.dato = "Muy alto";
			break;
		case -4:
			this.dato = "Alto";
			break;
		case -3:
			this.dato = "Medio";
			break;
		case -2:
			this.dato = "Bajo";
			break;
		case -1:
			this.dato = "Muy bajo";
			break;
		default:
			this.dato = decimalFormat.format(dato) + "";

		}

	}
}
