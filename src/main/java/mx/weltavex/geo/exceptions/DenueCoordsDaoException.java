/*
 * Failure type thrown by DenueCoords lookups; both constructors pass the message, and the cause if
 * given, to DaoException.
 */
package mx.weltavex.geo.exceptions;

public class DenueCoordsDaoException extends DaoException
{
    public DenueCoordsDaoException( String message )
    {
        super( message );
    }

    public DenueCoordsDaoException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
