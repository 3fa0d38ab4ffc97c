/*
 * Turns string request parameters into theme (Tema) queries and map writes, passing storage work
 * to TemaDAO and range reading to DBFDAO and WSDAO. The first theme loaded by getTema or
 * getTemaRangoFromR is kept in a field and reused by every later call on the same instance, so
 * methods that look a theme up by idtema through them all act on that first theme. Range lists
 * come from submitted colour, start and end arrays, from a DBF file, or from strata data. They are
 * saved by inserting a map row under a new id from the mapa sequence or by updating the row of a
 * given id. separateRanges stores the undefined ranges in a second field, and getUndefinedRanges
 * reflects only the latest getRangos or updateRangosOcurrencias call.
 */
package weltavex.temas.delegate;

import weltavex.temas.dao.TemaDAO;
import weltavex.temas.dbf.dao.DBFDAO;
import weltavex.temas.dto.DatosNEI;
import weltavex.temas.dto.DatosTema;
import weltavex.temas.dto.EstratificacionData;
import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Tema;
import weltavex.temas.dto.ValidSequencesENUM;
import weltavex.temas.dto.Valor;
import weltavex.temas.helppers.TematizacionUtils;
import weltavex.temas.statistics.StatisticsDataGenerator;
import weltavex.temas.ws.dao.WSDAO;

import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds per-instance state: the first Tema loaded and the last list of undefined ranges. A new
 * instance starts with no theme and an empty list.
 */
public class TematizacionDelegate {

	/**
	 * Set by whichever of getTema or getTemaRangoFromR runs first and never reset, so later calls
	 * get this theme whatever id, method or strata they pass.
	 */
	private Tema tema = null;
        /**
         * Replaced, not appended to, by each separateRanges call.
         */
        private List<Rango> undefinedRanges = new LinkedList<>();
        
	/**
	 * Chooses between a point query and a page query. Only when x, y and res all parse as doubles
	 * does it query at that point, by year when year is non-null. Otherwise it pages with page and
	 * count. id is parsed with no fallback, so a null or non-numeric id throws
	 * NumberFormatException.
	 */
	public DatosTema getDatosTema(String page, String count, String x, String y, String res, String id, String pGrafica, String mapaId, String year, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            Integer pagina = 1;
            Integer cuantos = 32;
            Double xPoint = null;
            Double yPoint = null;
            Double resolution = null;
            
            // Each parse swallows any exception and keeps the default. For example, page "abc"
            // stays 1, a null count stays 32, and a null or bad coordinate stays null, which sends
            // the call down the paging branch.
            try {
                pagina = Integer.parseInt(page);
            } catch (Exception e) {}
            
            try {
                cuantos = Integer.parseInt(count);
            } catch (Exception e) {}
            
            try {
                xPoint = Double.parseDouble(x);
            } catch (Exception e) {}
            
            try {
                yPoint = Double.parseDouble(y);
            } catch (Exception e) {}
            
            try {
                resolution = Double.parseDouble(res);
            } catch (Exception e) {}
            
            if (xPoint != null && yPoint != null && resolution != null) {
                System.out.println(" year = " + year);
                if (year == null) {
                    return t.getDatosTema(xPoint, yPoint, resolution, Integer.parseInt(id), null, conn);
                } else {
                    return t.getDatosYear(xPoint, yPoint, resolution, Integer.parseInt(id), year, conn);
                }
            }
            else
                return t.getDatosTema(pagina, cuantos, Integer.parseInt(id), pGrafica, mapaId, conn);
	}
	
	/**
	 * Calls TemaDAO only when no theme is cached. After that the arguments are ignored and the
	 * cached object is returned.
	 */
	public Tema getTema(String id, String metodo, String estratos, String clases, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            if (this.tema == null)
                this.tema = t.getTema(Integer.parseInt(id), metodo, estratos, clases, conn);
            return this.tema;
	}
        
        /**
         * Same caching as getTema but loads through getTemaRangosFromR. Because both share the
         * field, whichever runs first decides which loader filled it.
         */
        public Tema getTemaRangoFromR(String id, String metodo, String estratos, String clases, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            if (this.tema == null)
                this.tema = t.getTemaRangosFromR(Integer.parseInt(id), metodo, estratos, clases, conn);
            return this.tema;
	}
	
	/**
	 * Fetches the data values only when the tematizacion holds none, either null or an empty list;
	 * otherwise returns the argument unchanged. Callers in this class use the returned object, not
	 * the argument.
	 */
	public Tema getTema(Tema tema, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            if (tema.getTematizacion().getValor() == null || tema.getTematizacion().getValor().isEmpty())
                return t.getDatosTema(conn, tema);
            else
		return tema;
	}
	
	
	/**
	 * Only the exact, case-sensitive "mv" goes to writeTematizacionSingle2. Any other value,
	 * including null, goes to the overload without nivel, variables and geo.
	 */
	public long writeTematizacionSingle(String[] colores, String[] inicio, String[] fin, String[] activos, String idtema, String idmapa, String metodo, String estratos, String nivel, String variables, String geo, Connection conn) throws Exception {
        	if ("mv".equals(metodo)) {
			return writeTematizacionSingle2(colores, inicio, fin, activos, idtema, idmapa,metodo, estratos, nivel, variables, geo, conn);
        	} else {
			return writeTematizacionSingle(colores, inicio, fin, activos, idtema, idmapa,metodo, estratos, conn);
		}
	}
	
	
	/**
	 * Reads ranges from the DBF named in the theme's data, then copies colour and active flag onto
	 * each one from the submitted range with the same start, compared ignoring case. A DBF range
	 * with no match keeps its own values. The DBF list, not the submitted one, is written with the
	 * map, keyed by clavegeo.
	 */
	public long writeTematizacionSingle2(String[] colores, String[] inicio, String[] fin, String[] activos, String idtema, String idmapa, String metodo, String estratos, String nivel, String variables, String geo, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            Tema tema = getTema(idtema, metodo, estratos, null, conn);
            List<Rango> rangosFromDBF = getRangesFromCSV(tema);
            List<Rango> rangos = getRangos(colores, inicio, fin, activos);
            for (Rango rango: rangosFromDBF) {
                for (Rango r: rangos) {

                    // The break stops at the first match, so when two submitted ranges share a
                    // start, the earlier one wins.
                    if (rango.getInicio().equalsIgnoreCase(r.getInicio())) {
                        rango.setColor(r.getColor());
                        rango.setActivo(r.isActivo());
                        break;
                    }
                }
            }
            tema.setRangos(rangosFromDBF);			
            /**
             *  1. Hay un mapa -> update =>
             *  2. No hay mapa -> insert al siguiente id.
             */
            long idmapal = 0;
            // A null, empty or "-1" idmapa means no map exists yet: a new id comes from the mapa
            // sequence and a row is inserted. Any other value must parse as a long, and that row
            // is updated. The id used is returned either way.
            if (idmapa == null || idmapa.isEmpty() || "-1".equals(idmapa)) {
                idmapal = t.getUnique(conn, ValidSequencesENUM.mapa);
                tema.setIdmapa(idmapal);
                t.insertMapaMat(conn, tema, "clavegeo");
            } else {
                idmapal = Long.parseLong(idmapa);
                tema.setIdmapa(idmapal);
                t.updateMapaMat(conn, tema, "clavegeo");
            }
            return idmapal;
	}
        
        /**
         * Takes the DBF location from the second pipe-separated field of the theme's data,
         * trimmed. For example, "A:3,B:5 | file.dbf" gives "file.dbf". Null data passes null on,
         * and data without a pipe throws ArrayIndexOutOfBoundsException.
         */
        private List<Rango> getRangesFromCSV(Tema tema) throws Exception {
            String dbfURL = null;
            
            if (tema.getDatos() != null) {
                String[] datos = tema.getDatos().split("\\|");
                dbfURL = datos[1].trim();
            }
            
            List<Rango> rangosFromDBF = getRangosFromDBF(dbfURL);
            return rangosFromDBF;
        }
	
	
	/**
	 * For equirangos, matched in any case, each range gets the geo keys from the matching
	 * semicolon-separated entry of the theme's NEI keys, in order. The theme's campo is copied
	 * into its tematizacion before the write.
	 */
	public long writeTematizacionSingle(String[] colores, String[] inicio, String[] fin, String[] activo, String idtema, String idmapa, String metodo, String estratos, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            Tema tema = getTema(idtema, metodo, estratos, null, conn);
            List<Rango> rangos = getRangos(colores, inicio, fin, activo);
            if ("equirangos".equalsIgnoreCase(metodo)) {
                DatosNEI dn = t.getDatosNei(tema, conn);
                String[] f = dn.getClaves().split(";");
                int k = 0;
                for(Rango s: rangos) {
                    // For example, keys "01,02;03" with two ranges give the first range "01,02"
                    // and the second "03". Fewer entries than ranges makes f[k++] throw
                    // ArrayIndexOutOfBoundsException.
                    s.setClavesGeo(f[k++]);
                }
            }
            tema.setRangos(rangos);
            tema.getTematizacion().setCampo(tema.getCampo());
            /**
             *  1. Hay un mapa -> update =>
             *  2. No hay mapa -> insert al siguiente id.
             */
            long idmapal = 0;
            // Same insert-or-update choice as in writeTematizacionSingle2, but the clavegeo
            // variant of the DAO call is used only for equirangos.
            if (idmapa == null || idmapa.isEmpty() || "-1".equals(idmapa)) {
                idmapal = t.getUnique(conn, ValidSequencesENUM.mapa);
                tema.setIdmapa(idmapal);
                if ("equirangos".equalsIgnoreCase(metodo)) {
                    t.insertMapaMat(conn, tema, "clavegeo");
                } else {
                    t.insertMapaMat(conn, tema);
                }
            } else {
                idmapal = Long.parseLong(idmapa);
                tema.setIdmapa(idmapal);
                if ("equirangos".equalsIgnoreCase(metodo)) {
                    t.updateMapaMat(conn, tema, "clavegeo");
                } else {
                    t.updateMapaMat(conn, tema);
                }
            }
            return idmapal;
	}
	
	/**
	 * Builds one Rango per index. activo may be null or shorter than the other arrays.
	 */
	private List<Rango> getRangos(String[] colores, String[] inicio, String[] fin, String[] activo) {
            List<Rango> rangos = new LinkedList<>();
            /**
             *  Esto es para que en caso de inconsistencias entre los colores y los rangos 
             *  el programa no truene (por compatibilidad se debe de mejorar)
             */
            Integer rangeCount = Math.min(colores.length, inicio.length);
            // The count is the shortest of the three value arrays. For example, 5 colours, 4
            // starts and 6 ends give 4 ranges, and the fifth colour and last two ends are ignored.
            rangeCount = Math.min(rangeCount, fin.length);
            
            for (int i = 0; i < rangeCount; i++) {
                Rango rango = new Rango(colores[i], inicio[i], fin[i]);
                // Anything other than "true" in any case, including null, makes the range
                // inactive; a range with no flag sent stays active.
                if (activo != null && i < activo.length)
                    rango.setActivo(Boolean.parseBoolean(activo[i]));
                rangos.add(rango);
            }
            //Cuando vienen en reverso se revierten
            if (!rangos.isEmpty() && rangos.get(0).getFinD() > rangos.get(rangos.size() - 1).getFinD())
                Collections.reverse(rangos);
            // The list is returned in ascending order of end value: when the first end exceeds the
            // last, the list was reversed, so ends 30, 20, 10 become 10, 20, 30. Only the first
            // and last ends are compared.
            return rangos;
	}
        
        
        /**
         * WSDAO builds a SQL string from nivel, variables and geo and turns it, with the method,
         * into a DBF URL. The ranges are then read from that DBF.
         */
        public List<Rango> getRangosFromDBF(String metodo, String estratos, String nivel, String variables, String geo) throws Exception {
            WSDAO wsdao = new WSDAO();
            String sql  = wsdao.getSqlFromStrings(nivel, variables, geo);
            String dbfUrl = wsdao.getUrlForString(metodo, sql);
            DBFDAO dbfdao = new DBFDAO();
            List<Rango> rangos = dbfdao.getRangosFromDBF(dbfUrl);
            return rangos;
        }
        
        public List<Rango> getRangosFromDBF(String urlDBF) throws Exception {
            DBFDAO dbfdao = new DBFDAO();
            List<Rango> rangos = dbfdao.getRangosFromDBF(urlDBF);
            return rangos;
        }
        
        /**
         * Same as getRangosFromDBF but reads through DBFDAO's map variant.
         */
        public List<Rango> getRangosFromDBFMap(String urlDBF) throws Exception {
            DBFDAO dbfdao = new DBFDAO();
            List<Rango> rangos = dbfdao.getRangosFromDBFMap(urlDBF);
            return rangos;
        }

        /**
         * Builds the ranges from in-memory strata data instead of reading a file from a URL.
         */
        public List<Rango> getRangosFromEstratificacionData(List<EstratificacionData> datosEstratos) throws Exception {
            DBFDAO dbfdao = new DBFDAO();
            List<Rango> rangos = dbfdao.getRangosFromDBFMapWithEstratificacionData(datosEstratos);
            return rangos;
        }
	
	/**
	 * Loads the theme through the R-based loader, or returns the cached one. It writes the ranges
	 * to the cache table when the theme is not flagged cached or has null or empty ranges. It then
	 * splits off the undefined ranges into undefinedRanges before returning the theme.
	 */
	public Tema getRangos(String idtema, String metodo, String estratos, String clases, Connection conn) throws Exception {
            Tema t = getTemaRangoFromR(idtema, metodo, estratos, clases, conn);
            List<Rango> rangos = t.getTematizacion().getRangos();
            if (!t.isCacheado() || rangos == null || rangos.isEmpty())
                insertCacheRangos(rangos, t, conn);
            separateRanges(rangos);
            return t;
	}
	
	/**
	 * Returns the strata and counts parsed from the first pipe field of the theme's data. As side
	 * effects, it attaches the DBF ranges to the theme and updates its WHEN clauses. t is the
	 * object held in the tema field, so both names refer to the same theme here.
	 */
	public List<Rango> getRangosMV(String idtema, String metodo, String estratos, String clases, Connection conn) throws Exception {
		
		Tema t = getTema(idtema, metodo, estratos, clases, conn);
		List<Rango> rangos = new LinkedList<Rango>();
		getRangosMV(t, rangos);
		List<Rango> rangosFromDBF = getRangesFromCSV(tema);
                t.setRangos(rangosFromDBF);
                updateClausulaWhenDatos(t, conn);
                // The result comes out in reverse of the data order. For example,
                // "A:3,B:5|file.dbf" returns B with 5 first, then A with 3.
                Collections.reverse(rangos);
		return rangos;
	}
        
        /**
         * Always inserts a new map under a fresh mapa id with an empty filter. It builds a fresh
         * Tema carrying the DBF ranges from url and the project name, and picks its table from the
         * first range's geo key. muestras is parsed as estrato:count pairs, so a malformed pair
         * throws.
         */
        public long getRangosfromCsv(String muestras, String estratos, String url, Connection conn, String proyName) throws Exception {
            
            Tema t = new Tema();
            TemaDAO td = new TemaDAO();
            List<Rango> rangos = new LinkedList<Rango>();
            getRangosMVMap(muestras, rangos);
            List<Rango> rangosFromDBF = getRangosFromDBFMap(url);
            t.setRangos(rangosFromDBF);
            t.setProyecto(proyName);
            // Sólo el primer rango determina la tabla según la longitud de la clave geográfica
            for (Rango rango: rangosFromDBF ) {
                // The key is the first comma-separated entry with single quotes removed. For
                // example, "'09015','09016'" gives 09015, which has five characters and selects
                // the municipal table. Lengths other than 2, 3, 5, 9, 13 or 16 leave the table
                // unset, as does an empty range list.
                String[] ts = rango.getClavesGeo().split(",");
                ts[0] = ts[0].replace("'", "");
                if (ts[0].length() == 2)
                    t.setTabla("cp2010scince.estatal2010");
                if(ts[0].length() == 5)
                    t.setTabla("cp2010scince.municipal2010");
                if(ts[0].length() == 9)
                    t.setTabla("cp2010scince.localidadurbana2010");
                if(ts[0].length() == 13)
                    t.setTabla("cp2010scince.ageburbano2010");
                if(ts[0].length() == 16)
                    t.setTabla("cp2010scince.manzana2010");
                if(ts[0].length() == 3)
                    t.setTabla("mapamundi.mapamundial");
                break;
            }
            long idmapal = 0;
            String idmapa = "-1";
            if (idmapa == null || idmapa.isEmpty() || "-1".equals(idmapa)) {
                idmapal = td.getUnique(conn, ValidSequencesENUM.mapa);
                t.setIdmapa(idmapal);
                t.setFiltro("");
                td.insertMapaMatMap(conn, t, "clavegeo");
            } else {
                idmapal = Long.parseLong(idmapa);
                t.setIdmapa(idmapal);
                td.updateMapaMat(conn, t, "clavegeo");
            }
            return idmapal;
        }
        
        /**
         * Works like getRangosfromCsv, except that the ranges come from datosEstratos rather than
         * from a DBF URL.
         */
        public long getRangosfromCsvNoUrlConnection(String muestras, String estratos,  Connection conn, String proyName, List<EstratificacionData> datosEstratos) throws Exception {
            
            Tema t = new Tema();
            TemaDAO td = new TemaDAO();
            List<Rango> rangos = new LinkedList<Rango>();
            getRangosMVMap(muestras, rangos);
            List<Rango> rangosFromDBF = getRangosFromEstratificacionData(datosEstratos);
            t.setRangos(rangosFromDBF);
            t.setProyecto(proyName);
            // Sólo el primer rango determina la tabla según la longitud de la clave geográfica
            for (Rango rango: rangosFromDBF ) {
                String[] ts = rango.getClavesGeo().split(",");
                ts[0] = ts[0].replace("'", "");
                if (ts[0].length() == 2)
                    t.setTabla("cp2010scince.estatal2010");
                if(ts[0].length() == 5)
                    t.setTabla("cp2010scince.municipal2010");
                if(ts[0].length() == 9)
                    t.setTabla("cp2010scince.localidadurbana2010");
                if(ts[0].length() == 13)
                    t.setTabla("cp2010scince.ageburbano2010");
                if(ts[0].length() == 16)
                    t.setTabla("cp2010scince.manzana2010");
                if(ts[0].length() == 3)
                    t.setTabla("mapamundi.mapamundial");
                break;
            }
            long idmapal = 0;
            String idmapa = "-1";
            if (idmapa == null || idmapa.isEmpty() || "-1".equals(idmapa)) {
                idmapal = td.getUnique(conn, ValidSequencesENUM.mapa);
                t.setIdmapa(idmapal);
                t.setFiltro("");
                td.insertMapaMatMap(conn, t, "clavegeo");
            } else {
                idmapal = Long.parseLong(idmapa);
                t.setIdmapa(idmapal);
                td.updateMapaMat(conn, t, "clavegeo");
            }
            return idmapal;
        }
        
	
	/**
	 * Splits the first pipe field of the data on commas and each piece on a colon, and appends one
	 * Rango per pair to the caller's list. For example, "A:3, B:5" adds A with 3 and B with 5.
	 * Null data adds nothing; a piece without a colon or with a non-integer count throws.
	 */
	private void getRangosMV(Tema t, List<Rango> rangos) throws NumberFormatException {
		if (t.getDatos() != null) {
			String[] datos = t.getDatos().split("\\|");
			String[] rs = datos[0].trim().split(",");
			for(String d: rs) {
				String[] h = d.split(":");
				Rango r1 = new Rango();
				r1.setEstrato(h[0].trim());
				r1.setOcurrencias(Integer.parseInt(h[1].trim()));
				rangos.add(r1);
			}
		} 
	}
        
        /**
         * Same pair parsing as the theme-based overload, but applied to the whole string with no
         * pipe split.
         */
        private void getRangosMVMap(String t, List<Rango> rangos) throws NumberFormatException {
		if (t != null) {
			String[] rs = t.split(",");
			for(String d: rs) {
				String[] h = d.split(":");
				Rango r1 = new Rango();
				r1.setEstrato(h[0].trim());
				r1.setOcurrencias(Integer.parseInt(h[1].trim()));
				rangos.add(r1);
			}
		} 
	}
        
	public StatisticsDataGenerator getStatisticsFromDBF(String metodo, String estratos, String nivel, String variables, String geo) throws Exception {
            return null;
	}
	
	
	/**
	 * Returns the theme's stored generator when there is one. Otherwise it loads the data values
	 * if they are absent, drops the sentinel values and builds a new generator, which is not
	 * stored back on the theme.
	 */
	public StatisticsDataGenerator getStatistics(String idtema, String metodo, String estratos, String clases, Connection conn) throws Exception {
            Tema t = getTema(idtema, metodo, estratos, clases, conn);
            if (t.getTematizacion().getSdg() == null) {
                t = getTema(t, conn);
                List<Valor> data = removeValues(t.getTematizacion().getValor());
                return new StatisticsDataGenerator(data);
            } else {
                return t.getTematizacion().getSdg();
            }
					
	}
        
        /**
	 * Actualiza las ocurrencias de los rangos del lado del servidor
        * @param idtema
	 * @param metodo
	 * @param estratos
	 * @param clases
	 * @param rangos
         * @param conn
	 * @throws Exception 
	 */
        public void updateRangosOcurrencias(String idtema, String metodo, String estratos, String clases, List<Rango> rangos, Connection conn) throws Exception {
            // Works in place on the caller's list. When it matches the cached ranges, each slot is
            // replaced by the cached Rango object, so the caller gets the cached occurrence
            // counts. Otherwise occurrences are counted from the data values, bounds are rounded
            // where possible and undefined ranges are split off.
            Tema t = getTema(idtema, metodo, estratos, clases, conn);
            List<Rango> rangosCache = t.getTematizacion().getRangos();
            //Se separan los rangos definidos y los indefinidos
            separateRanges(rangosCache);
            //Si rangos no es igual a rangosCache como son calculados en el side del cliente.
            if (!compare(rangos, rangosCache)) {
                t = getTema(t, conn);
                List<Valor> data = t.getTematizacion().getValor();
                /*Cuenta el numero de ocurrencias por cada rango*/
                countOccurrenceInRanges(rangos, data);
                /*Si se pueden redefinir los rangos se hará*/
                redefineOuput(data, rangos);
                /*Se separan los rangos definidos y los no definidos*/
                separateRanges(rangos);
            } else {
                //El compare es para asegurar que los inicios y fines coincidan 
                for (int i = 0; i < rangos.size(); i++) {
                    //Se deben redefinir las ocurrencias
                    rangos.set(i, rangosCache.get(i));
                }
            }
	}
		/**
		 * Parses idtema as an int, so a non-numeric id throws, and returns the DAO's file bytes
		 * for that theme.
		 */
		public byte[] getDatosTemaFile(String idtema, Connection conn) throws Exception {
            TemaDAO t = new TemaDAO();
            return t.getDatosTemaFile(Integer.parseInt(idtema), conn);
	}
		
		/**
		 * Drops null values, values exactly equal to -9.0, -8.0 or -6.0, and the -88.0 entries that
		 * getTema adds for places with no data. Any other value, including other negatives, is kept.
		 */
		private List<Valor> removeValues(List<Valor> valor) {
			List<Valor> rightValues = new LinkedList<Valor>();
			for(Valor v: valor) {
				// Matching uses Double.equals on the boxed value, so only exact sentinel values
				// are dropped. A null list makes the loop throw NullPointerException.
				if (v.getDato()!=null 
					&& !v.getDato().equals(-9.0)
					&& !v.getDato().equals(-8.0)
					&& !v.getDato().equals(-6.0)
					&& !v.getDato().equals(-88.0)
					) {
					rightValues.add(v);
				}
			}
			return rightValues;
		}
                
    /**
     * The field is replaced by each separateRanges call, so a reference taken earlier goes stale.
     * If separateList returned null, this returns null.
     */
    public List<Rango> getUndefinedRanges() {
        return undefinedRanges;
    }
    
    private void countOccurrenceInRanges(List<Rango> rangos, List<Valor> data) throws Exception {
        TematizacionUtils utils = new TematizacionUtils();
        /*Los agrega sin el color y sin los inicios ni los fines*/
        utils.addRangos(rangos);
        // Both calls go to the same TematizacionUtils instance: first the ranges are registered,
        // then each data value is counted against them.
        utils.countOccurrenceInRanges(rangos, data);
    }
    
    /**
     * Insertas el tema calculado
     * @param rangos
     * @param t
     * @param conn
     * @throws SQLException
     * @throws NoSuchAlgorithmException 
     */
    private void insertCacheRangos(List<Rango> rangos, Tema t, Connection conn) throws SQLException, NoSuchAlgorithmException {
        // Does nothing when themeExists reports the theme. Otherwise it sets the ranges on t and
        // inserts its cache row.
        try {
            TemaDAO tdao = new TemaDAO();
            //Si ya existe se va a regresar
            if (tdao.themeExists(conn, tema)) {
                return;
            }
            t.setRangos(rangos);
            /*Sólo si no existe hará el insert*/
            tdao.insertCacheTema(conn, t);

        } catch (SQLException sqle) {
            // Integrity violations (SQL state class 23) are logged and swallowed, so the caller
            // goes on as if the insert had happened; any other error propagates.
            if (sqle.getSQLState() != null && sqle.getSQLState().startsWith("23")) {//23000 -- 23999  Violación de integridad de constraints
                sqle.printStackTrace(System.err);
            } else {
                throw sqle;
            }
        }
    }
    
    /**
     * Update de las cláusulas when
     * @param t
     * @param conn
     * @throws SQLException
     * @throws NoSuchAlgorithmException 
     */
    private void updateClausulaWhenDatos(Tema t, Connection conn) throws SQLException, NoSuchAlgorithmException, Exception {
       // As in insertCacheRangos, a SQL state starting with 23 from the WHEN-clause update is
       // printed and ignored, and any other SQLException is rethrown.
       try {
            TemaDAO tdao = new TemaDAO();
            tdao.updateClausuaWhenDatos(conn, t);
        } catch (SQLException sqle) {
            if (sqle.getSQLState() != null && sqle.getSQLState().startsWith("23")) {//23000 -- 23999  Violación de integridad de constraints
                sqle.printStackTrace(System.err);
            } else {
                throw sqle;
            }
        } 
    }
    
    private void separateRanges(List<Rango> rangos) throws Exception {
        TematizacionUtils utils = new TematizacionUtils(); 
        // Keeps whatever separateList returns. A null result leaves the field null and skips the
        // loop below.
        undefinedRanges = utils.separateList(rangos);
        if (undefinedRanges == null)
            return;
        for (Rango r: undefinedRanges) {
            //Si es no definido no tiene sentido mostrar decimales aunque hubiera habido un error que ocasionara que tuviera decimales
            //Esto para todos los indefinidos y sólo los indefinidos no todos los rangos
            r.setInicio(r.getInicioD().longValue());
            r.setFin(r.getInicioD().longValue());
        }
    }
    
    /**
     * Toma una lista de valores ordenados y los pone de input en forma de lista de rangos y se verifica
     * si los rangos de salida pueden ser enteros y lo pone en la lista de salida sino los pinta como decimales
     * @param data
     * @param output 
     */
    private void redefineOuput(List<Valor> data, List<Rango> output) {
        // Truncates every bound to a long only when the data are non-empty, canBeRounded agrees,
        // and the whole-number span of the data exceeds the number of ranges. The data are read as
        // sorted ascending.
        TematizacionUtils utils = new TematizacionUtils();
        if (!data.isEmpty() && utils.canBeRounded(data)) {
            // With at least three values and a negative first one, the span starts at the third
            // value. For example, data -9, -8, 2, ..., 50 with 5 ranges give 50 - 2 = 48, which is
            // more than 5, so the bounds are rounded. A span of 5.9 truncates to 5 and would not
            // exceed 5.
            Double firstData = (data.size() >= 3 && data.get(0).getDato() < 0) ? data.get(2).getDato() : data.get(0).getDato();
            Double lastData = data.get(data.size() - 1).getDato();
            Double dif = lastData - firstData;
            if (dif.intValue() > output.size()) {
                for (Rango rango: output) {
                    rango.setFin(rango.getFinD().longValue());
                    rango.setInicio(rango.getInicioD().longValue());
                }
            }
        }   
    }
    
    /**
     * Compara los rangos si son iguales o no
     * @param rangos1
     * @param rangos2
     * @return 
     */
     private boolean compare(List<Rango> rangos1, List<Rango> rangos2) {
        // Null lists, or lists with fewer than three ranges, never compare equal. A list whose
        // first start is negative counts as two fewer, so 7 ranges starting at -9 count as 5. The
        // adjusted sizes must agree before each start and end is checked.
        if (rangos1 == null || rangos2 == null || rangos1.size() < 3 || rangos2.size() < 3)
            return false;
        //Si el primer elemento es el definido el tamaño sera el mismo sino será diferente
        Integer size1 = (rangos1.get(0).getInicioD() < 0) ? rangos1.size() - 2  : rangos1.size();
        Integer size2 = (rangos2.get(0).getInicioD() < 0) ? rangos2.size() - 2 : rangos2.size();
        if (!size1.equals(size2))
            return false;
        for (int i = 0; i < rangos1.size(); i++) {
            Rango r1 = rangos1.get(i);
            Rango r2 = rangos2.get(i);
            // Double.equals compares exact values, so 10.0 and 10.000001 count as different
            // bounds.
            boolean equals = (r1.getInicioD().equals(r2.getInicioD()) && r1.getFinD().equals(r2.getFinD()));
            if (!equals) {
                System.out.println("regresa false, lista no inguales por double");
                return false;
            }
        }
        return true;
     }
}
