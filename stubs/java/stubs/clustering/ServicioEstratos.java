package stubs.clustering;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.math3.ml.clustering.CentroidCluster;
import org.apache.commons.math3.ml.clustering.Clusterable;
import org.apache.commons.math3.ml.clustering.KMeansPlusPlusClusterer;
import org.apache.commons.math3.ml.distance.EuclideanDistance;
import org.apache.commons.math3.random.JDKRandomGenerator;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the clustering web service that WSDAO calls with Axis (kmedias, multiples). A POST
 * is the SOAP call: its arguments are the database's host, name, user and password, the SQL (first
 * column the geographic key, the others numeric) and the method's numbers, the second of which is
 * the number of clusters. The rows are clustered with k-means and written as CSV
 * (clavegeo,clusterdata,RGB); the answer is the URLs of the files written. A GET serves those
 * files and the CSV files of the sample folder.
 */
public class ServicioEstratos {

    private static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    private final Path salida;
    private final Path muestras;
    private final AtomicInteger archivos = new AtomicInteger();

    public ServicioEstratos(int puerto, Path muestras) throws IOException {
        this.muestras = muestras;
        this.salida = Files.createTempDirectory("estratos");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        server.createContext("/", this::atiende);
        server.start();
    }

    public void detiene() {
        server.stop(0);
    }

    private void atiende(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                responde(exchange, 200, "text/xml; charset=utf-8", llama(exchange.getRequestBody()));
            } else {
                String nombre = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
                Path archivo = Files.exists(salida.resolve(nombre)) ? salida.resolve(nombre) : muestras.resolve(nombre);
                if (Files.isRegularFile(archivo)) {
                    responde(exchange, 200, "text/csv", Files.readAllBytes(archivo));
                } else {
                    responde(exchange, 404, "text/plain", ("No existe " + nombre).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            String falla = "<soapenv:Envelope xmlns:soapenv=\"" + SOAPENV + "\"><soapenv:Body><soapenv:Fault>"
                    + "<faultcode>soapenv:Server</faultcode><faultstring>" + escapa(String.valueOf(e.getMessage()))
                    + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
            responde(exchange, 500, "text/xml; charset=utf-8", falla.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void responde(HttpExchange exchange, int estado, String tipo, byte[] cuerpo) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", tipo);
        exchange.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** Runs the operation that the SOAP request names and gives the SOAP answer. */
    private byte[] llama(InputStream peticion) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(peticion).getElementsByTagNameNS(SOAPENV, "Body").item(0);
        Element operacion = elemento(body.getFirstChild());
        List<String> args = new ArrayList<String>();
        for (Element arg = elemento(operacion.getFirstChild()); arg != null; arg = elemento(arg.getNextSibling())) {
            args.add(arg.getTextContent());
        }
        String metodo = operacion.getLocalName();
        String prefijo = "kmedias".equals(metodo) ? "datosKmeans" : "datosOut";
        String archivo = prefijo + archivos.incrementAndGet() + ".csv";
        Files.write(salida.resolve(archivo), agrupa(args, Integer.parseInt(args.get(6))).getBytes(StandardCharsets.UTF_8));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + archivo;
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"" + SOAPENV + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><soapenv:Body>"
                + "<ns1:" + metodo + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
                + " xmlns:ns1=\"" + operacion.getNamespaceURI() + "\">"
                + "<" + metodo + "Return xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[1]\">"
                + "<item xsi:type=\"xsd:string\">" + escapa(url) + "</item>"
                + "</" + metodo + "Return></ns1:" + metodo + "Response></soapenv:Body></soapenv:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** One row of the query: its key and its numbers. */
    private static class Fila implements Clusterable {
        final String clave;
        final double[] punto;

        Fila(String clave, double[] punto) {
            this.clave = clave;
            this.punto = punto;
        }

        public double[] getPoint() {
            return punto;
        }
    }

    /** The CSV of the query's rows in k clusters, one colour per cluster. */
    private static String agrupa(List<String> args, int k) throws Exception {
        List<Fila> filas = new ArrayList<Fila>();
        String url = "jdbc:postgresql://" + args.get(0) + ":5432/" + args.get(1);
        try (Connection conn = DriverManager.getConnection(url, args.get(2), args.get(3));
             ResultSet rs = conn.createStatement().executeQuery(args.get(4))) {
            int columnas = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                double[] punto = new double[columnas - 1];
                for (int i = 2; i <= columnas; i++) {
                    punto[i - 2] = rs.getDouble(i);
                }
                filas.add(new Fila(rs.getString(1), punto));
            }
        }
        List<CentroidCluster<Fila>> grupos = new KMeansPlusPlusClusterer<Fila>(k, 100, new EuclideanDistance(),
                new JDKRandomGenerator(7)).cluster(filas);
        StringBuilder csv = new StringBuilder("clavegeo,clusterdata,RGB\n");
        for (int g = 0; g < grupos.size(); g++) {
            Color color = Color.getHSBColor((float) g / grupos.size(), 0.8f, 0.9f);
            for (Fila fila : grupos.get(g).getPoints()) {
                csv.append(fila.clave).append(',').append(g + 1).append(',').append(color.getRed()).append('|')
                        .append(color.getGreen()).append('|').append(color.getBlue()).append('\n');
            }
        }
        return csv.toString();
    }

    /** The node itself or its first following sibling that is an element. */
    private static Element elemento(Node nodo) {
        while (nodo != null && !(nodo instanceof Element)) {
            nodo = nodo.getNextSibling();
        }
        return (Element) nodo;
    }

    private static String escapa(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        new ServicioEstratos(puerto, Paths.get(args.length > 1 ? args[1] : "stubs/clustering/muestras"));
        System.out.println("Servicio de estratos en http://127.0.0.1:" + puerto + "/CEPADI/services/Estratos");
    }
}
