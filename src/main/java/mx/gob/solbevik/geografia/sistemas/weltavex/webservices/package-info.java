/**
 * Makes JAXB qualify each element of this package's classes with the service namespace.
 */
@XmlSchema(namespace = "http://www.solbevik.gob.mx/lib/webservices/RegistroErrores", elementFormDefault = XmlNsForm.QUALIFIED)
package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
