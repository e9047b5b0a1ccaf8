// Stand-in for the file hosts the app fetches from (dl.dropboxusercontent.com, files.example),
// which can't be reached here: an HTTPS static file server on 127.0.0.1:443 that serves
// stubs/files/<host name>/<path> (the path percent-decoded, the query ignored) and answers 404 for
// a file it lacks. A test can serve its own files: one under target/filehost-overrides/<host
// name>/<path> is served in place of the other, and a folder there hides it (404). Its
// certificate is in stubs/filehost.p12; the argLine in pom.xml points both host names at this
// machine (stubs/hosts) and trusts it.
package filehost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FileHost {
    public static final File ROOT = new File("stubs/files");
    public static final File OVERRIDES = new File("target/filehost-overrides");
    private static Process process;

    private FileHost() {
    }

    /**
     * Starts the host once for this JVM, in a process of its own: Robolectric replaces the JVM's
     * security providers, which an in-process TLS server does not survive. The host ends when
     * this JVM does.
     */
    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        String classes = new File(FileHost.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes, FileHost.class.getName())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() == null) {
            throw new IOException("the file host did not start");
        }
    }

    public static void main(String[] args) throws Exception {
        char[] password = "stubhost".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/filehost.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            File file = new File(new File(OVERRIDES, host), path);
            if (!file.exists()) {
                file = new File(new File(ROOT, host), path);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        server.start();
        System.out.println("ready");
        System.out.flush();
        // Runs until its standard input closes, which happens when the JVM that started it ends.
        while (System.in.read() != -1) {
        }
        System.exit(0);
    }
}
