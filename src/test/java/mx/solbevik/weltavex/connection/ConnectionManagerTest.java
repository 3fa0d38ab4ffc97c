/*
 * Checks that the default server reaches the expected database, that closeConnection really
 * closes, and that DebugerLog.log prints to System.out.
 */
package mx.solbevik.weltavex.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class ConnectionManagerTest {

    @Test
    public void abreYCierraUnaConexionDelServidorConfigurado() throws Exception {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.getDefaultServer());
        ResultSet rs = conn.createStatement().executeQuery("select current_database()");
        rs.next();
        // current_database() is a PostgreSQL function that names the database this connection
        // uses.
        assertEquals("bdgeoestadistico", rs.getString(1));
        ConnectionManager.closeConnection(conn);
        assertTrue(conn.isClosed());
    }

    @Test
    public void elLogEscribeEnLaSalida() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            DebugerLog.log("mensaje");
        } finally {
            System.setOut(out);
        }
        // The expected text ends in System.lineSeparator(), so the message must be printed with
        // the platform's line ending.
        assertEquals("mensaje" + System.lineSeparator(), buffer.toString());
    }
}
