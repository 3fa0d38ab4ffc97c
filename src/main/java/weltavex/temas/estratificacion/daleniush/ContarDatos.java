/*
 * Counts how many numbers fall in each class range, inclusive at both ends, and keeps each class's
 * count and the square root of that count, keyed by class index from 0. All the work happens in
 * the constructor. The getters return the prepared maps and the root total that CalcularEstratos
 * divides into per-stratum targets.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.estratificacion.mne.Rango;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContarDatos {

    private List<Double> numeros;
    /**
     * TreeMap keeps the class indices in ascending order, so iteration follows class order.
     */
    private Map<Integer, ElementoContado> mapaElementosContados = new TreeMap<Integer, ElementoContado>();
    private Map<Integer, Raices> mapaRaices = new TreeMap<Integer, Raices>();

    public ContarDatos(List<Rango> rangos, List<Double> numeros) {
        this.numeros = numeros;
        for (int i = 0; i < rangos.size(); i++) {
            ElementoContado elementoContado = new ElementoContado(rangos.get(i), 0d);
            for (Double num : numeros) {
                // Both bounds are inclusive, so a number equal to one class's end and the next
                // class's start would be counted in both.
                if (num >= rangos.get(i).getInicio() && num <= rangos.get(i).getFin()) {
                    elementoContado.setElementos(elementoContado.getElementos() + 1);
                }
            }
            // For example, a class holding 9 numbers gets a root of 3.0.
            Raices raices = new Raices(rangos.get(i), Math.sqrt(elementoContado.getElementos()));
            mapaElementosContados.put(i, elementoContado);
            mapaRaices.put(i, raices);
        }
    }

    public Map<Integer, ElementoContado> contarElementos() {
        return mapaElementosContados;
    }

    public Map<Integer, Raices> calcularRaices() {
        return mapaRaices;
    }

    public double getSumaRaices() {
        Double sumaRaices = 0d;
        Iterator<Map.Entry<Integer, Raices>> it = mapaRaices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Raices> e = it.next();
            sumaRaices = sumaRaices + e.getValue().getValorRaiz();
        }
        return sumaRaices;
    }

    public double getSumas() {
        // Returns how many input values there are, not their sum.
        return numeros.size();
    }
}
