/*
 * Holds the single value of queries whose one column is aliased creteria.
 */
package dorlavan.dto;

public class NewString {

    private String creteria;

    public String getCreteria() {
        return creteria;
    }

    public void setCreteria(String creteria) {
        this.creteria = creteria;
    }
}
