/*
 * Unit tests of the in-memory stratifiers and statistics that need no database. Each test builds
 * Valor lists, often unsorted, and compares the resulting Rango bounds within 1e-9. They cover
 * Dalenius-Hodges, MNE, NEIDalenius, equal-width ranges, statistics over null values, and the
 * console output of Apli.main.
 */
package weltavex.temas.estratificacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import weltavex.temas.dto.Metodo;
import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Valor;
import weltavex.temas.estratificacion.daleniush.Apli;
import weltavex.temas.estratificacion.daleniush.DaleniusHodges;
import weltavex.temas.estratificacion.mne.EstratificacionMNE;
import weltavex.temas.estratificacion.newimpl.NEIDalenius;
import weltavex.temas.helppers.Estratificador;
import weltavex.temas.statistics.StatisticsDataGenerator;

public class EstratificacionTest {

    /**
     * Values keep their given order, so unsorted inputs check that each stratifier sorts them
     * itself.
     */
    private static List<Valor> valores(double... datos) {
        List<Valor> lista = new ArrayList<Valor>();
        for (double d : datos) {
            Valor v = new Valor();
            v.setDato(d);
            lista.add(v);
        }
        return lista;
    }

    private static void assertRango(double inicio, double fin, Rango r) {
        assertEquals(inicio, r.getInicioD(), 1e-9);
        assertEquals(fin, r.getFinD(), 1e-9);
    }

    @Test
    public void daleniusHodgesAgrupaClasesPorRaizDeFrecuencias() {
        // classes [0,10], [10.00001,20], [20.00001,30] hold 5, 4 and 1 values
        List<Rango> rangos = new DaleniusHodges().getListEstratos(valores(30, 0, 0, 0, 0, 10, 20, 20, 20, 20), 3, 2);
        assertEquals(2, rangos.size());
        assertRango(0, 20, rangos.get(0));
        assertRango(20.00001, 30, rangos.get(1));
    }

    @Test
    public void apliImprimeLasCifrasOrdenadasYSusEstratos() {
        PrintStream out = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        System.setOut(new PrintStream(impreso, true));
        try {
            Apli.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, so the split does not depend on the platform's line
        // separator.
        String[] lineas = impreso.toString().split("\\R");
        assertEquals(37, lineas.length);
        assertEquals("dato 637026.0 clave null rangos null", lineas[0]);
        // The last five lines are the strata, printed with thousands separators and their count in
        // parentheses.
        assertEquals("637,026-2,714,003 (0)", lineas[32]);
        assertEquals("8,944,932-15,175,862 (0)", lineas[36]);
    }

    @Test
    public void numerosEquilibradosDividenPorFrecuencia() {
        // Ten values in three strata. Neighbouring ranges share a bound: 1-3, 3-6 and 6-10.
        List<Rango> rangos = new EstratificacionMNE().obtenEstratos(valores(10, 9, 8, 7, 6, 5, 4, 3, 2, 1), 3);
        assertEquals(3, rangos.size());
        assertRango(1, 3, rangos.get(0));
        assertRango(3, 6, rangos.get(1));
        assertRango(6, 10, rangos.get(2));
    }

    @Test
    public void conMenosValoresDistintosQueEstratosSeUsanLosDistintos() {
        // Only 5 and 7 are distinct, so three strata shrink to two.
        List<Rango> rangos = new EstratificacionMNE().obtenEstratos(valores(5, 5, 5, 7), 3);
        assertEquals(2, rangos.size());
        assertRango(5, 5, rangos.get(0));
        assertRango(5, 7, rangos.get(1));
    }

    @Test
    public void neiDaleniusDejaElRestoEnElUltimoEstrato() {
        List<Rango> rangos = new NEIDalenius().getRangos(valores(10, 9, 8, 7, 6, 5, 4, 3, 2, 1), 3);
        assertEquals(3, rangos.size());
        assertRango(1, 3, rangos.get(0));
        assertRango(3, 6, rangos.get(1));
        assertRango(6, 10, rangos.get(2));
    }

    @Test
    public void neiDaleniusConMenosValoresQueEstratosDaUnEstratoPorValor() {
        // Two values and three strata give one stratum per value.
        List<Rango> rangos = new NEIDalenius().getRangos(valores(7, 3), 3);
        assertEquals(2, rangos.size());
        assertRango(3, 3, rangos.get(0));
        assertRango(3, 7, rangos.get(1));
    }

    @Test
    public void sinValoresNoNulosNoHayEstadisticas() {
        List<Valor> nulos = valores(0);
        // The only value is null, so no element is counted and the mean is null.
        nulos.get(0).setDato(null);
        StatisticsDataGenerator sdg = new StatisticsDataGenerator(nulos);
        assertEquals(0, sdg.getElementos());
        assertNull(sdg.getMean());
    }

    @Test
    public void estratificadorDaRangosDeIgualAncho() {
        Metodo metodo = new Metodo();
        metodo.setEstratos(4);
        // From 0 to 10 in four strata, each range is 2.5 wide. A null list gives an empty result.
        List<Rango> rangos = new Estratificador().dameCuantiles(metodo, valores(10, 0, 3, 7));
        assertEquals(4, rangos.size());
        assertRango(0, 2.5, rangos.get(0));
        assertRango(7.5, 10, rangos.get(3));
        assertEquals(0, new Estratificador().dameCuantiles(metodo, null).size());
    }
}
