/*
 * Maps the table-name segment of a qualified name to the schema-qualified geometry table that its
 * data is drawn on. The enum pairs each constant's name with a table string, and getDBAndTable
 * looks the segment up among those names, so supporting a new lookup means adding a constant whose
 * name matches the uppercased segment.
 */
package weltavex.temas.helppers;

public class GeoTable {
    
    
    /**
     * Several constants share one target table; only the constant names must be unique, since
     * lookup matches on name().
     */
    public static enum TABLE{
        
        //SUV Variable
        AGEBURBANO2010("MGNV5.AGEBURBANO_N1"), 
        ESTATAL2010("MGNV5.ESTADOS_N1"), 
        LOCALIDADURBANA2010("MGNV5.LOCURBANAS_N1"),
        MUNICIPAL2010("MGNV5.MUNICIPIOS_N1"), 
        //Tablas por AGEB
        AGEB_EDUCACION("MGNV5.AGEBURBANO_N1"),
        AGEB_POBLACION("MGNV5.AGEBURBANO_N1"),
        AGEB_POBLACION_IND("MGNV5.AGEBURBANO_N1"),
        AGEB_SALUD("MGNV5.AGEBURBANO_N1"),
        AGEB_VIVIENDA("MGNV5.AGEBURBANO_N1"),
        //Tablas por entidad
        ENT_EDUCACION("MGNV5.ESTADOS_N1"),
        ENT_POBLACION("MGNV5.ESTADOS_N1"),
        ENT_POBLACION_IND("MGNV5.ESTADOS_N1"),
        ENT_SALUD("MGNV5.ESTADOS_N1"),
        ENT_VIVIENDA("MGNV5.ESTADOS_N1"),
        //Tablas por localidad
        LOC_EDUCACION("MGNV5.LOCURBANAS_N1"),
        LOC_POBLACION("MGNV5.LOCURBANAS_N1"),
        LOC_POBLACION_IND("MGNV5.LOCURBANAS_N1"),
        LOC_SALUD("MGNV5.LOCURBANAS_N1"),
        LOC_VIVIENDA("MGNV5.LOCURBANAS_N1"),
        //Tablas por municipio
        MUN_EDUCACION("MGNV5.MUNICIPIOS_N1"),
        MUN_POBLACION("MGNV5.MUNICIPIOS_N1"),
        MUN_POBLACION_IND("MGNV5.MUNICIPIOS_N1"),
        MUN_SALUD("MGNV5.MUNICIPIOS_N1"),
        MUN_VIVIENDA("MGNV5.MUNICIPIOS_N1"),
        // View Geo
        AGEB_GRANSECTOR_VIEW("MGMV41.AGEBURBANO_N1"),
        AGEB_SECTOR_VIEW("MGMV41.AGEBURBANO_N1"),
        AGEB_SUBSECTOR_VIEW("MGMV41.AGEBURBANO_N1"),
        AGEB_TOTALES_VIEW("MGMV41.AGEBURBANO_N1"),
        ESTATAL_GRANSECTOR_VIEW("MGMV41.MGE42_N1"),
        ESTATAL_SECTOR_VIEW("MGMV41.MGE42_N1"),
        ESTATAL_SUBSECTOR_VIEW("MGMV41.MGE42_N1"),
        ESTATAL_TOTALES_VIEW("MGMV41.MGE42_N1"),
        LOCALIDAD_GRANSECTOR_VIEW("MGMV41.LOC_URBANAS"),
        LOCALIDAD_SECTOR_VIEW("MGMV41.LOC_URBANAS"),
        LOCALIDAD_SUBSECTOR_VIEW("MGMV41.LOC_URBANAS"),
        LOCALIDAD_TOTALES_VIEW("MGMV41.LOC_URBANAS"),
        MANZANAS_GRANSECTOR_VIEW("MGMV41.MANZANAS_N1"),
        MANZANAS_SECTOR_VIEW("MGMV41.MANZANAS_N1"),
        MANZANAS_SUBSECTOR_VIEW("MGMV41.MANZANAS_N1"),
        MANZANAS_TOTALES_VIEW("MGMV41.MANZANAS_N1"),
        MUNICIPAL_GRANSECTOR_VIEW("MGMV41.MGM42_N1"),
        MUNICIPAL_SECTOR_VIEW("MGMV41.MGM42_N1"),
        MUNICIPAL_SUBSECTOR_VIEW("MGMV41.MGM42_N1"),
        MUNICIPAL_TOTALES_VIEW("MGMV41.MGM42_N1");
        
        /**
         * Schema-qualified table string returned by getDBAndTable for this constant.
         */
        private String table;
        
        private TABLE(String table){
            this.table = table;
        }
        
        public String getTable(){
            return this.table;
        }
    }
    
    /**
     * Takes the text between the first and second dot, so the argument needs at least one dot;
     * with none, index 1 is out of bounds and an ArrayIndexOutOfBoundsException is thrown.
     * Example: "x.ageb_salud" gives "AGEB_SALUD", which matches AGEB_SALUD and returns
     * "MGNV5.AGEBURBANO_N1".
     */
    public String getDBAndTable(String cetable) {
        cetable = cetable.split("\\.")[1];
        
        for(TABLE table : TABLE.values()){
            if(cetable.toUpperCase().equals(table.name())){
                return table.getTable();
            }
        }        
        // Reached when no constant's name equals the uppercased segment.
        return null;
    }
    
}
