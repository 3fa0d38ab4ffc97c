package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply wrapper. Its single child element holds the operation's return text, which
 * ErroresSoap.registrar hands back directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "registrarResult"
})
@XmlRootElement(name = "RegistrarResponse")
public class RegistrarResponse {

    // The wire name starts with a capital letter and the field does not. Dropping this annotation
    // would make JAXB expect registrarResult.
    @XmlElement(name = "RegistrarResult")
    protected String registrarResult;

    /**
     * Gets the value of the registrarResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegistrarResult() {
        return registrarResult;
    }

    /**
     * Sets the value of the registrarResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegistrarResult(String value) {
        this.registrarResult = value;
    }

}
