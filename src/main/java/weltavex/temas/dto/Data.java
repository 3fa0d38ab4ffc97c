/*
 * Turns raw strings into one display row. The text fields are trimmed, and the value is parsed
 * once and stored as text. A non-negative value is formatted, and a negative one is mapped through
 * transformarDato to a label. Only the location, coordinates and image can change afterwards.
 */
package weltavex.temas.dto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Data {
    private String nombre;
    private String dato;
    private String Ubicacion;
    private String _coordenadas;
    private String imagen;

    /**
     * nombre must not be null, since it is trimmed without a check; dato must parse as a double,
     * or the constructor throws NumberFormatException.
     */
    public Data(String nombre, String dato, String Ubicacion, String coordenadas, String imagen) {
        this.nombre = nombre.trim();
        this.Ubicacion = Ubicacion != null ? Ubicacion.trim() : null;
        _coordenadas = coordenadas != null ? coordenadas.trim() : null;
        this.imagen = imagen != null ? imagen.trim() : null;
        Double dato1 = Double.parseDouble(dato);
        if (dato1 < 0) {
            transformarDato(dato1);
        } else {
            // The English locale fixes the separators, so 1234567.891 becomes "1,234,567.89" and
            // 5.0 becomes "5".
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
            DecimalFormat decimalFormat = (DecimalFormat) formatter;
            decimalFormat.applyPattern("###,###,###,##0.##");
            this.dato = decimalFormat.format(dato1);
        }
    }

    public String getDato() {
        return dato;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * The switch uses intValue, which truncates toward zero: -9.5 still gives "No especificado",
     * while -0.5 becomes 0, falls to the default and stays "-0.5".
     */
    private void transformarDato(Double dato) {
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
            // Unlisted negatives such as -7 keep Double's text form, "-7.0".
            default:
                this.dato = dato + "";
                break;
        }
    }

    public String getUbicacion() {
        return Ubicacion;
    }

    public void setUbicacion(String Ubicacion) {
        this.Ubicacion = Ubicacion;
    }

    public String getCoordenadas() {
        return _coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this._coordenadas = coordenadas;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
