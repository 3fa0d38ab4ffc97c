/*
 * One keyed numeric value of a theme, which finds its color in the shared range list and sorts by
 * value.
 */
package weltavex.temas.dto;

import java.util.List;

public class Valor implements Comparable<Valor> {

    protected String clave;
    protected Double dato;
    protected List<Rango> rangos;

    public Valor() {
    }

    public String getClave() {
        return clave;
    }

    /**
     * Wraps the key in single quotes, turning 09 into '09'.
     */
    public String getQuoteClave() {
        return "'" + clave + "'";
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public Double getDato() {
        return dato;
    }

    public void setDato(Double dato) {
        this.dato = dato;
    }

    /**
     * Devuelve el color que pertenece al dato según el rango
     */
    public String getColor() {
        // Scans in list order with both bounds inclusive, so 10 against 0-10 red and 10-20 blue
        // returns red. No match gives null, and rangos must be set first.
        for (Rango r : rangos) {
            if (dato >= r.getInicioD() && dato <= r.getFinD()) {
                return r.getColor().getColor();
            }
        }
        return null;
    }

    public void setRangos(List<Rango> rangos) {
        this.rangos = rangos;
    }

    public String toString() {
        return "dato " + dato + " clave " + clave + " rangos " + rangos;
    }

    public int compareTo(Valor o) {
        return Double.compare(this.getDato(), o.getDato());
    }
}
