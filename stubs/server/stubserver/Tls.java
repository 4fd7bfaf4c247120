// Part of the backend stand-in (stubs/server): its https:// side. The code's literal https:// upload URLs
// reach the stub through https.proxyHost/https.proxyPort: a CONNECT tunnel on a loopback port hands each
// connection on to an HttpsServer that serves the same routes. Its certificate is made at start by the
// JDK's keytool for those hosts, and HttpsURLConnection is set to trust that certificate alone.
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class Tls {

    /** The hosts of the code's literal https:// upload URLs. */
    private static final String[] HOSTS = {"app.api.upload-host.example", "app.api.chatservice.example",
            "api.upload.example", "app.api.example", "api.example", "api.service.example"};
    private static final String PASSWORD = "stub-server";
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private final SSLContext ssl = context();
    private final HttpsServer https;
    private final ServerSocket tunnel;

    Tls(HttpHandler handler, Executor executor) throws IOException {
        https = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.setExecutor(executor);
        https.start();
        tunnel = new ServerSocket(0, 50, LOOPBACK);
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int proxyPort() {
        return tunnel.getLocalPort();
    }

    /** Points HttpsURLConnection at this side's certificate (one JVM may hold a stub per Robolectric sandbox). */
    void trust() {
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    void stop() throws IOException {
        tunnel.close();
        https.stop(0);
    }

    /** A key pair and certificate for HOSTS (made by keytool), trusted by the context it gives. */
    private static SSLContext context() throws IOException {
        File file = File.createTempFile("stub-server", ".p12");
        try {
            file.delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : HOSTS) {
                san.append(",dns:").append(host);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=localhost",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("stub", keys.getCertificate("stub"));
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, PASSWORD.toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(trusted);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return ssl;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /** Answers one CONNECT and pipes the connection to the HTTPS server, both ways, until the server's side ends. */
    private void connect(Socket client) {
        try (Socket c = client; Socket server = new Socket(LOOPBACK, https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int endings = 0, b; endings < 4 && (b = in.read()) >= 0; ) {
                endings = b == '\r' || b == '\n' ? endings + 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    pipe(in, server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            pipe(server.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void daemon(Runnable run) {
        Thread t = new Thread(run, "stub-server-tls");
        t.setDaemon(true);
        t.start();
    }
}
