package solnetia.dto;

import java.util.List;

/**
 * Input for SolneTia. variable and corte become header lines, fuente the footer, datas the
 * rows. Note the constructor order: corte, variable, fuente.
 */
public class DatosExcel {
	private String corte;
	private String variable;
	private String fuente;
	private List<Data> datas;
	
	public DatosExcel(String corte, String variable, String fuente, List<Data> datas){
		this.corte=corte;
		this.variable=variable;
		this.fuente=fuente;
		this.datas=datas;
	}

	public String getCorte() {
		return corte;
	}

	public String getVariable() {
		return variable;
	}

	public String getFuente() {
		return fuente;
	}

	/**
	 * Returns the stored list itself.
	 */
	public List<Data> getDatas() {
		return datas;
	}

	/**
	 * @param datas the datas to set
	 */
	public void setDatas(List<Data> datas) {
		this.datas = datas;
	}

}
