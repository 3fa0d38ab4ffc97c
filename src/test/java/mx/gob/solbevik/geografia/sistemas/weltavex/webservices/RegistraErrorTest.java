/*
 * Publishes a stub error-log web service for the whole class, sends one filled Registrar through
 * RegistraError.Registra, and checks that the stub stored all fourteen fields in order and that
 * the outcome was printed.
 */
package mx.gob.solbevik.geografia.sistemas.weltavex.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.errores.RegistroErrores;

public class RegistraErrorTest {

    private static final RegistroErrores registro = new RegistroErrores();
    private static Endpoint endpoint;

    @BeforeClass
    public static void publica() {
        // The port is fixed, so setup fails if another process holds it.
        endpoint = RegistroErrores.publica(18082, registro);
    }

    @AfterClass
    public static void detiene() {
        endpoint.stop();
    }

    @Test
    public void registraElErrorEnElServicio() throws Exception {
        Registrar reg = new Registrar();
        // Fields are in setter order; index 3 stays null until the date that Registra sets is
        // copied in.
        String[] campos = {"E", "APP", "iis", null, "servidor", "acceso", "error", "p=1", "cat", "desc", "com", "127.0.0.1", "nav", "yo"};
        reg.setTipoRegistro(campos[0]);
        reg.setCveAplicacion(campos[1]);
        reg.setIISError(campos[2]);
        // Registra replaces this placeholder date; the test reads the new value back afterwards.
        reg.setFechaError("se reemplaza");
        reg.setNomServidor(campos[4]);
        reg.setPagAccesa(campos[5]);
        reg.setPagError(campos[6]);
        reg.setParametros(campos[7]);
        reg.setCategoria(campos[8]);
        reg.setDescripcion(campos[9]);
        reg.setCOMError(campos[10]);
        reg.setIpRequest(campos[11]);
        reg.setExplorador(campos[12]);
        reg.setUsuario(campos[13]);
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            RegistraError.Registra(reg);
            // A null record must neither throw nor reach the service, since the stub still holds
            // only one record below.
            RegistraError.Registra(null);
        } finally {
            System.setOut(out);
        }
        campos[3] = reg.getFechaError();
        assertEquals(1, registro.registros.size());
        assertEquals(Arrays.asList(campos), registro.registros.get(0));
        // The last printed line is the result 1, the application key, the date and the
        // description, joined by |.
        assertTrue(buffer.toString().endsWith("Resultado de registrar error = 1|APP|" + campos[3] + "|desc" + System.lineSeparator()));
    }
}
