/*
 * Returns the bounding extent, as WKT text, of the rows of a given table that match a
 * caller-supplied condition. When nothing matched, it substitutes a fixed polygon instead.
 */
package mx.org.solbevik.weltavex.denue.delegate;

import weltavex.denue.dao.ExtentCalculatorDAO;
import weltavex.denue.dto.ExtentCoords;

import java.sql.Connection;
import java.util.List;

public class ExtentCalculatorDelegated {

    public String getExtent(String theWhere, Connection conn, String table)throws Exception{

        ExtentCalculatorDAO ext = new ExtentCalculatorDAO();

        // An aggregate query without grouping yields exactly one row, so index 0 always exists.
        // Its extent is null when no row matched the condition.
        List<ExtentCoords> datos = ext.getExtente(theWhere, conn, table);
        // fall back to a fixed default extent when no geometry matched
        if(datos.get(0).getExtent()==null){
            datos.get(0).setExtent("POLYGON((-118.407653808594 14.5320978164673,-118.407653808594 32.7186546325684,-86.7104034423828 32.7186546325684,-86.7104034423828 14.5320978164673,-118.407653808594 14.5320978164673))");
        }

        return datos.get(0).getExtent();

    }

}
