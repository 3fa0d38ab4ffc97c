/*
 * Holds a theme's keyed values and class ranges and renders them as text: cache strings,
 * colon-joined lists, and CASE WHEN fragments whose quotes are doubled so the output can be nested
 * inside an SQL string literal. Values come either from parsing a key:value string or from
 * setValores, and setRangos then shares the range list with every current Valor. The colon-joined
 * lists and getSQLWhenForMultiRanges drop their last character, so with an empty range list
 * delete(-1, 0) throws StringIndexOutOfBoundsException.
 */
package weltavex.temas.dto;

import weltavex.temas.statistics.StatisticsDataGenerator;

import java.util.LinkedList;
import java.util.List;

public class TematizacionDTO {
    private List<Valor> valores;
    protected String nombre;
    private String campo;
    protected List<Rango> rangos;
    private StatisticsDataGenerator sdg;

    public TematizacionDTO(String nombre, String datos,
                           String separadorClaves, String separadorValores) {
        this.nombre = nombre;
        createCollection(datos, separadorClaves, separadorValores);
    }

    public TematizacionDTO(String nombre) {
        this.nombre = nombre;
        valores = new LinkedList<Valor>();
    }

    /**
     * split takes a regex, which matches plainly for "," and ":". Each entry needs a key and a
     * numeric value, so an empty datos, an entry without ":" or a non-number throws.
     */
    private void createCollection(String datos, String separador1,
                                  String separador2) {
        String[] claves = datos.split(separador1);
        this.setValores(new LinkedList<Valor>());
        for (String s : claves) {
            String[] v = s.split(separador2);
            Valor val = new Valor();
            val.setClave(v[0]);
            val.setDato(Double.parseDouble(v[1]));
            valores.add(val);
        }
    }

    public List<Valor> getValor() {
        return valores;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public List<Rango> getRangos() {
        return rangos;
    }

    /**
     * Uses Double and Integer text, e.g. 0.0:10.5:3;10.5:20.0:7; with a trailing semicolon; an
     * empty list gives "".
     */
    public String getCacheRangos() {
        StringBuilder sb = new StringBuilder();
        for (Rango r : rangos) {
            sb.append(r.getInicioD()).append(":").append(r.getFinD()).append(":").append(r.getOcurrencias()).append(";");
        }
        return sb.toString();
    }

    /**
     * Needs sdg to be set; writes median, mode, mean, standardDeviation and elementos as
     * name:value; pairs.
     */
    public String getCacheSdg() {
        StringBuilder sb = new StringBuilder();
        sb.append("median:").append(this.sdg.getMedian()).append(";");
        sb.append("mode:").append(this.sdg.getMode()).append(";");
        sb.append("mean:").append(this.sdg.getMean()).append(";");
        sb.append("standardDeviation:").append(this.sdg.getStandardDeviation()).append(";");
        sb.append("elementos:").append(this.sdg.getElementos()).append(";");
        return sb.toString();
    }

    /**
     * Devuelve una cadena del tipo Cveestado1,Cveestado2:CveestadoN
     */
    public String getStringRangosClavesGeo() {
        // Two ranges holding '01','02' and '03' come out as ''01'',''02'':''03''.
        StringBuilder sb = new StringBuilder();
        for (Rango r : rangos) {
            sb.append(r.getClavesGeoQuoted()).append(":");
        }
        return sb.delete(sb.length() - 1, sb.length())
                .toString();
    }

    /**
     * Devuelve una cadena de la forma COLOR1:COLOR2
     */
    public String getStringRangosColores() {
        StringBuilder sb = new StringBuilder();
        for (Rango r : rangos) {
            sb.append("").append(r.getColor().getColor()).append(":");
        }
        return sb.delete(sb.length() - 1, sb.length())
                .toString();
    }

    /**
     * Devuelve una cadena de la forma INICIO1-FIN1-COLOR1:INICIO2-FIN2-COLOR2
     */
    public String getStringRangosDefinicion() {
        // Bounds use Double text, as in 0.0-10.5-red:10.5-20.0-blue.
        StringBuilder sb = new StringBuilder();
        for (Rango r : rangos) {
            sb.append(r.getInicioD()).append("-").append(r.getFinD())
                    .append("-").append(r.getColor().getColor()).append(":");
        }
        return sb.delete(sb.length() - 1, sb.length())
                .toString();
    }

    /**
     * With tipo "datos", in any case, each clause yields the range's estrato; otherwise it yields
     * the color. Field cvegeo, keys '01' and estrato Alto give " when cvegeo in (''01'') then
     * ''Alto''", because the final delete removes the last trailing space.
     */
    public String getSQLWhenForMultiRanges(String field, String tipo) {
        StringBuilder sb = new StringBuilder();
        // when cvegeo in ('XX','XX') then 'yellow'
        for (Rango r : rangos) {
            if ("datos".equalsIgnoreCase(tipo)) {
                sb.append(" when ").append(field).append(" in (")
                        .append(r.getClavesGeoQuoted()).append(") then ")
                        .append("''").append(r.getEstrato()).append("'' ");

            } else {
                sb.append(" when ").append(field).append(" in (")
                        .append(r.getClavesGeoQuoted()).append(") then ")
                        .append("''").append(r.getColor().getColor()).append("'' ");
            }
        }
        return sb.delete(sb.length() - 1, sb.length())
                .toString();
    }

    /**
     * Devuelve una clausula WHEN válida para SQL según los rangos
     */
    public String getStringRangosClausulaWhen() {
        StringBuilder sb = new StringBuilder();
        String operadorInicio = ">=";
        String operadorSiguientes=">";
        int i = 0;
        String nuevoCampo=getNewFieldComp(campo);
        // Si todos los rangos tienen inicio igual a fin, todas las comparaciones son inclusivas
        for (Rango r:this.rangos){
            // Compares the two-decimal strings, so 1.001 to 1.004 counts as equal.
            if (r.getInicio().equals(r.getFin())) i+=1;
        }

        if (i==this.rangos.size()) {
            operadorSiguientes=">=";
        }

        // Only the first range includes its start; the rest use >, so a shared boundary such as 10
        // falls in the earlier range. Ranges 0-10 red and 10-20 blue on total give " when
        // total>=0.0 and total <= 10.0 then ''red''  when total>10.0 ...".
        for (Rango r : this.rangos) {
            sb.append(" when ")
                    .append(nuevoCampo)
                    .append(operadorInicio)
                    .append(r.getInicioD())
                    .append(" and ")
                    .append(nuevoCampo)
                    .append(" <= ")
                    .append(r.getFinD())
                    .append(" then ")
                    .append("''").append(r.getColor().getColor()).append("'' ");
                    operadorInicio = operadorSiguientes;
        }
        // The code clauses use the unrounded campo and come after the ranges, so CASE picks a
        // range first when one covers -6, -8 or -9.
        sb.append(" when ").append(campo)
                .append(" = -6").append(" then ").append("''").append("-6").append("'' ");
        sb.append(" when ").append(campo)
                .append(" = -8").append(" then ").append("''").append("-8").append("'' ");
        sb.append(" when ").append(campo)
                .append(" = -9").append(" then ").append("''").append("-9").append("'' ");
        return sb.delete(sb.length() - 1, sb.length()).toString();
    }

    // Redondea a dos decimales cuando el campo es una expresión aritmética
    private String getNewFieldComp(String s){
       // For example, "a/b" becomes "round(a/b,2)"; a name holding a hyphen is wrapped too, and a
       // null campo fails here.
       if (s.contains("*")||s.contains("+")||s.contains("-")||s.contains("/")) s="round("+s+",2)";
        return s;
    }

    /**
     * Each Valor present now gets the same list, so later edits to it are seen by Valor.getColor;
     * values added afterwards get no ranges.
     */
    public void setRangos(List<Rango> rangos) {
        this.rangos = rangos;
        for (Valor v : valores) {
            v.setRangos(rangos);
        }
    }

    public void setValores(List<Valor> valores) {
        this.valores = valores;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public StatisticsDataGenerator getSdg() {
        return sdg;
    }

    public void setSdg(StatisticsDataGenerator sdg) {
        this.sdg = sdg;
    }
}
