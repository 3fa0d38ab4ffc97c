package mx.weltavex.geo.jdbc;

/**
 * Base of the JDBC DAOs of this part.
 */
public abstract class AbstractDAO
{
}
