/*
 * Holds one result of the activity word search as a key, a type and a description;
 * DenueDelegatesTest expects keys such as "311811" for "panificación".
 */
package weltavex.denue.dto;

/**
 * One activity found by the word search.
 */
public class ActividadSearch {

    private String clave;
    private String tipo;
    private String descripcion;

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
}
