/*
 * Lists the result files the analyses can produce, each pairing a base file name with an
 * extension; centroides, dendrograma, histograma and biplot each appear once per format.
 */
package weltavex.temas.ws.dto;

public enum WSResultType {
		
	RESULTADO_TXT("resultado","txt"),
	CENTROIDES_PDF("centroides","pdf"),
	CENTROIDES_JPG("centroides","jpg"),
	DATOS_KMEANS_DBF("datosKmeans","dbf"),
	DENDROGRAMA_PDF("dendrograma","pdf"),
	DENDROGRAMA_JPG("dendrograma","jpg"),
	HISTOGRAMA_PDF("histograma","pdf"),
	HISTOGRAMA_JPG("histograma","jpg"),
	BIPLOT_PDF("biplot","pdf"),
	BIPLOT_JPG("biplot","jpg"),
	FRECUENDIAS_TXT("frecuencias","txt")
	;
	
	private String fileName;
	private String fileType;
	private WSResultType(String fileName, String fileType){
		this.fileName = fileName;
		this.fileType = fileType;
	}
	public String getFileName(){
		return fileName;
	}
	public String getFileType(){
		return fileType;
	}
	
	
}
