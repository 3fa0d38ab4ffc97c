/*
 * Wraps a WriterExcel and remembers the most recently added sheet, so footers and content go to it
 * without naming it. Callers call addPage before addFooter or addContent2Page, and closeSheet
 * before reading bytes. The no-argument constructor keeps the workbook in memory for the byte
 * getters; the file constructor writes to disk, which is what zipIt works on.
 */
package solnetia.delegate;

import solnetia.SolneTia;
import solnetia.dto.Data;
import solnetia.dto.DatosExcel;
import solnetia.dto.ExcelFillePageDTO;
import solnetia.dto.Headers;
import solnetia.writer.WriterExcel;
import solnetia.zip.ZipIT;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class DelegadoExcelCreator {
	private WriterExcel excelfile = null;
	private File file = null;
	/**
	 * Name of the sheet created by the last addPage; null until then.
	 */
	private String currentSheet = null;

	public DelegadoExcelCreator(String f) throws IOException, WriteException {
		file = new File(f);
		excelfile = new WriterExcel(file);
	}

	public DelegadoExcelCreator() throws IOException, WriteException {
		excelfile = new WriterExcel();
	}

	public void addPage(ExcelFillePageDTO eFile) throws Exception {
		String pagina = eFile.getName();
		excelfile.addSheet(pagina);
		// Each Headers entry becomes one row, in list order, before any content.
		for (Headers h : eFile.getHeaders()) {
			excelfile.addColumnHeaders(h.getHeader(), pagina);
		}
		this.currentSheet = pagina;
	}

	public void addFooter(Headers s) throws WriteException {
		excelfile.addColumnHeaders(s.getHeader(), this.currentSheet);
	}

	public void addContent2Page(String[][] d) throws WriteException,
			RowsExceededException, IOException {
		excelfile.createContent(d, this.currentSheet);
	}

	public void addContent2Page(ResultSet d) throws RowsExceededException,
			WriteException, SQLException, IOException {
		excelfile.createContent(this.currentSheet, d);
	}

	public void closeSheet() throws IOException, WriteException {
		excelfile.closeSheet();
	}

	/**
	 * Writes and closes the workbook when the collector finalizes this object.
	 */
	@Override
	protected void finalize() throws Throwable {
		this.closeSheet();
		super.finalize();
	}

	public void zipIt() throws FileNotFoundException, IOException {
		// Only a file-based instance has a file; the zip goes beside it with ".zip" appended, so
		// out.xls gives out.xls.zip.
		if (file != null) {
			ZipIT z = new ZipIT();
			z.doZip(file.getAbsolutePath(), file.getAbsolutePath() + ".zip");
		}
	}

	public byte[] getZippedFileInBytes(String name) throws IOException {
		ZipIT z = new ZipIT();
		return z.doZip(excelfile.getFileInBytes(), name + ".xls");
	}

	public byte[] getFileInBytes(String fileName) throws IOException {
		return excelfile.getFileInBytes();
	}

	/**
	 * Builds a separate workbook through SolneTia instead of using this instance's, and zips it
	 * under the name "cp2010.xls".
	 */
	public byte[] getZippedFileInBytes(DatosExcel datosExcel) throws Exception {
		ZipIT z = new ZipIT();
		SolneTia create = new SolneTia(datosExcel);
		return z.doZip(create.getFileInBytes(), create.getFileName());
	}

	public static void main(String[] args) throws Exception {

		List<Data> datas = new ArrayList<Data>();
		datas.add(new Data("Ags", "230.0"));
		datas.add(new Data("Zac", "123230.0"));
		datas.add(new Data("DF", "-77.0"));
		// Arguments are corte, variable, fuente in that order; -77.0 is not a code value, so it
		// stays a formatted number.
		DatosExcel datosExcel = new DatosExcel("ff", "ggg", "cd", datas);
		DelegadoExcelCreator dec = new DelegadoExcelCreator();
		dec.getZippedFileInBytes(datosExcel);

	}
}
