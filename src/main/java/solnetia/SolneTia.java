/*
 * Builds a one-sheet spreadsheet in memory from a DatosExcel and keeps its bytes and a fixed file
 * name for callers. The constructor does all the work through createExcel, so the getters return
 * filled values only after construction succeeds. Rows follow call order: variable and corte
 * lines, a two-column heading, one row per Data, and the fuente line last as a footer. main builds
 * a larger two-sheet sample and writes it zipped to a local file.
 */
package solnetia;

import solnetia.delegate.DelegadoExcelCreator;
import solnetia.dto.Data;
import solnetia.dto.DatosExcel;
import solnetia.dto.ExcelFillePageDTO;
import solnetia.dto.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class SolneTia {
	
	/**
	 * Bytes of the finished workbook, set at the end of createExcel after the workbook is closed.
	 */
	private byte[] fileInBytes;
	private String fileName;

	
	public SolneTia(DatosExcel datosExcel) throws Exception{
		createExcel(datosExcel);
	}

	public byte[] getFileInBytes() {
		return fileInBytes;
	}

	public String getFileName() {
		return fileName;
	}
	
	private void createExcel(DatosExcel datosExcel) throws Exception {
		ExcelFillePageDTO d = new ExcelFillePageDTO();
		d.setName("Poblaci\u00c3\u00b3n Total (CPV2010)");
		// fuente is kept out of the header list and added after the data, so it lands below the
		// last row.
		String[] encabezados = {"Variable: "+datosExcel.getVariable()};
		String[] encabezados2 = {"Corte: "+datosExcel.getCorte()};
		String[] encabezados3={"Fuente: "+datosExcel.getFuente()};
		String[] encabezados4={"Clave geogr\u00c3\u00a1fica","Valor"};
		List<Headers> hs = new LinkedList<Headers>(); 
		hs.clear();
		Headers h = new Headers(encabezados);
		hs.add(h);
		h = new Headers(encabezados2);
		hs.add(h);
		h = new Headers(encabezados4);
		hs.add(h);
		d.setHeaders(hs);
		List<Data> listaDatos = datosExcel.getDatas();
		// Each Data becomes a two-cell row, name then formatted value; with three Data the array
		// is 3 by 2 and the rows go to sheet rows 3 to 5, after the three header rows.
		String[][] datos =new String [listaDatos.size()][2];
		for (int i=0; i<listaDatos.size(); i++){
			datos[i][0]=listaDatos.get(i).getNombre();
			datos[i][1]=listaDatos.get(i).getDato();
		}
		d.setData(datos);
		DelegadoExcelCreator del = new DelegadoExcelCreator();
		del.addPage(d);
		del.addContent2Page(datos);				
		hs.clear();
		h = new Headers(encabezados3);
		hs.add(h);
		del.addFooter(h);
		// The workbook must be written and closed before its bytes are read, so this precedes
		// getFileInBytes.
		del.closeSheet();		
		fileName="cp2010.xls";
		fileInBytes=del.getFileInBytes(fileName);

	}

	public static void main(String[] args) throws Exception{
		
		ExcelFillePageDTO d = new ExcelFillePageDTO();
		d.setName("Poblaci\u00c3\u00b3n Total (CPV2010)");
		String[] encabezados = {"Poblaci\u00c3\u00b3n total"};
		String[] encabezados2 = {"Corte: Nacional"};
		String[] encabezados3={"Fuente: Censo de Poblaci\u00c3\u00b3n y Vivienda 2010"};
		String[] encabezados4={"Clave geogr\u00c3\u00a1fica","Total" };
		List<Headers> hs = new LinkedList<Headers>(); 
		hs.clear();
		Headers h = new Headers(encabezados);
		hs.add(h);
		h = new Headers(encabezados2);
		hs.add(h);
		h = new Headers(encabezados3);
		hs.add(h);
		h = new Headers(encabezados4);
		hs.add(h);
		d.setHeaders(hs);
		String[][] datos = getTestData();
		d.setData(datos);
		String file="D:\\exceltest\\ejemplo.zip";
		DelegadoExcelCreator del = new DelegadoExcelCreator();
		del.addPage(d);
		del.addContent2Page(datos);
		
		String[] encabezad = {"Poblaci\u00c3\u00b3n total"};
		String[] encabezad2 = {"Corte: Nacional"};
		String[] encabezad3={"Fuente: Censo de Poblaci\u00c3\u00b3n y Vivienda 2010"};
		String[] encabezado={"Clave geogr\u00c3\u00a1fica","Total" };
		
		hs.clear();
		h = new Headers(encabezad);
		hs.add(h);
		h = new Headers(encabezad2);
		hs.add(h);
		h = new Headers(encabezad3);
		hs.add(h);
		h = new Headers(encabezado);
		hs.add(h);
		d.setHeaders(hs);
		d.setName("datos2");
		// The second sheet reuses the same DTO under a new name; addSheet resets the row counter,
		// so its headers start at row 0 again.
		del.addPage(d);
		del.addContent2Page(datos);				
		del.closeSheet();
		try (FileOutputStream out =  new FileOutputStream(new File(file))) {
			out.write(del.getZippedFileInBytes("ejemplo"));
		}
	}
	
	private static String[][] getTestData() {
		String[][] datos = new String[60000][2];
		for (int i = 0; i < 60000; i++) {
			// The cast to long keeps i*i from overflowing int: for i = 59999 the square is
			// 3,599,880,001, above Integer.MAX_VALUE.
			datos[i][0] = (i + 10) + "";
			datos[i][1] = ((long) i * i) + "";
		}
		return datos;
	}
	
}
