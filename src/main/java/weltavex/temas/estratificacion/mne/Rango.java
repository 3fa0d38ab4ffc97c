/*
 * Mutable holder for a numeric interval, with a start and end plus stratum and element fields. The
 * shown code sets only start and end, so the other two stay null unless a caller sets them.
 */
package weltavex.temas.estratificacion.mne;

public class Rango {

    private Double inicio;
    private Double fin;
    private Double estrato;
    private Double elementos;

    public Double getInicio() {
        return inicio;
    }

    public void setInicio(Double inicio) {
        this.inicio = inicio;
    }

    public Double getFin() {
        return fin;
    }

    public void setFin(Double fin) {
        this.fin = fin;
    }

    public Double getEstrato() {
        return estrato;
    }

    public void setEstrato(Double estrato) {
        this.estrato = estrato;
    }

    public Double getElementos() {
        return elementos;
    }

    public void setElementos(Double elementos) {
        this.elementos = elementos;
    }

    @Override
    public String toString() {
        // Unset fields print as null.
        return inicio + "-" + fin + " e:" + estrato + " el:" + elementos;
    }
}
