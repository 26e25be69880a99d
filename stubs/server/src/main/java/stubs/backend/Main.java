// Stand-in launcher for the app's outside servers: the backend REST API (api.diary.example), the attachments
// host (attachments.diary.example), both over HTTPS on one port, and the XMPP chat server (stubs.chat), if built.
package stubs.backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {
    static final String API_URL = "https://api.diary.example";
    static final String ATTACHMENTS_HOST = "attachments.diary.example";
    static final String ATTACHMENTS_URL = "https://" + ATTACHMENTS_HOST;

    private Main() {}

    /** Arguments: the PKCS12 key store (password in STUB_KEYSTORE_PASSWORD, default "changeit") and the HTTPS port. */
    public static void main(String[] args) throws Exception {
        String keystore = args.length > 0 ? args[0] : "stubs/server/target/tls/server.p12";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        char[] password = System.getenv().getOrDefault("STUB_KEYSTORE_PASSWORD", "changeit").toCharArray();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        School school = new School();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new Api(school));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("backend stand-in: " + API_URL + " and " + ATTACHMENTS_URL + " on 127.0.0.1:" + port);

        try {
            Class<?> xmpp = Class.forName("stubs.chat.XmppServer");
            Object chat = xmpp.getConstructor(stubs.chat.ChatDirectory.class, SSLContext.class, int.class)
                    .newInstance(new SchoolChatDirectory(school), ssl, School.CHAT_PORT);
            xmpp.getMethod("start").invoke(chat);
            System.out.println("chat stand-in: " + School.CHAT_DOMAIN + " on 127.0.0.1:" + School.CHAT_PORT);
        } catch (ClassNotFoundException e) {
            System.out.println("chat stand-in: stubs.chat.XmppServer is not built, no XMPP server");
        } catch (ReflectiveOperationException e) {
            System.out.println("chat stand-in failed to start: " + (e.getCause() != null ? e.getCause() : e));
        }
    }
}
