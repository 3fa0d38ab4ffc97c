/*
 * Runs queries against denue.establecimientos_leon and maps each row into a DenueCoords. execute
 * joins the SQL and WHERE constants and delegates to executeDynamicSQL, while findByDynamicWhere
 * appends a caller fragment to SQL. Both use the constructor's connection when present, else one
 * from ResourceManager closed in finally, and wrap every exception in DenueCoordsDaoException.
 */
package mx.weltavex.geo.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import mx.weltavex.geo.dao.DenueCoordsDao;
import mx.weltavex.geo.dto.DenueCoords;
import mx.weltavex.geo.exceptions.DenueCoordsDaoException;

public class DenueCoordsDaoImpl extends AbstractDAO implements DenueCoordsDao
{
    /**
     * Holds value of property connection.
     */
    protected Connection userConn;

    /** 
     * Creates a new instance of DenueCoordsDaoImpl 
     */
    public DenueCoordsDaoImpl()
    {
    }

    /** 
     * Creates a new instance of DenueCoordsDaoImpl and sets the connection
     */
    public DenueCoordsDaoImpl(Connection userConn)
    {            
        this.userConn = userConn;
    }

    /** 
     * Method 'DenueCoordsDaoImpl.executeDynamicSQL'
     * 
     * @param sql
     * @return DenueCoords[]
     */
    public DenueCoords[] executeDynamicSQL(String sql, String nic, String nop)
        throws DenueCoordsDaoException
    {
        // Decided once per call so the finally block closes only a connection this method obtained
        // itself.
        boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();
            // The SQL must expose at least two placeholders, both bound as strings; otherwise
            // setString fails and surfaces as DenueCoordsDaoException.
            stmt = conn.prepareStatement(sql);
        	 // Bind variables
            stmt.setString(1, nic);
            stmt.setString(2, nop);
            // Execute SQL
            rs = stmt.executeQuery();

            // put results into List
            List<DenueCoords> list = new ArrayList<DenueCoords>();
            while (rs.next())
            {
                //Process current record
                DenueCoords dto = new DenueCoords();

                // Columns are read by position, so any supplied SQL must select nic, nop, location
                // and coordinates in that order.
                dto.setNic( rs.getString(1) );
                dto.setNop( rs.getString(2) );
                dto.setUbicacion( rs.getString(3) );
                dto.set_coordenadas(rs.getString(4));
                list.add( dto );
            }

            DenueCoords[] ret = new DenueCoords[list.size()];
            list.toArray( ret );

            return ret;

        }
        catch (Exception e)
        {
            // Catching Exception means SQL errors and runtime failures alike reach callers
            // wrapped, with the original as cause.
            throw new DenueCoordsDaoException( "Exception: " + e.getMessage(), e );
        }
        finally
        {
            ResourceManager.close( stmt );            
            if ( !isConnSupplied )
            {
                ResourceManager.close( conn );
            }
        }
    }

    // SQL sentence
    public static final String SQL = "select nic, nop, astext(envelope(st_buffer(the_geom,0.001))) as ubicacion, astext(the_geom) as _coordenadas from denue.establecimientos_leon " ;
    
    // Where Clause
    public static final String WHERE = 	"where nic in(?) and nop in (?)";
    
    // DenueCoordsDaoImpl.execute
    public DenueCoords[] execute(String nic, String nop)
        throws DenueCoordsDaoException
    {
        // Example: execute("A", "B") binds A to the nic placeholder and B to the nop placeholder.
        return executeDynamicSQL(SQL + " " + WHERE, nic, nop);
    }
    
    public DenueCoords[] findByDynamicWhere(String sql, Object[] sqlParams)
        throws DenueCoordsDaoException
    {
        boolean isConnSupplied = (userConn != null);
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            conn = isConnSupplied ? userConn : ResourceManager.getConnection();

            // Generate SQL statement with dynamic where-clause
            String _SQL = DenueCoordsDaoImpl.SQL;

            // The constant SQL contains no " WHERE ", so indexOf returns -1 and the else branch
            // builds the statement; the insert branch applies only if SQL gains a where clause.
            int sqlindex = _SQL.toUpperCase().indexOf( " WHERE " );

            if (sqlindex >= 0)
            {
                StringBuffer s = new StringBuffer( DenueCoordsDaoImpl.SQL );
                // Example: a base ending "t WHERE x=1" with fragment "y=?" becomes "t WHERE y=?
                // AND x=1".
                s.insert( sqlindex + 7, sql + " AND " ); //7 is " WHERE ".length()
                _SQL = s.toString();
            }
            else
            {
                // Example: fragment "nic = ?" yields SQL followed by " WHERE nic = ?", so its
                // placeholders are the only ones bound.
                _SQL = DenueCoordsDaoImpl.SQL + " WHERE " + sql;
            }

            stmt = conn.prepareStatement(_SQL);

            // Bind the parameter List
            for (int i = 0; sqlParams != null && i < sqlParams.length; i++)
            {				
                // JDBC indexes start at 1; a null sqlParams binds nothing, so the fragment must
                // then hold no placeholders.
                stmt.setObject( i + 1, sqlParams[i] );
            }

            rs = stmt.executeQuery();

            // put results into List
            List<DenueCoords> list = new ArrayList<DenueCoords>();
            while (rs.next())
            {
                //Process current record
                DenueCoords dto = new DenueCoords();
                dto.setNic( rs.getString(1) );
                dto.setNop( rs.getString(2) );
                dto.setUbicacion( rs.getString(3) );
                dto.set_coordenadas(rs.getString(4));
                list.add( dto );
            }

            DenueCoords[] ret = new DenueCoords[list.size()];
            list.toArray( ret );
            return ret;

        }
        catch (Exception e)
        {
            throw new DenueCoordsDaoException( "Exception: " + e.getMessage(), e );
        }
        finally
        {
            ResourceManager.close( rs );
            ResourceManager.close( stmt );
            if ( !isConnSupplied )
            {
                ResourceManager.close( conn );
            }
        }
    }

}
