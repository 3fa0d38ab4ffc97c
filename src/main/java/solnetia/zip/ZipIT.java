/*
 * Compresses one file or byte array into a ZIP archive holding a single entry, and either writes
 * the archive to a named file or returns its bytes. Each overload opens a ZipOutputStream at level
 * 6 and adds an entry named after the source file or the given name. It copies the data in and
 * closes the entry, then finishes and closes the stream in a finally block, so the archive is
 * completed even when copying throws.
 */
package solnetia.zip;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipIT {
	
	/**
	 * Writes the file to a new archive at zipfilename. A missing source raises
	 * FileNotFoundException before any output file is created.
	 */
	public void doZip(String filename, String zipfilename) throws FileNotFoundException, IOException{
        ZipOutputStream zipOut = null;
        FileInputStream fis = null;
        try {
        	byte[] buf = new byte[1024];
        	File f = new File(filename);
        	if(!f.exists())
        		throw new FileNotFoundException("File not found " + filename);
            fis = new FileInputStream(f);
            
	        // Use crc
	        CRC32 crc = new CRC32();
	        // Write zip data
	        zipOut = new ZipOutputStream(new FileOutputStream(zipfilename));
	        // Level 6 sits in the middle of the deflater's 0 to 9 range, trading speed against
	        // size.
	        zipOut.setLevel(6);
	        ZipEntry entry = new ZipEntry(f.getName());
	        entry.setSize(buf.length);
	        crc.reset();
	        crc.update(buf);
	        entry.setCrc(crc.getValue());
	        // Write it
	        zipOut.putNextEntry(entry);
	        // Write it
	        int len = 0;
	        // Copies in chunks of up to 1024 bytes; read returns -1 at end of file, which ends the
	        // loop, so an empty file yields an entry with no data.
	        while ((len = fis.read(buf, 0, buf.length)) > 0) {
	        	zipOut.write(buf, 0, len);
	        }
	        zipOut.closeEntry();
        }finally{
        	// Closed even when the archive could not be opened.
        	if(fis != null)
        		fis.close();
        	// finish writes the archive's central directory, then close releases the output file.
        	if(zipOut != null) {
	        	// And finish
	        	zipOut.finish();
        		zipOut.close();
        	}
        }
	}

	/**
	 * Builds the same one-entry archive in memory and returns its bytes; a missing source raises a
	 * plain IOException instead.
	 */
	public byte[] doZip(String filename) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zipOut = null;
        FileInputStream fis = null;
        try {
        	byte[] buf = new byte[1024];
        	File f = new File(filename);
        	if(!f.exists())
        		throw new IOException("File not found " + filename);
            fis = new FileInputStream(f);
            
	        // Use crc
	        CRC32 crc = new CRC32();
	        // Write zip data
	        zipOut = new ZipOutputStream(baos);
	        zipOut.setLevel(6);
	        ZipEntry entry = new ZipEntry(f.getName());
	        entry.setSize(buf.length);
	        crc.reset();
	        crc.update(buf);
	        entry.setCrc(crc.getValue());
	        // Write it
	        zipOut.putNextEntry(entry);
	        // Write it
	        int len = 0;
	        while ((len = fis.read(buf, 0, buf.length)) > 0) {
	        	zipOut.write(buf, 0, len);
	        }
	        zipOut.closeEntry();
        }finally{
        	if(zipOut != null) {
	        	fis.close();
	        	// And finish
	        	zipOut.finish();
        		zipOut.close();
        		baos.close();
        	}
        }
        // Read only after finish, so the array holds a complete archive including the central
        // directory.
        return baos.toByteArray();
	}
	

	/**
	 * Compresses the whole array as one entry called name in a single write, with no file access.
	 */
	public byte[] doZip(byte[] file, String name) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zipOut = null;
        try {
        	byte[] buf = new byte[1024];
	        // Use crc
	        CRC32 crc = new CRC32();
	        // Write zip data
	        zipOut = new ZipOutputStream(baos);
	        zipOut.setLevel(6);
	        ZipEntry entry = new ZipEntry(name);
	        entry.setSize(buf.length);
	        crc.reset();
	        crc.update(buf);
	        entry.setCrc(crc.getValue());
	        // Write it
	        zipOut.putNextEntry(entry);
	        // Write it
	        zipOut.write(file, 0, file.length);
	        zipOut.closeEntry();
        }finally{
        	if(zipOut != null) {
	        	// And finish
	        	zipOut.finish();
        		zipOut.close();
        		baos.close();
        	}
        }
        return baos.toByteArray();
	}
}
