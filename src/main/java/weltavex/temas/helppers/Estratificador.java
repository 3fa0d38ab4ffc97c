package weltavex.temas.helppers;

import weltavex.temas.dto.Metodo;
import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Valor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds equal-width ranges between the smallest and largest value, with every occurrence count
 * starting at zero.
 */
public class Estratificador {

    public List<Rango> dameCuantiles(Metodo metodo, List<Valor> datos) {

        List<Rango> lista = new ArrayList<Rango>();

        // revisar si trae por lo menos 1 valor
        if (datos == null || datos.isEmpty()) {
            // Null or empty data yields an empty list, not null.
            return lista;
        }

        // ordenar 
        List<Double> valores = getArray(datos);

        // primero..: obtener dividendo para espaciar los intervalos..
        double menor = valores.get(0);
        double mayor = valores.get(valores.size() - 1);

        // Example: values from 0 to 10 with 4 strata give width 2.5, so the ranges are [0,2.5],
        // [2.5,5], [5,7.5], [7.5,10]. Adjacent ranges share a boundary.
        double intervalo = (mayor - menor) / metodo.getEstratos();

        Double min = menor;
        Double max = menor + intervalo;

        // segundo: segun la cantidad de rangos a obtener
        for (int i = 0; i < metodo.getEstratos(); i++) {

            Rango estrato = new Rango();

            // asignar limite inferior
            estrato.setInicio(min);
            // asiganar limite superior
            if (i == metodo.getEstratos() - 1) {
                // The last range ends exactly at the maximum, so repeatedly adding the width
                // cannot leave it short through rounding.
                estrato.setFin(mayor);
            } else {
                estrato.setFin(max);
            }
            // agregar al arreglo
            estrato.setOcurrencias(0);
            min = max;
            max = min + intervalo;
            lista.add(estrato);

        }

        return lista;
    }

    private List<Double> getArray(List<Valor> datos) {
        // agregar todos los datos a una coleccion lineal
        List<Double> valores = new LinkedList<Double>();

        for (Valor v : datos) {
            valores.add(v.getDato());
        }
        // ordenar los datos de menor a mayor
        Collections.sort(valores);

        return valores;
    }
}
