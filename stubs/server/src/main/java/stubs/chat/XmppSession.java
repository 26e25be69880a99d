// Stand-in for one client connection to the chat server: the stream negotiation the app's Smack client goes
// through (STARTTLS, SASL PLAIN against the backend stand-in's chat tokens, resource binding, stream management),
// then its stanzas, handed to XmppServer.
package stubs.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import stubs.chat.Xml.El;

/**
 * Accepts the first elements of a connection only in the order STARTTLS, SASL PLAIN and bind, and
 * ends the stream with an error on anything else at those stages.
 */
final class XmppSession implements Runnable {
    static final String TLS = "urn:ietf:params:xml:ns:xmpp-tls";
    static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind";
    static final String SESSION = "urn:ietf:params:xml:ns:xmpp-session";
    static final String SM = "urn:xmpp:sm:3";
    static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    private final XmppServer server;
    private final SSLContext ssl;
    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private boolean secured;

    /** The localpart of the signed-in user, once SASL succeeded. */
    volatile String user;
    volatile String resource;
    /** Whether the client sent its available presence (and so gets messages sent to its bare jid). */
    volatile boolean available;
    volatile int priority;
    volatile El lastPresence;
    volatile boolean carbons;
    volatile boolean rosterRequested;
    private boolean smEnabled;
    private long handled;

    XmppSession(XmppServer server, SSLContext ssl, Socket socket) {
        this.server = server;
        this.ssl = ssl;
        this.socket = socket;
    }

    String bareJid() {
        return user + "@" + server.domain();
    }

    String fullJid() {
        return bareJid() + "/" + resource;
    }

    @Override
    public void run() {
        try {
            in = socket.getInputStream();
            out = socket.getOutputStream();
            Xml.StreamReader reader = openStream(in);
            while (reader != null) {
                El e = reader.next();
                if (e == null) break;
                reader = handle(e, reader);
            }
            send("</stream:stream>");
        } catch (Exception e) {
            if (!socket.isClosed()) System.err.println("chat stand-in: connection of " + user + " ended: " + e);
        } finally {
            close();
        }
    }

    /** Reads the client's stream header and answers with ours and the features of this stage. */
    private Xml.StreamReader openStream(InputStream in) throws Exception {
        Xml.StreamReader reader = new Xml.StreamReader(in);
        El header = reader.readHeader();
        if (header == null) return null;
        send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                + " id='" + UUID.randomUUID() + "' from='" + Xml.escape(server.domain()) + "' version='1.0' xml:lang='en'>");
        StringBuilder features = new StringBuilder("<stream:features>");
        if (!secured) {
            features.append("<starttls xmlns='" + TLS + "'><required/></starttls>");
        } else if (user == null) {
            features.append("<mechanisms xmlns='" + SASL + "'><mechanism>PLAIN</mechanism></mechanisms>");
        } else {
            features.append("<bind xmlns='" + BIND + "'/><session xmlns='" + SESSION + "'><optional/></session>")
                    .append("<sm xmlns='" + SM + "'/>");
        }
        send(features.append("</stream:features>").toString());
        return reader;
    }

    /** Handles one top-level element; returns the reader to go on with (a new one after a stream restart). */
    private Xml.StreamReader handle(El e, Xml.StreamReader reader) throws Exception {
        if (!secured) {
            if (!e.is("starttls", TLS)) {
                streamError("policy-violation");
                return null;
            }
            send("<proceed xmlns='" + TLS + "'/>");
            SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(socket,
                    socket.getInetAddress().getHostAddress(), socket.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            socket = tls;
            in = tls.getInputStream();
            out = tls.getOutputStream();
            secured = true;
            return openStream(in);
        }
        if (user == null) {
            if (e.is("auth", SASL) && "PLAIN".equals(e.attr("mechanism"))) {
                String localpart = checkPlain(e.text.strip());
                if (localpart != null) {
                    user = localpart;
                    send("<success xmlns='" + SASL + "'/>");
                    return openStream(in);
                }
                send("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            } else if (e.is("auth", SASL)) {
                send("<failure xmlns='" + SASL + "'><invalid-mechanism/></failure>");
            } else {
                streamError("not-authorized");
                return null;
            }
            return reader;
        }
        if (e.ns.equals(SM)) {
            switch (e.name) {
                case "enable" -> {
                    smEnabled = true;
                    handled = 0;
                    send("<enabled xmlns='" + SM + "' id='" + UUID.randomUUID() + "'/>");
                }
                // Acks only count the client stanzas handled. This server never asks the client
                // for acks, though XEP-0198 lets either side request them.
                case "r" -> send("<a xmlns='" + SM + "' h='" + handled + "'/>");
                // Resumption is never offered and every resume fails with item-not-found, so a
                // dropped client has to bind a new session, where XEP-0198 lets a server resume
                // the old one.
                case "resume" -> send("<failed xmlns='" + SM + "'><item-not-found xmlns='" + STANZAS + "'/></failed>");
                default -> {}
            }
            return reader;
        }
        if (!e.ns.equals(Xml.CLIENT) || !(e.name.equals("iq") || e.name.equals("message") || e.name.equals("presence"))) {
            streamError("unsupported-stanza-type");
            return null;
        }
        if (smEnabled) handled++;
        if (resource == null) {
            bind(e);
        } else {
            e.attr("from", fullJid());
            server.stanza(this, e);
        }
        return reader;
    }

    /** SASL PLAIN: authzid NUL authcid NUL token; authcid is the user's localpart or bare jid. */
    private String checkPlain(String base64) {
        try {
            // The first field, the authzid, is ignored here, while RFC 4616 has a server check
            // that the signed-in user may act as a given authzid.
            String[] parts = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8).split("\0", -1);
            if (parts.length != 3) return null;
            String authcid = parts[1];
            int at = authcid.indexOf('@');
            if (at >= 0) {
                if (!authcid.substring(at + 1).equalsIgnoreCase(server.domain())) return null;
                authcid = authcid.substring(0, at);
            }
            return server.directory().checkToken(authcid, parts[2]) ? authcid : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void bind(El iq) throws IOException {
        El bind = iq.child("bind", BIND);
        if (!iq.name.equals("iq") || !"set".equals(iq.attr("type")) || bind == null) {
            send(XmppServer.error(iq, "wait", "not-authorized").toXml());
            return;
        }
        String requested = bind.childText("resource");
        resource = requested == null || requested.isBlank() ? UUID.randomUUID().toString() : requested.strip();
        server.bound(this);
        El result = new El("iq", Xml.CLIENT).attr("type", "result").attr("id", iq.attr("id"));
        result.add(new El("bind", BIND).add(new El("jid", BIND).text(fullJid())));
        send(result.toXml());
    }

    private void streamError(String condition) throws IOException {
        send("<stream:error><" + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
    }

    void send(El stanza) {
        try {
            send(stanza.toXml());
        } catch (IOException e) {
            close();
        }
    }

    synchronized void send(String xml) throws IOException {
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (resource != null) server.unbound(this);
    }
}
