/*
 * Describes one map theme: its name, the table, field, filter and method used to compute it, and a
 * TematizacionDTO holding the keyed values and ranges. The parsed values live in tematizacion. The
 * constructor with datos, or one of the generaTema methods, has to run before setRangos, which
 * pushes the ranges into those values. Calling generaTema afterwards replaces tematizacion and
 * drops them. getCacheDescripcion builds a text key from the computation settings.
 */
package weltavex.temas.dto;

import weltavex.temas.helppers.TematizacionUtils;
import weltavex.temas.statistics.IStatistics;

import java.util.List;

public class Tema {
    protected Long idtema;
    protected Long idmapa;
    protected String nombre;
    protected String datos;
    protected String descripcion;
    private String proyecto; // schema que va a ser accedido para tomar los datos
    private String campo;
    private String filtro;
    private String tabla;
    private String filtroadd;
    protected TematizacionDTO tematizacion;
    /**
     * These separate entries of datos in the four-argument constructor: "09:12.5,15:7" becomes
     * keys 09 and 15 with values 12.5 and 7.0.
     */
    protected final String delimitadorClave = ",";
    protected final String delimitadorValor = ":";
    protected List<Rango> rangos;
    private String metodo;
    private String numeroEstratos; // Para el uso de un determinado número de estratos
    private String numeroClases; // Solo para mantener las clases si son especificadas con el mismo método
    private transient IStatistics statistics;
    /**
     * Starts false and changes only through setCacheado.
     */
    private boolean cacheado = false;
    private String errorMsg;
    private String Especial;

    public Tema() {
        // Without datos, the theme starts with an empty value list named "".
        tematizacion = new TematizacionDTO("");
    }

    /**
     * datos must be a non-empty key:value list, since TematizacionDTO parses it at once and throws
     * on a bad entry.
     */
    public Tema(Long idtema, String nombre, String datos, String descripcion) {
        this.idtema = idtema;
        this.nombre = nombre;
        this.datos = datos;
        this.descripcion = descripcion;
        this.tematizacion = new TematizacionDTO(nombre, datos,
                delimitadorClave, delimitadorValor);
    }

    public Long getIdtema() {
        return this.idtema;
    }

    public void setIdtema(Long idtema) {
        this.idtema = idtema;
    }


    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDatos() {
        return datos;
    }

    public void setDatos(String datos) {
        this.datos = datos;
    }

    /**
     * Whatever datos holds, tematizacion becomes a new empty object named after the theme, losing
     * earlier values and ranges; only campo is copied over.
     */
    public void generaTema() {
        if (this.getDatos() == null || this.getDatos().isEmpty()) {
            tematizacion = new TematizacionDTO(nombre);
        } else {
            tematizacion = new TematizacionDTO(nombre);
        }
        tematizacion.setCampo(campo);
    }

    /**
     * A partir de valores que puede ser arreglos de arreglos, genera un tema
     */
    public void generaTema(List<Valor> valores) {
        // The given list is attached as is, without parsing, and its values carry no ranges until
        // setRangos runs.
        tematizacion = new TematizacionDTO(nombre);
        tematizacion.setValores(valores);
        tematizacion.setCampo(campo);
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public TematizacionDTO getTematizacion() {
        return tematizacion;
    }

    /**
     * tematizacion gets the list first, so each current Valor can resolve its color; this.rangos
     * keeps the same list for countOccurrenceInRanges.
     */
    public void setRangos(List<Rango> rangos) {
        this.tematizacion.setRangos(rangos);
        this.rangos = rangos;
    }

    public Long getIdmapa() {
        return idmapa;
    }

    public void setIdmapa(Long idmapa) {
        this.idmapa = idmapa;
    }

    /**
     * Counts over the list last passed to setRangos and over the values tematizacion holds at call
     * time.
     */
    public void countOccurrenceInRanges() {

        TematizacionUtils utils = new TematizacionUtils();
        utils.addRangos(rangos); // Da de alta en un mapa los rangos
        utils.countOccurrenceInRanges(rangos, tematizacion.getValor()); // Realiza el conteo
        utils.separateList(rangos);

    }

    public String getProyecto() {
        return proyecto;
    }

    public void setProyecto(String esquemabd) {
        this.proyecto = esquemabd;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getFiltro() {
        return filtro;
    }

    public void setFiltro(String filtro) {
        this.filtro = filtro;
    }

    public String getTabla() {
        return tabla;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    /**
     * Fields appear in a fixed order, and null ones print as "null". For example, tabla pob, campo
     * total, metodo cuantiles, 5 estratos and nothing else give
     * tabla-pob:campo-total:metodo-cuantiles:numeestratos-5:numclases-null:filtro-null. proyecto,
     * filtroadd and Especial are left out, so themes that differ only there share a key.
     */
    public String getCacheDescripcion() {
        StringBuilder sb = new StringBuilder();
        sb.append("tabla-");
        sb.append(this.getTabla());
        sb.append(":");
        sb.append("campo-");
        sb.append(this.getCampo());
        sb.append(":");
        sb.append("metodo-");
        sb.append(this.getMetodo());
        sb.append(":");
        sb.append("numeestratos-");
        sb.append(this.getNumeroEstratos());
        sb.append(":");
        sb.append("numclases-");
        sb.append(this.getNumeroClases());
        sb.append(":");
        sb.append("filtro-");
        sb.append(this.getFiltro());

        return sb.toString();
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public String getNumeroEstratos() {
        return this.numeroEstratos;
    }

    public void setNumeroEstratos(String numeroEstratos) {
        this.numeroEstratos = numeroEstratos;
    }

    public void setNumeroClases(String numeroClases) {
        this.numeroClases = numeroClases;
    }

    public String getNumeroClases() {
        return this.numeroClases;
    }

    public String getFiltroadd() {
        return filtroadd;
    }

    public void setFiltroadd(String filtroadd) {
        this.filtroadd = filtroadd;
    }

    public IStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(IStatistics statistics) {
        this.statistics = statistics;
    }

    public boolean isCacheado() {
        return this.cacheado;
    }

    public void setCacheado(boolean cacheado) {
        this.cacheado = cacheado;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getEspecial() {
        return Especial;
    }

    public void setEspecial(String Especial) {
        this.Especial = Especial;
    }

}
