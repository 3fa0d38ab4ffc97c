/*
 * Holds a map's numeric id and its filter text, both set through setters; only the filter can be
 * read back.
 */
package weltavex.temas.dto;

/**
 * A saved map of temas.temamat: its id and the filter its ranges leave.
 */
public class MapaDTO {
    private long id;
    private String filtro;

    public void setId(long id) {
        this.id = id;
    }

    public String getFiltro() {
        return filtro;
    }

    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }
}
