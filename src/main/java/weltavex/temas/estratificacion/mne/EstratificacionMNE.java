package weltavex.temas.estratificacion.mne;

import weltavex.temas.dto.Valor;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Método de Los Numeros Equilibrados/Frecuencia
 */
public class EstratificacionMNE {

    /**
     *
     * @param dataList el conjunto de datos ordenado sobre el cual se establecerán
     * los estratos
     * @param strats el número de estratos que se generarán. El resultado
     * puede tener menos estratos, pero nunca más
     * @return los estratos generados; el último estrato se descarta si su
     * inicio es igual a su fin
     */
    public List<Rango> getRangos(List<Double> dataList, double strats) {
        // With fewer distinct values than strata, only the distinct sorted values are used.
        if (getDataListWithoutDuplicates(dataList).size() < strats) {
            dataList = getDataListWithoutDuplicates(dataList);
        }

        // Calculo el tamaño de cada strat
        int sizeOfRange = (int) (dataList.size() / strats);

        // sizeOfRange truncates, e.g. 32 values and 9 strata give 3. Only the first strats-1
        // ranges close on size, so the last range takes all remaining values.
        int stratsInRange = 0;
        int stratsCount = 1;
        List<Rango> rangeList = new LinkedList<Rango>();
        Rango rango = new Rango();
        // dataList must be non-empty and sorted ascending; obtenEstratos guards against empty
        // input and sorts.
        rango.setInicio(dataList.get(0));
        // Si hay menos datos que strats, cada strat tiene al menos un dato
        if (sizeOfRange == 0) {
            sizeOfRange = 1;
        }
        // The start-equality test stops a later range from closing on its own start value, so a
        // run of duplicates extends the range. The first range is exempt and may close as x-x.
        for (Double data : dataList) {
            // Incremento la cantidad de datos que tiene el rango actual.
            stratsInRange++;
            /* Cierro el rango actual si ya tiene suficientes datos, si no es el último
             * strat y si el dato no coincide con el inicio del rango actual
             * (salvo en el primer rango).
             */
            if ((stratsInRange >= sizeOfRange)
                    && (stratsCount < strats)
                    && (!(stratsCount > 1 && data.equals(rango.getInicio())))) {
                // Asigno el valor final del range
                rango.setFin(data);
                // Ingresar el rango actual a mi listado de rangos
                rangeList.add(rango);
                // Creo un nuevo rango el cual asumirá al anterior (comienza donde finalizó el anterior)
                rango = new Rango();
                rango.setInicio(data);
                // Vuelvo a setear en 0 la cantidad de elementos que tiene este rango
                stratsInRange = 0;
                // Incremento la cantidad de estratos generados
                stratsCount += 1;
            }
        }
        // Asigno el fin del rango con el último dato (solo para el último rango)
        rango.setFin(dataList.get(dataList.size() - 1));
        // Si el inicio es igual al final del range, entonces no quiero guardar el rango

        if (!rango.getFin().equals(rango.getInicio())) {
            // Dropping this range can leave fewer ranges than strats.
            rangeList.add(rango);
        }
        return rangeList;
    }

    /**
     * Returns a sorted copy without duplicates, built through a TreeSet.
     */
    private List<Double> getDataListWithoutDuplicates(List<Double> dataList) {
        Set<Double> dataSet = new TreeSet<Double>(dataList);
        // Arrays.asList gives a fixed-size list; it is only read afterwards.
        return Arrays.asList(dataSet.toArray(new Double[]{}));
    }

    /**
     * Null or empty input gives an empty list. Values are sorted because getRangos takes the first
     * and last as bounds.
     */
    public List<weltavex.temas.dto.Rango> obtenEstratos(List<Valor> arreglo, int estratos) {

        List<weltavex.temas.dto.Rango> salida = new LinkedList<weltavex.temas.dto.Rango>();
        if (arreglo == null || arreglo.isEmpty()) {
            return salida;
        }
        List<Double> list = new LinkedList<Double>();
        for (Valor v : arreglo) {
            list.add(v.getDato());
        }
        Collections.sort(list);
        List<Rango> rangos = this.getRangos(list, estratos);

        for (Rango r : rangos) {
            // Each dto Rango gets an empty first argument and its bounds as strings.
            weltavex.temas.dto.Rango r1 = new weltavex.temas.dto.Rango("", r.getInicio() + "", r.getFin() + "");
            salida.add(r1);
        }

        return salida;
    }
}
