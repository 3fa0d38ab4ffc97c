/*
 * One class interval of a theme: numeric start and end with their two-decimal text, a color, an
 * optional estrato label, an occurrence counter and a comma-separated list of quoted geographic
 * keys. The constructors and setters keep the numeric bounds and their strings in step through one
 * shared DecimalFormat, which toString briefly switches to a grouped pattern. Ordering follows the
 * start, while equality and hashing use both the start and the end.
 */
package weltavex.temas.dto;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Rango implements Comparable<Rango> {
    protected Color color;
    private transient Double inicioD;
    private transient Double finD;
    private String inicio;
    private String fin;
    private String estrato; // para cuando te devuelven un estrato genérico
    protected int ocurrencias;
    private transient String clavesGeo;
    /**
     * Every setter and toString share this formatter, so its pattern is state: "###########0.00"
     * turns 3.14159 into "3.14" and 5 into "5.00", without grouping.
     */
    private final transient DecimalFormat decimalFormat;
    private transient boolean activo = true;

    /**
     * Leaves color and bounds null, so compareTo, equals and hashCode need setInicio and setFin to
     * run first.
     */
    public Rango() {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat = (DecimalFormat) formatter;
        decimalFormat.applyPattern("###########0.00");
    }

    public Rango(String color, String inicio, String fin) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat = (DecimalFormat) formatter;
        decimalFormat.applyPattern("###########0.00");
        this.color = new Color(color);
        this.inicioD = Double.parseDouble(inicio);
        this.finD = Double.parseDouble(fin);
        this.inicio = decimalFormat.format(inicioD);
        this.fin = decimalFormat.format(finD);
    }

    public Rango(String color, String inicio, String fin, String cuantos) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
        decimalFormat = (DecimalFormat) formatter;
        decimalFormat.applyPattern("###########0.00");
        this.color = new Color(color);
        this.inicioD = Double.parseDouble(inicio);
        this.finD = Double.parseDouble(fin);
        this.inicio = decimalFormat.format(inicioD);
        this.fin = decimalFormat.format(finD);
        // A null count means zero; any other text must parse as an int.
        this.ocurrencias = cuantos == null ? 0 : Integer.parseInt(cuantos);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Double getInicioD() {
        return inicioD;
    }

    public String getInicio() {
        return inicio;
    }

    public void setInicio(Double inicio) {
        this.inicioD = inicio;
        this.inicio = decimalFormat.format(this.inicioD);
    }

    /**
     * The Double overload then replaces the raw text, so 7L ends as "7.00".
     */
    public void setInicio(Long inicio) {
        this.inicio = inicio + "";
        this.setInicio(Double.valueOf(inicio.longValue()));
    }

    public Double getFinD() {
        return finD;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(Double fin) {
        this.finD = fin;
        this.fin = decimalFormat.format(this.finD);
    }

    public void setFin(Long fin) {
        this.fin = fin + "";
        this.setFin(Double.valueOf(fin.longValue()));
    }

    public Integer getOcurrencias() {
        return ocurrencias;
    }

    public void addOccurrencia() {
        ocurrencias++;
    }

    public void setOcurrencias(Integer ocurrencias) {
        this.ocurrencias = ocurrencias;
    }

    public String toString() {
        // Prints whole numbers with grouping: start 1500.2, end 2999.8 and 4 occurrences give
        // "1,500-3,000 (4)".
        decimalFormat.applyPattern("###,###,###,##0");
        String texto = decimalFormat.format(inicioD) + "-" + decimalFormat.format(finD) + " (" + this.ocurrencias + ")";
        // The setters' two-decimal pattern comes back for the bounds set later.
        decimalFormat.applyPattern("###########0.00");
        return texto;
    }

    public String getClavesGeo() {
        return clavesGeo;
    }

    /**
     * Doubles every single quote so the list can sit inside an SQL string literal: 'A','B' becomes
     * ''A'',''B''. With no keys it returns four quote characters.
     */
    public String getClavesGeoQuoted() {
        if (clavesGeo == null) {
            return "''''";
        }
        return clavesGeo.replaceAll("'", "''");
    }

    public void setClavesGeo(String clavesGeo) {
        this.clavesGeo = clavesGeo;
    }

    /**
     * The first key seeds the list, and the contains check then skips it; later keys are appended
     * once each, so A, B, A yields 'A','B'.
     */
    public void addClaveGeo(String clave) {
        if (clavesGeo == null) clavesGeo = "'" + clave + "'";
        if (!clavesGeo.contains("'" + clave + "'")) {
            clavesGeo = clavesGeo + "," + "'" + clave + "'";
        }
    }

    /**
     * Ranges that share a start compare as 0 here even when their ends differ, although equals
     * tells them apart.
     */
    public int compareTo(Rango o) {
        return this.getInicioD().compareTo(o.getInicioD());
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (!(other instanceof Rango)) return false;
        Rango rango = (Rango) other;
        return (this.inicioD.equals(rango.getInicioD())) &&
                (this.finD.equals(rango.getFinD()));
    }

    public int hashCode() {
        int result = 17;
        result = 37 * result + this.getInicioD().hashCode();
        result = 37 * result + this.getFinD().hashCode();
        return result;
    }

    public String getEstrato() {
        return estrato;
    }

    public void setEstrato(String estrato) {
        this.estrato = estrato;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }
}
