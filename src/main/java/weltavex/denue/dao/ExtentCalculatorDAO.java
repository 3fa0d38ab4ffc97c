/*
 * Computes the PostGIS extent of the_geom over the rows of a named table that satisfy a raw SQL
 * condition. It returns that extent as WKT in a single ExtentCoords bean.
 */
package weltavex.denue.dao;

import weltavex.denue.dto.ExtentCoords;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class ExtentCalculatorDAO {

    public List<ExtentCoords> getExtente(String theWhere, Connection conn, String table)throws Exception{

        QueryRunner qr = new QueryRunner();

        // Both table and theWhere are pasted into the statement verbatim, so each must be a
        // complete SQL fragment. The constant id 1 only fills the bean's id property.
        String sql = "select 1 as id, astext(extent(a.the_geom)) as extent from "+table+" a "+
                "where "+theWhere;

        ResultSetHandler rsh = new BeanListHandler(ExtentCoords.class);
        List<ExtentCoords> datos = (List<ExtentCoords>) qr.query(conn, sql, rsh);

        return datos;



    }

}
