package dorlavan;

public class Main {

    /**
     * Holds a sample search phrase of the kind ParserFacade.getKeys takes.
     */
    public static void main(String[] args) {
        String criterio = "poblacion femenina total en aguascalientes";
        
    }
}
