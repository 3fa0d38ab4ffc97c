package weltavex.temas.helppers;

/**
 * Tipos de campos númericos
 *
 */
public enum NUMType {
    
    /**
     * ENTERO marks integer fields and DECIMAL marks fields with fractional values.
     */
    ENTERO, DECIMAL;
    
}
