/*
 * Holds a key and its label for one tree node; the delegates in DenueDelegatesTest return lists of
 * these, with labels such as "(11) Guanajuato" that carry the key in parentheses.
 */
package weltavex.denue.dto;

/**
 * One node of the economic or geographic tree: its key and its label.
 */
public class Datos {

    private String clave;
    private String descripcion;

    public Datos() {
    }

    public Datos(String clave, String descripcion) {
        this.clave = clave;
        this.descripcion = descripcion;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
