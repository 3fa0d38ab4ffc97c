/*
 * Builds a square around a point, extended BUFFER times the resolution on every side, and renders
 * it as an SQL expression carrying the stored spatial reference.
 */
package weltavex.temas.dto;

/**
 * Cuadrado de dos puntos
 *
 */
public class Polygon {
    private static final Integer BUFFER = 1; // El buffer contempla la cantidad de celdas a lo ancho
    private Double x1Point;
    private Double x2Point;
    private Double y1Point;
    private Double y2Point;
    private String proy; // referencia espacial del poligono

    public Polygon() {
        this(0.0, 0.0, 0.0, "4326");
    }

    /**
     * Example: point (10, 20) with resolution 0.5 gives x from 9.5 to 10.5 and y from 19.5 to
     * 20.5; resolution 0 gives a zero-size box.
     */
    public Polygon(Double xPoint, Double yPoint, Double resolution, String proy) {
        this.x1Point = xPoint - (BUFFER * resolution);
        this.x2Point = xPoint + (BUFFER * resolution);
        this.y1Point = yPoint - (BUFFER * resolution);
        this.y2Point = yPoint + (BUFFER * resolution);
        this.proy = proy;
    }

    public Double getX1Point() {
        return x1Point;
    }

    public Double getX2Point() {
        return x2Point;
    }

    public Double getY1Point() {
        return y1Point;
    }

    public Double getY2Point() {
        return y2Point;
    }

    public String getProy() {
        return proy;
    }

    /**
     * Joins the two corners with makepoint, makeBox2d and setsrid, and appends proy unquoted as
     * the reference argument.
     */
    public String getPolygonSQL() {
        return "setsrid(makeBox2d(makepoint(" + getX1Point() + ", " + getY1Point() + ")," +
                "makepoint(" + getX2Point() + " ," + getY2Point() + "))," 
                + getProy() + ")";
    }
}
