/*
 * Turns a box's two corners, kept as text, into the coordinate list of a WKT polygon.
 */
package weltavex.denue.dto;

/**
 * A box given by two corners, x1 y1 and x2 y2.
 */
public class Coords {

    private String x1;
    private String y1;
    private String x2;
    private String y2;

    public Coords(String x1, String y1, String x2, String y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * The closed ring of the box's corners as WKT coordinates, to go inside POLYGON((...)).
     */
    public String getCoordsArrayString() {
        // Walks x1 y1, x1 y2, x2 y2, x2 y1 and back to x1 y1; corners -103 21 and -101.5 22 give
        // "-103 21, -103 22, -101.5 22, -101.5 21, -103 21".
        return x1 + " " + y1 + ", " + x1 + " " + y2 + ", " + x2 + " " + y2 + ", " + x2 + " " + y1 + ", " + x1 + " " + y1;
    }
}
