/*
 * Holds one answer that ParserFacade.getKeys returns and Main prints: the same place fields GeoDTO
 * carries, plus an indicator, a field and a value, all as plain text set through bean setters.
 */
package dorlavan.dto;

/**
 * One answer of a search phrase: a census variable for a place, with its value.
 */
public class DatosGeoCp {

    private String clave;
    /**
     * Place name as found, e.g. "Aguascalientes" for the state and "Aguascalientes,
     * Aguascalientes" for the place of that name inside it.
     */
    private String nombre;
    private String tabla;
    /**
     * Indicator label, e.g. "Población femenina"; Main prints it first in each answer line.
     */
    private String indicador;
    private String campo;
    private String ubicacion;
    private String coordenadas;
    /**
     * Value as text, e.g. "607497"; Main prints it last, after the name.
     */
    private String valor;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public String getIndicador() {
        return indicador;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
