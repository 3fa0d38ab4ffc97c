/*
 * Reads theme definitions from temas.tema and turns them into paged tables, point queries,
 * stratification ranges and zipped spreadsheets, and writes results to temas.temamat,
 * temas.cachenei and temas.stratcache. Most public methods first load the Tema row by id, then
 * build SQL from its tabla, campo, filtro and filtroadd, run it through a fresh QueryRunner on the
 * caller's Connection and map rows to beans. Stratification either reuses a stratcache row keyed
 * by the MD5 of the theme's cache description, or wraps a data query in a database function whose
 * pipe-delimited answer is parsed into Rango objects and statistics. The Connection is never
 * closed here, so the caller owns it and any transaction around these calls.
 */
package weltavex.temas.dao;

import weltavex.temas.dto.CacheTema;
import weltavex.temas.dto.Dato;
import weltavex.temas.dto.DatosNEI;
import weltavex.temas.dto.DatosTema;
import weltavex.temas.dto.MapaDTO;
import weltavex.temas.dto.Polygon;
import weltavex.temas.dto.Rango;
import weltavex.temas.dto.Tema;
import weltavex.temas.dto.TematizacionDTO;
import weltavex.temas.dto.UniquePk;
import weltavex.temas.dto.ValidSequencesENUM;
import weltavex.temas.dto.Valor;
import weltavex.temas.dto.ValorStratFromR;
import weltavex.temas.helppers.GeoTable;
import weltavex.temas.helppers.Md5Digest;
import weltavex.temas.helppers.TematizacionUtils;
import weltavex.temas.statistics.StatisticsDataGenerator;
import weltavex.temas.ws.exception.StratificationException;

import solnetia.delegate.DelegadoExcelCreator;
import solnetia.dto.Data;
import solnetia.dto.DatosExcel;

import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Holds no state besides the query constant; every method creates its own QueryRunner and works
 * only on the Connection it is given.
 */
public class TemaDAO {

	/**
	 * The column list matches Tema bean properties so BeanHandler can fill them by name;
	 * getDatosYear reuses it after swapping the schema prefix.
	 */
	private static final String SELECT_TEMA = "select idtema, nombre, datos, descripcion, proyecto, campo, filtro, tabla, filtroadd from temas.tema where idtema = ?";

	/**
	 * Gets the DatosTema of a given theme with its tablePage data if needed
	 *
	 * @param page
	 * @param count
	 * @param id
	 * @param pGrafica
	 * @param mapaID
	 * @param conn
	 * @return the DatosTema object associated with the active theme and the
	 *         tablePage index
	 * @throws Exception
	 */
	public DatosTema getDatosTema(Integer page, Integer count, Integer id, String pGrafica, String mapaID,
			Connection conn)
			throws Exception {

		QueryRunner qr = new QueryRunner();
		String sql = SELECT_TEMA;
		ResultSetHandler rsh = new BeanHandler(Tema.class);
		// The id must match a row; BeanHandler yields null otherwise and the first dereference of
		// datos fails.
		Tema datos = (Tema) qr.query(conn, sql, rsh, id);

		MapaDTO mapadto = null;
		// se obtiene el filtrado del mapa
		if (mapaID != null && !mapaID.isEmpty()) {
			// getMapa returns null when temamat has no row for this id, which drops through to the
			// fallback below.
			mapadto = getMapa(mapaID, conn);
		}

		// Without a stored map, the theme's own filtro is used, so paging and counting still
		// honour the theme's default filter.
		if (mapadto == null) {
			mapadto = new MapaDTO();
			mapadto.setId(1);
			mapadto.setFiltro(datos.getFiltro());
		}

		//conteo del total de registros
		sql = "select count(*) from " + datos.getTabla()
				+ ((mapadto.getFiltro() != null && !mapadto.getFiltro().isEmpty()) ? (" where " + mapadto.getFiltro()) : "");
		// The count uses the same table and filter as the page query, so tot is the number of rows
		// before null data is dropped.
		Long tot = qr.query(conn, sql, new LongHandler());

		// Zero-based offset of the requested page; page 3 with count 20 gives from 40.
		Integer from = count * (page - 1);

		// Out-of-range requests fall back to the first page, e.g. tot 35, count 20, page 3 gives
		// from 40, which is at least 35, so from becomes 0 and page 1.
		if (count > tot || from >= tot) {
			from = 0;
			page = 1;
		}

		// Both defaults are SQL string literals, so the name concatenation below stays valid when
		// the table has no name column.
		String nom = "' '";
		String datoAdicional = "''";

		//se obtiene el nombre dependiendo del corte territorial (estatal, localidad, municipal, ageb o zona metropolitana)
		if (datos.getTabla().contains("estatal") || datos.getTabla().contains("ent_")) {
			nom = "nom_ent";
		}
		else if (datos.getTabla().contains("localidad") || datos.getTabla().contains("loc_")) {
			nom = "nom_loc";
		}
		else if (datos.getTabla().contains("municipal") || datos.getTabla().contains("mun_")) {
			nom = "nom_mun";
		}
		else if (datos.getTabla().contains("ageb")) {
			// AGEB tables keep the blank name and instead get a label prefixed to the key.
			datoAdicional = "'AGEB urbana <br>'";
		}
		else if (datos.getTabla().contains("zonametropolitana") || datos.getTabla().contains("metropolitana")) {
			nom = "des_zm";
		}

		//hay un filtro adicional
		if (datos.getFiltroadd() != null && !datos.getFiltroadd().isEmpty()) {
			// When pGrafica is "si" the dato column is the campo list joined with ';' rather than
			// the CASE held in filtroadd.
			if ("si".equalsIgnoreCase(pGrafica)) {
				// nombre takes the form prefix + "(clavegeo) " + name, and the envelope and
				// interior point of each geometry are returned as WKT text.
				sql = "select " + datoAdicional + "|| '(' || clavegeo || ') ' || " + nom + " as nombre, " + getNewFieldFromMultiple(datos.getCampo())+ " as dato , "
						+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas "
						+ " from " + datos.getTabla()
						+ ((mapadto.getFiltro() != null && !mapadto.getFiltro().isEmpty()) ? (" where " + mapadto.getFiltro()) : "");
			}
			else {
				// filtroadd holds only the WHEN branches; they are wrapped in case ... end here to
				// produce the dato column.
				sql = "select " + datoAdicional + "|| '(' || clavegeo || ') ' || " + nom + " as nombre, case "
						+ datos.getFiltroadd() + " end as dato , "
						+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas "
						+ " from " + datos.getTabla()
						+ ((mapadto.getFiltro() != null && !mapadto.getFiltro().isEmpty()) ? (" where " + mapadto.getFiltro()) : "");
			}

		}
		else {
			sql = "select " + datoAdicional + "|| '(' || clavegeo || ') ' || " + nom + " as nombre, " + getNewFieldComp(datos.getCampo())+ " as dato , "
					+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas "
					+ " from " + datos.getTabla()
					+ ((mapadto.getFiltro() != null && !mapadto.getFiltro().isEmpty()) ? (" where " + mapadto.getFiltro()) : "");
		}
		// Ordering by clavegeo keeps pages stable between calls; offset and limit are bound as
		// parameters.
		sql += " order by clavegeo offset ? limit ?";
		rsh = new BeanListHandler(Dato.class);

		//se obtiene la página solicitada de los datos, al igual que los totales (tot) calculados al principio del método
		List<Dato> datosList = (List<Dato>) qr.query(conn, sql, rsh, from, count);

		// Rows with null dato are dropped after paging, so a page may hold fewer than count rows
		// while tot still counts them.
		datosList = removeNullData(datosList);

		//val_marg y val_rezago se normalizan a entero, salvo el valor especial -15
		if (!"-11".equals(mapaID) && (datos.getCampo().equals("val_marg") || datos.getCampo().equals("val_rezago"))) {
			for (Dato dd : datosList) {
				if (datos.getCampo().equals("val_marg") || datos.getCampo().equals("val_rezago")) {
					if (Integer.parseInt(dd.getDato()) != -15) {
						dd.setDato(Integer.parseInt(dd.getDato())+ "");
					}
				}
				else {
					dd.setDato(Integer.parseInt(dd.getDato()) * -1 + "");
				}
			}
		}

		// Returns the count-query total and the page actually served, which may have been reset to
		// 1.
		return new DatosTema(datosList, tot.intValue(), page);
	}

	/**
	 * Returns every row of the theme's table whose geometry intersects a polygon built from x, y
	 * and res, with no paging.
	 */
	public DatosTema getDatosTema(Double x, Double y, Double res, Integer id, String year, Connection conn)
			throws Exception {

		//Set up the polygon around the point with SRID 4326
		Polygon polygon = new Polygon(x, y, res, "4326");

		QueryRunner qr = new QueryRunner();
		String sql = SELECT_TEMA;
		ResultSetHandler rsh = new BeanHandler(Tema.class);
		// As in the paged variant, a missing id leaves datos null and the next line fails.
		Tema datos = (Tema) qr.query(conn, sql, rsh, id);

		String nom = "' '";
		// Same name column choice as the paged variant, but AGEB tables get no label and keep the
		// blank name.
		if (datos.getTabla().contains("estatal") || datos.getTabla().contains("ent_")) {
			nom = "nom_ent";
		}
		else if (datos.getTabla().contains("localidad") || datos.getTabla().contains("loc_")) {
			nom = "nom_loc";
		}
		else if (datos.getTabla().contains("municipal") || datos.getTabla().contains("mun_")) {
			nom = "nom_mun";
		}
		else if (datos.getTabla().contains("zonametropolitana") || datos.getTabla().contains("metropolitana")) {
			nom = "des_zm";
		}

		// filtroadd takes precedence over campo for the dato column, wrapped in case ... end.
		if (datos.getFiltroadd() != null && !datos.getFiltroadd().isEmpty()) {
			sql = "select '(' || clavegeo || ') ' || " + nom + " as nombre, case "
					+ datos.getFiltroadd() + " end  as dato, "
					+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas "
					+ " from "
					+ datos.getTabla();
		} else {
			sql = "select '(' || clavegeo || ') ' || " + nom + " as nombre, " + getNewFieldComp(datos.getCampo())+ " as dato, "
					+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas "
					+ " from "
					+ datos.getTabla();
		}
		//se añade el filtro por defecto del tema
		if (datos.getFiltro() != null && !datos.getFiltro().isEmpty()) {
			// Only the theme's own filtro is combined with the spatial test; no temamat filter is
			// consulted here.
			sql += " WHERE " + datos.getFiltro() + " AND " + getPolygonWhere(polygon);
		} else {
			sql += " WHERE " + getPolygonWhere(polygon);
		}

		rsh = new BeanListHandler(Dato.class);

		// The query has no parameters because the polygon is written into the SQL text by
		// getPolygonWhere.
		List<Dato> datosList = (List<Dato>) qr.query(conn, sql, rsh);

		datosList = removeNullData(datosList);

		//val_marg y val_rezago se devuelven con el signo invertido
		if (datos.getCampo().equals("val_marg") || datos.getCampo().equals("val_rezago")) {
			for (Dato dd : datosList) {
				dd.setDato(Integer.parseInt(dd.getDato()) * -1 + "");
			}
		}

		// With no paging, the total is the list size after null data is removed and the page is
		// always 1.
		return new DatosTema(datosList, datosList.size(), 1);
	}

	/**
	 * Spatial lookup like the point variant of getDatosTema, but it reads the theme definition
	 * from the ciudadescompetitivas schema and also returns an imagen column.
	 */
	public DatosTema getDatosYear(Double x, Double y, Double res, Integer id, String year, Connection conn)
			throws Exception {

		System.out.println("entre");
		//Set up the polygon around the point with SRID 4326
		Polygon polygon = new Polygon(x, y, res, "4326");

		QueryRunner qr = new QueryRunner();
		String sql = SELECT_TEMA;
		// Rewrites "temas.tema" to "ciudadescompetitivas.tema" so the same column list is read
		// from the other schema.
		sql = sql.replace("temas.", "ciudadescompetitivas.");

		ResultSetHandler rsh = new BeanHandler(Tema.class);
		Tema datos = (Tema) qr.query(conn, sql, rsh, id);

		// These tables expose a plain nombre column, so no territorial-level detection is done.
		String nom = "nombre";

		if (datos.getFiltroadd() != null && !datos.getFiltroadd().isEmpty()) {
			sql = "select  " + nom + " as nombre, case "
					+ datos.getFiltroadd() + " end  as dato, "
					+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas , imagen as imagen "
					+ " from "
					+ datos.getTabla();
		} else {
			sql = "select  " + nom + " as nombre, " + getNewFieldComp(datos.getCampo())+ " as dato, "
					+ "astext(envelope(the_geom)) as ubicacion, astext(st_pointonsurface(the_geom)) as coordenadas , imagen as imagen "
					+ " from "
					+ datos.getTabla();
		}
		//se añade el filtro por defecto del tema
		if (datos.getFiltro() != null && !datos.getFiltro().isEmpty()) {
			// The theme filter, if any, is ANDed with the bounding-box and exact intersection
			// tests.
			sql += " WHERE " + datos.getFiltro() + " AND " + getPolygonWhere(polygon);
		} else {
			sql += " WHERE " + getPolygonWhere(polygon);
		}
		System.out.println("filtroadd  : " + sql);
		rsh = new BeanListHandler(Dato.class);

		List<Dato> datosList = (List<Dato>) qr.query(conn, sql, rsh);

		datosList = removeNullData(datosList);

		//val_marg y val_rezago se devuelven con el signo invertido
		if (datos.getCampo().equals("val_marg") || datos.getCampo().equals("val_rezago")) {
			for (Dato dd : datosList) {
				dd.setDato(Integer.parseInt(dd.getDato()) * -1 + "");
			}
		}

		return new DatosTema(datosList, datosList.size(), 1);
	}

	/**
	 * Produces a Tema with ranges either from the stored multivariate datos, from stratcache, or
	 * by running a stratification function in the database and parsing its output.
	 */
	public Tema getTemaRangosFromR(Integer id, String metodo, String estratos, String clases, Connection conn)
			throws Exception {
		QueryRunner qr = new QueryRunner();
		String sql = SELECT_TEMA;
		ResultSetHandler rsh = new BeanHandler(Tema.class);
		Tema datos = (Tema) qr.query(conn, sql, rsh, id);

		// Method and counts are set on the bean before any cache lookup, which digests the bean's
		// cache description.
		datos.setMetodo(metodo);
		datos.setNumeroEstratos(estratos);
		datos.setNumeroClases(clases);

		System.out.println("variable  " + datos.getCampo());
		// The DesarrolloSoc flag later selects the especialesr path instead of the method-specific
		// function.
		if (datos.getCampo().equalsIgnoreCase("val_marg") || datos.getCampo().equalsIgnoreCase("val_rezago")) {
			datos.setEspecial("DesarrolloSoc");
		} else {
			datos.setEspecial("");
		}

		// For "mv" with at least three characters of stored datos, ranges come from the bean
		// itself and no query runs.
		if ("mv".equalsIgnoreCase(metodo) && datos.getDatos() != null && datos.getDatos().length() >= 3) {
			datos.generaTema();
		}
		else {
			// cacheado starts true and is reset to false only on a cache miss, so callers can tell
			// whether fresh results still need storing.
			datos.setCacheado(true);
			if (themeExists(conn, datos)) {
				// themeExists was just checked, so getCacheTema returns a two-element list: the
				// ranges, then a one-element list holding the statistics.
				List<List> lists = getCacheTema(conn, datos);
				List<Rango> rangos = lists.get(0);
				StatisticsDataGenerator sdg = (StatisticsDataGenerator) lists.get(1).get(0);
				// generaTema runs on an empty list before the cached ranges and statistics are
				// attached to the tematizacion.
				datos.generaTema(new LinkedList<>());
				datos.setRangos(rangos);
				datos.getTematizacion().setSdg(sdg);
			}
			else {
				datos.setCacheado(false);
				// s is checked for * + - /; a campo containing any of them is treated as an
				// expression, not a plain column.
				String s = datos.getCampo();

				//Select que se usará para el envío a R
				sql = "select clavegeo as clave, " + getNewFieldComp(datos.getCampo())+ " as dato "
						+ " from " + datos.getTabla()
						+ ((datos.getFiltro() != null && !datos.getFiltro().isEmpty()) || (!s.contains("*") && !s.contains("+") && !s.contains("-") && !s.contains("/")) ? " where " : "")
						+ (!s.contains("*") && !s.contains("+") && !s.contains("-") && !s.contains("/") ? " not (" + datos.getCampo() + " in (-6,-8,-9))" : "")
						+ (((datos.getFiltro() != null && !datos.getFiltro().isEmpty())) && (!s.contains("*") && !s.contains("+") && !s.contains("-") && !s.contains("/"))
								? " and " : "")
						+ ((datos.getFiltro() != null && !datos.getFiltro().isEmpty()) ? datos.getFiltro() : "");

				// params stays empty unless the chosen function takes the strata count.
				rsh = new BeanListHandler(ValorStratFromR.class);
				Object[] params = new Object[0];

				//Select para obtener la variable de estratificación si es Desarrollo social
				if (datos.getEspecial().equalsIgnoreCase("DesarrolloSoc")) {
					// Groups by the value and emits "value,value,count" per group in descending
					// order, also excluding -15, as input for especialesr.
					sql = "select " + getNewFieldComp(datos.getCampo())+ "||','||" + getNewFieldComp(datos.getCampo())+ "||','||count(*) as dato "
							+ " from " + datos.getTabla()
							+ ((datos.getFiltro() != null && !datos.getFiltro().isEmpty() ) || (!s.contains("*") && !s.contains("+") && !s.contains("-") && !s.contains("/")) ? " where " : "")
							+ (!s.contains("*") && !s.contains("+") && !s.contains("-") && !s.contains("/") ? " not (" + datos.getCampo() + " in (-6,-8,-9,-15))" : "")
							+ (((datos.getFiltro() != null && !datos.getFiltro().isEmpty())) && (!s.contains("*") && !s.contains("+") && !s.contains("-") && !s.contains("/"))
									? " and " : "")
							+ ((datos.getFiltro() != null && !datos.getFiltro().isEmpty()) ? datos.getFiltro() : "") + " "
							+ "group by " + getNewFieldComp(datos.getCampo())+ " order by " + getNewFieldComp(datos.getCampo())+ " desc ";
					//se envuelve la consulta con la estratificación de desarrollo social de R
					sql = "select especialesr as dato from especialesr('" + sql.replaceAll("'", "''") + "'::text)";

				}
				//Cuantiles
				else if ("cuantiles".equalsIgnoreCase(metodo)) {
					// The strata count is bound as a parameter and cast to integer in SQL.
					sql = "select cuantiles2r as dato from cuantiles2r('" + sql.replaceAll("'", "''") + "'::text,CAST(? AS integer))";
					params = new Object[] { estratos };
				}
				//Rangos iguales
				else if ("equirangos".equalsIgnoreCase(metodo)) {
					sql = "select neir as dato from neir('" + sql.replaceAll("'", "''") + "'::text,CAST(? AS integer))";
					params = new Object[] { estratos };
				}
				//Dalenius Hodges
				else if ("dalenius".equalsIgnoreCase(metodo)){
					// Dalenius-Hodges receives a fixed 40 before the strata count.
					sql = "select daleniushodge2r as dato from daleniushodge2r('" + sql.replaceAll("'", "''")
							+ "'::text,40::integer,CAST(? AS integer))";
					params = new Object[] { estratos };
				}
				//cuantiles relativos
				else if ("cuantilesrelativos".equalsIgnoreCase(metodo)) {
					sql = "select cuantilesrelativosr as dato from cuantilesrelativosr('" + sql.replaceAll("'", "''")
							+ "'::text,CAST(? AS integer))";
					params = new Object[] { estratos };
				}

				List<ValorStratFromR> valores= null;
				try {
					// Any SQLException from the function is reported to callers as a
					// StratificationException with a user-facing message.
					valores = (List<ValorStratFromR>) qr.query(conn, sql, rsh, params);
				}
				catch (SQLException e) {
					String error = "No fue posible estratificar, modifique su configuración.";
					e.printStackTrace();

					throw new StratificationException(error);
				}

				// The first row's dato is split on '|': field 0 holds the ranges, then mean,
				// median, standard deviation, mode and element count, and for equirangos field 6
				// holds the limits.
				String[] datosIniciales = valores.get(0).getDato().split("\\|");

				// Two fields or fewer mean the function returned an error text in field 0, which
				// is rethrown as the SQLException message.
				if (datosIniciales.length <= 2) {
					throw new SQLException(datosIniciales[0]);
				}

				String media = null;
				String mediana = null;
				String sd = null;
				String moda = null;
				int elementos = 0;

				// Length is at least 3 here, so media and mediana are always set; sd, moda and
				// elementos stay null or 0 when the string is shorter.
				for (int i = 1; i < datosIniciales.length; i++) {
					if (i == 1) {
						media = datosIniciales[i];
					}
					if (i == 2) {
						mediana = datosIniciales[i];
					}
					if (i == 3) {
						sd = datosIniciales[i];
					}
					if (i == 4) {
						moda = datosIniciales[i];
					}
					if (i == 5) {
						elementos = Integer.parseInt(datosIniciales[i]);
					}
				}

				// The same statistics object is stored on the theme and on its tematizacion.
				StatisticsDataGenerator statistics= new StatisticsDataGenerator(Double.parseDouble(mediana), moda,
						media, sd, elementos);
				datos.setStatistics(statistics);

				datos.getTematizacion().setSdg(statistics);

				// Ranges are separated by ';'; each piece is later split on ','.
				String[] rangesFromR = datosIniciales[0].split(";");

				List<Rango> rangosR = new LinkedList<>();
				String[] g;
				Rango r1 = null;

				//en rangos iguales los límites de cada estrato vienen en una columna adicional
				if ("equirangos".equalsIgnoreCase(metodo)) {

					// i advances for every piece, empty ones included, so range pieces and limit
					// pieces stay aligned by position.
					int i = 0;

					// Requires a seventh field; a shorter answer makes this index throw
					// ArrayIndexOutOfBoundsException.
					String[] rangesFromRango = datosIniciales[6].split(";");
					String lim = "";
					for (String r : rangesFromR) {
						if (r != null && !r.isEmpty()) {

							lim = rangesFromRango[i];
							// Limit values alternate between start and end, e.g. "10,20" sets
							// inicio 10 and fin 20.
							String[] glim = lim.split(",");
							g = r.split(",");

							r1 = new Rango();
							// Strata are numbered from 1 by position, e.g. the third piece becomes
							// estrato "3".
							r1.setEstrato((i + 1) + "");
							int limite = 0;
							for (String q : glim) {
								if (q != null && !q.isEmpty()) {

									if (limite == 0) {
										r1.setInicio(Double.parseDouble(q));
										limite = 1;
									}

									else {
										r1.setFin(Double.parseDouble(q));
										limite = 0;
									}

								}
							}

							// Occurrences count every comma-separated token, while only non-empty
							// tokens are added as keys, e.g. "a,,b" gives 3 occurrences and 2
							// keys.
							r1.setOcurrencias(g.length);
							for (String h : g) {
								if (h != null && !h.isEmpty()) {
									r1.addClaveGeo(h);
								}
							}
							rangosR.add(r1);
						}
						i++;
					}

					// Ranges are attached before the cachenei write, which reads the keys back
					// from the theme's tematizacion.
					datos.setRangos(rangosR);
					// Inserts only when no cachenei row exists for this theme and strata count, so
					// repeated calls do not add duplicates.
					if(getDatosNei(datos,conn) == null){
						insertCacheNEI(conn, datos);
					}
				} else {
					// Each piece is "inicio,fin[,ocurrencias]"; the two-field form defaults
					// occurrences to "0", e.g. "1.5,3.2,14" yields a range from 1.5 to 3.2 with 14
					// occurrences.
					for (String r : rangesFromR) {
						g = r.split(",");
						if (g.length == 3) {
							r1 = new Rango("", g[0], g[1],g[2]);
						} else {
							r1 = new Rango("", g[0], g[1],"0");
						}

						rangosR.add(r1);
					}

				}
				// Set after either branch, so both the equal-ranges and the other methods end with
				// rangosR on the theme.
				datos.setRangos(rangosR);

			}

		}
		return datos;
	}

	/**
	 * Like getTemaRangosFromR but classifies in Java via generaTema instead of calling a database
	 * function, and never writes the cache itself.
	 */
	public Tema getTema(Integer id, String metodo, String estratos, String clases, Connection conn)
			throws Exception {
		QueryRunner qr = new QueryRunner();
		String sql = SELECT_TEMA;
		ResultSetHandler rsh = new BeanHandler(Tema.class);
		Tema datos = (Tema) qr.query(conn, sql, rsh, id);

		datos.setMetodo(metodo);
		datos.setNumeroEstratos(estratos);
		datos.setNumeroClases(clases);

		if ("mv".equalsIgnoreCase(metodo) && datos.getDatos() != null && datos.getDatos().length() >= 3) {
			datos.generaTema();
		}
		else {
			// On a cache miss the raw values are queried; on a hit the cached ranges and
			// statistics are reused.
			if (!themeExists(conn, datos)) {

				//se obtienen los datos de la consulta que conforma al tema
				sql = "select clavegeo as clave, " + getNewFieldComp(datos.getCampo())+ " as dato "
						+ " from " + datos.getTabla()
						+ ((datos.getFiltro() != null && !datos.getFiltro().isEmpty()) ? (" where " + datos.getFiltro()) : "");

				rsh = new BeanListHandler(Valor.class);

				List<Valor> valores = (List<Valor>) qr.query(conn, sql, rsh);

				//Resto
				String table = new GeoTable().getDBAndTable(datos.getTabla());
				if (table != null) {
					// Counts every row of that table under the rewritten filter; the count arrives
					// in Valor.dato.
					sql = "select 'nada' as clave, count(*) as dato  from " + table
							+ ((getFiltro(datos) != null && !getFiltro(datos).isEmpty()) ? (" where " + getFiltro(datos)) : "");

					rsh = new BeanHandler(Valor.class);
					Valor resto = (Valor) qr.query(conn, sql, rsh);
					// Pads valores with placeholder entries so its size matches the full count,
					// e.g. count 100 and 92 values add 8.
					agregaSinDato(resto, valores);
				}

				// Runs after padding; placeholders carry a non-null dato and survive.
				valores = removeNulls(valores);

				// Sorting relies on Valor's natural ordering before generaTema classifies the
				// values.
				Collections.sort(valores);

				datos.generaTema(valores);
			}
			else {
				List<List> lists = getCacheTema(conn, datos);
				List<Rango> rangos = lists.get(0);
				StatisticsDataGenerator sdg = (StatisticsDataGenerator) lists.get(1).get(0);
				datos.generaTema(new LinkedList<>());
				datos.setRangos(rangos);
				datos.getTematizacion().setSdg(sdg);
			}
		}

		return datos;
	}

	/**
	 * Función que obtiene de la tabla temas.cachenei la información de las claves para tematizar un mapa
	 *
	 * @param t get a theme data from DB
	 * @param conn
	 * @return
	 * @throws Exception
	 */
	public DatosNEI getDatosNei(Tema t, Connection conn)
			throws Exception {
		QueryRunner qr = new QueryRunner();
		String sql = "select claves, idmapa from temas.cachenei where idmapa = ?";
		ResultSetHandler rsh = new BeanHandler(DatosNEI.class);
		// The key is the theme id and strata count joined by '-', e.g. 12 and "5" give "12-5";
		// null is returned when no row matches.
		DatosNEI datos = (DatosNEI) qr.query(conn, sql, rsh, t.getIdtema() + "-" + t.getNumeroEstratos());
		return datos;
	}

	/**
	 * Updates the temamat table
	 *
	 * @param conn
	 * @param tema
	 * @param field
	 * @throws Exception
	 */
	public void updateMapaMat(Connection conn, Tema tema, String field) throws Exception {
		QueryRunner qr = new QueryRunner();
		TematizacionDTO tme = tema.getTematizacion();

		StringBuilder sb = new StringBuilder();
		// Each inactive range becomes an exclusion on its keys, e.g. two inactive ranges give "not
		// (f in (...)) and not (f in (...))".
		for (Rango r : tme.getRangos()) {
			if (!r.isActivo()) {
				if (sb.length() > 0) {
					sb.append(" and ");
				}
				sb.append(" not (").append(field).append(" in (").append(r.getClavesGeo()).append(")) ");
			}
		}

		// Each insert goes at position 0, so the result reads "( filtro ) and <exclusions>", or "(
		// filtro )" alone when nothing was excluded.
		if (tema.getFiltro() != null && !tema.getFiltro().isEmpty()) {
			if (sb.length() > 1) {
				sb.insert(0, " and ");
			}
			sb.insert(0, " ) ");
			sb.insert(0, tema.getFiltro());
			sb.insert(0, " ( ");

		}

		// Rewrites definition, WHEN clause and filter of the temamat row identified by the theme's
		// idmapa.
		String sql = "update temas.temamat  set definicion = '" + tme.getStringRangosDefinicion() + "', "
				+ " clausulawhen = '" + tme.getSQLWhenForMultiRanges(field,"mapa") + "', "
				+ " filtro='" + sb.toString().replaceAll("'", "''") + "'"
				+ " where id = " + tema.getIdmapa() + "";

		qr.update(conn, sql);
	}

	public void updateClausuaWhenDatos(Connection conn, Tema tema) throws Exception {
		QueryRunner qr = new QueryRunner();
		TematizacionDTO tme = tema.getTematizacion();

		// Stores WHEN branches over clavegeo in filtroadd, which the getDatosTema methods later
		// wrap in case ... end to compute dato.
		String sql = "update temas.tema  set filtroadd = '" + tme.getSQLWhenForMultiRanges("clavegeo","datos") + "' "
				+ " where idtema = " + tema.getIdtema() + "";

		qr.update(conn, sql);
	}

	public void updateMapaMat(Connection conn, Tema tema) throws Exception {
		QueryRunner qr = new QueryRunner();
		TematizacionDTO tme = tema.getTematizacion();

		StringBuilder sb = new StringBuilder();
		int i = 0;
		String operadorInicio = "<=";
		// When every range has inicio equal to fin, e.g. [1,1], [2,2], [3,3], the lower bound
		// comparison becomes strict.
		for (Rango r : tme.getRangos()) {
			if (r.getInicio().equals(r.getFin())) {
				i++;
			}
		}
		if (i == tme.getRangos().size()) {
			operadorInicio = "<";
		}
		// i now tracks the 1-based position of each range, so the first and last ranges get
		// one-sided conditions.
		i = 1;

		for (Rango r : tme.getRangos()) {
			if (!r.isActivo()) {
				if (sb.length() > 0) {
					sb.append(" and ");
				}
				if (i == 1) {
					// An inactive first range keeps only values above its end, e.g. fin 10 gives
					// "(campo > 10)".
					sb.append(" (").append(getNewFieldComp(tema.getCampo())+ " > ").append(r.getFinD()).append(") ");
				}
				else if (i == tme.getRangos().size()) {
					sb.append(" (").append(getNewFieldComp(tema.getCampo())+ operadorInicio).append(r.getInicioD()).append(") ");
				}
				else {
					// An inactive middle range keeps values outside it, e.g. 10 to 20 gives
					// "(campo<=10 or campo > 20)" with the default operator.
					sb.append(" (").append(getNewFieldComp(tema.getCampo())+ operadorInicio).append(r.getInicioD()).append(" or ")
							.append(getNewFieldComp(tema.getCampo())+ " > ").append(r.getFinD()).append(") ");
				}

			}
			i++;
		}

		if (tema.getFiltro() != null && !tema.getFiltro().isEmpty()) {
			if (sb.length() > 1) {
				sb.insert(0, " and ");
			}
			sb.insert(0, " ) ");
			sb.insert(0, tema.getFiltro());
			sb.insert(0, " ( ");

		}

		System.out.println("************ aki va " + sb.toString());
		// Unlike the keyed variant, the WHEN clause comes from getStringRangosClausulaWhen over
		// the ranges' bounds.
		String sql = "update temas.temamat  set definicion = '" + tme.getStringRangosDefinicion() + "', "
				+ " clausulawhen = '" + tme.getStringRangosClausulaWhen() + "', "
				+ " filtro='" + sb.toString().replaceAll("'", "''") + "'"
				+ " where id = " + tema.getIdmapa() + "";

		qr.update(conn, sql);
	}

	/**
	 * Inserts the temaMat of a given map into DB
	 *
	 * @param conn connection to be used
	 * @param tema the tema template with the mapa to be persisted
	 * @param field the field to be used in the multivariate clausulawhen
	 * @throws Exception
	 */
	public void insertMapaMat(Connection conn, Tema tema, String field) throws Exception {
		QueryRunner qr = new QueryRunner();
		TematizacionDTO tme = tema.getTematizacion();
		// The signature column always receives the literal 'ssdsad'; a null filter is stored as an
		// empty string with quotes doubled otherwise.
		String sql = "insert into temas.temamat (id,definicion,clausulawhen,filtro,signature,tabla) values ("
				+ tema.getIdmapa() + ","
				+ "'" + tme.getStringRangosDefinicion() + "',"
				+ "'" + tme.getSQLWhenForMultiRanges(field,"mapa") + "',"
				+ "'" + (tema.getFiltro() == null ? "" : tema.getFiltro().replace("'", "''")) + "',"
				+ "'ssdsad',"
				+ "'" + tema.getTabla() + "'"
				+ ");";
		qr.update(conn, sql);
	}

	public void insertMapaMatMap(Connection conn, Tema tema, String field) throws Exception {
		QueryRunner qr = new QueryRunner();
		TematizacionDTO tme = tema.getTematizacion();
		// Same row as insertMapaMat with a field, plus the proy column taken from the theme's
		// proyecto.
		String sql = "insert into temas.temamat (id,definicion,clausulawhen,filtro,signature,tabla,proy) values ("
				+ tema.getIdmapa() + ","
				+ "'" + tme.getStringRangosDefinicion() + "',"
				+ "'" + tme.getSQLWhenForMultiRanges(field,"mapa") + "',"
				+ "'" + (tema.getFiltro() == null ? "" : tema.getFiltro().replace("'", "''")) + "',"
				+ "'ssdsad',"
				+ "'" + tema.getTabla() + "',"
				+ "'" + tema.getProyecto() + "'"
				+ ");";
		qr.update(conn, sql);
	}

	public void insertCacheNEI(Connection conn, Tema tema) throws Exception {
		QueryRunner qr = new QueryRunner();
		StringBuilder claves = new StringBuilder();
		// Joins each range's key list with ';', e.g. "a,b" and "c" give "a,b;c" after the trailing
		// ';' is removed.
		for (Rango f : tema.getTematizacion().getRangos()) {
			claves.append(f.getClavesGeo()).append(";");
		}
		// Requires at least one range; with none the builder is empty and delete(-1, 0) throws.
		claves.delete(claves.length() - 1, claves.length());
		String sql = "insert into temas.cachenei (idmapa,claves) values (?,?);";

		qr.update(conn, sql, tema.getIdtema() + "-" + tema.getNumeroEstratos(), claves.toString());
	}

	public void insertMapaMat(Connection conn, Tema tema) throws Exception {
		QueryRunner qr = new QueryRunner();
		TematizacionDTO tme = tema.getTematizacion();
		String sql = "insert into temas.temamat (id,definicion,clausulawhen,filtro,signature,tabla) values ("
				+ tema.getIdmapa() + ","
				+ "'" + tme.getStringRangosDefinicion() + "',"
				+ "'" + tme.getStringRangosClausulaWhen() + "',"
				+ "'" + (tema.getFiltro() == null ? "" : tema.getFiltro().replace("'", "''")) + "',"
				+ "'ssdsad',"
				+ "'" + tema.getTabla() + "'"
				+ ");";
		qr.update(conn, sql);
	}

	public long getUnique(Connection conn, ValidSequencesENUM e) throws SQLException {
		QueryRunner qr = new QueryRunner();
		// The sequence name is built from the enum constant, temas.<NAME>_id_seq, and nextval
		// advances it, so each call returns a new value.
		String sql = "select nextval('temas." + e.name() + "_id_seq') as idunique;";
		ResultSetHandler rsh = new BeanHandler(UniquePk.class);
		UniquePk pk = (UniquePk) qr.query(conn, sql, rsh);
		return pk.getIdUnique();
	}

	public void insertCacheTema(Connection conn, Tema tema) throws SQLException, NoSuchAlgorithmException {
		QueryRunner qr = new QueryRunner();
		// Values are positional, so the table's column order must be id, rangos, estadisticas,
		// descripcion.
		String sql = "insert into temas.stratcache values(?,?,?,?)";
		Object[] params = new Object[4];
		// The key is the MD5 of the cache description, the same digest themeExists and
		// getCacheTema look up.
		params[0] = Md5Digest.digest(tema.getCacheDescripcion());
		params[1] = tema.getTematizacion().getCacheRangos();
		params[2] = tema.getTematizacion().getCacheSdg();
		params[3] = tema.getCacheDescripcion();
		qr.update(conn, sql, params);
	}

	public List<List> getCacheTema(Connection conn, Tema tema) throws SQLException, NoSuchAlgorithmException {
		QueryRunner qr = new QueryRunner();
		String sql = "select rangos,estadisticas,descripcion from temas.stratcache where idstratcache = '" + Md5Digest.digest(tema.getCacheDescripcion()) + "'";
		ResultSetHandler rsh = new BeanHandler(CacheTema.class);
		CacheTema caches = (CacheTema) qr.query(conn, sql, rsh);
		List<List> cache = null;
		// Returns null on a miss or when rangos is empty; otherwise element 0 is the ranges and
		// element 1 a one-element statistics list.
		if (caches != null && caches.getRangos() != null && !caches.getRangos().isEmpty()) {
			cache = new LinkedList<>();
			List<Rango> rangosList = readRangesFromString(caches.getRangos());
			cache.add(rangosList);
			List<StatisticsDataGenerator> sdgList = new LinkedList<>();
			StatisticsDataGenerator sdg = readSDGFromString(caches.getEstadisticas());
			sdgList.add(sdg);
			cache.add(sdgList);

		}
		return cache;
	}

	/**
	 * Fills an already loaded Tema without the cache: stored multivariate datos if present,
	 * otherwise the same query, padding, null removal and sort as getTema.
	 */
	public Tema getDatosTema(Connection conn, Tema tema) throws SQLException, NoSuchAlgorithmException {
		if (tema.getDatos() != null && tema.getDatos().length() >= 3) {
			tema.generaTema();
		}
		else {
			QueryRunner qr = new QueryRunner();
			String sql = "select clavegeo as clave, " + getNewFieldComp(tema.getCampo())+ " as dato "
					+ " from " + tema.getTabla()
					+ ((tema.getFiltro() != null && !tema.getFiltro().isEmpty()) ? (" where " + tema.getFiltro()) : "");

			ResultSetHandler rsh = new BeanListHandler(Valor.class);
			List<Valor> valores = (List<Valor>) qr.query(conn, sql, rsh);

			//Resto
			String table = new GeoTable().getDBAndTable(tema.getTabla());
			if (table != null) {
				sql = "select 'nada' as clave, count(*) as dato  from " + table
						+ ((getFiltro(tema) != null && !getFiltro(tema).isEmpty()) ? (" where " + getFiltro(tema)) : "");

				rsh = new BeanHandler(Valor.class);
				Valor resto = (Valor) qr.query(conn, sql, rsh);
				agregaSinDato(resto, valores);
			}

			valores = removeNulls(valores);

			Collections.sort(valores);

			tema.generaTema(valores);
		}
		return tema;
	}

	public boolean themeExists(Connection conn, Tema tema) throws SQLException, NoSuchAlgorithmException {
		QueryRunner qr = new QueryRunner();
		String sql = "select rangos,estadisticas,descripcion from temas.stratcache where idstratcache = '" + Md5Digest.digest(tema.getCacheDescripcion()) + "'";
		ResultSetHandler rsh = new BeanHandler(CacheTema.class);
		CacheTema caches = (CacheTema) qr.query(conn, sql, rsh);
		// A row whose rangos is null or empty counts as absent, matching the condition
		// getCacheTema uses to build its result.
		if (caches != null && caches.getRangos() != null && !caches.getRangos().isEmpty()) {
			return true;
		}
		return false;
	}

	public MapaDTO getMapa(String idMapa, Connection conn) throws SQLException {
		QueryRunner qr = new QueryRunner();
		String sql = "select id, filtro from temas.temamat where id = CAST(? AS bigint)";
		ResultSetHandler rsh = new BeanHandler(MapaDTO.class);
		// The id arrives as a string and is cast to bigint in SQL, so a non-numeric id makes the
		// query fail with SQLException.
		MapaDTO mapadto = (MapaDTO) qr.query(conn, sql, rsh, idMapa);

		return mapadto;
	}

	/**
	 * Splits the filter on the word "and" in any case, keeps only conditions naming the theme
	 * table and rewrites that name to GeoTable's table, e.g. "t.a=1 and b=2" with tabla t keeps
	 * only the first part.
	 */
	private String getFiltro(Tema datos) {
		if (datos.getFiltro() != null && !datos.getFiltro().isEmpty()) {
			GeoTable geoTable = new GeoTable();
			String[] dd = datos.getFiltro().split("(?i)\\band\\b");
			StringBuilder nuevoWhere = new StringBuilder();
			for (String d : dd) {
				if (d.toLowerCase().contains(datos.getTabla().toLowerCase())) {
					if (nuevoWhere.length() > 1) {
						nuevoWhere.append(" and ");
					}
					nuevoWhere.append(d.replaceAll("(?i)" + Pattern.quote(datos.getTabla()), geoTable.getDBAndTable(datos.getTabla())));

				}
			}
			// Returns an empty string when no condition mentions the table; callers then add no
			// where clause.
			return nuevoWhere.toString();
		}
		return null;
	}

	private void agregaSinDato(Valor resto, List<Valor> valores) {
		// Placeholders are added only when the full count exceeds the values found; an equal or
		// smaller count adds nothing.
		int cuantosFaltan = resto.getDato().intValue() - valores.size();
		if (cuantosFaltan > 0) {
			for (int k = 0; k < cuantosFaltan; k++) {
				Valor v = new Valor();
				// Each placeholder has clave "9999", dato -88.0 and an empty range list.
				v.setClave("9999");
				v.setDato(-88.0);
				v.setRangos(new LinkedList<>());
				valores.add(v);
			}
		}
	}

	private List<Valor> removeNulls(List<Valor> valores) {
		// Builds a new list in the original order; the input list is left unchanged.
		List<Valor> valuesWithoutNulls = new LinkedList<>();
		for (Valor v : valores) {
			if (v.getDato() == null) {
				continue;
			}
			valuesWithoutNulls.add(v);
		}
		return valuesWithoutNulls;
	}

	private List<Dato> removeNullData(List<Dato> datos) {
		// Same filtering as removeNulls for Dato rows; order is preserved.
		List<Dato> dataWithoutNulls = new LinkedList<>();
		for (Dato d : datos) {
			if (d.getDato() == null) {
				continue;
			}
			dataWithoutNulls.add(d);
		}
		return dataWithoutNulls;
	}

	/**
	 * Parses "key:value" pairs separated by ';', e.g.
	 * "median:4.5;mode:3;mean:4.1;standardDeviation:1.2;elementos:20"; returns null for null or
	 * empty input.
	 */
	private StatisticsDataGenerator readSDGFromString(String statistics) {
		StatisticsDataGenerator sdg = null;
		if (statistics != null && !statistics.isEmpty()) {

			Double median = null;
			String mode = null;
			String mean = null;
			String standardDeviation = null;
			int elementos = 0;

			String[] estadisticas = statistics.split(";");
			// Missing keys leave median, mode, mean and deviation null and elementos 0.
			for (String s : estadisticas) {
				if (s.contains("median")) {
					median = Double.parseDouble(s.split(":")[1]);

				}
				else if (s.contains("mode")) {
					mode = s.split(":")[1];
				}
				else if (s.contains("mean")) {
					mean = s.split(":")[1];

				}
				else if (s.contains("standardDeviation")) {
					standardDeviation = s.split(":")[1];

				}
				else if (s.contains("elementos")) {
					elementos = Integer.parseInt(s.split(":")[1]);
				}
			}

			sdg = new StatisticsDataGenerator(median, mode, mean, standardDeviation, elementos);
		}
		return sdg;
	}

	/**
	 * Each ';'-separated entry must be "inicio:fin:ocurrencias"; an entry with fewer than three
	 * parts makes the indexing throw.
	 */
	private List<Rango> readRangesFromString(String ranges) {
		String[] rangos = ranges.split(";");

		//Arrays for initial and final data and number of occurrences
		String[] initData = new String[rangos.length];
		String[] endData = new String[rangos.length];
		String[] dataOccurence = new String[rangos.length];
		String[] data = null;

		for (int i = 0; i < rangos.length; i++) {
			data = rangos[i].split(":");
			// Commas are stripped before parsing, e.g. "1,000:2,500:7" gives 1000, 2500 and 7.
			initData[i] = data[0].replace(",","");
			endData[i] = data[1].replace(",","");
			dataOccurence[i] = data[2];
		}

		//Verify if the theme data contains double values to display the final ranges in the correct values
		TematizacionUtils utils = new TematizacionUtils();
		// When neither bound column holds a decimal value, the bounds below are truncated to whole
		// numbers.
		Boolean containsDouble = utils.containsDouble(initData) || utils.containsDouble(endData);

		//Creates the themes data
		List<Rango> rangosList = new LinkedList<>();
		for (int i = 0; i < rangos.length; i++) {
			Rango rango = new Rango();
			if (containsDouble) {
				rango.setInicio(Double.parseDouble(initData[i]));
				rango.setFin(Double.parseDouble(endData[i]));
			}
			else {
				rango.setInicio(Double.parseDouble(initData[i]));
				rango.setFin(Double.parseDouble(endData[i]));
				// Parses as double, then resets through the long value, e.g. 12.0 is stored as 12.
				rango.setInicio(rango.getInicioD().longValue());
				rango.setFin(rango.getFinD().longValue());
			}
			rango.setOcurrencias(Integer.parseInt(dataOccurence[i]));
			rangosList.add(rango);
		}

		return rangosList;
	}

	/**
	 * Returns the first column of the first row as a long, or null when there are no rows; used
	 * for count(*).
	 */
	private class LongHandler implements ResultSetHandler<Long> {

		public LongHandler() {
			super();
		}

		@Override
		public Long handle(ResultSet rs) throws SQLException {
			if (!rs.next()) {
				return null;
			}
			return rs.getLong(1);
		}
	}

	/**
	 * @param idtema
	 * @param conn
	 * @return bytes de zip
	 * @throws Exception
	 */

	public byte[] getDatosTemaFile(Integer idtema, Connection conn) throws Exception {
		// Any table not matched below keeps the "Ageb" label, including metropolitan tables, which
		// still get des_zm as name.
		String corte = "Ageb";

		QueryRunner qr = new QueryRunner();
		String sql = "select idtema, nombre, datos, descripcion, proyecto, campo, filtro, tabla, filtroadd from temas.tema where idtema = ? ;";
		ResultSetHandler rsh = new BeanHandler(Tema.class);
		Tema tema = (Tema) qr.query(conn, sql, rsh, idtema);

		String nom = "' '";

		if (tema.getTabla().contains("estatal") || tema.getTabla().contains("ent_")) {
			nom = "nom_ent";
			corte = "Estatal";
		}
		else if (tema.getTabla().contains("localidad") || tema.getTabla().contains("loc_")) {
			nom = "nom_loc";
			corte = "Localidad";
		}
		else if (tema.getTabla().contains("municipal") || tema.getTabla().contains("mun_")) {
			nom = "nom_mun";
			corte = "Municipal";
		}
		else if (tema.getTabla().contains("zonametropolitana") || tema.getTabla().contains("metropolitana")) {
			nom = "des_zm";
		}

		if (tema.getFiltroadd() != null && !tema.getFiltroadd().isEmpty()) {
			sql = "select '(' || clavegeo || ') ' || " + nom + " as nombre, case "
					+ tema.getFiltroadd() + " end as dato "
					+ " from " + tema.getTabla()
					+ ((tema.getFiltro() != null && !tema.getFiltro().isEmpty()) ? (" where " + tema.getFiltro()) : "")
					+ " order by clavegeo ";
		}
		else {
			sql = "select '(' || clavegeo || ') ' || " + nom + " as nombre," + getNewFieldComp(tema.getCampo())+ " as dato "
					+ " from " + tema.getTabla()
					+ ((tema.getFiltro() != null && !tema.getFiltro().isEmpty()) ? (" where " + tema.getFiltro()) : "")
					+ " order by clavegeo ";
		}

		rsh = new BeanListHandler(Dato.class);
		List<Dato> datos = (List<Dato>) qr.query(conn, sql, rsh);

		List<Data> datas = new ArrayList<>();

		double valor = Double.MIN_VALUE;
		// Default source label, replaced for marg and rezago themes.
		String fuente = "Censo de Población y Vivienda 2010";

		// Every dato must parse as a double; marg and rezago values are negated and their source
		// label switched.
		for (Dato dato : datos) {
			valor = Double.parseDouble(dato.getDato());
			if (tema.getCampo().equals("val_marg") || tema.getCampo().equals("val_rezago")) {
				if (tema.getCampo().equals("val_marg")) {
					fuente = "Consejo Nacional de Población (CONAPO)";
				}
				else {
					fuente = "Consejo Nacional de Evaluación de la Política de Desarrollo Social (CONEVAL)";
				}
				valor = -1 * valor;
			}
			datas.add(new Data(dato.getNombre(), valor + ""));
		}

		sql = "select descrip from cp2010scincen.catalogo_variables where campo = ?";

		// The variable description is looked up by the lower-cased campo; absence falls back to a
		// fixed label.
		String variable = qr.query(conn, sql, new StringHandler(), tema.getCampo().toLowerCase());

		if (variable == null) {
			variable = "Estratificación multivariada";
		}

		DatosExcel datosExcel = new DatosExcel(corte, variable, fuente, datas);
		DelegadoExcelCreator del = new DelegadoExcelCreator();

		// Level, variable, source and rows are handed to DelegadoExcelCreator, which returns the
		// zipped file as bytes.
		return del.getZippedFileInBytes(datosExcel);
	}

	/**
	 * Returns the first column of the first row as a string, or null when there are no rows.
	 */
	private class StringHandler implements ResultSetHandler<String> {

		public StringHandler() {
			super();
		}

		@Override
		public String handle(ResultSet rs) throws SQLException {
			if (!rs.next()) {
				return null;
			}
			return rs.getString(1);
		}
	}

	/**
	 * This Method generates the SQL intersection clause
	 * The method creates the where clause based on the intersection operation
	 *
	 * @param polygon The area referenced for the polygon to be created
	 * @return The PostGIS SQL polygon intersection string
	 */
	private String getPolygonWhere(Polygon polygon) {
		// The polygon SQL is inserted twice, once for the bounding-box test and once for the exact
		// test.
		return "( ( the_geom && " //The && operator uses the bounding box approximation of a polygon to generate the intersection
			+ polygon.getPolygonSQL()
			+ ") AND ( st_intersects( the_geom, " //st_intersects performs the exact geometric intersection test
			+ polygon.getPolygonSQL()
			+ ") ) )";
	}

	/**
	 * An expression containing * + - or / is rounded to two decimals, e.g. "a/b" becomes
	 * "round(a/b,2)"; a plain column name is returned unchanged.
	 */
	private String getNewFieldComp(String s) {
		if (s.contains("*") || s.contains("+") || s.contains("-") || s.contains("/")) {
			s = "round(" + s + ",2)";
		}
		return s;
	}

	/**
	 * Turns a comma-separated field list into one SQL concatenation, e.g. "pob,viv" becomes
	 * "pob||';'||viv".
	 */
	private String getNewFieldFromMultiple(String s) {
		String[] g = s.split(",");
		StringBuilder sb = new StringBuilder();
		for (String p : g) {
			if (sb.length() > 1) {
				sb.append("||';'||");
			}
			sb.append(p);

		}

		return sb.toString();
	}

	private Connection testConnection() {
		try {

			Class.forName("org.postgresql.Driver");

		}
		catch (ClassNotFoundException e) {

			System.out.println("Where is your PostgreSQL JDBC Driver? Include in your library path!");
			e.printStackTrace();

		}

		System.out.println("PostgreSQL JDBC Driver Registered!");

		Connection connection = null;

		try {

			connection = DriverManager.getConnection(
					"jdbc:postgresql://203.0.113.10:5433/bdgeoestadistico", "postgres", "<password>");

		}
		catch (SQLException e) {

			System.out.println("Connection Failed! Check output console");
			e.printStackTrace();

		}
		return connection;
	}
}
