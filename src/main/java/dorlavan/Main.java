package dorlavan;

import java.sql.SQLException;
import java.util.List;

import mx.solbevik.weltavex.connection.ConnectionManager;

import dorlavan.dto.DatosGeoCp;
import dorlavan.helpper.ParserFacade;

public class Main {

    /**
     * Answers the phrase given as arguments, else the sample search phrase, with one line per
     * indicator and place.
     */
    public static void main(String[] args) throws SQLException {
        String criterio = "poblacion femenina total en aguascalientes";
        if (args.length > 0) {
            criterio = String.join(" ", args);
        }
        List<DatosGeoCp> datos = new ParserFacade(ConnectionManager.getDefaultServer()).getKeys(criterio);
        if (datos == null || datos.isEmpty()) {
            System.out.println("Sin resultados para: " + criterio);
            return;
        }
        for (DatosGeoCp d : datos) {
            System.out.println(d.getIndicador() + " | " + d.getNombre() + " | " + d.getValor());
        }
    }
}
