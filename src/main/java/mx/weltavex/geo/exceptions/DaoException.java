/*
 * Checked exception for data access failures; the two-argument constructor keeps the underlying
 * cause for getCause.
 */
package mx.weltavex.geo.exceptions;

/**
 * Base of the DAO exceptions of mx.weltavex.geo.
 */
public class DaoException extends Exception
{
    public DaoException( String message )
    {
        super( message );
    }

    public DaoException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
