/*
 * Gives ParserFacade exception-free access to the DAO queries: each method builds a DAO on the
 * shared connection, prints the stack trace of any failure and carries on. A failed lookup
 * therefore returns null, and a failed setFieldValue leaves the elements whose query had not yet
 * run without a valor.
 */
package dorlavan.delegated;

import java.sql.Connection;
import java.util.List;

import dorlavan.dao.DAO;
import dorlavan.dto.CPV2010DTO;
import dorlavan.dto.DatosGeoCp;
import dorlavan.dto.GeoDTO;

public class DelegadoBusquedaIndicadores {

    /**
     * Supplied by the caller and never closed here.
     */
    Connection conn = null;

    public DelegadoBusquedaIndicadores(Connection conn) {
        this.conn = conn;
    }

    public void setFieldValue(List<DatosGeoCp> datos) {
        try {
            DAO dao = new DAO(conn);
            dao.getFieldValues(datos);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    public List<CPV2010DTO> getCPV2010fields(String criterio) {

        List<CPV2010DTO> datos = null;
        try {
            DAO dao = new DAO(conn);
            datos = dao.getFields(criterio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return datos;
    }

    public List<GeoDTO> getGeoFields(String criterio) {

        List<GeoDTO> datos = null;
        try {
            DAO dao = new DAO(conn);
            datos = dao.getClavesGeo(criterio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return datos;
    }

    public String getNewCriteria(String criterio) {


        String datos = null;
        try {
            DAO dao = new DAO(conn);
            datos = dao.getNewString(criterio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return datos;
    }
}
