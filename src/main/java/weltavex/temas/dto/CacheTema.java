/*
 * Plain mutable holder for three strings describing a cached theme: its ranges, its statistics and
 * its description. The no-argument constructor leaves all three null until the setters fill them.
 */
package weltavex.temas.dto;

public class CacheTema {
    private String rangos;
    private String estadisticas;
    private String descripcion;

    public CacheTema() {
    }

    public String getRangos() {
        return rangos;
    }

    public void setRangos(String rangos) {
        this.rangos = rangos;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getEstadisticas() {
        return estadisticas;
    }

    public void setEstadisticas(String estadisticas) {
        this.estadisticas = estadisticas;
    }
}
