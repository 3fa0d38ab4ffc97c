/*
 * Thin entry points for the search features: each call creates the matching DAO and runs one query
 * on the connection held since construction, which is never closed here.
 */
package mx.org.solbevik.weltavex.denue.delegate;

import weltavex.denue.dao.ActividadSearchDAO;
import weltavex.denue.dao.GeoSearchDAO;
import weltavex.denue.dto.ActividadSearch;
import weltavex.denue.dto.Coords;
import weltavex.denue.dto.GeoSearch;

import java.sql.Connection;
import java.util.List;

public class SearchDelegated {

    private Connection conn;

    public SearchDelegated(Connection conn){

        this.conn = conn;

    }
    
    public List<ActividadSearch> getActividades(String actividad)throws Exception{

        ActividadSearchDAO dao = new ActividadSearchDAO();

        return dao.findWhereNameLike(actividad, conn);

    }

    public List<GeoSearch> getGeo(String parametro)throws Exception{

        GeoSearchDAO dao = new GeoSearchDAO();

        return dao.findWhereNameLike(parametro, conn);

    }

    /**
     * Accepts one or more comma-separated keys, each matched exactly against clave.
     */
    public List<GeoSearch> getGeoByClave(String parametro)throws Exception{

        GeoSearchDAO dao = new GeoSearchDAO();

        return dao.findWhereCve(parametro, conn);

    }


    /**
     * The parameters arrive as x1, x2, y1, y2 but are passed to Coords in the order x1, y1, x2,
     * y2.
     */
    public List<GeoSearch> getGeo(String x1, String x2, String y1, String y2)throws Exception{

        GeoSearchDAO dao = new GeoSearchDAO();

        return dao.findInCurrentView(new Coords(x1,y1,x2,y2), conn);

    }

}
