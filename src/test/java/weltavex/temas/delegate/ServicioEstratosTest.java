package weltavex.temas.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import mx.weltavex.geo.jdbc.ResourceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.clustering.ServicioEstratos;
import weltavex.temas.dto.Rango;
import weltavex.temas.ws.dao.WSDAO;
import weltavex.temas.ws.exception.WSException;

public class ServicioEstratosTest {

    /**
     * Relative to the working directory. A GET for a name the server did not write itself is
     * served from this folder, so estados.csv must be here for the CSV tests.
     */
    private static final Path MUESTRAS = Paths.get("stubs/clustering/muestras");
    /**
     * The port must match the one passed to ServicioEstratos in inicia and in the restart. The
     * server keeps only the last path segment, so this URL serves muestras/estados.csv.
     */
    private static final String CSV = "http://127.0.0.1:18081/estados.csv";
    /**
     * Shared by all tests, and replaced by a new instance after the test that stops it.
     */
    private static ServicioEstratos servicio;
    private static Connection conn;

    @BeforeClass
    public static void inicia() throws Exception {
        // The constructor binds the port and starts serving at once. It throws IOException if
        // 18081 is already in use.
        servicio = new ServicioEstratos(18081, MUESTRAS);
        conn = ResourceManager.getConnection();
    }

    @AfterClass
    public static void detiene() throws Exception {
        // Stops whichever instance is current, which is the one restarted inside
        // agrupaConElServicioDeEstratos.
        servicio.detiene();
        ResourceManager.close(conn);
        // DBFDAO saves each download under its fixed folder name, which here is a file name
        try (Stream<Path> archivos = Files.list(Paths.get(""))) {
            // The cast turns the stream's iterator method into an Iterable so a for-each loop can
            // walk it. The try-with-resources block still closes the directory stream.
            for (Path p : (Iterable<Path>) archivos::iterator) {
                // Only the top level of the working directory is listed, so a file in a subfolder
                // would not be removed.
                if (p.getFileName().toString().startsWith("c:\\tmp\\bd")) {
                    Files.delete(p);
                }
            }
        }
    }

    /**
     * Reads the first column of the first row. The result of next() is ignored, so a query with no
     * rows makes getString throw SQLException instead of returning null.
     */
    private static String consulta(String sql) throws SQLException {
        ResultSet rs = conn.createStatement().executeQuery(sql);
        rs.next();
        return rs.getString(1);
    }

    /** How many of this process's open files are downloaded CSVs. */
    private static long csvAbiertos() throws Exception {
        // /proc/self/fd exists only on Linux; on other systems Files.list throws and the test
        // fails. Each entry there is a symbolic link to a file the process has open.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            // An entry whose link cannot be read counts as false. For example, a descriptor that
            // closes between listing and reading it is skipped rather than failing the count.
            return fds.filter(fd -> { try { return Files.readSymbolicLink(fd).toString().contains("c:\\tmp\\bd"); } catch (Exception e) { return false; } })
                    .count();
        }
    }

    /**
     * String concatenation turns null fields into the text "null". For example, a range with
     * stratum 3, three occurrences and no keys or colour gives "3:3:null:null".
     */
    private static List<String> estratos(List<Rango> rangos) {
        List<String> estratos = new ArrayList<String>();
        for (Rango r : rangos) {
            estratos.add(r.getEstrato() + ":" + r.getOcurrencias() + ":" + r.getClavesGeo() + ":" + r.getColor());
        }
        return estratos;
    }

    @Test
    public void agrupaConElServicioDeEstratos() throws Exception {
        // The first column is the geographic key and the rest are the numeric variables; the
        // server clusters on those numbers only.
        String variables = "ent, disc1, indi1, mig1, mor1, pob1";
        for (String metodo : new String[] {"kmedias", "multiples"}) {
            // The server numbers its clusters from 1 (g + 1 in its CSV), so a request for six
            // groups should give six ranges whose getInicioD runs 1 to 6.
            List<Rango> rangos = new TematizacionDelegate().getRangosFromDBF(metodo, "6", "1", variables, "");
            assertEquals(6, rangos.size());
            int total = 0;
            for (int i = 0; i < rangos.size(); i++) {
                assertEquals(i + 1, rangos.get(i).getInicioD().intValue());
                // Each range's occurrence count must equal the number of comma-separated keys it
                // lists. Together the ranges must cover all 12 rows.
                assertEquals(rangos.get(i).getOcurrencias().intValue(), rangos.get(i).getClavesGeo().split(",").length);
                total += rangos.get(i).getOcurrencias();
            }
            assertEquals(12, total);
        }
        // the tables of the other levels: municipalities, urban localities, urban AGEBs, rural localities
        String[][] niveles = {{"2", "mun"}, {"3", "loc"}, {"4", "ageb"}, {"6", "loc"}};
        for (String[] nivel : niveles) {
            int total = 0;
            // For each level, the variable list starts with that level's key column and then two
            // numeric columns.
            for (Rango r : new TematizacionDelegate().getRangosFromDBF("kmedias", "6", nivel[0], nivel[1] + ", disc1, mig1", "")) {
                total += r.getOcurrencias();
            }
            // Each of these four level tables yields 7 rows in total across the clusters.
            assertEquals(7, total);
        }
        // The server names its output datosKmeans<n>.csv for the kmedias method and
        // datosOut<n>.csv for anything else, so a "multiples" call must return a URL with
        // /datosOut.
        assertTrue(new WSDAO().getUrlForString("multiples", "select ent, pob1 from cp2010scince.ent_2010").contains("/datosOut"));
        PrintStream out = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        // The autoflush PrintStream captures everything WSDAO.main prints. The finally block
        // restores System.out even if main throws, so later tests still write to the console.
        System.setOut(new PrintStream(impreso, true));
        try {
            WSDAO.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The printed URL must be a kmedias result file.
        assertTrue(impreso.toString().startsWith("http://127.0.0.1:18081/datosKmeans"));
        // After the stop, nothing listens on 18081, so the next call cannot connect.
        servicio.detiene();
        try {
            new WSDAO().getUrlResultsFromWS("kmedias", "select ent, pob1 from cp2010scince.ent_2010");
            fail();
        } catch (WSException e) {
            // The WSException must carry the underlying connection failure as its cause.
            assertTrue(e.getCause() != null);
        } finally {
            // The new instance gets a fresh temporary folder and its file counter starts again at
            // 1.
            servicio = new ServicioEstratos(18081, MUESTRAS);
        }
    }

    @Test
    public void leeLosEstratosDeUnCsv() throws Exception {
        TematizacionDelegate delegate = new TematizacionDelegate();
        // The CSV-only overload leaves the colour empty, so the entry ends with ':'. Keys come
        // back quoted and comma-joined.
        assertEquals("1:4:'01','03','31','32':", estratos(delegate.getRangosFromDBF(CSV)).get(0));
        // The map variant fills the colour as three space-separated numbers.
        assertEquals("3:3:'09','11','14':0 0 255", estratos(delegate.getRangosFromDBFMap(CSV)).get(2));
        // "1:4,2:3,3:3" pairs each stratum with its count, and "3" is the number of strata. The
        // return value is the id of the new temas.temamat row.
        long id = delegate.getRangosfromCsv("1:4,2:3,3:3", "3", CSV, conn, "proyecto");
        // The stored when clause begins with a space, which is why two spaces follow the
        // projection.
        assertEquals("cp2010scince.estatal2010 proyecto  when clavegeo in ('01','03','31','32') then '255 0 0' "
                + " when clavegeo in ('02','05','19') then '0 128 0'  when clavegeo in ('09','11','14') then '0 0 255'",
                consulta("select tabla || ' ' || proy || ' ' || clausulawhen from temas.temamat where id = " + id));
        // Zero open descriptors pointing at downloaded CSVs shows that reading the CSV closed its
        // file.
        assertEquals(0, csvAbiertos());
    }

    @Test
    public void losEstratosDelTemaActualizanSuFiltroAdicional() throws Exception {
        List<Rango> rangos = new TematizacionDelegate().getRangosMV("6", "mv", "3", null, conn);
        // Strata come back from highest to lowest, with keys and colour not set.
        assertEquals("[3:3:null:null, 2:3:null:null, 1:4:null:null]", estratos(rangos).toString());
        // As a side effect, getRangosMV rewrites theme 6's filtroadd so that each key list maps to
        // its stratum number as text.
        assertEquals(" when clavegeo in ('01','03','31','32') then '1'  when clavegeo in ('02','05','19') then '2' "
                + " when clavegeo in ('09','11','14') then '3'", consulta("select filtroadd from temas.tema where idtema = 6"));
    }

    @Test
    public void guardaUnMapaMultivariadoConLosColoresEnviados() throws Exception {
        String[] colores = {"10 10 10", "20 20 20", "30 30 30"};
        String[] limites = {"1", "2", "3"};
        // The same array serves as both start and end of each range. An id of "-1" asks for a new
        // map.
        long id = new TematizacionDelegate().writeTematizacionSingle(colores, limites, limites, new String[] {"true", "true", "true"},
                "6", "-1", "mv", "3", null, null, null, conn);
        // Each range is stored as start-end-colour with the numbers as doubles, and the ranges are
        // joined by ':'.
        assertEquals("1.0-1.0-10 10 10:2.0-2.0-20 20 20:3.0-3.0-30 30 30", consulta("select definicion from temas.temamat where id = " + id));
        // Passing the id back updates that map. Here stratum 2 is switched off.
        new TematizacionDelegate().writeTematizacionSingle(colores, limites, limites, new String[] {"true", "false", "true"},
                "6", String.valueOf(id), "mv", "3", null, null, null, conn);
        // Switching off stratum 2 turns its keys into an exclusion filter.
        assertEquals(" not (clavegeo in ('02','05','19')) ", consulta("select filtro from temas.temamat where id = " + id));
        // Reading the theme through the map applies that filter. Dropping stratum 2's three keys
        // leaves 7 rows.
        assertEquals(7, new TematizacionDelegate().getDatosTema("1", "32", null, null, null, "1", null, String.valueOf(id), null, conn)
                .getDatosTotales().intValue());
    }
}
