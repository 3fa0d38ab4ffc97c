/*
 * Summary statistics getters: median, mode, mean, standard deviation and count.
 */
package weltavex.temas.statistics;

public interface IStatistics {
    Double getMedian();
    String getMode();
    Double getModeD();
    String getMean();
    String getStandardDeviation();
    int getElementos();
}
