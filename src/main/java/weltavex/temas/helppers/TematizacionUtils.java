/*
 * Helpers for themed ranges: adding or splitting out fixed negative code ranges, counting values
 * into ranges, and checking data or strings for fractional numbers. The methods are independent;
 * countOccurrenceInRanges mutates the Rango objects it is given, while addRangos and separateList
 * mutate the passed list.
 */
package weltavex.temas.helppers;

import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Valor;

import java.util.LinkedList;
import java.util.List;

public class TematizacionUtils {
    
    /**
     * Each code range is inserted at index 0 only when contains, via Rango.equals, finds no equal
     * entry, so when all three were absent the list ends up starting -6, -8, -9.
     */
    public void addRangos(List<Rango> rangos) {
        Rango rango = new Rango("","-9", "-9");
        if (!rangos.contains(rango)) {
            rangos.add(0, rango);
        }

        rango = new Rango("","-8", "-8");
        if (!rangos.contains(rango)) {
            rangos.add(0, rango);
        }

        rango = new Rango("","-6", "-6");
        if (!rangos.contains(rango)) {
            rangos.add(0, rango);
        }
    }
    
    /**
     * A null or empty list gives null; otherwise the four ranges -66, -77, -88 and -99 are always
     * returned, whether or not they were present, and the first equal entry of each is removed
     * from the passed list.
     */
    public List<Rango> separateList(List<Rango> rangos) {
        if((rangos == null) || (rangos!=null && rangos.isEmpty())){
            return null;
        } else {
            List<Rango> undefinedRanges = new LinkedList<Rango>();
            Rango rango = new Rango("","-66", "-66", "0");
            undefinedRanges.add(rango);
            if (rangos.contains(rango)) {
                rangos.remove(rangos.indexOf(rango));
            }

            rango = new Rango("","-77", "-77", "0");
            undefinedRanges.add(rango);
            if (rangos.contains(rango)) {
                rangos.remove(rangos.indexOf(rango));
            }

            rango = new Rango("","-88", "-88", "0");
            undefinedRanges.add(rango);
            if (rangos.contains(rango)) {
                rangos.remove(rangos.indexOf(rango));
            }

            rango = new Rango("","-99", "-99", "0");
            undefinedRanges.add(rango);
            if (rangos.contains(rango)) {
                rangos.remove(rangos.indexOf(rango));
            }
            return undefinedRanges;
        }
    }
    
    /**
     * Works on a copy, so the caller's values list is untouched; each non-null value goes to the
     * first range, in list order, with inicio <= value <= fin, and is then removed, so a value on
     * a shared boundary counts only in the earlier range.
     */
    public void countOccurrenceInRanges(List<Rango> rangos, List<Valor> valores) {
        List<Valor> valoresContados = new LinkedList<Valor>(valores);        

        for (Rango r : rangos) {
            for (int i = 0; i < valoresContados.size(); i++) {
                Valor v = valoresContados.get(i);
                if (v.getDato() != null) {
                    if (v.getDato().equals(r.getInicioD()) && v.getDato().equals(r.getFinD())) {
                        r.addOccurrencia();
                        r.addClaveGeo(v.getClave());
                        valoresContados.remove(v);
                        // Steps back because the removal shifted the next value into index i.
                        --i;
                    } else if (v.getDato() > r.getInicioD() && v.getDato() <= r.getFinD()) {
                        r.addOccurrencia();
                        r.addClaveGeo(v.getClave());
                        valoresContados.remove(v);
                        --i;
                    } else if (v.getDato() >= r.getInicioD() && v.getDato() < r.getFinD()) {
                        r.addOccurrencia();
                        r.addClaveGeo(v.getClave());
                        valoresContados.remove(v);
                        --i;
                    }
                }
            }
        }
    }
    
    public boolean canBeRounded(List<Valor> data) {
         for(Valor v : data) {
            if(v.getDato()!= null) {
                // Returns false at the first non-null value with a fractional part, such as 2.5,
                // -2.5 or 2.0005, while 2.0 passes. Empty data gives true.
                if(v.getDato() % 1 != 0) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Only strings of digits, a dot and digits count as non-integer; "-2.5", "2." and "abc" all
     * return true.
     */
    public boolean isInteger(String data) {
        if(data.matches("\\d+\\.\\d+")) {
            return false;
        }
        return true;
    }
    
    public boolean containsDouble(String[] data) {
        for(String d : data) {
            if(!isInteger(d)) {
                return true;
            }
        }
        return false;
    }
}
