/*
 * Draws each chart type with Graficador into memory and reads it back with ImageIO, checking that
 * the PNG has the width and height of the shared Configuracion.
 */
package mx.solbevik.dgg.weltavex.helper;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

import weltavex.temas.dto.Data;
import weltavex.temas.dto.Rango;

public class GraficadorTest {

    private final Configuracion config = new Configuracion("Poblacion", "Rangos", "Ocurrencias", Color.WHITE, 400, 800);

    /**
     * Three ranges, each starting where the previous one ends, covering 0 to 30 in steps of 10.
     */
    private final List<Rango> rangos = Arrays.asList(
            new Rango("255 0 0", "0", "10", "3"),
            new Rango("0 255 0", "10", "20", "5"),
            new Rango("0 0 255", "20", "30", "2"));

    private static void assertPng(ByteArrayOutputStream out) throws Exception {
        // ImageIO.read returns null when no reader can decode the bytes, so output that is not an
        // image fails here.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(800, image.getWidth());
        assertEquals(400, image.getHeight());
    }

    @Test
    public void histogramaEsUnPngDelTamanoConfigurado() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Graficador().generaGraficaHistograma(config, rangos, out);
        assertPng(out);
        // the bars' labels leave the ranges' own two-decimal text as it was
        rangos.get(0).setFin(1234.5);
        assertEquals("1234.50", rangos.get(0).getFin());
    }

    @Test
    public void ojivaEsUnPngDelTamanoConfigurado() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Graficador().generaGraficaOjiva(config, rangos, out);
        assertPng(out);
    }

    @Test
    public void dispersionEsUnPngDelTamanoConfigurado() throws Exception {
        // Only the label and value are set; the other three arguments are null.
        List<Data> datos = Arrays.asList(
                new Data("(1) Aguascalientes", "1184996", null, null, null),
                new Data("(12) Guerrero", "3388768", null, null, null));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Graficador().generaGraficaDispercion(config, datos, out);
        assertPng(out);
    }
}
