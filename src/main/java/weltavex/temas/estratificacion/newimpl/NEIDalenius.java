package weltavex.temas.estratificacion.newimpl;

import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Valor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Splits sorted data into equal-count strata of k = size / strats values each, with the last
 * stratum also taking any remainder.
 */
public class NEIDalenius {
    
    /**
     * Calcula los rangos de cada estrato agrupando k datos por estrato.
     * @param dataList Valorres de los datos a estrastificar.
     * @param strats Cantidad de estratos.
     * @return Rangos de los estratos.
     */
    public List<Rango> getRangos(List<Valor> dataList, double strats) {
                
        // No more strata than values, so each stratum holds at least one.
        strats = Math.min(strats, dataList.size());
        getKValue(dataList, strats);
        // Sorts the caller's list in place. dataList must not be empty and strats must be at least
        // 1.
        Collections.sort(dataList);
        List<Rango> rangos = new LinkedList<Rango>(); 
        double posant = dataList.get(0).getDato();
        double fin = 0d;
        Rango r = null;
        for (int i = 1; i <= strats; i++) {
            if(i == (int)strats){                
                fin = dataList.get(dataList.size()-1).getDato();
            }else{                
                fin = dataList.get(i*getKValue(dataList, strats)-1).getDato();                
            }
            // Each range starts at the previous range's end value. Example: 10 values and 3 strata
            // give k = 3 and ranges [d0,d2], [d2,d5], [d5,d9].
            r = new Rango("",posant+"",fin+"");
            posant = dataList.get(i*getKValue(dataList, strats)-1).getDato();
            rangos.add(r);
        }
        
        return rangos;
    }
    
    private int getKValue(List<Valor> dataList, double strats) {
       int k = dataList.size() / (int)strats;
       return k;
    }
    
}
