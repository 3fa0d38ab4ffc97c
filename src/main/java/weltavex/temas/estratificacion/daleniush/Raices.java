/*
 * Pairs a class range with the square root of its value count, the quantity CalcularEstratos sums
 * to place stratum boundaries.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.estratificacion.mne.Rango;

public class Raices {

    private Rango rango;
    private Double valorRaiz;

    public Raices(Rango rango, Double valorRaiz) {
        this.rango = rango;
        this.valorRaiz = valorRaiz;
    }

    public Rango getRango() {
        return rango;
    }

    public Double getValorRaiz() {
        return valorRaiz;
    }

    @Override
    public String toString() {
        return rango + ": " + valorRaiz;
    }
}
