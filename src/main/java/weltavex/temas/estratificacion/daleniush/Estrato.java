package weltavex.temas.estratificacion.daleniush;

import weltavex.temas.estratificacion.mne.Rango;

import java.util.List;

public class Estrato {

    private RangoI rango;
    private double ambitoValores;
    private double numElementos;

    public Estrato() {
        this(null, 0, 0);
    }

    /**
     * listRangos must be non-empty and in class order. The stratum spans from the first class's
     * start to the last class's end; a null list, as the no-argument constructor gives, leaves
     * the stratum without a range.
     */
    public Estrato(List<Rango> listRangos, double ambitoValores, double numElementos) {
        this.ambitoValores = ambitoValores;
        this.numElementos = numElementos;
        rango = listRangos == null ? null : new RangoImpl(listRangos.get(0).getInicio(), listRangos.get(listRangos.size() - 1).getFin());
    }

    public double getAmbitoValores() {
        return ambitoValores;
    }

    public RangoI getRango() {
        return rango;
    }

    public double getNumElementos() {
        return numElementos;
    }

    /**
     * Bounds are exposed as Number; DaleniusHodges turns them into strings.
     */
    public interface RangoI {

        public Number getIni();

        public Number getFin();
    }

    @Override
    public String toString() {
        return "Rango:" + rango + " Elementos:" + numElementos;

    }

    /**
     * Non-static inner class, so each instance keeps a reference to its Estrato.
     */
    private class RangoImpl implements RangoI {

        private Number ini, fin;

        public RangoImpl(Number ini, Number fin) {
            this.ini = ini;
            this.fin = fin;
        }

        @Override
        public Number getIni() {
            return ini;
        }

        @Override
        public Number getFin() {
            return fin;
        }

        @Override
        public String toString() {
            return ini + "-" + fin;
        }
    }
}
