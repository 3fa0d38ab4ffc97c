/*
 * Holds an integer id and an extent text; callers must check getExtent for null before using it.
 */
package weltavex.denue.dto;

/**
 * The extent of a set of geometries as well-known text; null when no geometry matched.
 */
public class ExtentCoords {

    private int id;
    private String extent;

    public void setId(int id) {
        this.id = id;
    }

    public String getExtent() {
        return extent;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }
}
