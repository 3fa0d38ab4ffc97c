/*
 * Receives one stratification record from JSON through Jackson. The @JsonProperty setters bind the
 * lowercase keys clavegeo, clusterdata and rgb to claveGeo, clusterData and rgb.
 */
package weltavex.temas.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EstratificacionData {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    Integer claveGeo;
    Integer clusterData;
    String rgb;

    public EstratificacionData() {
    }

    public Integer getClusterData() {
        return clusterData;
    }

    @JsonProperty("clusterdata")
    public void setClusterData(Integer clusterData) {
        this.clusterData = clusterData;
    }

    public String getRgb() {
        return rgb;
    }

    @JsonProperty("rgb")
    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public Integer getClaveGeo() {
        return claveGeo;
    }

    @JsonProperty("clavegeo")
    public void setClaveGeo(Integer clavegeo) {
        this.claveGeo = clavegeo;
    }
}
