/*
 * Every getConnection goes through ConnectionManager.getDefaultServer, so the jdbc.* properties
 * set at that moment pick the server; the close methods accept null and never throw.
 */
package mx.weltavex.geo.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import mx.solbevik.weltavex.connection.ConnectionManager;

/**
 * Opens connections to the configured server and closes JDBC resources quietly.
 */
public class ResourceManager
{
    public static Connection getConnection() throws SQLException
    {
        return ConnectionManager.getConnection( ConnectionManager.getDefaultServer() );
    }

    public static void close( Connection conn )
    {
        try
        {
            // A null argument is skipped, so a close in finally still works when opening failed; a
            // failing close prints its stack trace and returns rather than hiding an earlier
            // exception.
            if (conn != null) conn.close();
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
    }

    public static void close( PreparedStatement stmt )
    {
        try
        {
            if (stmt != null) stmt.close();
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
    }

    public static void close( ResultSet rs )
    {
        try
        {
            if (rs != null) rs.close();
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
    }
}
