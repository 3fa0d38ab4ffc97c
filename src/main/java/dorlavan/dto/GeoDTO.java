/*
 * Holds one place from the geographic catalogue as five texts; DatosGeoCp repeats the same five
 * and adds what an answer needs.
 */
package dorlavan.dto;

/**
 * Bean filled from cp2010scince.catalogo_geo rows; property names match the query columns.
 */
public class GeoDTO {

    private String clave;
    private String nombre;
    private String tabla;
    /**
     * Location and coordinates stay as text; nothing in this class parses or checks them, so any
     * format the query returns passes through unchanged.
     */
    private String ubicacion;
    private String coordenadas;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }
}
