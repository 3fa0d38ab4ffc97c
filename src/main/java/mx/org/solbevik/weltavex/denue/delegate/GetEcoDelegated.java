/*
 * Resolves a key from the economic-activity hierarchy into the list of its children. The trimmed
 * length of the key picks the level, and each level is delegated to an EcoDAO query over the
 * shared connection. The connection is supplied at construction and is never closed here, so the
 * caller keeps ownership of it and may reuse the instance.
 */
package mx.org.solbevik.weltavex.denue.delegate;

import weltavex.denue.dao.EcoDAO;
import weltavex.denue.dto.Datos;

import java.sql.Connection;
import java.util.LinkedList;
import java.util.List;

public class GetEcoDelegated {

    private Connection conn;

    public GetEcoDelegated(Connection conn){
        this.conn = conn;
    }


    private List<Datos> getSectores()throws Exception{

        EcoDAO eco = new EcoDAO();

        return eco.getSector(conn);
    
    }


    private List<Datos> getRama(String clave)throws Exception{

        EcoDAO eco = new EcoDAO();

        return eco.getRama(clave,conn);
    
    }

    private List<Datos> getSubRama(String clave)throws Exception{

        EcoDAO eco = new EcoDAO();

        return eco.getSubRama(clave,conn);
    
    }
    

    private List<Datos> getSubSectores(String clave)throws Exception{

        EcoDAO eco = new EcoDAO();

        // sector 30 groups sectors 31-33 and sector 47 groups 48-49
        if(clave.trim().equals("30"))
            clave="31,32,33";

        if(clave.trim().equals("47"))
            clave="48,49";

        // A two-digit key other than 30 or 47 passes through unchanged and matches a single
        // sector. Example: "30" becomes "31,32,33", which getSubSector expands into three bound
        // placeholders.
        return eco.getSubSector(clave,conn);

    }

    

    private List<Datos> getClases(String clave)throws Exception{

        EcoDAO eco = new EcoDAO();

        return eco.getActividad(clave,conn);

    }


    /**
     * Top of the tree: a single synthetic entry whose key "00" leads getInfo to the list of
     * sectors on the next call.
     */
    private List<Datos> getRaiz(){

        List<Datos> misDatos = new LinkedList<Datos>();
        Datos d = new Datos("00", "TODOS LOS SECTORES");
        misDatos.add(d);

        return misDatos;
 
    }

    

    

    /**
     * Trimmed key length picks the level. Null or blank gives the root, "00" gives the sectors and
     * any other 2 chars give subsectors. Three chars give ramas, 4 give subramas and 5 give
     * clases; any other length returns null. Only the 30/47 check compares the trimmed key: the
     * lookups below receive the key as given, untrimmed.
     */
    public List<Datos> getInfo(String clave)throws Exception{

        List<Datos> d = null;

        try{

            if(clave!=null && clave.trim().length()!=0){

                if(clave.trim().length()==2 && "00".equals(clave.trim())){
                    d = getSectores();
                }
                else{	   
                    if(clave.trim().length()==2){
                        d = getSubSectores(clave);
                    }else{
                        if(clave.trim().length()==3){
                            d = getRama(clave);
                        }else{
                            if(clave.trim().length()==4){
                                d = getSubRama(clave);
                            }
                            else{                                
                                if(clave.trim().length()==5){
                                    d = getClases(clave);                    
                                }
                            }
                        }
                    }
                }
            }else{
                d =getRaiz();
            }
                  

        }catch(Exception ex){
            // Any failure, including DAO and SQL errors, is rethrown wrapped in a plain Exception
            // with the original as its cause.
            throw new Exception(ex);
        
        }
        
        return d;

    }

}
