/*
 * Searches the combined geographic index denue.geofull_n in three ways: full text by
 * comma-separated terms, exact match on one or more keys, and spatial intersection with a
 * rectangle. Every method returns GeoSearch beans ordered by clave, using the caller's connection
 * without closing it.
 */
package weltavex.denue.dao;

import weltavex.denue.dto.Coords;
import weltavex.denue.dto.GeoSearch;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class GeoSearchDAO {


    public List<GeoSearch> findWhereNameLike(String parametro, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        // Same ORed full-text pattern as the activity search: one predicate and one bind value per
        // comma-separated term, in matching order.
        String[] parametros = parametro.split(",");

        Object[] params = new String[parametros.length];
        int i=0;

        String sql =" select clave, tipo, descripcion, referencia from denue.geofull_n where " ;

        for(String p :parametros ){
            sql += " spvector @@ (select to_tsquery('spanish',replace(convierte(?), ' ', '_'))) or";
            params[i++]=p;
        }

        // drop the trailing "or"
        sql = sql.substring(0,sql.length()-2);

        sql+=" order by clave ";

        ResultSetHandler rsh = new BeanListHandler(GeoSearch.class);
        List<GeoSearch> datos = (List<GeoSearch>) qr.query(conn, sql, rsh ,params);

        return datos;

    }


    public List<GeoSearch> findWhereCve(String parametro, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String[] parametros = parametro.split(",");

        Object[] params = new String[parametros.length];
        int i=0;

        String sql =" select clave, tipo, descripcion, referencia from denue.geofull_n where " ;

        // Example: "09,09002" gives "clave = ? or clave = ?" with params {"09","09002"} once the
        // trailing "or" is cut.
        for(String p :parametros ){
            sql += " clave = ? or";
            params[i++]=p;
        }

        // drop the trailing "or"
        sql = sql.substring(0,sql.length()-2);

        sql+=" order by clave ";

        ResultSetHandler rsh = new BeanListHandler(GeoSearch.class);
        List<GeoSearch> datos = (List<GeoSearch>) qr.query(conn, sql, rsh ,params);

        return datos;

    }

    /**
     * Builds a WKT polygon from the coordinate string of Coords and assigns it SRID 4326. The
     * bounding-box operator && prefilters rows, and st_intersects confirms each match. At most 100
     * rows return, the first ones by clave.
     */
    public List<GeoSearch> findInCurrentView(Coords coords, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String sql ="select clave, tipo, descripcion, referencia from denue.geofull_n, " +
                            "setsrid(GeomFromText(?),4326) a " +
                            " where the_geom && a and st_intersects(the_geom, a) order by clave limit 100" ;


        ResultSetHandler rsh = new BeanListHandler(GeoSearch.class);
        // The polygon text travels as a single bind parameter, so only the string from Coords
        // shapes the geometry.
        List<GeoSearch> datos = (List<GeoSearch>) qr.query(conn, sql, rsh, "POLYGON(( "+coords.getCoordsArrayString() +" ))");

        return datos;

    }


}
