package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Generated client for the Errores service. The QName namespace and local parts used below must
 * match the service and ports the WSDL declares, or getPort cannot resolve them.
 */
@WebServiceClient(name = "Errores", 
                  targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", 
                  wsdlLocation = "http://errores.example/lib/webservices/registroerrores/errores.asmx?wsdl")
public class Errores extends Service {

    /**
     * Exactly one of these two ends up non-null. A malformed URL is stored instead of thrown, so
     * class loading still succeeds and only the no-argument constructor fails.
     */
    private final static URL ERRORES_WSDL_LOCATION;
    private final static WebServiceException ERRORES_EXCEPTION;
    private final static QName ERRORES_QNAME = new QName("http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", "Errores");
    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL(System.getProperty("errores.wsdl", "http://errores.example/lib/webservices/registroerrores/errores.asmx?wsdl"));
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ERRORES_WSDL_LOCATION = url;
        ERRORES_EXCEPTION = e;
    }

    /**
     * Takes the caller's location and name, so the stored URL exception never applies here.
     */
    public Errores(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Throws the stored WebServiceException if the built-in WSDL URL could not be parsed.
     */
    public Errores() {
        super(__getWsdlLocation(), ERRORES_QNAME);
    }
    

    /**
     *
     * @return
     *     returns ErroresSoap
     */
    @WebEndpoint(name = "ErroresSoap")
    public ErroresSoap getErroresSoap() {
        // Same Java interface as the SOAP 1.2 port; only the port QName decides which endpoint
        // binding is used.
        return super.getPort(new QName("http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", "ErroresSoap"), ErroresSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ErroresSoap
     */
    @WebEndpoint(name = "ErroresSoap")
    public ErroresSoap getErroresSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", "ErroresSoap"), ErroresSoap.class, features);
    }

    /**
     *
     * @return
     *     returns ErroresSoap
     */
    @WebEndpoint(name = "ErroresSoap12")
    public ErroresSoap getErroresSoap12() {
        // Returns ErroresSoap as well. The interface name does not imply SOAP 1.1 here.
        return super.getPort(new QName("http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", "ErroresSoap12"), ErroresSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ErroresSoap
     */
    @WebEndpoint(name = "ErroresSoap12")
    public ErroresSoap getErroresSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", "ErroresSoap12"), ErroresSoap.class, features);
    }

    // Rethrows the failure from building the default WSDL URL, if any.
    private static URL __getWsdlLocation() {
        if (ERRORES_EXCEPTION != null) {
            throw ERRORES_EXCEPTION;
        }
        return ERRORES_WSDL_LOCATION;
    }

}
