/*
 * Lists the levels of the economic-activity catalog: sectors, subsectors of one or more sectors,
 * ramas of a subsector, subramas of a rama and clases of a subrama. Every query aliases its
 * columns to clave and descripcion so BeanListHandler can fill Datos beans. Below sector level,
 * the description is prefixed with the key in parentheses. Each method makes a fresh QueryRunner
 * and uses the caller's connection without closing it.
 */
package weltavex.denue.dao;

import weltavex.denue.dto.Datos;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

public class EcoDAO {

    public List<Datos> getSector(Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        // Sector descriptions come back as stored, without the parenthesised key prefix used at
        // the lower levels.
        String sql ="select sector_actividad_id_a as clave, des_sector_actividad_a as descripcion from td_sector_actividad_a order by sector_actividad_id" ;

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh);

        return datos;
    
    }

    public List<Datos> getSubSector(String clave, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        // Builds one placeholder per comma-separated key, so every IN value is bound rather than
        // spliced into the text. Example: "31,32,33" gives "?, ?, ?" with params {"31","32","33"},
        // and a single key gives "?".
        String[] claves = clave.split(",");
        Object[] params = new String[claves.length];
        StringBuilder marcas = new StringBuilder();
        for(int i=0; i<claves.length; i++){
            if(i>0)
                marcas.append(", ");
            marcas.append("?");
            params[i]=claves[i];
        }

        // Each description reads as the key in parentheses, a space, then the subsector name.
        String sql ="select subsector_actividad_id as clave, '('||subsector_actividad_id|| ') ' || des_subsector_actividad as descripcion " +
                "from td_subsector_actividad " +
                "where sector_actividad_id in  ("+marcas+") " +
                "order by subsector_actividad_id";

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh, params);

        return datos;

    }
    
    /**
     * Children of a single subsector, matched by equality on the one bound key and ordered by rama
     * key.
     */
    public List<Datos> getRama(String clave, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String sql ="select rama_actividad_id as clave, '('||rama_actividad_id|| ') ' || des_rama_actividad as descripcion " +
                "from td_rama_actividad " +
                "where subsector_actividad_id = ? " +
                "order by rama_actividad_id";

        Object[] params = {clave};

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh, params);

        return datos;

    }

    /**
     * Children of a single rama, matched by equality on the bound key.
     */
    public List<Datos> getSubRama(String clave, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String sql ="select subrama_actividad_id as clave, '('||subrama_actividad_id|| ') ' || des_subrama_actividad as descripcion " +
                "from td_subrama_actividad " +
                "where rama_actividad_id = ? " +
                " order by subrama_actividad_id";

        Object[] params = {clave};

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh, params);

        return datos;

    }
    
    /**
     * Leaf level: the clases under one subrama, matched by equality on the bound key.
     */
    public List<Datos> getActividad(String clave, Connection conn)throws Exception{

        QueryRunner qr = new QueryRunner();

        String sql ="select clase_actividad_id as clave, '('||clase_actividad_id|| ') ' || des_clase_actividad as descripcion " +
                "from td_clase_actividad " +
                "where subrama_actividad_id = ? " +
                " order by clase_actividad_id";

        Object[] params = {clave};

        ResultSetHandler rsh = new BeanListHandler(Datos.class);
        List<Datos> datos = (List<Datos>) qr.query(conn, sql, rsh, params);

        return datos;

    }

}
