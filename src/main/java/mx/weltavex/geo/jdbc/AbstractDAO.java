package mx.weltavex.geo.jdbc;

/**
 * Base of the JDBC DAOs of this package.
 */
public abstract class AbstractDAO
{
}
