/*
 * Holds one place result as key, type, description and reference. DenueDelegatesTest sees keys of
 * two, five and nine digits, and a referencia that is another place name, such as "Guanajuato".
 */
package weltavex.denue.dto;

/**
 * One place found by words, by key or in the map's current view.
 */
public class GeoSearch {

    private String clave;
    private String tipo;
    private String descripcion;
    private String referencia;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
}
