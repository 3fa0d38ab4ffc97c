package weltavex.temas.dto;

/**
 * Define todas las secuencias válidas para mapas y temas.
 *
 */
public enum ValidSequencesENUM {
    /**
     * The lowercase names mean name() returns exactly tema or mapa.
     */
    tema, mapa;
}
