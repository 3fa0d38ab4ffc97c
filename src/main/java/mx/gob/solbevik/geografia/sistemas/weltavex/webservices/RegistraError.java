/*
 * Sends one error record to the logging service, stamps it with the current local time first, and
 * prints the service's reply.
 */
package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegistraError
{
	public static final String cveAplicacion = "APP_ID_PLACEHOLDER";

	public static void Registra(Registrar reg)
	{
		// A null record is ignored, and nothing is sent.
		if(reg != null)
		{
			// Each call builds a new service from the default WSDL location, which the
			// errores.wsdl system property can override.
			Errores err = new Errores();
			ErroresSoap errPort = err.getErroresSoap();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sFecha = formatter.format(new Date(System.currentTimeMillis()));
			// Replaces any caller-set date, so 2:05:09 PM becomes 14:05:09.
			reg.setFechaError(sFecha);
			String	res  = errPort.registrar(reg.getTipoRegistro(), reg.getCveAplicacion(), reg.getIISError(), reg.getFechaError(), reg.getNomServidor(), reg.getPagAccesa(), reg.getPagError(), reg.getParametros(), reg.getCategoria(), reg.getDescripcion(), reg.getCOMError(), reg.getIpRequest(), reg.getExplorador(), reg.getUsuario());
			System.out.println("Resultado de registrar error = " + res);
		}
	}
}
