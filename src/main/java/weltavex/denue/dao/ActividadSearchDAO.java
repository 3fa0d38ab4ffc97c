/*
 * Full-text search over activity classes. Each comma-separated term becomes its own to_tsquery
 * predicate using the spanish configuration. The predicates are ORed together, and matches return
 * ordered by id with their type and search description.
 */
package weltavex.denue.dao;

import weltavex.denue.dto.ActividadSearch;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class ActividadSearchDAO {

    public List<ActividadSearch> findWhereNameLike(String parametro, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String[] parametros = parametro.split(",");

        // One bind value per term, in the same order as the placeholders appended below. An empty
        // input still yields one empty term.
        Object[] params = new String[parametros.length];
        int i=0;

        String sql =" select id as clave, tipo, dscbuscador as descripcion from denue.clasefull_a where " ;

        for(String p :parametros ){
            // Spaces in the converted term are replaced by underscores before to_tsquery parses
            // it. Example: "banco,hotel" gives two predicates bound to "banco" and "hotel".
            sql += " spvector @@ (select to_tsquery('spanish',replace(convierte(?), ' ', '_'))) or";
            params[i++]=p;
        }

        // drop the trailing "or"
        sql = sql.substring(0,sql.length()-2);

        sql+=" order by id ";

        ResultSetHandler rsh = new BeanListHandler(ActividadSearch.class);
        List<ActividadSearch> datos = (List<ActividadSearch>) qr.query(conn, sql, rsh ,params);

        return datos;

    }


}
