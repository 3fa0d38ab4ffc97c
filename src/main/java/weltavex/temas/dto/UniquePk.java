/*
 * Holds one long identifier, idUnique, which is 0 until setIdUnique runs.
 */
package weltavex.temas.dto;

public class UniquePk {
    protected long idUnique;

    public UniquePk() {
    }

    public long getIdUnique() {
        return idUnique;
    }


    public void setIdUnique(long idUnique) {
        this.idUnique = idUnique;
    }
}
