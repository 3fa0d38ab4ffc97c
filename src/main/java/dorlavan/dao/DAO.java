/*
 * Runs the search queries for the indicator and place lookups through commons-dbutils, mapping
 * each row onto a bean whose properties match the selected column aliases. All methods except one
 * getFields overload run on the connection handed to the constructor and leave it open. That
 * overload takes a DataSource, from which QueryRunner opens and closes its own connection.
 * getClavesGeo passes the phrase through convierte3 before matching it, and getFieldValues writes
 * its results back into the list it is given.
 */
package dorlavan.dao;

import java.sql.Connection;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

import dorlavan.dto.CPV2010DTO;
import dorlavan.dto.DatosGeoCp;
import dorlavan.dto.GeoDTO;
import dorlavan.dto.NewString;

public class DAO {

    /**
     * Shared by every call on this instance; opening and closing it is the caller's job.
     */
    Connection conn;

    public DAO(Connection conn) {
        this.conn = conn;
    }

    /**
     * Runs the same query as the one-argument overload, but on a connection taken from ds rather
     * than the stored one.
     */
    public List<CPV2010DTO> getFields(String criterio,DataSource ds) throws Exception {
        QueryRunner qr = new QueryRunner(ds);
        
        // The as clause gives the name and type of each column the function returns; the names are
        // the CPV2010DTO properties that BeanListHandler fills.
        String sql = "select id_variable,descrip,campo, therank, palabras from getcpvvble(?"
                + ") as (id_variable numeric(3,0), descrip character varying(150), campo character varying(12), therank real, palabras smallint)";
        System.out.println("SQL coutn: " + sql);
        ResultSetHandler<List<CPV2010DTO>> rsh = new BeanListHandler<CPV2010DTO>(CPV2010DTO.class);
        List<CPV2010DTO> datos = qr.query(sql, criterio, rsh);
        return datos;
    }

    public List<CPV2010DTO> getFields(String criterio) throws Exception {
        QueryRunner qr = new QueryRunner();
        String sql = "select id_variable,descrip,campo, therank, palabras from getcpvvble(?"
                + ") as (id_variable numeric(3,0), descrip character varying(150), campo character varying(12), therank real, palabras smallint)";

        ResultSetHandler<List<CPV2010DTO>> rsh = new BeanListHandler<CPV2010DTO>(CPV2010DTO.class);
        List<CPV2010DTO> datos = qr.query(conn, sql, criterio, rsh);
        return datos;
    }

    public String getNewString(String criterio) throws Exception {
        QueryRunner qr = new QueryRunner();
        // The alias creteria is what lets BeanHandler put the single result into NewString.
        String sql = "select quitaacetos2(?) as creteria";

        ResultSetHandler<NewString> rsh = new BeanHandler<NewString>(NewString.class);
        NewString datos = qr.query(conn, sql, criterio, rsh);
        return datos.getCreteria();
    }

    private String getConvierte(String criterio) throws Exception {
        QueryRunner qr = new QueryRunner();
        String sql = "select convierte3(?) as creteria";

        ResultSetHandler<NewString> rsh = new BeanHandler<NewString>(NewString.class);
        NewString datos = qr.query(conn, sql, criterio, rsh);
        return datos.getCreteria();
    }

    /**
     * Full-text match with the 'solbevik' configuration on the convierte3 result, at most three rows
     * ordered by tipon. nombre gets ", referencia" only when referencia is not empty.
     */
    public List<GeoDTO> getClavesGeo(String criterio) throws Exception {
        QueryRunner qr = new QueryRunner();
        String sql = "select clave, nombre|| case when not referencia = '' then ', '|| referencia else '' end as nombre, tabla, astext(envelope(the_geom )) as ubicacion, astext(punto) as coordenadas "
                + "from cp2010scince.catalogo_geo where spvector @@ to_tsquery('solbevik',?) "
                + "order by tipon limit 3";
        ResultSetHandler<List<GeoDTO>> rsh = new BeanListHandler<GeoDTO>(GeoDTO.class);
        List<GeoDTO> datos = qr.query(conn, sql, getConvierte(criterio), rsh);
        return datos;
    }

    /**
     * Issues one query per element: the column is the element's campo and the table is its tabla,
     * with its clave bound as clavegeo, and the value read is stored in that element's valor.
     */
    public void getFieldValues(List<DatosGeoCp> cp) throws Exception {
        QueryRunner qr = new QueryRunner();
        for (DatosGeoCp d : cp) {
            String sql = "select " + d.getCampo() + " as creteria from " + d.getTabla()
                    + " where clavegeo=?";
            ResultSetHandler<NewString> rsh = new BeanHandler<NewString>(NewString.class);
            NewString datos = qr.query(conn, sql, d.getClave(), rsh);
            d.setValor(datos.getCreteria());
        }
    }
}
