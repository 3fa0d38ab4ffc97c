/*
 * Integration tests for the DENUE delegates. Each test gets a fresh connection from
 * ResourceManager, and claves reduces results to their keys so that lists compare in order.
 */
package mx.org.solbevik.weltavex.denue.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mx.weltavex.geo.jdbc.ResourceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weltavex.denue.dto.ActividadSearch;
import weltavex.denue.dto.Datos;
import weltavex.denue.dto.GeoSearch;

public class DenueDelegatesTest {

    /**
     * Replaced inside the geographic test, because GetGeoDelegated closes the connection it is
     * given.
     */
    private Connection conn;

    @Before
    public void abre() throws Exception {
        conn = ResourceManager.getConnection();
    }

    @After
    public void cierra() {
        // In JDBC, closing an already closed connection does nothing, so this also runs safely
        // after the geographic test.
        ResourceManager.close(conn);
    }

    private static <T> List<String> claves(List<T> datos, Function<T, String> clave) {
        List<String> claves = new ArrayList<String>();
        for (T d : datos) {
            claves.add(clave.apply(d));
        }
        return claves;
    }

    @Test
    public void recorreElArbolDeActividades() throws Exception {
        GetEcoDelegated eco = new GetEcoDelegated(conn);
        // A null key gives only the root node.
        assertEquals("TODOS LOS SECTORES", eco.getInfo(null).get(0).getDescripcion());
        // Child keys extend the parent's: "00" gives two-digit keys, "30" three-digit ones, "3118"
        // five-digit ones and "31181" six-digit ones.
        assertEquals(List.of("11", "30", "46", "47"), claves(eco.getInfo("00"), Datos::getClave));
        assertEquals(List.of("311", "315", "325", "331"), claves(eco.getInfo("30"), Datos::getClave));
        assertEquals(List.of("481", "484", "493"), claves(eco.getInfo("47"), Datos::getClave));
        // The label starts with the key in parentheses; item 1 here is the four-digit child
        // "3118".
        assertEquals("(3118) Elaboración de productos de panadería y tortillas", eco.getInfo("311").get(1).getDescripcion());
        assertEquals(List.of("31181", "31183"), claves(eco.getInfo("3118"), Datos::getClave));
        assertEquals(List.of("311811", "311812"), claves(eco.getInfo("31181"), Datos::getClave));
    }

    @Test
    public void recorreElArbolGeograficoYCierraLaConexion() throws Exception {
        assertEquals("NACIONAL", new GetGeoDelegated(conn).getSubArbol(null).get(0).getDescripcion());
        // getSubArbol closes the connection, so each following call needs a new one.
        assertTrue(conn.isClosed());
        conn = ResourceManager.getConnection();
        assertEquals("(11) Guanajuato", new GetGeoDelegated(conn).getSubArbol("00").get(1).getDescripcion());
        conn = ResourceManager.getConnection();
        // State "01" gives five-digit keys, and "01001" gives nine-digit keys, each starting with
        // its parent's key.
        assertEquals(List.of("01001", "01005"), claves(new GetGeoDelegated(conn).getSubArbol("01"), Datos::getClave));
        conn = ResourceManager.getConnection();
        assertEquals(List.of("010010001", "010010096", "010010120"), claves(new GetGeoDelegated(conn).getSubArbol("01001"), Datos::getClave));
    }

    @Test
    public void buscaActividadesYLugares() throws Exception {
        SearchDelegated search = new SearchDelegated(conn);
        assertEquals(List.of("311811", "311812"), claves(search.getActividades("panificación"), ActividadSearch::getClave));
        // Comma-separated words give one combined list.
        assertEquals(List.of("311830", "461110"), claves(search.getActividades("tortillas,abarrotes"), ActividadSearch::getClave));
        // Places with keys of two, five and nine digits come back together in one list.
        assertEquals(List.of("11020", "110200001", "32"), claves(search.getGeo("león,zacatecas"), GeoSearch::getClave));
        assertEquals("Guanajuato", search.getGeoByClave("32,11020").get(0).getReferencia());
        // Four bounds return every place in that view, from two-digit to nine-digit keys.
        assertEquals(List.of("01", "01001", "11020", "110200001"), claves(search.getGeo("-103", "-101.5", "21", "22"), GeoSearch::getClave));
    }

    @Test
    public void calculaLaExtensionOLaDeReserva() throws Exception {
        ExtentCalculatorDelegated ext = new ExtentCalculatorDelegated();
        // The extent spans the matching rows: x from -101.7 to -101.68 and y from 21.1 to 21.13,
        // written as a closed five-point ring.
        assertEquals("POLYGON((-101.7 21.1,-101.7 21.13,-101.68 21.13,-101.68 21.1,-101.7 21.1))",
                ext.getExtent("nop = '1' or nic = '1003'", conn, "denue.establecimientos_leon"));
        // When no row matches, a fixed fallback polygon comes back instead of null; only its first
        // corner is checked.
        assertTrue(ext.getExtent("nic = 'ninguno'", conn, "denue.establecimientos_leon").startsWith("POLYGON((-118.407653808594 14.5320978164673,"));
    }
}
