/*
 * Holds two doubles, clases and estratos, with plain accessors; both start at 0.0 because no
 * constructor sets them.
 */
package weltavex.temas.dto;

public class Metodo {

    protected double clases;
    protected double estratos;

    public double getClases() {
        return clases;
    }

    public void setClases(double clases) {
        this.clases = clases;
    }

    public double getEstratos() {
        return estratos;
    }

    public void setEstratos(double estratos) {
        this.estratos = estratos;
    }
}
