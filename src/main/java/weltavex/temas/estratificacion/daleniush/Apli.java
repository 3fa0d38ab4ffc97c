/*
 * Runs the Dalenius–Hodges stratification on a fixed sample of 32 values. Each value is wrapped in
 * a Valor, and the sorted values are printed. It then prints the stratum bounds returned for 7
 * classes and 9 strata.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.dto.Valor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Apli {

    public static void main(String[] args) {
        double[] datos = new double[]{1184996.0,
            3155070.0,
            637026.0,
            822441.0,
            2748391.0,
            650555.0,
            4796580.0,
            3406465.0,
            8851080.0,
            1632934.0,
            5486372.0,
            3388768.0,
            2665018.0,
            7350682.0,
            15175862.0,
            4351037.0,
            1777227.0,
            1084979.0,
            4653458.0,
            3801962.0,
            5779829.0,
            1827937.0,
            1325578.0,
            2585518.0,
            2767761.0,
            2662480.0,
            2238603.0,
            3268554.0,
            1169936.0,
            7643194.0,
            1955577.0,
            1490668.0
        };
        List<Valor> lista = new ArrayList<Valor >();
        for (double dato : datos) {
            Valor v=new Valor ();                        
            v.setDato(dato);
            lista.add(v);
        }
        // Sorting relies on Valor's natural ordering and only affects the printed listing, because
        // getListEstratos sorts its own copy of the values.
        Collections.sort(lista);
        for (Valor r : lista) {
            System.out.println(r);
        }
        DaleniusHodges mne = new DaleniusHodges();
        // 7 is the number of equal-width classes and 9 the requested number of strata. Each
        // stratum closes only after taking at least one class, so at most 7 ranges can be printed
        // here.
        for (weltavex.temas.dto.Rango r : mne.getListEstratos(lista,7,9)) {
            System.out.println(r);
        }
    }
}
