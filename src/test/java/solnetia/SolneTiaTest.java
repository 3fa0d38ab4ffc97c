/*
 * Builds XLS workbooks through SolneTia and DelegadoExcelCreator, in memory, zipped or on disk,
 * and reads them back with jxl. assertHoja fixes the layout of the one-sheet report built from
 * DatosExcel, and the last tests check how Data turns values into text.
 */
package solnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

import solnetia.delegate.DelegadoExcelCreator;
import solnetia.dto.Data;
import solnetia.dto.DatosExcel;
import solnetia.dto.ExcelFillePageDTO;
import solnetia.dto.Headers;

public class SolneTiaTest {

    /**
     * The three rows cover the formats checked below: a padded name that gets trimmed, a large
     * number shown with grouping, and the code -9.
     */
    private final DatosExcel datosExcel = new DatosExcel("Estatal", "Poblacion total", "Censo 2010",
            Arrays.asList(new Data(" Ags ", "230.0"), new Data("Zac", "123230.0"), new Data("DF", "-9")));

    /** Reads the one entry of a zip, checking its name. */
    static byte[] unzip(InputStream in, String name) throws Exception {
        // Only the first entry is read; readAllBytes stops at the end of that entry, and the
        // stream passed in gets closed.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals(name, entry.getName());
            return zip.readAllBytes();
        }
    }

    /**
     * getCell takes the column first, then the row: rows 0 and 1 hold variable and cut, row 2 the
     * header, rows 3 to 5 one per Data, and row 6 the source.
     */
    static void assertHoja(Sheet sheet) {
        assertEquals("Variable: Poblacion total", sheet.getCell(0, 0).getContents());
        assertEquals("Corte: Estatal", sheet.getCell(0, 1).getContents());
        assertEquals("Valor", sheet.getCell(1, 2).getContents());
        assertEquals("Ags", sheet.getCell(0, 3).getContents());
        // "230.0" is written as a number cell, so this cast succeeds; a text cell would throw
        // ClassCastException.
        assertEquals(230.0, ((jxl.NumberCell) sheet.getCell(1, 3)).getValue(), 0.0);
        // 123230.0 is shown with thousands grouping and no decimals.
        assertEquals("123,230", sheet.getCell(1, 4).getContents());
        assertEquals("No especificado", sheet.getCell(1, 5).getContents());
        assertEquals("Fuente: Censo 2010", sheet.getCell(0, 6).getContents());
        assertEquals(7, sheet.getRows());
    }

    @Test
    public void creaElXlsEnMemoria() throws Exception {
        SolneTia solneTia = new SolneTia(datosExcel);
        assertEquals("cp2010.xls", solneTia.getFileName());
        Workbook workbook = Workbook.getWorkbook(new ByteArrayInputStream(solneTia.getFileInBytes()));
        assertHoja(workbook.getSheet(0));
    }

    @Test
    public void comprimeElXls() throws Exception {
        byte[] zip = new DelegadoExcelCreator().getZippedFileInBytes(datosExcel);
        byte[] xls = unzip(new ByteArrayInputStream(zip), "cp2010.xls");
        assertHoja(Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0));
    }

    @Test
    public void escribeElLibroEnDiscoYLoComprime() throws Exception {
        File file = File.createTempFile("libro", ".xls");
        // The steps run in this order: addPage, addContent2Page, closeSheet, zipIt; zipIt writes
        // the path plus ".zip", with one entry named after the file.
        DelegadoExcelCreator del = new DelegadoExcelCreator(file.getPath());
        ExcelFillePageDTO page = new ExcelFillePageDTO();
        page.setName("hoja");
        page.setHeaders(Arrays.asList(new Headers(new String[] {"Clave", "Valor"})));
        del.addPage(page);
        del.addContent2Page(new String[][] {{"01", "5"}, {"02", "texto"}});
        del.closeSheet();
        del.zipIt();
        File zipped = new File(file.getPath() + ".zip");
        byte[] xls = unzip(new FileInputStream(zipped), file.getName());
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet("hoja");
        assertEquals("Clave", sheet.getCell(0, 0).getContents());
        // Content rows start below the header row, so the second data row is row 2.
        assertEquals("texto", sheet.getCell(1, 2).getContents());
        assertTrue(file.delete() && zipped.delete());
    }

    @Test
    public void losValoresNegativosSonCodigos() {
        // Negative values are codes: -6 and -1.0 both become text, which shows codes are compared
        // as numbers, while -77 is no code and stays an integer.
        assertEquals("Datos reservados por confidencialidad", new Data("x", "-6").getDato());
        assertEquals("Muy bajo", new Data("x", "-1.0").getDato());
        assertEquals("-77", new Data("x", "-77.0").getDato());
        // Other values get grouping and two decimals, so 1234.567 rounds to "1,234.57".
        assertEquals("1,234.57", new Data("x", "1234.567").getDato());
    }

    @Test
    public void losMainsDeDemostracionTerminan() throws Exception {
        DelegadoExcelCreator.main(new String[0]);
        SolneTia.main(new String[0]);
        // The demo mains write to a fixed absolute path, which the test reads and then deletes.
        File file = new File("D:\\exceltest\\ejemplo.zip");
        Workbook workbook = Workbook.getWorkbook(new ByteArrayInputStream(unzip(new FileInputStream(file), "ejemplo.xls")));
        assertEquals(2, workbook.getNumberOfSheets());
        assertEquals("datos2", workbook.getSheet(1).getName());
        // the last demo row holds 59999 squared
        assertEquals("3,599,880,001", workbook.getSheet(1).getCell(1, 60003).getContents());
        assertTrue(file.delete());
    }
}
