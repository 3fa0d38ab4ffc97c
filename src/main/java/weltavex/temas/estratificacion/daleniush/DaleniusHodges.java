/*
 * Turns a list of Valor into Dalenius–Hodges strata. The values are sorted, split into
 * numeroClases equal-width classes between the minimum and maximum, counted, and grouped by
 * cumulative root frequency. Each stratum's bounds come back as strings in a dto Rango.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.dto.Valor;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * implementación de la estratificación de Dalenius Hodges
 */
public class DaleniusHodges {

    public List<weltavex.temas.dto.Rango> getListEstratos(List<Valor> num,
            Integer numeroClases, Integer estratos) {
        List<weltavex.temas.dto.Rango> rs = new LinkedList<weltavex.temas.dto.Rango>();

        // Null or empty input returns an empty list, which keeps get(0) below from running on an
        // empty list.
        if (num == null || num.isEmpty()) {
            return rs;
        }
        List<Double> numeros = new LinkedList<Double>();
        for (Valor v : num) {
            numeros.add(v.getDato());
        }
        Collections.sort(numeros);
        // The minimum serves both as the first class start and as the lower end of the class
        // width.
        GeneradorRangos grangos = new GeneradorRangos(numeros.get(0), numeros.get(0), numeros.get(numeros.size() - 1), numeroClases);
        ContarDatos cd = new ContarDatos(grangos.getRangos(), numeros);
        CalcularEstratos calcularEstratos = new CalcularEstratos(cd.getSumaRaices(), estratos);

        // CalcularEstratos is built with a single stratum count, so the map holds only the key
        // estratos.
        for (Estrato e : calcularEstratos.getMapaEstratos(cd.calcularRaices(), cd.contarElementos()).get(estratos)) {
            weltavex.temas.dto.Rango r1 = new weltavex.temas.dto.Rango("", e.getRango().getIni() + "", e.getRango().getFin() + "");
            rs.add(r1);
        }
        return rs;
    }
}
