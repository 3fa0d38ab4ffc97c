/*
 * Holds five texts per row: a name, the value, a location, coordinates and an image, each set
 * through bean setters and kept exactly as given.
 */
package weltavex.temas.dto;

/**
 * One row of a theme's data as TemaDAO selects it; DatosTema turns it into a Data.
 */
public class Dato {
    private String nombre;
    /**
     * The value is held as text, so a numeric value must be parsed wherever it is used.
     */
    private String dato;
    private String ubicacion;
    private String coordenadas;
    private String imagen;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDato() {
        return dato;
    }

    public void setDato(String dato) {
        this.dato = dato;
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

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
