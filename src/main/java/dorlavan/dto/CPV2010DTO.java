/*
 * Bean that dbutils fills from each getcpvvble row, with one String property per selected column,
 * matched by name; toString prints all five for reading in the console.
 */
package dorlavan.dto;

public class CPV2010DTO {

    private String id_variable;
    private String descrip;
    /**
     * Column name that DAO.getFieldValues later selects, after ParserFacade copies it into each
     * DatosGeoCp.
     */
    private String campo;
    private String therank;
    private String palabras;

    public String getId_variable() {
        return id_variable;
    }

    public void setId_variable(String id_variable) {
        this.id_variable = id_variable;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getTherank() {
        return therank;
    }

    public void setTherank(String therank) {
        this.therank = therank;
    }

    public String getPalabras() {
        return palabras;
    }

    public void setPalabras(String palabras) {
        this.palabras = palabras;
    }

    @Override
    public String toString() {
        return "id:" + id_variable + " desc:" + descrip + " camp:" + campo + " r:" + therank + " pal:" + palabras;
    }
}
