/*
 * Declares the one SOAP operation of the error-logging service, which the Errores service class
 * hands back as a port proxy. A call to registrar sends fourteen strings inside a Registrar
 * element and returns the string found in RegistrarResponse. The JAX-WS runtime builds the proxy
 * from these annotations, so the interface holds no logic of its own.
 */
package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * ObjectFactory is listed so that the JAXB context behind the proxy also knows the Registrar and
 * RegistrarResponse wrapper classes it creates.
 */
@WebService(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "ErroresSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface ErroresSoap {

    // Parameters are sent in this order, which matches the Registrar propOrder. Each WebParam name
    // is the XML element name, so IISError and COMError keep their capitalised spellings on the
    // wire even though the Java names differ. The action value is sent as the SOAPAction of every
    // request, and the return value is read from the RegistrarResult element of the response
    // wrapper.
    @WebResult(name = "RegistrarResult", targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores")
    @RequestWrapper(localName = "Registrar", targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", className = "mx.gob.solbevik.geografia.sistemas.weltavex.webservices.Registrar")
    @WebMethod(operationName = "Registrar", action = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores/Registrar")
    @ResponseWrapper(localName = "RegistrarResponse", targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", className = "mx.gob.solbevik.geografia.sistemas.weltavex.webservices.RegistrarResponse")
    public java.lang.String registrar(
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "tipoRegistro")
        java.lang.String tipoRegistro,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "cveAplicacion")
        java.lang.String cveAplicacion,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "IISError")
        java.lang.String iisError,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "fechaError")
        java.lang.String fechaError,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "nomServidor")
        java.lang.String nomServidor,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "pagAccesa")
        java.lang.String pagAccesa,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "pagError")
        java.lang.String pagError,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "parametros")
        java.lang.String parametros,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "categoria")
        java.lang.String categoria,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "descripcion")
        java.lang.String descripcion,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "COMError")
        java.lang.String comError,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "ipRequest")
        java.lang.String ipRequest,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "explorador")
        java.lang.String explorador,
        @WebParam(targetNamespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", name = "usuario")
        java.lang.String usuario
    );
}
