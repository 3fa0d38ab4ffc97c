/*
 * Reads the geographic catalog in three levels: states, the municipalities of a state and the
 * localities of a municipality. Each level is aliased to clave and descripcion for Datos beans,
 * with the key shown in parentheses. The municipality key is the state key concatenated with the
 * municipality key, and getLocalidades takes that combined value apart again.
 */
package weltavex.denue.dao;

import weltavex.denue.dto.Datos;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class GeoDAO {


    public List<Datos> getEstados(Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String sql ="select cve_ent as clave, '(' || cve_ent || ') ' || nom_ent as descripcion from mgmv43.mge43 order by cve_ent" ;

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh);

        return datos;

    }



    public List<Datos> getMunicipios(String clave, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        // Example: state "09" and municipality "002" produce clave "09002", the 5-char form
        // getLocalidades expects.
        String sql ="select cve_ent||cve_mun as clave, '(' || cve_ent || cve_mun || ') ' || nom_mun as descripcion " +
                "from mgmv43.mgm43 where cve_ent = ? order by cve_ent, cve_mun";

        Object[] params = {clave};

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh, params);

        return datos;

    }

    public List<Datos> getLocalidades(String clave, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        // Rural and urban locality catalogs are merged with UNION, which also drops rows repeated
        // across both, then sorted by clave. Both halves filter on the same state and
        // municipality, hence four bind values. A key shorter than 5 chars makes substring throw
        // before any query runs.
        String sql =" select clave, descripcion from " +
                " ((select cvegeo as clave, '(' || cvegeo || ') ' || nom_loc as descripcion from denue.catalogorural " +
                " where cve_ent = ? and cve_mun = ? ) union "+
                " (select cvegeo as clave, '(' || cvegeo || ') ' || nom_loc as descripcion from denue.catalogourbano " +
                " where cve_ent = ? and cve_mun = ?)) a " +
                " order by clave ";

        // clave holds the state key (2 chars) followed by the municipality key (3 chars)
        Object[] params = {clave.substring(0,2), clave.substring(2,5), clave.substring(0,2), clave.substring(2,5)};

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh, params);

        return datos;

    }
}
