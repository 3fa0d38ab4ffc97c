/*
 * Holds statistics already formatted as strings, filled through the four-argument constructor or
 * the setters; both constructors set mode to "No hay moda", and getModeD is not supported.
 */
package weltavex.temas.statistics;

public class SUVStatisticsDTO implements IStatistics{

    private String median;
    private String mode;
    private String mean;
    private String standardDeviation;
    private int elementos;
    
    /**
     * Leaves median, mean and standard deviation null and elementos at 0.
     */
    public SUVStatisticsDTO(){
        this.mode = "No hay moda";
    }
    
    public SUVStatisticsDTO(String median, String mean, String standardDeviation, int elementos) {
        this.median = median;
        this.mode = "No hay moda";
        this.mean = mean;
        this.standardDeviation = standardDeviation;
        this.elementos = elementos;
    }
    
        @Override
    public Double getMedian() {
        // Parses on each call: a median never set stays null, so parseDouble throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return Double.parseDouble(median);
    }

    public void setMedian(String median) {
        this.median = median;
    }

    @Override
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String getMean() {
        return mean;
    }
    
    public void setMean(String mean) {
        this.mean = mean;
    }

    @Override
    public String getStandardDeviation() {
        return standardDeviation;
    }

    public void setStandardDeviation(String standardDeviation) {
        this.standardDeviation = standardDeviation;
    }

    @Override
    public int getElementos() {
        return elementos;
    }

    public void setElementos(int elementos) {
        this.elementos = elementos;
    }

    @Override
    public Double getModeD() {
        // Always throws; callers of this type must use getMode instead.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
