/*
 * Holds fixed chart settings that Graficador reads; every field is set once by the constructor and
 * has only a getter, so one instance can serve several charts.
 */
package mx.solbevik.dgg.weltavex.helper;

import java.awt.Color;

/**
 * Title, axis labels, background colour and size in pixels of a chart that Graficador draws.
 */
public class Configuracion {

    private String name;
    private String xAxis;
    private String yAxis;
    private Color color;
    private int height;
    private int width;

    /**
     * Height comes before width: GraficadorTest passes 400, 800 and expects an image 800 pixels
     * wide and 400 high.
     */
    public Configuracion(String name, String xAxis, String yAxis, Color color, int height, int width) {
        this.name = name;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.color = color;
        this.height = height;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getxAxis() {
        return xAxis;
    }

    public String getyAxis() {
        return yAxis;
    }

    public Color getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
