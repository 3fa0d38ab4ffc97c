/*
 * Builds numeroIntervalos equal-width class ranges starting at inicio, with width (elementoFinal -
 * elementoInicial) / numeroIntervalos. Every bound is rounded half-up to five decimals.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.estratificacion.mne.Rango;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

class GeneradorRangos {

    /**
     * Each getRangos call appends to this same list, so it is meant to be called once per
     * instance.
     */
    private List<Rango> rangos = new LinkedList<Rango>();
    double inicio, intervalo, numeroIntervalos;

    GeneradorRangos(double inicio, double elementoInicial, double elementoFinal, double numeroIntervalos) {
        this.inicio = inicio;
        this.intervalo = (elementoFinal - elementoInicial) / numeroIntervalos;
        this.numeroIntervalos = numeroIntervalos;
    }

    public List<Rango> getRangos() {
        Rango r = new Rango();
        r.setInicio(new BigDecimal(inicio).setScale(5, RoundingMode.HALF_UP).doubleValue());
        r.setFin(new BigDecimal(inicio + intervalo).setScale(5, RoundingMode.HALF_UP).doubleValue());
        rangos.add(r);
        // Classes after the first start 0.00001 above the previous end so that inclusive bounds do
        // not share an edge. For example, with inicio 0 and width 10: 0-10, 10.00001-20,
        // 20.00001-30.
        for (int i = 1; i < numeroIntervalos; i++) {
            r = new Rango();
            BigDecimal bd = new BigDecimal(inicio + i * intervalo + 0.00001);
            r.setInicio(bd.setScale(5, RoundingMode.HALF_UP).doubleValue());
            bd = new BigDecimal(inicio + (i + 1) * intervalo);
            r.setFin(bd.setScale(5, RoundingMode.HALF_UP).doubleValue());
            rangos.add(r);
        }
        return rangos;
    }
}
