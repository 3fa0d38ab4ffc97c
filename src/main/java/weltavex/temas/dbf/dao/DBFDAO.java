/*
 * Turns stratification records into DBFData lists sorted by strata, and then into Rango groups
 * with one group per distinct strata value. The records come from a downloaded CSV file, from an
 * ODBC dBase table, or from EstratificacionData objects passed in. The URL-taking methods first
 * pick a new name in the shared fileName field and have DBFDownloader save the file under
 * filePath; only then do they call the CSV readers, which open filePath + fileName. Because
 * fileName is instance state, one instance must finish a download-and-read before the next one
 * starts.
 */
package weltavex.temas.dbf.dao;

import au.com.bytecode.opencsv.CSVReader;

import weltavex.temas.dbf.download.DBFDownloader;
import weltavex.temas.dbf.dto.DBFData;
import weltavex.temas.dbf.exception.DBFException;
import weltavex.temas.dto.EstratificacionData;
import weltavex.temas.dto.Rango;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DBFDAO
{

    /**
     * DBF_1, DBF_2 and DBF_3 put filePath in the URL twice, as the DBQ value and the DefaultDir
     * value, so the ODBC driver treats that folder as the database.
     */
    private static final String DBF_1 = "jdbc:odbc:DRIVER={Microsoft Access dBase Driver (*.dbf, *.ndx, *.mdx)};DBQ=";
    private static final String DBF_2 = ";DefaultDir=";
    private static final String DBF_3 = ";DriverId=533;FIL=dBase IV;MaxBufferSize=2048;PageTimeout=5;";
    private static final String DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";
    private static final String SELECT = "SELECT * FROM ";
    /**
     * The download step and every reader share this directory; it ends in a separator so fileName
     * can be appended directly.
     */
    private String filePath = "c:\\tmp\\";
    /**
     * Only getDBFDatas(String) and getDBFDatasMap(String) set this; until one of them runs, the
     * paths built from it end in "null".
     */
    private String fileName = null;

    public DBFDAO()
    {
    }

    /**
     * Queries the dBase table named filePath + fileName through the JDBC-ODBC bridge; any failure,
     * including the close in finally, is thrown as DBFException.
     */
    public List<DBFData> getDBFDatas()
            throws DBFException
    {
        List<DBFData> dBFDatas = null;
        Connection conn = null;
        try
        {
            String url = DBF_1 + filePath + DBF_2 + filePath + DBF_3;

            System.out.println("URL DBF " + url);
            Class.forName(DRIVER);
            conn = DriverManager.getConnection(url);
            System.out.println("SQL : " + SELECT + filePath + fileName);
            PreparedStatement stmt = conn.prepareStatement(SELECT + filePath + fileName);
            ResultSet rs = stmt.executeQuery();
            dBFDatas = getDBFDatas(rs);
            conn.close();
        }
        catch (Exception e)
        {
            throw new DBFException(e);
        }
        finally
        {
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (Exception e)
                {
                    throw new DBFException(e);
                }
            }
        }
        return dBFDatas;
    }

    /**
     * Finds the clavegeo and clusterdata columns from the header row, then builds one DBFData per
     * later row; the path comes from the fields, not from the arguments. If the header lacks
     * either name, that slot stays null and unboxing it throws NullPointerException; a non-numeric
     * strata cell throws NumberFormatException.
     */
    public List<DBFData> getDBFDatas(String file, String table)
            throws FileNotFoundException, IOException
    {
        CSVReader reader = new CSVReader(new FileReader(filePath + fileName));//FileNotFoundException
        try
        {
            String[] nextLine = reader.readNext();//IOException
            Integer[] posiciones = new Integer[2];
            int i = 0;
            for (String s : nextLine)
            {
                if (CSV_CODE.equalsIgnoreCase(s))
                    posiciones[IDX_CODE] = i;
                if (CSV_STRATA.equalsIgnoreCase(s))
                    posiciones[IDX_STRATA] = i;
                i++;
            }
            List<DBFData> dBFDatas = new ArrayList<DBFData>();
            while ((nextLine = reader.readNext()) != null)//IOException
            {
                DBFData dBFData = new DBFData();
                dBFData.setCode(nextLine[posiciones[IDX_CODE]]);
                dBFData.setStrata(Integer.parseInt(nextLine[posiciones[IDX_STRATA]]));
                dBFDatas.add(dBFData);
            }
            // Sorts by strata alone, as DBFData.compareTo defines; the sort is stable, so rows
            // with equal strata keep their file order.
            Collections.sort(dBFDatas);

            return dBFDatas;
        }
        finally
        {
            reader.close();
        }
    }

    /**
     * Works like the two-column reader but also takes the RGB column, which the map variants later
     * use as each Rango's label.
     */
    public List<DBFData> getDBFDatasMap(String file, String table)
            throws FileNotFoundException, IOException
    {
        CSVReader reader = new CSVReader(new FileReader(filePath + fileName));//FileNotFoundException
        try
        {
            String[] nextLine = reader.readNext();//IOException
            Integer[] posiciones = new Integer[3];
            int i = 0;
            for (String s : nextLine)
            {
                if (CSV_CODE.equalsIgnoreCase(s))
                    posiciones[IDX_CODE] = i;
                if (CSV_STRATA.equalsIgnoreCase(s))
                    posiciones[IDX_STRATA] = i;
                if (CSV_RGB.equalsIgnoreCase(s))
                    posiciones[IDX_RGB] = i;
                i++;
            }
            List<DBFData> dBFDatas = new ArrayList<DBFData>();
            while ((nextLine = reader.readNext()) != null)//IOException
            {
                DBFData dBFData = new DBFData();
                dBFData.setCode(nextLine[posiciones[IDX_CODE]]);
                dBFData.setStrata(Integer.parseInt(nextLine[posiciones[IDX_STRATA]]));
                dBFData.setRgb(nextLine[posiciones[IDX_RGB]]);
                dBFDatas.add(dBFData);
            }
            Collections.sort(dBFDatas);

            return dBFDatas;
        }
        finally
        {
            reader.close();
        }
    }

    public List<DBFData> getDBFDatas(String dbfUrl)
            throws DBFException
    {
        List<DBFData> dBFDatas = null;
        try
        {
            String cad = System.currentTimeMillis() + "";
            // Keeps the last seven digits of the current time in milliseconds; for example, a time
            // string ending in 4567890 gives bd4567890.csv.
            fileName = "bd" + cad.substring(cad.length() - 7, cad.length()) + ".csv";
            System.out.println("HTTP URL " + dbfUrl);
            DBFDownloader downloader = new DBFDownloader();            
            // The file has to be saved here before the next line opens filePath + fileName.
            downloader.downloadDBF(dbfUrl, filePath, fileName);
            dBFDatas = getDBFDatas("", "");
        }
        catch (Exception ex)
        {
            // Prints the stack trace, then wraps any download, file or parse failure in
            // DBFException.
            ex.printStackTrace();
            throw new DBFException(ex);
        }
        return dBFDatas;
    }

    public List<DBFData> getDBFDatasMap(String dbfUrl)
            throws DBFException
    {
        List<DBFData> dBFDatas = null;
        try
        {
            String cad = System.currentTimeMillis() + "";
            fileName = "bd" + cad.substring(cad.length() - 7, cad.length()) + ".csv";
            System.out.println("HTTP URL " + dbfUrl);
            DBFDownloader downloader = new DBFDownloader();            
            downloader.downloadDBF(dbfUrl, filePath, fileName);
            dBFDatas = getDBFDatasMap("", "");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new DBFException(ex);
        }
        return dBFDatas;
    }

    public List<Rango> getRangosFromDBF(String dbfUrl)
            throws DBFException
    {
        List<Rango> rangos = new ArrayList<Rango>();
        List<DBFData> datas = this.getDBFDatas(dbfUrl);
        // TreeSet compares with DBFData.compareTo, so it keeps one element per strata value, in
        // ascending order. With strata 3, 1, 3 it holds 1 and 3, which yields two Rango objects.
        Set<DBFData> dbfds = new TreeSet<DBFData>(datas);
        for (DBFData data : dbfds)
        {
            // Both bounds are the strata value, and the label is empty because this path reads no
            // RGB column.
            Rango rango = new Rango("", data.getStrata().toString(), data.getStrata().toString());
            rango.setEstrato(data.getStrata() + "");
            rangos.add(rango);
        }

        // This second pass covers every record, duplicates included: each one adds an occurrence
        // and its code to the Rango whose start equals its strata. With strata 3, 1, 3, the Rango
        // for 3 gets two occurrences.
        for (DBFData data : datas)
        {
            for (Rango rango : rangos)
            {
                if (data.getStrata().equals(rango.getInicioD().intValue()))
                {
                    rango.addOccurrencia();
                    rango.addClaveGeo(data.getCode());
                    break;
                }
            }
        }
        return rangos;
    }

    public List<Rango> getRangosFromDBFMap(String dbfUrl)
            throws DBFException
    {
        List<Rango> rangos = new ArrayList<Rango>();
        List<DBFData> datas = this.getDBFDatasMap(dbfUrl);
        Set<DBFData> dbfds = new TreeSet<DBFData>(datas);
        for (DBFData data : dbfds)
        {
            // The label is the RGB of the record the TreeSet kept for this strata, which is the
            // first one in the sorted list, with each | replaced by a space; for example, 255|0|0
            // becomes 255 0 0.
            Rango rango = new Rango(data.getRgb().replace("|", " "), data.getStrata().toString(), data.getStrata().toString());
            rango.setEstrato(data.getStrata() + "");
            rangos.add(rango);
        }

        for (DBFData data : datas)
        {
            for (Rango rango : rangos)
            {
                if (data.getStrata().equals(rango.getInicioD().intValue()))
                {
                    rango.addOccurrencia();
                    rango.addClaveGeo(data.getCode());
                    break;
                }
            }
        }
        return rangos;
    }
    /**
     * Header names are matched case-insensitively. The IDX_* values are slots in posiciones, not
     * column numbers.
     */
    private static final String CSV_CODE = "clavegeo";
    private static final String CSV_STRATA = "clusterdata";
    private static final String CSV_RGB = "RGB";
    private static final int IDX_CODE = 0;
    private static final int IDX_STRATA = 1;
    private static final int IDX_RGB = 2;

    /**
     * The column names are the dBase field names clavegeo and clusterdat, not the CSV header
     * clusterdata; rs.getInt returns 0 when strata is SQL NULL.
     */
    private List<DBFData> getDBFDatas(ResultSet rs)
            throws SQLException
    {
        List<DBFData> dBFDatas = new ArrayList<DBFData>();
        while (rs.next())
        {
            DBFData dBFData = new DBFData();
            dBFData.setCode(rs.getString("clavegeo"));
            dBFData.setStrata(rs.getInt("clusterdat"));
            dBFDatas.add(dBFData);
        }
        Collections.sort(dBFDatas);

        return dBFDatas;
    }

    /**
     * Builds the same labelled Rango list as getRangosFromDBFMap, but from EstratificacionData
     * already in memory, so there is no download, file or DBFException.
     */
    public List<Rango> getRangosFromDBFMapWithEstratificacionData(List<EstratificacionData> datosEstratos)
    {
        List<Rango> rangos = new ArrayList<Rango>();
        List<DBFData> datas = this.getDBFDatasMap(datosEstratos);
        Set<DBFData> dbfds = new TreeSet<DBFData>(datas);
        for (DBFData data : dbfds)
        {
            Rango rango = new Rango(data.getRgb().replace("|", " "), data.getStrata().toString(), data.getStrata().toString());
            rango.setEstrato(data.getStrata() + "");
            rangos.add(rango);
        }

        for (DBFData data : datas)
        {
            for (Rango rango : rangos)
            {
                if (data.getStrata().equals(rango.getInicioD().intValue()))
                {
                    rango.addOccurrencia();
                    rango.addClaveGeo(data.getCode());
                    break;
                }
            }
        }
        return rangos;
    }

    /**
     * Copies claveGeo as text, clusterData as strata, and rgb into DBFData, then sorts by strata
     * as the CSV readers do.
     */
    private List<DBFData> getDBFDatasMap(List<EstratificacionData> datosEstratos)
    {
        List<DBFData> dBFDatas = new ArrayList<DBFData>();
        for (EstratificacionData ed : datosEstratos)
        {
            DBFData dBFData = new DBFData();
            dBFData.setCode(ed.getClaveGeo().toString());
            dBFData.setStrata(ed.getClusterData());
            dBFData.setRgb(ed.getRgb());
            dBFDatas.add(dBFData);
        }
        Collections.sort(dBFDatas);

        return dBFDatas;
    }
}
