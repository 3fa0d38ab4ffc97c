/*
 * Checked exception for DBF reading; the message constructors put "DBFException: " before the
 * text.
 */
package weltavex.temas.dbf.exception;

public class DBFException extends Exception{

    public DBFException(){
        this("");
    }
    
    public DBFException( String message ){
        super("DBFException: " + message);
    }
    
    public DBFException( Throwable cause ){
        super(cause);
    }
    
}
