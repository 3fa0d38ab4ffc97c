/*
 * Runs one of two remote analyses over a SQL query through an Apache Axis SOAP call and picks
 * result URLs out of the returned strings. getSqlFromStrings builds the query, getUrlResultsFromWS
 * invokes the operation, and getUrlForString filters those results for the chosen method's data
 * file.
 */
package weltavex.temas.ws.dao;

import weltavex.temas.ws.exception.WSException;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class WSDAO {

	/**
	 * Each value is read from its system property only once, when the class initializes, so
	 * setting the property later has no effect in the same JVM.
	 */
	private static final String WSURL = System.getProperty("wsdao.url", "http://10.26.9.51:7101/CEPADI/services/Estratos");
	private static final String IP = System.getProperty("wsdao.db.host", "10.1.30.101");
	private static final String DB = System.getProperty("wsdao.db.name", "bdgeoestadistico");
	private static final String USER = System.getProperty("wsdao.db.user", "DB_USER");
	private static final String PASS = System.getProperty("wsdao.db.password", "DB_PASSWORD");

	public List<String> getUrlResultsFromWS(String metodo, String sql)throws WSException {
		List<String> results = null;
		try {
			Service service = new Service();
			Call call = (Call) service.createCall();

			call.setTargetEndpointAddress(WSURL);
			call.setOperation(metodo);
			String[] resultado = null;

			// The connection values and query go first in both argument lists, which differ only
			// in the sixth element: the integer 1 for kmedias versus the string Cov for multiples.
			if ("kmedias".equals(metodo)) {
				resultado = (String[]) call.invoke(new Object[] { IP, DB, USER, PASS, sql, 1, 6, 6, 3 });
			} else if ("multiples".equals(metodo)) {
				resultado = (String[]) call.invoke(new Object[] { IP, DB, USER, PASS, sql, "Cov", 6, 6, 3 });

			}
			results = new ArrayList<String>();
			for (String s : resultado) {
				results.add(s);
				System.out.println(s);
			}
		}catch (Exception e) {
			// Any failure, including a remote fault or a reply that is not a String array, reaches
			// the caller wrapped in WSException.
			throw new WSException(e);
		}

		return results;
	}
	
	public static void main(String args[]) throws WSException{
		WSDAO wsdao = new WSDAO();

		wsdao.getUrlResultsFromWS("kmedias", "select ent, disc1, indi1, mig1, mor1, pob1 from cp2010scince.ent_2010");
	}
	
	// Returns the first result URL containing the method's data file name, or that name if none matches
	public String getUrlForString(String metodo, String sql)throws WSException{
		String type = null;
		if ("kmedias".equals(metodo)) {
			type = "datosKmeans";
		} else {
			type = "datosOut";
		}
		List<String> urls = getUrlResultsFromWS(metodo,sql);
		for(String url:urls){
			if(url.contains(type)){
				return url;
			}
		}
		
		return type;
	}

	// Builds the query against the table for the given geographic level
	public String getSqlFromStrings(String nivel, String variables, String geo) {
		String sql = "SELECT " + variables  + " FROM cp2010scince.";
		// nivel must be a decimal integer or parseInt throws NumberFormatException; for example,
		// nivel "2" and variables "pob1" give SELECT pob1 FROM cp2010scince.mun_2010.
		switch (Integer.parseInt(nivel)) {
		case 1:
			sql += "ent_2010";
			break;

		case 2:
			sql += "mun_2010";
			break;

		case 3:
			sql += "loc_urb_2010";
			break;

		case 4:
			sql += "ageb_urb_2010";
			break;

		case 6:
			sql += "loc_rural_2010";
			break;
		}

		return sql;
	}

}
