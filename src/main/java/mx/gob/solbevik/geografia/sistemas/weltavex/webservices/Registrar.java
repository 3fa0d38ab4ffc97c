package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tipoRegistro",
    "cveAplicacion",
    "iisError",
    "fechaError",
    "nomServidor",
    "pagAccesa",
    "pagError",
    "parametros",
    "categoria",
    "descripcion",
    "comError",
    "ipRequest",
    "explorador",
    "usuario"
})
@XmlRootElement(name = "Registrar")
public class Registrar {

    // Every field starts as null. JAXB leaves a null, non-nillable field out of the request rather
    // than sending an empty element.
    protected String tipoRegistro;
    protected String cveAplicacion;
    // The field name differs in case from the wire name. Without this annotation the element would
    // be written as iisError.
    @XmlElement(name = "IISError")
    protected String iisError;
    // Whatever a caller puts here is overwritten by RegistraError.Registra just before sending.
    protected String fechaError;
    protected String nomServidor;
    protected String pagAccesa;
    protected String pagError;
    protected String parametros;
    protected String categoria;
    protected String descripcion;
    // As with iisError, this keeps the upper-case wire name COMError.
    @XmlElement(name = "COMError")
    protected String comError;
    protected String ipRequest;
    protected String explorador;
    protected String usuario;

    /**
     * Gets the value of the tipoRegistro property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTipoRegistro() {
        return tipoRegistro;
    }

    /**
     * Sets the value of the tipoRegistro property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTipoRegistro(String value) {
        this.tipoRegistro = value;
    }

    /**
     * Gets the value of the cveAplicacion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCveAplicacion() {
        return cveAplicacion;
    }

    /**
     * Sets the value of the cveAplicacion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCveAplicacion(String value) {
        this.cveAplicacion = value;
    }

    /**
     * Gets the value of the iisError property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIISError() {
        // The accessor's case differs from the field's. Under field access this does not change
        // the XML.
        return iisError;
    }

    /**
     * Sets the value of the iisError property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIISError(String value) {
        this.iisError = value;
    }

    /**
     * Gets the value of the fechaError property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFechaError() {
        return fechaError;
    }

    /**
     * Sets the value of the fechaError property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFechaError(String value) {
        // RegistraError.Registra calls this with its own timestamp, so an earlier value is lost on
        // that path.
        this.fechaError = value;
    }

    /**
     * Gets the value of the nomServidor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNomServidor() {
        return nomServidor;
    }

    /**
     * Sets the value of the nomServidor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNomServidor(String value) {
        this.nomServidor = value;
    }

    /**
     * Gets the value of the pagAccesa property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPagAccesa() {
        return pagAccesa;
    }

    /**
     * Sets the value of the pagAccesa property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPagAccesa(String value) {
        this.pagAccesa = value;
    }

    /**
     * Gets the value of the pagError property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPagError() {
        return pagError;
    }

    /**
     * Sets the value of the pagError property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPagError(String value) {
        this.pagError = value;
    }

    /**
     * Gets the value of the parametros property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParametros() {
        return parametros;
    }

    /**
     * Sets the value of the parametros property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParametros(String value) {
        this.parametros = value;
    }

    /**
     * Gets the value of the categoria property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategoria() {
        return categoria;
    }

    /**
     * Sets the value of the categoria property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategoria(String value) {
        this.categoria = value;
    }

    /**
     * Gets the value of the descripcion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Sets the value of the descripcion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    /**
     * Gets the value of the comError property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCOMError() {
        // Upper-case accessor over the field comError. The XML name comes from the field
        // annotation, not from this method.
        return comError;
    }

    /**
     * Sets the value of the comError property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCOMError(String value) {
        this.comError = value;
    }

    /**
     * Gets the value of the ipRequest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIpRequest() {
        return ipRequest;
    }

    /**
     * Sets the value of the ipRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIpRequest(String value) {
        this.ipRequest = value;
    }

    /**
     * Gets the value of the explorador property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExplorador() {
        return explorador;
    }

    /**
     * Sets the value of the explorador property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExplorador(String value) {
        this.explorador = value;
    }

    /**
     * Gets the value of the usuario property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsuario() {
        return usuario;
    }

    /**
     * Sets the value of the usuario property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsuario(String value) {
        this.usuario = value;
    }

}
