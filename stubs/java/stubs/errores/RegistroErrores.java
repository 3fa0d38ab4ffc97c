package stubs.errores;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import mx.gob.solbevik.geografia.sistemas.weltavex.webservices.ErroresSoap;

/**
 * Stand-in for the error-registry SOAP service: records each registration in memory and in its
 * output, and answers with a running number and the application key, date and description it got.
 */
@WebService(serviceName = "Errores", portName = "ErroresSoap",
        targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores",
        endpointInterface = "mx.gob.solbevik.geografia.sistemas.weltavex.webservices.ErroresSoap")
public class RegistroErrores implements ErroresSoap {

    /** Each registration's fields, in the order of the interface. */
    public final List<List<String>> registros = new ArrayList<List<String>>();

    public synchronized String registrar(String tipoRegistro, String cveAplicacion, String iisError, String fechaError,
            String nomServidor, String pagAccesa, String pagError, String parametros, String categoria, String descripcion,
            String comError, String ipRequest, String explorador, String usuario) {
        registros.add(Arrays.asList(tipoRegistro, cveAplicacion, iisError, fechaError, nomServidor, pagAccesa, pagError,
                parametros, categoria, descripcion, comError, ipRequest, explorador, usuario));
        String respuesta = registros.size() + "|" + cveAplicacion + "|" + fechaError + "|" + descripcion;
        System.out.println("Registro de error " + registros.get(registros.size() - 1) + ": " + respuesta);
        return respuesta;
    }

    /** Publishes a registry at http://127.0.0.1:puerto/errores (its WSDL at ?wsdl). */
    public static Endpoint publica(int puerto, RegistroErrores registro) {
        return Endpoint.publish("http://127.0.0.1:" + puerto + "/errores", registro);
    }

    public static void main(String[] args) {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        publica(puerto, new RegistroErrores());
        System.out.println("Registro de errores en http://127.0.0.1:" + puerto + "/errores?wsdl");
    }
}
