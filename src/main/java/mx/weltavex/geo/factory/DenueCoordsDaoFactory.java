/*
 * Static entry points that build DenueCoordsDaoImpl instances, either without a connection so each
 * query obtains and closes its own, or bound to a caller-owned connection left open.
 */
package mx.weltavex.geo.factory;

import java.sql.Connection;

import mx.weltavex.geo.dao.DenueCoordsDao;
import mx.weltavex.geo.jdbc.DenueCoordsDaoImpl;

public class DenueCoordsDaoFactory
{
    /**
     * Method 'create'
     * 
     * @return DenueCoordsDao
     */
    public static DenueCoordsDao create()
    {
        return new DenueCoordsDaoImpl();
    }

    /**
     * Method 'create'
     * 
     * @param conn
     * @return DenueCoordsDao
     */
    public static DenueCoordsDao create(Connection conn)
    {
        return new DenueCoordsDaoImpl( conn );
    }

}
