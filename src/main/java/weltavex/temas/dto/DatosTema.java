/*
 * One page of theme data: a list of formatted Data rows, plus the total count and the page number.
 */
package weltavex.temas.dto;

import java.util.ArrayList;
import java.util.List;

public class DatosTema {

    private List<Data> datos;
    private Integer datosTotales;
    private Integer pagina;

    public DatosTema() {
    }

    /**
     * Every Dato is copied into a new Data, so each value is parsed and formatted here, and one
     * non-numeric value aborts the whole page.
     */
    public DatosTema(List<Dato> datos, Integer datosTotales, Integer pagina) {
        this.datos = new ArrayList<>();
        for (Dato d : datos) {
            this.datos.add(new Data(d.getNombre(), d.getDato(), d.getUbicacion(), d.getCoordenadas(), d.getImagen()));
        }
        this.datosTotales = datosTotales;
        this.pagina = pagina;
    }

    public List<Data> getDatos() {
        return datos;
    }

    public Integer getDatosTotales() {
        return datosTotales;
    }

    public Integer getPagina() {
        return pagina;
    }
}
