/*
 * Picks a lowercase geometry table for a name by keyword: key and tables are parallel arrays, and
 * the first key, in array order, found in the uppercased name selects the table at the same index;
 * no match gives null.
 */
package weltavex.temas.helppers;

public class GetGEOTable {
    
    static final String key[]= {"ESTATAL", "MUNICIPAL", "LOCALIDAD", "AGEB", "MANZANA"};           
      
    static final String tables[] =   {"mgmv41.mge42_n1",
                                    "mgmv41.mgm42_n1",
                                    "mgmv41.loc_urbanas",
                                    "mgmv41.ageburbano_n1",
                                    "mgmv41.manzanas_n1"};
    
    public static String getTable(String cetable){
        
        int i = 0;
        String salida = null;
        
        for( String s : key ){                
            if(cetable.toUpperCase().contains(s)){
                salida  = tables[ i ];
                break;
            }            
            i++;
        }    
        
        return salida; 
    }
    
}
