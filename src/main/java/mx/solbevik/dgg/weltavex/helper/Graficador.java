/*
 * Renders frequency data as PNG charts written to the caller's stream: a 3D bar histogram of
 * per-range occurrences, a cumulative line chart (ogive) of those occurrences, and a line chart of
 * parsed values next to their mean. For the histogram, createDataset turns each range into its own
 * series, then createChart styles and colors it. createChart reads title, axis labels and
 * background from the configuracion field, not from a parameter. The ogive and value charts take
 * every setting straight from the config argument.
 */
package mx.solbevik.dgg.weltavex.helper;

import weltavex.temas.dto.Data;
import weltavex.temas.dto.Rango;

import java.awt.Color;
import java.awt.GradientPaint;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

public class Graficador {
	
	/**
	 * Last config passed to generaGraficaHistograma, read by createChart; it stays set between
	 * calls on the same instance.
	 */
	Configuracion configuracion;
	
	public void generaGraficaHistograma(Configuracion config, List<Rango> rangos, OutputStream  os ) throws IOException {
		
		CategoryDataset dataset = createDataset(rangos);
		// Must run before createChart on the next line, which reads the title, axis labels and
		// color from this field.
		this.configuracion=config;
		JFreeChart chart = createChart(dataset, rangos);
		
		ChartUtilities.writeChartAsPNG(os, chart, config.getWidth(), config.getHeight());

	}	
	
	public void generaGraficaOjiva(Configuracion config, List<Rango> rangos, OutputStream  os ) throws IOException {
		Integer acumulado=0;
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();
		int i=1;
		for(Rango r:rangos){
			// Running total, so occurrences 3, 5, 2 plot as 3, 8, 10.
			acumulado = acumulado + r.getOcurrencias();
			// The "i) " prefix keeps category keys distinct even when two ranges print the same
			// text, since an equal key would overwrite the earlier value.
			defaultcategorydataset.addValue(acumulado, "Series 1", i+") "+r);
		    i++;			
		}
		
		JFreeChart chart = ChartFactory.createLineChart(config.getName(), config.getxAxis(), config.getyAxis(), defaultcategorydataset,
		            PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(config.getColor());
		CategoryPlot categoryplot = (CategoryPlot)chart.getPlot();
		categoryplot.setBackgroundPaint(Color.LIGHT_GRAY);
		categoryplot.setRangeGridlinePaint(Color.WHITE);
		    
		CategoryAxis categoryaxis = categoryplot.getDomainAxis();
		categoryaxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		NumberAxis numberaxis = (NumberAxis) categoryplot.getRangeAxis();
		// Leaves 15% headroom above the highest point so the item labels drawn over it stay inside
		// the plot.
		numberaxis.setUpperMargin(0.15);
		// Cumulative counts are whole numbers, so ticks are limited to integers.
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		    
		LineAndShapeRenderer lineandshaperenderer = (LineAndShapeRenderer)categoryplot.getRenderer();
		lineandshaperenderer.setShapesVisible(true);
		lineandshaperenderer.setDrawOutlines(true);
		lineandshaperenderer.setUseFillPaint(true);
		lineandshaperenderer.setFillPaint(Color.white);
		lineandshaperenderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		lineandshaperenderer.setItemLabelsVisible(true);
		ChartUtilities.writeChartAsPNG(os, chart, config.getWidth(), config.getHeight());

	}	

	
	public void generaGraficaDispercion(Configuracion config, List<Data> rangos, OutputStream  os ) throws IOException {
		Double suma=0.0;
		XYSeriesCollection xyseriescollection = new XYSeriesCollection();
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();

		XYSeries series1  = new XYSeries("Series 1");
		for(Data r:rangos){
			// Commas and apostrophes are removed as digit separators before parsing, e.g.
			// "1,234.5" becomes 1234.5; any other non-numeric text throws NumberFormatException.
			double d=  Double.parseDouble(r.getDato().replaceAll(",","").replaceAll("'", ""));
				defaultcategorydataset.addValue(d, "Serie 1", r.getNombre());
				//Extrae el numero del rango para irlo como valor en el eje X
				int p = r.getNombre().indexOf(")");
				// Skips the first character and takes the text up to the first ")", so a name "(3)
				// 10-20" gives 3; a name with no ")" makes indexOf return -1 and substring throw.
				String numero = r.getNombre().substring(1,p);
				double x = Double.parseDouble(numero);
				series1.add(x, d);
				suma = suma + d;
		
		}
		xyseriescollection.addSeries(series1);
		// With an empty list this is 0/0, giving NaN, but the next loop then adds nothing.
		suma = suma/rangos.size();
		for(Data r:rangos){
			// The same mean at every category draws a flat "Media" line across the chart.
			defaultcategorydataset.addValue(suma, "Media", r.getNombre());
		}
	
		JFreeChart chart = ChartFactory.createLineChart("", "Valor", config.getyAxis(), defaultcategorydataset,
		            PlotOrientation.VERTICAL, true, true, false);
		chart.setBackgroundPaint(config.getColor());
		
		ChartUtilities.writeChartAsPNG(os, chart, config.getWidth(), config.getHeight());

	}	
	private CategoryDataset createDataset(List<Rango> rangos) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		int i=1;
		for(Rango r:rangos){
			// Each range is its own series with one empty-named category, so createChart can color
			// each bar by series index and the legend lists every range.
			dataset.addValue( r.getOcurrencias() , i+") "+r, "");
		    i++;
		}
        return dataset;
    }
	
    private JFreeChart createChart(CategoryDataset dataset,List<Rango> rangos) {

        // create the chart...
        JFreeChart chart = ChartFactory.createBarChart3D(
        		configuracion.getName(),      // chart title
        		configuracion.getxAxis(),               // domain axis label
        		configuracion.getyAxis(),                  // range axis label
            dataset,                  // data
            PlotOrientation.VERTICAL, // orientation
            true,                     // include legend
            false,                     // tooltips?
            false                     // URLs?
        );
        chart.setBackgroundPaint(configuracion.getColor());
        chart.setBorderPaint(Color.black);
        
        CategoryPlot  plot = chart.getCategoryPlot();
        CategoryAxis axis = plot.getDomainAxis();
        // 1.55 radians is about 89 degrees, turning category labels almost vertical.
        axis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(
              1.55));
    
       
        // set the background color for the plot...
        plot.setBackgroundPaint(new Color(180,200,238));
        plot.setRangeGridlinePaint(Color.BLACK);

        // Replaces the factory's renderer so labels and per-series colors can be set on it.
        BarRenderer3D renderer = new BarRenderer3D();

        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelsVisible(true);
        renderer.setItemLabelAnchorOffset(10.0);
        // Puts each value label just above the top of its bar, offset by the anchor offset set
        // before.
        renderer.setBasePositiveItemLabelPosition(
          new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
          TextAnchor.BASELINE_LEFT));

        plot.setRenderer(renderer);

        renderer.setDrawBarOutline(true);
        int i=0;
		  for(Rango r:rangos){
        // The range color is expected as space-separated "R G B" integers, e.g. "255 0 0"; fewer
        // than three parts or values outside 0–255 throw.
        String[] colores = r.getColor().getColor().split(" ");
        // Gradient runs from the range color at y=0 to black with alpha 100 at y=600.
        GradientPaint gp0 = new GradientPaint(
                0.0f, 0.0f, new Color(Integer.parseInt(colores[0]),Integer.parseInt(colores[1]),Integer.parseInt(colores[2])),
                0.0f, 600.0f, new Color(0, 0, 0, 100)
            );
        // i follows the same list order as createDataset, so color i lands on the bar of range i.
        renderer.setSeriesPaint(i++, gp0);
		  }
        renderer.setItemMargin(0.3);
        renderer.setMaximumBarWidth(0.5);
        
        return chart;
        
    }
}
