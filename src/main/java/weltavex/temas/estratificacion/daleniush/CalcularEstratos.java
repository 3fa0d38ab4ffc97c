/*
 * Groups consecutive classes into strata by their cumulative square root of frequency. The root
 * total (dato) is divided by the stratum count to give a target, and classes are added in index
 * order until their root sum reaches it. For each count from the minimum to the maximum, the
 * resulting list is stored in a map keyed by that count.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.estratificacion.mne.Rango;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CalcularEstratos {

    private double dato;
    private int numMaxEstratos;
    private int numMinEstratos;
    /**
     * This map is reused across calls to getMapaEstratos, so a later call overwrites the entries
     * for the same counts.
     */
    private Map<Integer, List<Estrato>> mapaEstratos;

    public CalcularEstratos(double dato, int numEstratos) {
        this(dato, numEstratos, numEstratos);
    }

    public CalcularEstratos(double dato, int numMinEstratos, int numMaxEstratos) {
        this.dato = dato;
        this.numMaxEstratos = numMaxEstratos;
        this.numMinEstratos = numMinEstratos;
        mapaEstratos = new HashMap<Integer, List<Estrato>>();
    }

    public Map<Integer, List<Estrato>> getMapaEstratos(Map<Integer, Raices> mapaRaices, Map<Integer, ElementoContado> mapaElementosContados) {
        List<Estrato> estratos = null;

        for (int numEstrato = numMinEstratos; numEstrato <= numMaxEstratos; numEstrato++) {
            // For example, a root total of 18 with 3 strata gives a target of 6 per stratum.
            estratos = CalcularEstrato(CalcCifraDest(dato, numEstrato), mapaRaices, mapaElementosContados);
            mapaEstratos.put(numEstrato, estratos);
        }
        return mapaEstratos;
    }

    public double CalcCifraDest(double dato, double numEstratos) {
        double cifraDestino = dato / numEstratos;
        return cifraDestino;
    }

    public List<Estrato> CalcularEstrato(double cifraDestino, Map<Integer, Raices> mapaRaices, Map<Integer, ElementoContado> mapaElementosContados) {

        double suma = 0, sumaConteo = 0;
        List<Estrato> listaEstratos = new LinkedList<Estrato>();
        List<Rango> listRangos = new LinkedList<Rango>();

        // Both maps need keys 0 to size-1 in class order, as ContarDatos builds them; a missing
        // key makes get return null and the call throws. Example with roots 3, 2, 4, 1 and target
        // 5: 3+2 closes the first stratum, then 4+1 closes the second.
        for (int i = 0; i < mapaRaices.size(); i++) {
            listRangos.add(mapaRaices.get(i).getRango());
            suma = suma + mapaRaices.get(i).getValorRaiz();
            sumaConteo = sumaConteo + mapaElementosContados.get(i).getElementos();
            if (suma >= cifraDestino) {
                // The stratum spans from the first to the last accumulated class, and its
                // value-range field is always 0 here.
                Estrato e = new Estrato(listRangos, 0, sumaConteo);
                listaEstratos.add(e);
                // Any overshoot is discarded rather than carried into the next stratum, so the
                // number of strata produced can differ from the count used for the target.
                suma = 0;
                sumaConteo = 0;
                listRangos = new LinkedList<Rango>();
            }
        }

        // Leftover classes that fell short of the target form a final stratum. If the last class
        // closed a stratum exactly, or the leftover classes all have root 0, nothing is added.
        if (suma != 0) {
            Estrato e = new Estrato(listRangos, 0, sumaConteo);
            listaEstratos.add(e);
        }

        return listaEstratos;
    }
}
