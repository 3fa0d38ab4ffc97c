/*
 * Builds the default Server from system properties and opens or closes JDBC connections for any
 * Server given.
 */
package mx.solbevik.weltavex.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import tablealias.xmldata.Server;

/**
 * Opens and closes JDBC connections for a configured server.
 */
public class ConnectionManager {

    /**
     * The server named by the system properties jdbc.url, jdbc.user and jdbc.password.
     */
    public static Server getDefaultServer() {
        Server server = new Server();
        // Each property is read again on every call and falls back to its built-in default only
        // when it is unset.
        server.setUrl(System.getProperty("jdbc.url", "jdbc:postgresql://localhost:5432/bdgeoestadistico"));
        server.setUser(System.getProperty("jdbc.user", "postgres"));
        server.setPassword(System.getProperty("jdbc.password", ""));
        return server;
    }

    public static Connection getConnection(Server server) throws SQLException {
        // Opens a new connection on each call; the caller owns it and must close it.
        return DriverManager.getConnection(server.getUrl(), server.getUser(), server.getPassword());
    }

    public static void closeConnection(Connection conn) throws SQLException {
        // Unlike ResourceManager.close, a failure here is thrown to the caller.
        conn.close();
    }
}
