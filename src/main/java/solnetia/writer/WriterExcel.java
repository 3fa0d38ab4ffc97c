/*
 * Writes cells into a jxl workbook, either to a file or to an in-memory buffer. One row counter is
 * shared by header, content and footer writes, so each call appends below the previous one;
 * addSheet resets it to zero, so appends always continue on the sheet added last. Strings that
 * parse as doubles become number cells with a thousands format, the rest text. closeSheet writes
 * and closes the whole workbook, after which getFileInBytes returns the complete file in the
 * in-memory case.
 */
package solnetia.writer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class WriterExcel {
	private WritableCellFormat times;
	/**
	 * Bold variant used only for header captions; both formats wrap text.
	 */
	private WritableCellFormat timesBold;
	// Formato para el numero con separador de miles. One format serves every number, because a
	// workbook holds a limited number of formats.
	private WritableCellFormat thousandsFormat = new WritableCellFormat(new NumberFormat("###,###,###"));
	WritableWorkbook workbook = null;
	/**
	 * Set only by the no-argument constructor; stays null when writing to a file.
	 */
	ByteArrayOutputStream baos= null;
	/**
	 * Next row to write on the current sheet.
	 */
	int row = 0;
	
	public WriterExcel(String inputFile) throws IOException, WriteException {		
		File file = new File(inputFile);
		createExcelFile(file);
	}
	
	public WriterExcel(File file) throws IOException, WriteException{
		createExcelFile(file);
	}

	private void createExcelFile(File file) throws IOException, WriteException {

		WorkbookSettings wbSettings = new WorkbookSettings();
		wbSettings.setLocale(new Locale("es", "ES"));
		workbook = Workbook.createWorkbook(file,wbSettings);

		WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);// Times, size 10
		WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.BOLD);
		times = new WritableCellFormat(times10pt);
		timesBold = new WritableCellFormat(times10ptBold);
		times.setWrap(true);
		timesBold.setWrap(true);

	}

	public WriterExcel() throws IOException, WriteException{
		baos = new ByteArrayOutputStream();  
		WorkbookSettings wbSettings = new WorkbookSettings();
		wbSettings.setLocale(new Locale("es", "ES"));
		workbook = Workbook.createWorkbook(baos,wbSettings);
		
		WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);// Times, size 10
		WritableFont times10ptBold = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.BOLD);
		times = new WritableCellFormat(times10pt);
		timesBold = new WritableCellFormat(times10ptBold);
		times.setWrap(true);
		timesBold.setWrap(true);
	}

	public void closeSheet() throws IOException, WriteException {
		workbook.write();
		workbook.close();
	}

	public void addSheet(String name) throws IOException, WriteException {
		int page = workbook.getSheets().length;
		// The new sheet goes at an index equal to the current count, after every existing sheet.
		workbook.createSheet(name, page);
		this.row = 0;
	}

	public void addColumnHeaders(String[] labels, String page)
			throws WriteException {
		WritableSheet excelSheet = workbook.getSheet(page);
		// Widths are set on every call: 40 characters for column 0, 15 for columns 1 and 2.
		excelSheet.setColumnView(0, 40);
		excelSheet.setColumnView(1, 15);
		excelSheet.setColumnView(2, 15);
		createLabel(excelSheet, labels);
	}

	private void createLabel(WritableSheet sheet, String[] labels)
			throws WriteException {
		int i =0;
		for (String l : labels) {
			addCaption(sheet, i++, row, l);
			// las dos primeras filas ocupan las dos primeras columnas
			if (row<2){
				sheet.mergeCells(0, row, 1, row);
			}
		}
		// One labels array fills exactly one row, however many labels it holds.
		row++;
		
	}

	public void createContent(String page, ResultSet rs) throws WriteException,
			RowsExceededException, SQLException, IOException {
		WritableSheet sheet = workbook.getSheet(page);
		ResultSetMetaData rsmd = rs.getMetaData();
		int numCols = rsmd.getColumnCount();
		while (rs.next()) {
			// JDBC columns are 1-based and sheet columns 0-based, hence i - 1; every value is
			// written as text.
			for (int i = 1; i <= numCols; i++) {
				this.addLabel(sheet, i - 1, row, rs.getString(i));
			}
			row++;
		}
	}

	public void createContent(String page) throws WriteException,
			RowsExceededException, IOException {
		WritableSheet sheet = workbook.getSheet(page);
		// Fixed sample fill of rows 1 to 59999 that does not advance the shared row counter.
		for (int i = 1; i < 60000; i++) {
			addLabel(sheet, 0, i, i+10 + "");
			this.addNumber(sheet, 1, i, (double) ((long) i*i));
		}
	}

	public void createContent(String[][] datos, String page) throws WriteException,
			RowsExceededException, IOException {
		WritableSheet sheet = workbook.getSheet(page);
		for (String[] f : datos) {
			int col = 0;
			for (String a : f) {
				System.out.println("=================== trying "+col+ " row "+this.row+" a: "+a);
				// A null leaves the cell empty, but col still advances so later values keep their
				// columns.
				if (a!=null){
					// "230" becomes a number cell, while "123,230" fails parsing because of the
					// comma and is written as text.
					if (isNumeric(a)) {
						addNumber(sheet, col, this.row, Double.parseDouble(a));
					}
					else{
						addLabel(sheet, col, this.row, a);
					}
				}
				col++;
			}
			row++;
		}
	}

	private void addCaption(WritableSheet sheet, int column, int row, String s)
			throws RowsExceededException, WriteException {
		Label label;

		label = new Label(column, row, s, timesBold);
		sheet.addCell(label);
	}

	private void addNumber(WritableSheet sheet, int column, int row,
			Double value) throws WriteException, RowsExceededException {
		jxl.write.Number number;
		// This format shows no decimals; the stored value keeps them.
		number = new jxl.write.Number(column, row, value, thousandsFormat);
		sheet.addCell(number);
	}

	private void addLabel(WritableSheet sheet, int column, int row, String s)
			throws WriteException, RowsExceededException {
		Label label;
		label = new Label(column, row, s, times);
		sheet.addCell(label);
	}

	public byte[] getFileInBytes(){
		// Null for a file-backed workbook; the buffer holds the full file only after closeSheet.
		if (baos!=null){
			return this.baos.toByteArray();
		}
		return null;
	}
	
	
	public boolean isNumeric(String num){
		try {  
		    @SuppressWarnings("unused")
			double d = Double.parseDouble(num);  
		    return  true;
		} catch(NumberFormatException nfe) {  
		  return false;  
		}
	}
	
	public boolean isInteger(String num){
		try {  
		    @SuppressWarnings("unused")
			int d = Integer.parseInt(num);  
		    return  true;
		} catch(NumberFormatException nfe) {  
		  return false;  
		}		
	}
}
