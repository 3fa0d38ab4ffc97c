/*
 * Bean holding two strings, claves and idmapa, both null after the no-argument constructor and
 * changed only through their setters.
 */
package weltavex.temas.dto;

public class DatosNEI {
    private String claves;
    private String idmapa;

    public DatosNEI() {
    }

    public String getClaves() {
        return claves;
    }

    public void setClaves(String claves) {
        this.claves = claves;
    }

    public String getIdmapa() {
        return idmapa;
    }

    public void setIdmapa(String idmapa) {
        this.idmapa = idmapa;
    }
}
