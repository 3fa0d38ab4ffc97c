/*
 * Serializable holder for one result row: four string fields with plain getters and setters, and a
 * toString that prints them in declaration order after the class name.
 */
package mx.weltavex.geo.dto;

import java.io.Serializable;

public class DenueCoords implements Serializable
{
	protected String nic;
    protected String nop;
    /**
     * Filled from the third result column, the query's bounding-box text.
     */
    protected String ubicacion;
    /**
     * Filled from the fourth result column; the accessor names keep the leading underscore.
     */
    protected String _coordenadas;
   
    public String getNic() { return nic; }
    public void setNic(String value) { this.nic = value; }

    public String getNop() { return nop; }
    public void setNop(String value) { this.nop = value; }
    
    public String getUbicacion() { return ubicacion; }
    public void setUbicacion(String value) { this.ubicacion = value; }
    
    public String get_coordenadas() { return _coordenadas; }
    public void set_coordenadas(String value) { this._coordenadas = value; }
    
    @Override
    public String toString()
    {
        StringBuffer ret = new StringBuffer();
        ret.append("mx.weltavex.geo.dto.DenueCoords: " );
        // String concatenation prints a null field as the text null rather than failing.
        ret.append("nic=" + nic);
        ret.append(", nop=" + nop);
        ret.append(", ubicacion=" + ubicacion);
        ret.append(", _coordenadas=" + _coordenadas);
       
        return ret.toString();
    }
}
