/*
 * Integration tests against the default server's database that check how ParserFacade.getKeys
 * answers phrases, that DelegadoBusquedaIndicadores leaves its caller's connection open, and what
 * Main prints.
 */
package dorlavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;

import mx.solbevik.weltavex.connection.ConnectionManager;

import org.junit.Test;

import dorlavan.delegated.DelegadoBusquedaIndicadores;
import dorlavan.dto.DatosGeoCp;
import dorlavan.helpper.ParserFacade;

public class ParserFacadeTest {

    @Test
    public void respondeLaFraseConElValorDeCadaLugar() throws Exception {
        // The phrase matches two places named Aguascalientes, and the order is fixed: the state
        // first, then the place with its state after a comma.
        List<DatosGeoCp> datos = new ParserFacade(ConnectionManager.getDefaultServer()).getKeys("poblacion femenina total en aguascalientes");
        assertEquals(2, datos.size());
        assertEquals("Población femenina", datos.get(0).getIndicador());
        assertEquals("Aguascalientes", datos.get(0).getNombre());
        assertEquals("607497", datos.get(0).getValor());
        assertEquals("Aguascalientes, Aguascalientes", datos.get(1).getNombre());
        assertEquals("410257", datos.get(1).getValor());
    }

    @Test
    public void unaFraseSinLugarDaNull() throws Exception {
        // When the phrase names no place the result is null, not an empty list, so callers must
        // test for null.
        assertNull(new ParserFacade(ConnectionManager.getDefaultServer()).getKeys("población femenina"));
    }

    @Test
    public void unLugarQueNoSePuedeBuscarNoDaRespuestas() throws Exception {
        // the catalogue's search rejects the '!' of "aguascalientes!"
        assertEquals(0, new ParserFacade(ConnectionManager.getDefaultServer()).getKeys("poblacion femenina en aguascalientes!").size());
    }

    @Test
    public void laRecoleccionDeBasuraNoCierraLaConexionCompartida() throws Exception {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.getDefaultServer());
        try {
            // getNewCriteria drops the accent, turning "población" into "poblacion".
            assertEquals("poblacion", new DelegadoBusquedaIndicadores(conn).getNewCriteria("población"));
            // These calls only ask the JVM to collect the dropped delegate and run pending
            // finalizers; the next assertion checks that this did not close the given connection.
            System.gc();
            System.runFinalization();
            assertFalse(conn.isClosed());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @Test
    public void mainImprimeLasRespuestas() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Output is captured as UTF-8 with autoflush so that accented text compares exactly;
        // System.out is restored in finally.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            // With no arguments, Main prints the two Aguascalientes answers that make up the first
            // two expected lines.
            Main.main(new String[0]);
            // The arguments form the phrase; "leon" without its accent still finds "León,
            // Guanajuato".
            Main.main(new String[] {"poblacion", "masculina", "en", "leon"});
            // A phrase with no answers prints "Sin resultados para: " followed by the arguments
            // joined by spaces.
            Main.main(new String[] {"viviendas", "en", "zacatecas"});
        } finally {
            System.setOut(out);
        }
        // Each answer is indicator, name and value separated by " | ", and lines here end in \n
        // rather than System.lineSeparator().
        assertEquals("Población femenina | Aguascalientes | 607497\n"
                + "Población femenina | Aguascalientes, Aguascalientes | 410257\n"
                + "Población masculina | León, Guanajuato | 698744\n"
                + "Sin resultados para: viviendas en zacatecas\n", buffer.toString("UTF-8"));
    }
}
