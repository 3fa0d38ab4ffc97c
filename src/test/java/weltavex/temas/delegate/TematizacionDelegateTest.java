/*
 * Tests TematizacionDelegate against the test database through one shared connection. It covers
 * paging and filtering theme data, point and year lookups, statistics, stratification by several
 * methods with its cache tables, saving maps to temas.temamat, recounting client ranges and
 * exporting XLS in a zip. Setup empties temas.stratcache and temas.cachenei so the first
 * stratification is computed, not read from cache. Setup also adds themes 91 and 92, which
 * teardown deletes. The tests share those cache tables. For example,
 * estratificaEnLaBaseYGuardaElResultado expects its first getRangos("1", "cuantiles", "4") call to
 * be uncached, so no other test may make that exact call.
 */
package weltavex.temas.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipInputStream;

import jxl.Sheet;
import jxl.Workbook;

import mx.weltavex.geo.jdbc.ResourceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import weltavex.temas.dto.Data;
import weltavex.temas.dto.DatosTema;
import weltavex.temas.dto.EstratificacionData;
import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Tema;
import weltavex.temas.statistics.StatisticsDataGenerator;
import weltavex.temas.ws.exception.StratificationException;

public class TematizacionDelegateTest {

    private static Connection conn;

    @BeforeClass
    public static void abre() throws Exception {
        conn = ResourceManager.getConnection();
        // The statements run in a single execute call. "with ordinality" numbers the array
        // elements from 1, and lpad makes the keys '01' to '06'. The temporary table lives only in
        // this connection's session, so theme 92 can be read only through conn, by way of pg_temp.
        conn.createStatement().execute("delete from temas.stratcache; delete from temas.cachenei;"
                // a theme with no filter at all, and one whose values have zeros after the point
                + " insert into temas.tema (idtema, campo, filtro, tabla) values (91, 'pobtot', null, 'cp2010scince.estatal2010');"
                + " create temp table decimales as select lpad(n::text, 2, '0') clavegeo, v"
                + " from unnest(array[1.0005, 2, 3, 4, 50, 100]::float8[]) with ordinality t(v, n);"
                + " insert into temas.tema (idtema, campo, filtro, tabla) values (92, 'v', '', 'pg_temp.decimales')");
    }

    @AfterClass
    public static void cierra() throws SQLException {
        // Only the two themes are removed; any cache rows the tests wrote stay in the tables.
        conn.createStatement().execute("delete from temas.tema where idtema in (91, 92)");
        ResourceManager.close(conn);
    }

    /**
     * Unlike the other test's helper, this returns null when the query finds no row.
     */
    static String consulta(String sql) throws SQLException {
        ResultSet rs = conn.createStatement().executeQuery(sql);
        return rs.next() ? rs.getString(1) : null;
    }

    /**
     * The point coordinates, tolerance and year are passed as null, so this always asks for a page
     * of the list.
     */
    private static DatosTema pagina(String page, String count, String id, String pGrafica, String mapaId) throws Exception {
        return new TematizacionDelegate().getDatosTema(page, count, null, null, null, id, pGrafica, mapaId, null, conn);
    }

    private static List<String> nombres(DatosTema datos) {
        List<String> nombres = new ArrayList<String>();
        for (Data d : datos.getDatos()) {
            // The value is already formatted text, with thousands separators or a label.
            nombres.add(d.getNombre() + "=" + d.getDato());
        }
        return nombres;
    }

    static void assertRango(String esperado, Rango r) {
        // The bounds are printed by string concatenation, so a negative bound shows as in
        // "-6.0--6.0:0".
        assertEquals(esperado, r.getInicioD() + "-" + r.getFinD() + ":" + r.getOcurrencias());
    }

    @Test
    public void paginaLosDatosDeUnTema() throws Exception {
        // With four rows per page, page 2 holds rows 5 to 8 of the ten states.
        DatosTema datos = pagina("2", "4", "1", null, null);
        assertEquals(10, datos.getDatosTotales().intValue());
        assertEquals(2, datos.getPagina().intValue());
        assertEquals(Arrays.asList("(09) Distrito Federal=8,851,080", "(11) Guanajuato=5,486,372",
                "(14) Jalisco=7,350,682", "(19) Nuevo León=4,653,458"), nombres(datos));
        // Ten rows fill two pages of five, so page 3 does not exist. The delegate falls back to
        // page 1, which starts at Aguascalientes.
        datos = pagina("3", "5", "1", null, null);
        assertEquals(1, datos.getPagina().intValue());
        assertEquals("(01) Aguascalientes=1,184,996", nombres(datos).get(0));
        assertEquals("(01001) Aguascalientes=410,257", nombres(pagina("1", "32", "2", null, null)).get(0));
        // For theme 2, the sixth row's value is the text "Datos reservados por confidencialidad"
        // instead of a number.
        assertEquals("Datos reservados por confidencialidad", pagina("1", "32", "2", null, null).getDatos().get(5).getDato());
    }

    @Test
    public void aplicaElFiltroDelMapaYElFiltroAdicional() throws Exception {
        // Map 100's filter keeps 6 of the ten states and drops Aguascalientes, so the list starts
        // at Baja California.
        DatosTema datos = pagina("1", "32", "1", null, "100");
        assertEquals(6, datos.getDatosTotales().intValue());
        assertEquals("(02) Baja California=3,155,070", nombres(datos).get(0));
        assertEquals(Arrays.asList("(01) Aguascalientes=1", "(02) Baja California=2", "(03) Baja California Sur=1",
                "(05) Coahuila de Zaragoza=1", "(09) Distrito Federal=2", "(11) Guanajuato=2", "(14) Jalisco=2",
                "(19) Nuevo León=2", "(31) Yucatán=1", "(32) Zacatecas=1"), nombres(pagina("1", "32", "4", null, null)));
        // With pGrafica set to "si", the same theme shows Aguascalientes' population instead of 1.
        assertEquals("(01) Aguascalientes=1,184,996", nombres(pagina("1", "32", "4", "si", null)).get(0));
    }

    @Test
    public void daLosDatosEnUnPuntoYPorAnio() throws Exception {
        TematizacionDelegate delegate = new TematizacionDelegate();
        // Arguments are x, y and the search tolerance. Only the state containing the point is
        // returned.
        DatosTema datos = delegate.getDatosTema(null, null, "-102.3", "21.9", "0.01", "1", null, null, null, conn);
        assertEquals(Arrays.asList("(01) Aguascalientes=1,184,996"), nombres(datos));
        // Adding the year "2010" returns a named place with a one-decimal value and an image file
        // name instead of a state row.
        datos = delegate.getDatosTema(null, null, "-101.68", "21.12", "0.01", "1", null, null, "2010", conn);
        assertEquals(Arrays.asList("León=55.2"), nombres(datos));
        assertEquals("leon.png", datos.getDatos().get(0).getImagen());
    }

    @Test
    public void laMarginacionSeDaEnEnterosYConSignoInvertidoEnUnPunto() throws Exception {
        List<String> datos = nombres(pagina("1", "32", "5", null, null));
        assertEquals("(01001) Aguascalientes=5", datos.get(0));
        assertEquals("(01009) Tepezalá=-15.0", datos.get(8));
        // At a point, theme 5's value of 5 comes out as the label "Muy alto" instead of the
        // number.
        DatosTema punto = new TematizacionDelegate().getDatosTema(null, null, "-102.3", "21.88", "0.001", "5", null, null, null, conn);
        assertEquals(Arrays.asList("(01001) Aguascalientes=Muy alto"), nombres(punto));
    }

    @Test
    public void cargaLosValoresYCalculaLasEstadisticas() throws Exception {
        TematizacionDelegate delegate = new TematizacionDelegate();
        Tema tema = delegate.getTema("1", "cuantiles", "6", null, conn);
        // The theme holds 11 values, including -88.0, while the statistics count only 10 elements.
        // So that value is loaded but left out of the statistics.
        assertEquals(11, tema.getTematizacion().getValor().size());
        assertEquals(-88.0, tema.getTematizacion().getValor().get(0).getDato(), 0.0);
        StatisticsDataGenerator sdg = delegate.getStatistics("1", "cuantiles", "6", null, conn);
        assertEquals("3751332.0", sdg.getMean());
        assertEquals(2951730.5, sdg.getMedian(), 0.0);
        // With no repeated value, the mode is this text rather than a number.
        assertEquals("No hay moda", sdg.getMode());
        assertEquals(10, sdg.getElementos());
        // theme 7's filter names its table, and is read on the geographic table to count the places
        tema = new TematizacionDelegate().getTema("7", "cuantiles", "3", null, conn);
        assertEquals(10, tema.getTematizacion().getValor().size());
        // As with theme 1, there is one fewer element than values: 10 against 9.
        assertEquals(9, new TematizacionDelegate().getStatistics("7", "cuantiles", "3", null, conn).getElementos());
    }

    @Test
    public void estratificaEnLaBaseYGuardaElResultado() throws Exception {
        Tema tema = new TematizacionDelegate().getRangos("1", "cuantiles", "4", null, conn);
        // False only because setup emptied temas.stratcache.
        assertFalse(tema.isCacheado());
        List<Rango> rangos = tema.getTematizacion().getRangos();
        assertEquals(4, rangos.size());
        // Quartiles over the ten values give counts of 3, 2, 2 and 3.
        assertRango("637026.0-1606895.25:3", rangos.get(0));
        assertRango("5278143.5-8851080.0:3", rangos.get(3));
        // Here the mean carries three decimals, while getStatistics gives "3751332.0".
        assertEquals("3751332.000", tema.getTematizacion().getSdg().getMean());
        // The cache stores each range as start:end:count, ends each with ';', and finds the row by
        // method and number of strata in descripcion.
        assertEquals("637026.0:1606895.25:3;1606895.25:2951730.5:2;2951730.5:5278143.5:2;5278143.5:8851080.0:3;",
                consulta("select rangos from temas.stratcache where descripcion like '%metodo-cuantiles:numeestratos-4:%'"));
        // The identical request is now answered from the cache, and the statistics are still
        // filled.
        Tema cacheado = new TematizacionDelegate().getRangos("1", "cuantiles", "4", null, conn);
        assertTrue(cacheado.isCacheado());
        assertRango("1606895.25-2951730.5:2", cacheado.getTematizacion().getRangos().get(1));
        assertEquals("2951730.5", cacheado.getTematizacion().getSdg().getMedian() + "");
    }

    @Test
    public void estratificaConCadaMetodo() throws Exception {
        List<Rango> rangos = new TematizacionDelegate().getRangos("1", "dalenius", "4", null, conn).getTematizacion().getRangos();
        assertRango("637026.0-1663782.75:3", rangos.get(0));
        assertEquals(4, rangos.size());
        rangos = new TematizacionDelegate().getRangos("1", "cuantilesrelativos", "4", null, conn).getTematizacion().getRangos();
        // Relative quantiles split unevenly: 6 values in the first range and 1 in the last.
        assertRango("637026.0-3155070.0:6", rangos.get(0));
        assertRango("7350682.0-8851080.0:1", rangos.get(3));
        rangos = new TematizacionDelegate().getRangos("3", "cuantiles", "2", null, conn).getTematizacion().getRangos();
        assertRango("48.91-50.88:5", rangos.get(0));
        rangos = new TematizacionDelegate().getRangos("5", "cuantiles", "5", null, conn).getTematizacion().getRangos();
        assertEquals(5, rangos.size());
        // Theme 5's five ranges run from the highest value to the lowest, each a single value.
        assertRango("5.0-5.0:3", rangos.get(0));
        assertRango("1.0-1.0:1", rangos.get(4));
    }

    @Test
    public void losRangosIgualesGuardanSusClaves() throws Exception {
        List<Rango> rangos = new TematizacionDelegate().getRangos("1", "equirangos", "3", null, conn).getTematizacion().getRangos();
        // With equal widths the step is (8851080 - 637026) / 3 = 2738018, so the first range ends
        // at 637026 + 2738018 = 3375044.
        assertRango("637026.0-3375044.0:6", rangos.get(0));
        assertEquals("'19','11'", rangos.get(1).getClavesGeo());
        // The cache row is keyed '1-3', theme then strata. Each range's keys are kept in range
        // order and separated by ';'.
        assertEquals("'03','01','32','31','05','02';'19','11';'14','09'", consulta("select claves from temas.cachenei where idmapa = '1-3'"));
    }

    @Test
    public void unRangoIgualVacioNoCorreLosLimitesDeLosSiguientes() throws Exception {
        // Values 1 to 6 and 100 with three-digit keys. Three equal ranges of width 33 give 1-34,
        // 34-67 and 67-100, and no value falls in the middle one.
        conn.createStatement().execute("create temp table iguales as select lpad(v::text, 3, '0') clavegeo, v"
                + " from unnest(array[1, 2, 3, 4, 5, 6, 100]) v;"
                + " insert into temas.tema (idtema, campo, filtro, tabla) values (90, 'v', '', 'pg_temp.iguales')");
        try {
            List<Rango> rangos = new TematizacionDelegate().getRangos("90", "equirangos", "3", null, conn).getTematizacion().getRangos();
            assertEquals(2, rangos.size());
            // The empty middle range is dropped, and the last range keeps its own bounds 67-100
            // instead of shifting to follow the first.
            assertRango("1.0-34.0:6", rangos.get(0));
            assertRango("67.0-100.0:1", rangos.get(1));
        } finally {
            // Runs even when an assertion fails, so theme 90 and the temporary table can be
            // created again on the next run.
            conn.createStatement().execute("delete from temas.tema where idtema = 90; drop table iguales");
        }
    }

    @Test
    public void lasFallasDeLaEstratificacion() throws Exception {
        try {
            // A non-numeric number of strata gives a StratificationException with this fixed
            // message.
            new TematizacionDelegate().getRangos("1", "cuantiles", "abc", null, conn);
            fail();
        } catch (StratificationException e) {
            assertEquals("No fue posible estratificar, modifique su configuración.", e.getMessage());
        }
        try {
            // Asking for 40 strata when there are only ten distinct values fails with an
            // SQLException, not a StratificationException.
            new TematizacionDelegate().getRangos("1", "cuantiles", "40", null, conn);
            fail();
        } catch (SQLException e) {
            assertEquals("No es posible estratificar: hay menos valores distintos que estratos", e.getMessage());
        }
    }

    @Test
    public void guardaUnMapaNuevoYLoActualiza() throws Exception {
        String[] colores = {"255 0 0", "0 0 255"};
        String[] inicio = {"637026", "3000000"};
        String[] fin = {"3000000", "8851080"};
        long id = new TematizacionDelegate().writeTematizacionSingle(colores, inicio, fin, new String[] {"true", "true"},
                "1", "-1", "cuantiles", "8", null, null, null, conn);
        // New map ids start at 1000 or higher.
        assertTrue(id >= 1000);
        assertEquals("637026.0-3000000.0-255 0 0:3000000.0-8851080.0-0 0 255", consulta("select definicion from temas.temamat where id = " + id));
        // The first range includes its lower bound (>=) and the others exclude it (>). Clauses for
        // the values -6, -8 and -9 are appended, each mapping to its own text.
        assertEquals(" when pobtot>=637026.0 and pobtot <= 3000000.0 then '255 0 0'  when pobtot>3000000.0 and pobtot <= 8851080.0 then '0 0 255' "
                + " when pobtot = -6 then '-6'  when pobtot = -8 then '-8'  when pobtot = -9 then '-9'",
                consulta("select clausulawhen from temas.temamat where id = " + id));
        // Updating returns the same id it was given.
        assertEquals(id, new TematizacionDelegate().writeTematizacionSingle(colores, inicio, fin, new String[] {"true", "false"},
                "1", String.valueOf(id), "cuantiles", "8", null, null, null, conn));
        // With the second range off, the filter keeps only values up to the first range's end.
        assertEquals(" (pobtot<=3000000.0) ", consulta("select filtro from temas.temamat where id = " + id));
        // Five of the ten states have a population of at most 3,000,000.
        assertEquals(5, pagina("1", "32", "1", null, String.valueOf(id)).getDatosTotales().intValue());
    }

    @Test
    public void guardaElMapaDeUnTemaSinFiltroConMenosBanderasQueRangos() throws Exception {
        String[] colores = {"255 0 0", "0 0 255"};
        String[] inicio = {"637026", "3000000"};
        String[] fin = {"3000000", "8851080"};
        // Theme 91 has a null filter and the flags are null, so the map shows all ten states.
        long id = new TematizacionDelegate().writeTematizacionSingle(colores, inicio, fin, null,
                "91", "-1", "cuantiles", "8", null, null, null, conn);
        assertEquals(10, pagina("1", "32", "1", null, String.valueOf(id)).getDatosTotales().intValue());
        // a range without its flag stays active
        new TematizacionDelegate().writeTematizacionSingle(colores, inicio, fin, new String[] {"false"},
                "91", String.valueOf(id), "cuantiles", "8", null, null, null, conn);
        // The single "false" turns off only the first range, so the filter keeps values above its
        // end.
        assertEquals(" (pobtot > 3000000.0) ", consulta("select filtro from temas.temamat where id = " + id));
    }

    @Test
    public void guardaUnMapaDeRangosIgualesConSusClaves() throws Exception {
        // Computing the equal ranges first stores their keys, as losRangosIgualesGuardanSusClaves
        // shows in temas.cachenei. The when clause saved below is written from those keys rather
        // than from value bounds.
        new TematizacionDelegate().getRangos("1", "equirangos", "2", null, conn);
        String[] colores = {"255 0 0", "0 0 255"};
        String[] inicio = {"637026", "4744053"};
        String[] fin = {"4744053", "8851080"};
        // A null id also creates a new map.
        long id = new TematizacionDelegate().writeTematizacionSingle(colores, inicio, fin, new String[] {"true", "true"},
                "1", null, "equirangos", "2", null, null, null, conn);
        assertEquals(" when clavegeo in ('03','01','32','31','05','02','19') then '255 0 0'  when clavegeo in ('11','14','09') then '0 0 255'",
                consulta("select clausulawhen from temas.temamat where id = " + id));
        new TematizacionDelegate().writeTematizacionSingle(colores, inicio, fin, new String[] {"false", "true"},
                "1", String.valueOf(id), "equirangos", "2", null, null, null, conn);
        // With the first range off, only the second range's three keys remain.
        assertEquals(3, pagina("1", "32", "1", null, String.valueOf(id)).getDatosTotales().intValue());
    }

    @Test
    public void recuentaLosRangosDelCliente() throws Exception {
        // A LinkedList is needed because the delegate adds to the list in place. The fixed-size
        // list from Arrays.asList would throw UnsupportedOperationException on add.
        List<Rango> rangos = new LinkedList<Rango>(Arrays.asList(new Rango("", "637026", "2000000"),
                new Rango("", "2000000", "5000000"), new Rango("", "5000000", "8851080")));
        new TematizacionDelegate().updateRangosOcurrencias("1", "cuantiles", "9", null, rangos, conn);
        // Three ranges for the coded values are put in front of the client's three, so their
        // counts are found at indexes 3 to 5.
        assertEquals(6, rangos.size());
        assertRango("-6.0--6.0:0", rangos.get(0));
        assertRango("637026.0-2000000.0:4", rangos.get(3));
        assertRango("2000000.0-5000000.0:3", rangos.get(4));
        assertRango("5000000.0-8851080.0:3", rangos.get(5));
    }

    @Test
    public void unValorConCerosTrasElPuntoNoRedondeaLosRangos() throws Exception {
        // Theme 92 holds 1.0005, 2, 3, 4, 50 and 100.
        List<Rango> rangos = new LinkedList<Rango>(Arrays.asList(new Rango("", "1.0005", "30.5"),
                new Rango("", "30.5", "60.5"), new Rango("", "60.5", "100")));
        new TematizacionDelegate().updateRangosOcurrencias("92", "cuantiles", "3", null, rangos, conn);
        // 1.0005, 2, 3 and 4 fall in the first range. Its start stays 1.0005 rather than being
        // rounded.
        assertRango("1.0005-30.5:4", rangos.get(3));
        assertRango("60.5-100.0:1", rangos.get(5));
    }

    @Test
    public void guardaUnMapaDeEstratosEnMemoria() throws Exception {
        List<EstratificacionData> datos = new ArrayList<EstratificacionData>();
        // Each row is a geographic key and its cluster number.
        int[][] filas = {{11020, 1}, {11031, 2}, {11015, 1}};
        for (int[] fila : filas) {
            EstratificacionData d = new EstratificacionData();
            d.setClaveGeo(fila[0]);
            d.setClusterData(fila[1]);
            // The colour is given with '|' between the parts; the stored clause below shows it
            // with spaces.
            d.setRgb(fila[1] == 1 ? "255|0|0" : "0|0|255");
            datos.add(d);
        }
        long id = new TematizacionDelegate().getRangosfromCsvNoUrlConnection("1:2,2:1", "2", conn, "proyecto", datos);
        // Keys are grouped by cluster in their input order.
        assertEquals("cp2010scince.municipal2010 proyecto  when clavegeo in ('11020','11015') then '255 0 0'  when clavegeo in ('11031') then '0 0 255'",
                consulta("select tabla || ' ' || proy || ' ' || clausulawhen from temas.temamat where id = " + id));
    }

    @Test
    public void descargaLosDatosDelTemaComoXlsComprimido() throws Exception {
        // getDatosTemaFile returns the bytes of a zip whose only checked entry is the workbook.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(new TematizacionDelegate().getDatosTemaFile("1", conn)));
        assertEquals("cp2010.xls", zip.getNextEntry().getName());
        // readAllBytes on a ZipInputStream reads just the current entry. jxl's getCell takes the
        // column first, then the row.
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(zip.readAllBytes())).getSheet(0);
        assertEquals("Variable: Población total", sheet.getCell(0, 0).getContents());
        assertEquals("Corte: Estatal", sheet.getCell(0, 1).getContents());
        assertEquals("(01) Aguascalientes", sheet.getCell(0, 3).getContents());
        assertEquals("1,184,996", sheet.getCell(1, 3).getContents());
        // Rows 0 and 1 hold the variable and level, and the ten states fill rows 3 to 12, so the
        // source note lands on row 13.
        assertEquals("Fuente: Censo de Población y Vivienda 2010", sheet.getCell(0, 13).getContents());
        zip = new ZipInputStream(new ByteArrayInputStream(new TematizacionDelegate().getDatosTemaFile("4", conn)));
        zip.getNextEntry();
        // For theme 4, the second state's value (column 1, row 4) is 2.
        assertEquals("2", Workbook.getWorkbook(new ByteArrayInputStream(zip.readAllBytes())).getSheet(0).getCell(1, 4).getContents());
    }
}
