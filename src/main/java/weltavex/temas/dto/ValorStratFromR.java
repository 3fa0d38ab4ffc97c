/*
 * Wraps a single text column, dato, so a query that returns one value can be mapped to a bean.
 */
package weltavex.temas.dto;

/**
 * The one text a stratification function of the database returns.
 */
public class ValorStratFromR {
    private String dato;

    public String getDato() {
        return dato;
    }

    public void setDato(String dato) {
        this.dato = dato;
    }
}
