/*
 * Carries what ParserFacade.getCPV2010Keys found: the indicator rows and the words left over for
 * the place lookup, which begin with a space. getGeoKeys later adds the matched places through
 * setDatosgeo.
 */
package dorlavan.dto;

import java.util.List;

public class Criterios {

    private List<CPV2010DTO> datos;
    private List<GeoDTO> datosGeo;
    private String geoCriterio;

    public Criterios(List<CPV2010DTO> datos, String geoCriterio) {
        this.datos = datos;
        this.geoCriterio = geoCriterio;
    }

    public List<CPV2010DTO> getDatos() {
        return datos;
    }

    public void setDatos(List<CPV2010DTO> datos) {
        this.datos = datos;
    }

    public String getGeoCriterio() {
        return geoCriterio;
    }

    public void setGeoCriterio(String geoCriterio) {
        this.geoCriterio = geoCriterio;
    }

    public List<GeoDTO> getDatosgeo() {
        return datosGeo;
    }

    public void setDatosgeo(List<GeoDTO> datosgeo) {
        this.datosGeo = datosgeo;
    }
}
