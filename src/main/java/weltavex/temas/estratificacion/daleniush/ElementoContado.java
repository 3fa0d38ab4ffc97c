/*
 * Pairs a class range with the number of values counted in it, held as a Double that ContarDatos
 * raises by one per match.
 */
package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.estratificacion.mne.Rango;

public class ElementoContado {

    private Rango rango;
    /**
     * Starts at 0 and is later the input to the square root in ContarDatos.
     */
    private Double elementos;

    public ElementoContado(Rango rango, Double elementos) {
        this.rango = rango;
        this.elementos = elementos;
    }

    public Double getElementos() {
        return elementos;
    }

    public Rango getRango() {
        return rango;
    }

    public void setElementos(Double elementos) {
        this.elementos = elementos;
    }

    @Override
    public String toString() {
        return rango + ": " + elementos;
    }
}
