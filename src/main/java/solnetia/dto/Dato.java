package solnetia.dto;

/**
 * Name with an unformatted Double value. The no-arg constructor gives a null name and 0.
 */
public class Dato {
	private String nombre;
	private Double dato;
	
	public Dato(){
		this(null,0D);
	}
	
	public Dato(String nombre , Double dato){
		this.nombre=nombre;
		this.dato= dato;
	}
	
	public Double getDato(){
		return this.dato;
		
	}
	
	public String getNombre(){
		return this.nombre;
	}

	/**
	 * @param dato the dato to set
	 */
	public void setDato(Double dato) {
		this.dato = dato;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
