/*
 * Checks DenueCoordsDao on a connection the caller gives, which stays open, and on one the factory
 * opens itself, plus how SQL failures are wrapped.
 */
package mx.weltavex.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.SQLException;

import mx.weltavex.geo.dao.DenueCoordsDao;
import mx.weltavex.geo.dto.DenueCoords;
import mx.weltavex.geo.exceptions.DenueCoordsDaoException;
import mx.weltavex.geo.factory.DenueCoordsDaoFactory;
import mx.weltavex.geo.jdbc.DenueCoordsDaoImpl;
import mx.weltavex.geo.jdbc.ResourceManager;

import org.junit.Test;

public class DenueCoordsDaoTest {

    @Test
    public void daLasCoordenadasConLaConexionDada() throws Exception {
        Connection conn = ResourceManager.getConnection();
        DenueCoordsDao dao = DenueCoordsDaoFactory.create(conn);
        // The first argument is matched against nic, as the factory test with "1001" shows.
        DenueCoords[] coords = dao.execute("1002", "1");
        assertEquals(1, coords.length);
        assertEquals("POINT(-101.69 21.13)", coords[0].get_coordenadas());
        assertTrue(coords[0].getUbicacion().startsWith("POLYGON(("));
        // The text follows where, and its ? markers are bound from the array in order; two rows
        // have nop '1'.
        assertEquals(2, dao.findByDynamicWhere("nop = ? order by nic", new Object[] {"1"}).length);
        // "x" matches no nic, so the row comes from nop = '2', and its nic is "1003".
        assertEquals("1003", dao.executeDynamicSQL(DenueCoordsDaoImpl.SQL + " where nic = ? or nop = ?", "x", "2")[0].getNic());
        // The DAO leaves a connection it was given open; the caller closes it.
        assertFalse(conn.isClosed());
        ResourceManager.close(conn);
    }

    @Test
    public void abreSuPropiaConexion() throws Exception {
        assertEquals("1001", DenueCoordsDaoFactory.create().execute("1001", "1")[0].getNic());
    }

    @Test
    public void unSqlErroneoConservaLaCausa() {
        try {
            DenueCoordsDaoFactory.create().findByDynamicWhere("no_existe = ?", new Object[] {"1"});
            fail();
        } catch (DenueCoordsDaoException e) {
            // The SQLException is kept as the cause of DenueCoordsDaoException.
            assertTrue(e.getCause() instanceof SQLException);
        }
    }
}
