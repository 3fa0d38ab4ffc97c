/*
 * Turns a free-text phrase into indicator values per place. The constructor opens a connection
 * that all lookups share. getKeys splits the phrase into an indicator part and a place part, finds
 * the places for the latter and pairs every indicator with every place. It then fetches each
 * pair's value and closes the connection in its finally block, so each instance serves one getKeys
 * call.
 */
package dorlavan.helpper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import mx.solbevik.weltavex.connection.ConnectionManager;

import dorlavan.delegated.DelegadoBusquedaIndicadores;
import dorlavan.dto.CPV2010DTO;
import dorlavan.dto.Criterios;
import dorlavan.dto.DatosGeoCp;
import dorlavan.dto.GeoDTO;

import tablealias.xmldata.Server;

public class ParserFacade {

    DelegadoBusquedaIndicadores del = null;
    Connection conn = null;

    public ParserFacade(Server server) throws SQLException {
        conn = ConnectionManager.getConnection(server);
        del = new DelegadoBusquedaIndicadores(conn);
    }
    
    private Criterios getCPV2010Keys(String criteria) {
        // The split words come from the getNewCriteria result, while the first lookup below still
        // uses the phrase as given.
        String nuevo = del.getNewCriteria(criteria.trim());
        String[] listaPalabras = nuevo.split(" ");
        List<CPV2010DTO> d = del.getCPV2010fields(criteria);
        // Stays null when the whole phrase already matches an indicator or the lookup fails, and
        // getKeys then returns null instead of a list.
        String geoCritera = null;

        //La expresión comprende datos geoestadisticos
        if (d!=null && d.size() <= 0) {
            // Prefix pass: the first fin words are tried as the indicator and the rest are kept as
            // the place. With the words a b c, the tries are ' a b' with ' c', then ' a' with ' b
            // c'. The last round has an empty indicator, so it skips the query and leaves the
            // whole phrase as the place.
            int fin = listaPalabras.length;
            for (int j = 0; j < listaPalabras.length; j++) {
                fin--;
                criteria = "";
                geoCritera = "";
                for (int k = 0; k < fin; k++) {
                    criteria = criteria + " " + listaPalabras[k];
                }
                for (int h = fin; h < listaPalabras.length; h++) {
                    geoCritera = geoCritera + " " + listaPalabras[h];
                }
                if (!criteria.isEmpty()) {
                    d = del.getCPV2010fields(criteria);
                }
                if (d!=null && d.size() > 0) {
                    break;
                }
            }
        }
        // Sin resultados tomando las palabras iniciales: se prueba con las palabras finales
        if (d!=null && d.size() <= 0) {
            // Suffix pass, reached only if every prefix failed: the last words are tried as the
            // indicator and the first ones as the place, so a b c gives ' b c' with ' a', then '
            // c' with ' a b'.
            int inicio = 0;
            for (int j = 0; j < listaPalabras.length; j++) {
                inicio++;
                criteria = "";
                geoCritera = "";
                for (int k = inicio; k < listaPalabras.length; k++) {
                    criteria = criteria + " " + listaPalabras[k];
                }
                for (int h = 0; h < inicio; h++) {
                    geoCritera = geoCritera + " " + listaPalabras[h];
                }
                if (!criteria.isEmpty()) {
                    d = del.getCPV2010fields(criteria);
                }
                if (d!=null && d.size() > 0) {
                    break;
                }
            }
        }
        Criterios c = new Criterios(d, geoCritera);
        return c;
    }

    private void getGeoKeys(Criterios criterios) {
        // geoCriterio begins with a space, so the first split element is empty; the trim checks
        // below skip any try made of nothing but that.
        String[] listaPalabras = criterios.getGeoCriterio().split(" ");
        List<GeoDTO> d = del.getGeoFields(criterios.getGeoCriterio());
        if (d!=null && d.size() <= 0) {
            // Uses the same prefix-then-suffix shortening as for the indicator, but only the place
            // phrase is tried and no remainder is kept.
            int fin = listaPalabras.length;
            for (int j = 0; j < listaPalabras.length; j++) {
                fin--;
                String criteria = "";
                for (int k = 0; k < fin; k++) {
                    criteria = criteria + " " + listaPalabras[k];
                }
                if (!criteria.trim().isEmpty()) {
                    d = del.getGeoFields(criteria);
                }
                if (d!=null && d.size() > 0) {
                    break;
                }
            }
        }
        if (d!=null && d.size() <= 0) {
            int inicio = 0;
            for (int j = 0; j < listaPalabras.length; j++) {
                inicio++;
                String criteria = "";
                for (int k = inicio; k < listaPalabras.length; k++) {
                    criteria = criteria + " " + listaPalabras[k];
                }
                if (!criteria.trim().isEmpty()) {
                    d = del.getGeoFields(criteria);
                }
                if (d!=null && d.size() > 0) {
                    break;
                }
            }
        }
        // A failed lookup gives null, which is taken as no place found.
        criterios.setDatosgeo(d == null ? new LinkedList<GeoDTO>() : d);
    }

    public List<DatosGeoCp> getKeys(String criterio) throws SQLException {              
        try {
            Criterios c = getCPV2010Keys(criterio);
            List<DatosGeoCp> dgpl = null;
            // With no place words the result is null, not an empty list.
            if (c.getGeoCriterio() != null && !c.getGeoCriterio().isEmpty()) {
                getGeoKeys(c);
                dgpl = new LinkedList<DatosGeoCp>();
                // Cross product: two indicators and three places give six rows; the place query
                // returns at most three.
                for (CPV2010DTO d : c.getDatos()) {
                    for (GeoDTO g : c.getDatosgeo()) {
                        DatosGeoCp cp = new DatosGeoCp();
                        cp.setClave(g.getClave());
                        cp.setNombre(g.getNombre());
                        cp.setTabla(g.getTabla());
                        cp.setIndicador(d.getDescrip());
                        cp.setCampo(d.getCampo());
                        cp.setUbicacion(g.getUbicacion());
                        cp.setCoordenadas(g.getCoordenadas());
                        dgpl.add(cp);
                    }
                }
                // Runs one value query per row, on the same connection, before the finally block
                // closes it.
                del.setFieldValue(dgpl);
            }
            return dgpl;
        } finally {
            // After this, whether the call ended or failed, the facade cannot run another query.
            closeConnection();
        }
    }

    /**
     * Checking isClosed lets getKeys and finalize both call this without closing the connection
     * twice.
     */
    public void closeConnection() throws SQLException {
        if (conn != null && !conn.isClosed()) {
            ConnectionManager.closeConnection(conn);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        closeConnection();
        super.finalize();
    }
}
