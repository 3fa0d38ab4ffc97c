package weltavex.temas.statistics;

import weltavex.temas.dto.Valor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StatisticsDataGenerator implements IStatistics {

    /**
     * Transient fields are excluded from Java serialization, leaving only the rounded text
     * results, median, mode text and count.
     */
    private transient List<Double> xList;
    private transient Double meanD = 0d;
    private Double median = 0d;
    private transient Double modeD = -1d;
    private String mode = "No hay moda";
    private transient Double standardDeviationD = 0d;
    private String mean;
    private String standardDeviation;
    private int elementos;

    /**
     * Constructor con todos los atributos redondeados
     * @param median
     * @param mode
     * @param mean
     * @param standardDeviation 
     * @param elementos
     */
    public StatisticsDataGenerator(Double median, String mode, String mean, 
            String standardDeviation, int elementos) {
        this.median = median;
        this.mode = mode;
        this.mean = mean;
        this.standardDeviation = standardDeviation;
        this.elementos = elementos;
    }
    
    /**
     * Constructor para calcular todos los atributos desde una lista de valores
     * @param vList 
     */
    public StatisticsDataGenerator(List<Valor> vList) {
        // Null or empty input, or input with only null data values, leaves mean and standard
        // deviation null and elementos at 0. Null data values are skipped.
        if(vList != null && !vList.isEmpty()) {
            
            xList = new LinkedList<Double>();
            
            for(Valor v : vList){
                if(v.getDato() == null){
                    // Do Nothing
                }else{
                    xList.add(v.getDato());
                }
            }
            if (xList.isEmpty()) {
                return;
            }
            
            // The median needs sorted data. The mean must be computed before the standard
            // deviation, which uses meanD.
            Collections.sort(xList);
            calculateMean();
            calculateMedian();
            calculateMode();
            calculateStandardDeviation();

            // BigDecimal rejects NaN or infinite doubles with NumberFormatException, which is only
            // logged; a single value has no standard deviation, which then stays null. Rounding is
            // to three decimals half-up, so 2.3456 becomes 2.346.
            elementos = xList.size();
            try {
                mean = (new BigDecimal(meanD).setScale(3, RoundingMode.HALF_UP).doubleValue())+"";
                standardDeviation = (new BigDecimal(standardDeviationD).setScale(3, RoundingMode.HALF_UP).doubleValue())+"";

            } catch (NumberFormatException nfe){
                System.err.println(nfe.getMessage());
            }
            
        }
            
    }

    @Override
    public String getMean() {
        return mean;
    }

    @Override
    public Double getMedian() {
        return median;
    }

    @Override
    public Double getModeD() {
        return modeD;
    }

    @Override
    public String getMode() {
        // -1.0 is the no-mode marker, so a mode equal to -1.0 is also shown as the text.
        return getModeD() == -1.0? mode: getModeD().toString();
    }

    @Override
    public String getStandardDeviation() {
        return standardDeviation;
    }

    @Override
    public int getElementos() {
        return elementos;
    }

    /**
     * Calcula la media aritmetica dentro de una lista de Datos numericos
     */
    private void calculateMean() {
        for (Double data : xList) {
            meanD += data;
        }
        meanD = (meanD / xList.size());
    }

    /**
     * Calcula la mediana dentro de una lista de datos numericos
     */
    private void calculateMedian() {
        int pos = xList.size() / 2;
        if (xList.size() % 2 == 0) {
            // An even count averages the two middle values, so [1,2,3,4] gives 2.5.
            median = ((xList.get(pos - 1)) + (xList.get(pos))) / 2;
        } else {
            median = xList.get(pos);
        }
    }

    /**
     * Calcula la moda dentro de una lista de datos numericos
     */
    private void calculateMode() {
        Map<Double, Integer> frecuency = new TreeMap<Double, Integer>();
        for (Double data : xList) {
            if (frecuency.containsKey(data)) {
                frecuency.put(data, frecuency.get(data) + 1);
            } else {
                frecuency.put(data, 1);
            }
        }
        Iterator<Map.Entry<Double, Integer>> iterator = frecuency.entrySet().iterator();
        // Because aux starts at 1 and the comparison is strict, a mode needs at least two
        // occurrences. On ties the smallest value wins, since TreeMap iterates in ascending order.
        int aux = 1;
        while (iterator.hasNext()) {
            Map.Entry<Double, Integer> data = iterator.next();
            if (data.getValue() > aux) {
                modeD = data.getKey();
                aux = data.getValue();
            }
        }
    }

    /**
     * Calcula la desviacion estandar dentro de una lista de datos numericos
     */
    private void calculateStandardDeviation() {
        double valor = 0.0;
        for (int i = 0; i < xList.size(); i++) {
            // Sample deviation divides by n-1. For [2,4] the mean is 3 and the squared deviations
            // are 1+1 over 1, giving sqrt(2) ≈ 1.414. A single value gives 0/0, which is NaN.
            valor = (valor + Math.pow((Math.abs(xList.get(i) - meanD)), 2)/(xList.size()-1));
        }
        standardDeviationD = Math.sqrt(valor);
    }
}
