/*
 * Holds one stratification record: a geographic code, a strata number and optional RGB text.
 * Ordering uses strata alone, while equals and hashCode use code and strata, so sorted sets merge
 * records that share a strata even when equals tells them apart.
 */
package weltavex.temas.dbf.dto;

public class DBFData implements Comparable<DBFData> {

    private String code;
    private Integer strata;
    private String rgb;

    public DBFData() {}

    public DBFData(String code, Integer strata, String rgb) {
        this.code = code;
        this.strata = strata;
        this.rgb = rgb;
    }

    public DBFData(String code, Integer strata) {
        this.code = code;
        this.strata = strata;
    }

    public String getCode() {
        return code;
    }

    public Integer getStrata() {
        return strata;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStrata(Integer strata) {
        this.strata = strata;
    }

    public String toString() {
        return code + "-" + strata;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other == null) {
            return false;
        }
        if(!(other instanceof DBFData)) {
            return false;
        }
        DBFData data = (DBFData) other;
        // Throws NullPointerException if this record's strata or code is null; rgb takes no part
        // in the comparison.
        return strata.equals(data.getStrata()) && code.equals(data.getCode());
    }

    public int hashCode() {
        int result = 17;
        result = 7 * result + getCode().hashCode();
        result = 37 * result + getStrata().hashCode();
        return result;
    }

    /**
     * Orders ascending by strata; a null strata on either side throws NullPointerException.
     */
    public int compareTo(DBFData data) {
        return strata.compareTo(data.getStrata());
    }

    public String getRgb() {
        return rgb;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }
}
