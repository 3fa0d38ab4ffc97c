/*
 * Resolves a geographic key into its children (national root, states, municipalities or
 * localities), choosing the level by key length and querying GeoDAO over a connection given at
 * construction. Unlike the economic counterpart, it closes that connection at the end of every
 * getSubArbol call.
 */
package mx.org.solbevik.weltavex.denue.delegate;

import weltavex.denue.dao.GeoDAO;
import weltavex.denue.dto.Datos;

import java.sql.Connection;
import java.util.LinkedList;
import java.util.List;

public class GetGeoDelegated {

    private Connection conn;

    public GetGeoDelegated(Connection conn){
        this.conn = conn;
    }

    private List<Datos> getEntidades()throws Exception{

        GeoDAO geo = new GeoDAO();

        return geo.getEstados(conn);
    
    }


    
    private List<Datos> getMunicipios(String edo)throws Exception{

        GeoDAO geo = new GeoDAO();

        return geo.getMunicipios(edo, conn);

    }

    private List<Datos> getNacional(){

        List<Datos> misDatos = new LinkedList<Datos>();
        Datos d = new Datos("00", "NACIONAL");
        misDatos.add(d);

        return misDatos;

    }


    private List<Datos> getLocalidades(String mpio)throws Exception{

        GeoDAO geo = new GeoDAO();

        return geo.getLocalidades(mpio, conn);

    }

    
    
    
    
    /**
     * Null or blank yields the national root and "00" the states. Any other 2-char key yields that
     * state's municipalities, and a 5-char state-plus-municipality key its localities. Other
     * lengths return null. After the blank test, the length checks use the untrimmed key, so
     * surrounding spaces change the chosen level.
     */
    public List<Datos> getSubArbol(String clave)throws Exception{

        List<Datos> d = null;

        try{

          if(clave!=null && clave.trim().length()!=0){

            if((clave.length()==2) && ("00".equals(clave))){
                d = getEntidades();
            }else{
                if(clave.length()==2){
                    d = getMunicipios(clave);
                }else{
                    if(clave.length()==5){
                        d = getLocalidades(clave);
                    }
                }
            }
          }else{
              d = getNacional();
          }
        
        }catch(Exception e){
            throw new Exception(e);
        
        }finally{
            // Runs on success and failure alike, so the connection passed to the constructor must
            // not be used again after one getSubArbol call.
            conn.close();
        }

        return d;
        
    }

}
