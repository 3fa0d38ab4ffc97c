/*
 * Wraps one color string: toString returns it raw, while getColorQuoted turns red into 'red'.
 */
package weltavex.temas.dto;

public class Color {
    protected String color;

    public Color(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getColorQuoted() {
        return "'" + color + "'";
    }

    public String toString() {
        return color;
    }
}
