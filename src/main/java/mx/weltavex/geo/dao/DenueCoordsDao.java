/*
 * Declares three lookups returning DenueCoords arrays: a fixed query filtered by two strings,
 * caller SQL bound to two strings, and a caller where fragment with positional parameters.
 */
package mx.weltavex.geo.dao;

import mx.weltavex.geo.dto.DenueCoords;
import mx.weltavex.geo.exceptions.DenueCoordsDaoException;

public interface DenueCoordsDao
{
    public DenueCoords[] executeDynamicSQL(String sql, String nic, String nop)
		throws DenueCoordsDaoException;

    public DenueCoords[] execute(String nic, String nop) 
		throws DenueCoordsDaoException;

    public DenueCoords[] findByDynamicWhere(String sql, Object[] sqlParams) 
		throws DenueCoordsDaoException;
    
}
