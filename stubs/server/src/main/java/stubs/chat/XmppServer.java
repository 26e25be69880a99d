// Stand-in for the app's XMPP chat server (the one /chat/context names): TLS, SASL PLAIN with the chat tokens the
// backend stand-in hands out, resource binding and stream management; roster with pushes and subscriptions,
// presence, one-to-one messages routed between connected users and kept for offline ones, carbons (XEP-0280),
// chat markers and corrections passed on, ping, service discovery, MUC Light rooms (MucLight), the inbox
// (Inbox) and the message archive (Archive). All state is kept in memory.
package stubs.chat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLContext;
import stubs.chat.Xml.El;

/**
 * Runs every session's stanzas one at a time under this object's lock, and keeps rosters,
 * subscriptions and offline stanzas only in memory, so roster changes made over the protocol are
 * gone after a restart, where a server with stored rosters keeps them.
 */
public class XmppServer {
    static final String ROSTER = "jabber:iq:roster";
    static final String DISCO_INFO = "http://jabber.org/protocol/disco#info";
    static final String DISCO_ITEMS = "http://jabber.org/protocol/disco#items";
    static final String PING = "urn:xmpp:ping";
    static final String CARBONS = "urn:xmpp:carbons:2";
    static final String FORWARD = "urn:xmpp:forward:0";
    static final String DELAY = "urn:xmpp:delay";
    static final String MARKERS = "urn:xmpp:chat-markers:0";
    static final String CORRECT = "urn:xmpp:message-correct:0";
    static final String HINTS = "urn:xmpp:hints";
    static final String SID = "urn:xmpp:sid:0";

    private final ChatDirectory directory;
    private final SSLContext ssl;
    private final int port;
    private ServerSocket serverSocket;
    private ScheduledExecutorService timer;

    /** Bound sessions by user localpart. */
    private final Map<String, List<XmppSession>> sessions = new HashMap<>();
    /** Each user's roster: bare jid to item; filled from the directory on first use. */
    private final Map<String, Map<String, RosterItem>> rosters = new HashMap<>();
    /** Messages and subscription requests kept for users with no available session. */
    private final Map<String, List<El>> offline = new HashMap<>();
    final Archive archive = new Archive();
    final Inbox inbox = new Inbox(this);
    final MucLight muc = new MucLight(this);

    public XmppServer(ChatDirectory directory, SSLContext ssl, int port) {
        this.directory = directory;
        this.ssl = ssl;
        this.port = port;
    }

    public void start() throws IOException {
        syncRooms();
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "xmpp-accept");
        acceptor.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "xmpp-rooms");
            t.setDaemon(true);
            return t;
        });
        // Joining and leaving go through the backend stand-in's REST API: follow the directory's rooms, at once where
        // the directory tells of a change (before the app has its answer), else within a second.
        directory.onRoomsChanged(this::syncRooms);
        timer.scheduleWithFixedDelay(() -> {
            try {
                syncRooms();
            } catch (RuntimeException e) {
                System.err.println("chat stand-in: room sync failed: " + e);
            }
        }, 1, 1, TimeUnit.SECONDS);
        System.out.println("chat stand-in: XMPP on port " + port() + ", domain " + domain() + ", rooms on " + mucDomain());
    }

    private synchronized void syncRooms() {
        muc.sync();
    }

    /** The port it listens on (the one given, or the one picked for port 0). */
    public int port() {
        return serverSocket == null ? port : serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        if (timer != null) timer.shutdownNow();
        if (serverSocket != null) serverSocket.close();
        List<XmppSession> all = new ArrayList<>();
        synchronized (this) {
            sessions.values().forEach(all::addAll);
        }
        all.forEach(XmppSession::close);
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(new XmppSession(this, ssl, socket), "xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) System.err.println("chat stand-in: accept failed: " + e);
            }
        }
    }

    ChatDirectory directory() {
        return directory;
    }

    String domain() {
        return directory.domain().toLowerCase();
    }

    String mucDomain() {
        return directory.mucDomain().toLowerCase();
    }

    // ---- sessions ----

    synchronized void bound(XmppSession session) {
        List<XmppSession> list = sessions.computeIfAbsent(session.user, u -> new CopyOnWriteArrayList<>());
        for (XmppSession old : list) {
            if (old.resource.equals(session.resource)) old.close();
        }
        list.add(session);
    }

    synchronized void unbound(XmppSession session) {
        List<XmppSession> list = sessions.get(session.user);
        if (list == null || !list.remove(session)) return;
        if (session.available) {
            session.available = false;
            broadcastPresence(session, new El("presence", Xml.CLIENT).attr("type", "unavailable"));
        }
    }

    List<XmppSession> sessionsOf(String user) {
        List<XmppSession> list = sessions.get(user);
        return list == null ? List.of() : list;
    }

    List<XmppSession> availableSessionsOf(String user) {
        List<XmppSession> result = new ArrayList<>();
        for (XmppSession s : sessionsOf(user)) if (s.available && s.priority >= 0) result.add(s);
        return result;
    }

    boolean isUser(String localpart) {
        return localpart != null && directory.users().contains(localpart);
    }

    // ---- stanzas ----

    synchronized void stanza(XmppSession from, El stanza) {
        try {
            switch (stanza.name) {
                case "iq" -> iq(from, stanza);
                case "message" -> message(from, stanza);
                case "presence" -> presence(from, stanza);
                default -> {}
            }
        } catch (RuntimeException e) {
            System.err.println("chat stand-in: failed on " + stanza.toXml() + ": " + e);
            String type = stanza.attr("type");
            if (!"error".equals(type) && !"result".equals(type)) from.send(error(stanza, "wait", "internal-server-error"));
        }
    }

    private void iq(XmppSession from, El iq) {
        String type = iq.attr("type");
        Jid to = Jid.parse(iq.attr("to"));
        boolean request = "get".equals(type) || "set".equals(type);
        if (to != null && to.local != null && to.resource != null && to.domain.equals(domain())
                && !(to.bare().equals(from.bareJid()) && to.resource.equals(from.resource))) {
            // To another client's full jid: passed on (entity capabilities, answers to its requests).
            XmppSession target = session(to);
            if (target != null) target.send(iq);
            else if (request) from.send(error(iq, "cancel", "service-unavailable"));
            return;
        }
        if (!request) return;
        El query = iq.children.isEmpty() ? null : iq.children.get(0);
        if (query == null) {
            from.send(error(iq, "modify", "bad-request"));
            return;
        }
        if (to != null && to.domain.equals(mucDomain())) {
            muc.iq(from, iq, query, to);
            return;
        }
        if (to != null && !to.domain.equals(domain())) {
            from.send(error(iq, "cancel", "remote-server-not-found"));
            return;
        }
        boolean self = to == null || to.local == null || to.bare().equals(from.bareJid());
        if (to != null && to.local != null && !self) {
            // Another user's bare jid: the server answers for the account.
            if (query.is("query", DISCO_INFO) && isUser(to.local)) {
                El info = new El("query", DISCO_INFO).attr("node", query.attr("node"));
                info.add(new El("identity", DISCO_INFO).attr("category", "account").attr("type", "registered"));
                from.send(result(iq, info));
            } else if (query.is("ping", PING) && isUser(to.local)) {
                from.send(result(iq, null));
            } else {
                // A bare jid on this domain that names no user gets item-not-found here, while RFC
                // 6121 has a server answer an iq to a missing account with service-unavailable.
                from.send(error(iq, "cancel", isUser(to.local) ? "service-unavailable" : "item-not-found"));
            }
            return;
        }
        boolean get = "get".equals(type);
        switch (query.ns) {
            case ROSTER -> roster(from, iq, query, get);
            case PING, XmppSession.SESSION -> from.send(result(iq, null));
            case DISCO_INFO -> from.send(result(iq, discoInfo(query, to != null && to.local != null)));
            case DISCO_ITEMS -> {
                El items = new El("query", DISCO_ITEMS).attr("node", query.attr("node"));
                if (to == null || to.local == null) {
                    items.add(new El("item", DISCO_ITEMS).attr("jid", mucDomain()).attr("name", "Group chats"));
                }
                from.send(result(iq, items));
            }
            case CARBONS -> {
                from.carbons = query.name.equals("enable");
                from.send(result(iq, null));
            }
            case Inbox.NS -> inbox.query(from, iq, query);
            case Archive.MAM1, Archive.MAM2 -> archive.query(from, iq, query, null);
            default -> from.send(error(iq, "cancel", "service-unavailable"));
        }
    }

    private El discoInfo(El query, boolean account) {
        El info = new El("query", DISCO_INFO).attr("node", query.attr("node"));
        if (account) {
            info.add(new El("identity", DISCO_INFO).attr("category", "account").attr("type", "registered"));
            for (String f : List.of(DISCO_INFO, Archive.MAM1, Archive.MAM2)) {
                info.add(new El("feature", DISCO_INFO).attr("var", f));
            }
            return info;
        }
        info.add(new El("identity", DISCO_INFO).attr("category", "server").attr("type", "im").attr("name", "chat stand-in"));
        for (String f : List.of(DISCO_INFO, DISCO_ITEMS, ROSTER, PING, CARBONS, MARKERS, CORRECT, Inbox.NS,
                Archive.MAM1, Archive.MAM2, "msgoffline", "urn:xmpp:sid:0")) {
            info.add(new El("feature", DISCO_INFO).attr("var", f));
        }
        return info;
    }

    // ---- roster ----

    static final class RosterItem {
        final String jid;
        String name;
        String subscription = "none";
        boolean askSubscribe;
        List<String> groups = new ArrayList<>();

        RosterItem(String jid) {
            this.jid = jid;
        }

        El toEl() {
            El item = new El("item", ROSTER).attr("jid", jid).attr("name", name).attr("subscription", subscription);
            if (askSubscribe) item.attr("ask", "subscribe");
            for (String g : groups) item.addText("group", g);
            return item;
        }
    }

    /** The user's own roster items (contacts and subscriptions), without the rooms. */
    Map<String, RosterItem> rosterOf(String user) {
        return rosters.computeIfAbsent(user, u -> {
            Map<String, RosterItem> items = new LinkedHashMap<>();
            for (String contact : directory.contactsOf(u)) {
                if (contact.equals(u)) continue;
                RosterItem item = new RosterItem(contact + "@" + domain());
                item.name = directory.nameOf(contact);
                item.subscription = "both";
                items.put(item.jid, item);
            }
            return items;
        });
    }

    private void roster(XmppSession from, El iq, El query, boolean get) {
        if (get) {
            from.rosterRequested = true;
            El result = new El("query", ROSTER);
            for (RosterItem item : rosterOf(from.user).values()) result.add(item.toEl());
            for (RosterItem room : muc.rosterItemsOf(from.user)) result.add(room.toEl());
            from.send(result(iq, result));
            return;
        }
        El itemEl = query.child("item");
        Jid jid = itemEl == null ? null : Jid.parse(itemEl.attr("jid"));
        if (jid == null || jid.bare().equals(from.bareJid())) {
            from.send(error(iq, "modify", "bad-request"));
            return;
        }
        Map<String, RosterItem> roster = rosterOf(from.user);
        // Removing an item only drops it from this user's roster and pushes the change, and the
        // contact's item keeps its subscription. RFC 6121 also has the server send unsubscribe and
        // unsubscribed presence to the contact, which ends both sides of the subscription.
        if ("remove".equals(itemEl.attr("subscription"))) {
            RosterItem removed = roster.remove(jid.bare());
            from.send(result(iq, null));
            if (removed != null) {
                removed.subscription = "remove";
                removed.askSubscribe = false;
                rosterPush(from.user, removed);
            }
            return;
        }
        RosterItem item = roster.computeIfAbsent(jid.bare(), RosterItem::new);
        item.name = itemEl.attr("name");
        item.groups = new ArrayList<>();
        for (El g : itemEl.children) if (g.name.equals("group")) item.groups.add(g.text);
        from.send(result(iq, null));
        rosterPush(from.user, item);
    }

    void rosterPush(String user, RosterItem item) {
        for (XmppSession s : sessionsOf(user)) {
            if (!s.rosterRequested) continue;
            El push = new El("iq", Xml.CLIENT).attr("type", "set").attr("id", "push-" + UUID.randomUUID()).attr("to", s.fullJid());
            s.send(push.add(new El("query", ROSTER).add(item.toEl())));
        }
    }

    private static boolean hasFrom(RosterItem item) {
        return item != null && (item.subscription.equals("from") || item.subscription.equals("both"));
    }

    private static boolean hasTo(RosterItem item) {
        return item != null && (item.subscription.equals("to") || item.subscription.equals("both"));
    }

    // ---- presence ----

    private void presence(XmppSession from, El presence) {
        String type = presence.attr("type");
        Jid to = Jid.parse(presence.attr("to"));
        if (type != null && List.of("subscribe", "subscribed", "unsubscribe", "unsubscribed").contains(type)) {
            if (to != null && to.local != null && to.domain.equals(domain()) && isUser(to.local)) subscription(from, type, to.local);
            return;
        }
        if (to != null) {
            // Directed presence: passed on to the user's sessions; rooms take none.
            if (to.domain.equals(domain()) && to.local != null) {
                for (XmppSession s : to.resource == null ? sessionsOf(to.local) : single(session(to))) {
                    s.send(presence.copy().attr("to", s.fullJid()));
                }
            }
            return;
        }
        if (type == null) {
            boolean initial = !from.available;
            String priority = presence.childText("priority");
            try {
                from.priority = priority == null ? 0 : Integer.parseInt(priority.strip());
            } catch (NumberFormatException e) {
                from.priority = 0;
            }
            from.available = true;
            from.lastPresence = presence;
            broadcastPresence(from, presence);
            if (initial) {
                // Probe: the presence of every contact this user is subscribed to, and of its other resources.
                for (RosterItem item : rosterOf(from.user).values()) {
                    Jid contact = Jid.parse(item.jid);
                    if (!hasTo(item) || contact.local == null || !contact.domain.equals(domain())) continue;
                    for (XmppSession s : sessionsOf(contact.local)) {
                        if (s.available) from.send(s.lastPresence.copy().attr("from", s.fullJid()).attr("to", from.fullJid()));
                    }
                }
                for (XmppSession s : sessionsOf(from.user)) {
                    if (s != from && s.available) from.send(s.lastPresence.copy().attr("from", s.fullJid()).attr("to", from.fullJid()));
                }
                deliverOffline(from);
            }
        } else if ("unavailable".equals(type)) {
            from.available = false;
            broadcastPresence(from, presence);
        }
    }

    /** Sends a session's own presence to the contacts subscribed to it and to the user's other resources. */
    private void broadcastPresence(XmppSession from, El presence) {
        for (RosterItem item : rosterOf(from.user).values()) {
            Jid contact = Jid.parse(item.jid);
            if (!hasFrom(item) || contact.local == null || !contact.domain.equals(domain())) continue;
            for (XmppSession s : sessionsOf(contact.local)) {
                s.send(presence.copy().attr("from", from.fullJid()).attr("to", s.fullJid()));
            }
        }
        for (XmppSession s : sessionsOf(from.user)) {
            if (s != from) s.send(presence.copy().attr("from", from.fullJid()).attr("to", s.fullJid()));
        }
    }

    private void subscription(XmppSession from, String type, String contact) {
        String contactJid = contact + "@" + domain();
        Map<String, RosterItem> mine = rosterOf(from.user);
        Map<String, RosterItem> theirs = rosterOf(contact);
        switch (type) {
            case "subscribe" -> {
                RosterItem item = mine.computeIfAbsent(contactJid, RosterItem::new);
                if (hasTo(item)) {
                    // Already subscribed: answer for the contact.
                    from.send(new El("presence", Xml.CLIENT).attr("type", "subscribed").attr("from", contactJid).attr("to", from.bareJid()));
                    return;
                }
                item.askSubscribe = true;
                rosterPush(from.user, item);
            }
            case "subscribed" -> {
                RosterItem item = mine.computeIfAbsent(contactJid, RosterItem::new);
                item.subscription = hasTo(item) ? "both" : "from";
                rosterPush(from.user, item);
                RosterItem back = theirs.computeIfAbsent(from.bareJid(), RosterItem::new);
                back.askSubscribe = false;
                back.subscription = hasFrom(back) ? "both" : "to";
                rosterPush(contact, back);
            }
            case "unsubscribe" -> {
                RosterItem item = mine.get(contactJid);
                if (item != null) {
                    item.askSubscribe = false;
                    item.subscription = hasFrom(item) ? "from" : "none";
                    rosterPush(from.user, item);
                }
                RosterItem back = theirs.get(from.bareJid());
                if (back != null) {
                    back.subscription = hasTo(back) ? "to" : "none";
                    rosterPush(contact, back);
                }
            }
            case "unsubscribed" -> {
                RosterItem item = mine.get(contactJid);
                if (item != null) {
                    item.subscription = hasTo(item) ? "to" : "none";
                    rosterPush(from.user, item);
                }
                RosterItem back = theirs.get(from.bareJid());
                if (back != null) {
                    back.askSubscribe = false;
                    back.subscription = hasFrom(back) ? "from" : "none";
                    rosterPush(contact, back);
                }
            }
            default -> {
                return;
            }
        }
        El forward = new El("presence", Xml.CLIENT).attr("type", type).attr("from", from.bareJid()).attr("to", contactJid);
        List<XmppSession> targets = availableSessionsOf(contact);
        if (targets.isEmpty()) {
            if (type.equals("subscribe")) offline.computeIfAbsent(contact, u -> new ArrayList<>()).add(forward);
        } else {
            for (XmppSession s : targets) s.send(forward);
        }
        if (type.equals("subscribed")) {
            // The new subscriber gets the contact's current presence.
            for (XmppSession s : sessionsOf(from.user)) {
                if (!s.available) continue;
                for (XmppSession target : sessionsOf(contact)) {
                    target.send(s.lastPresence.copy().attr("from", s.fullJid()).attr("to", target.fullJid()));
                }
            }
        }
    }

    // ---- messages ----

    private void message(XmppSession from, El message) {
        Jid to = Jid.parse(message.attr("to"));
        if (to == null) {
            to = Jid.parse(from.bareJid());
            message.attr("to", from.bareJid());
        }
        if (to.domain.equals(mucDomain())) {
            muc.message(from, message, to);
            return;
        }
        if (!to.domain.equals(domain()) || to.local == null) {
            if (!"error".equals(message.attr("type"))) from.send(error(message, "cancel", "service-unavailable"));
            return;
        }
        if (!isUser(to.local)) {
            // A message to a localpart that is no user gets item-not-found here. RFC 6121 has a
            // server either drop such a message or return service-unavailable.
            if (!"error".equals(message.attr("type"))) from.send(error(message, "cancel", "item-not-found"));
            return;
        }
        String type = message.attr("type") == null ? "normal" : message.attr("type");
        // A groupchat message sent to a user gets bad-request here. RFC 6121 has a server refuse
        // it with a stanza error that should be service-unavailable.
        if (type.equals("groupchat")) {
            from.send(error(message, "modify", "bad-request"));
            return;
        }
        if (type.equals("error")) {
            XmppSession target = session(to);
            if (target != null) target.send(message);
            return;
        }
        message.children.removeIf(c -> c.is("stanza-id", SID));
        if (hasBody(message)) {
            String id = archive.add(from.bareJid(), to.bare(), null, message);
            message.add(new El("stanza-id", SID).attr("by", to.bare()).attr("id", id));
            inbox.personal(from.user, to.local, message);
        }
        El displayed = message.child("displayed", MARKERS);
        if (displayed != null) inbox.read(from.user, to.bare());
        deliver(to, message, type.equals("headline"));
        if (carbonEligible(message, type)) {
            for (XmppSession s : sessionsOf(from.user)) {
                if (s != from && s.carbons && s.available) s.send(carbon("sent", s, message));
            }
        }
    }

    /** Routes a one-to-one message to the addressed resource, or to every available one, or keeps it. */
    private void deliver(Jid to, El message, boolean headline) {
        XmppSession addressed = to.resource == null ? null : session(to);
        if (addressed != null) {
            addressed.send(message);
            if (carbonEligible(message, message.attr("type") == null ? "normal" : message.attr("type"))) {
                for (XmppSession s : sessionsOf(to.local)) {
                    if (s != addressed && s.carbons && s.available) s.send(carbon("received", s, message));
                }
            }
            return;
        }
        List<XmppSession> targets = availableSessionsOf(to.local);
        if (targets.isEmpty()) {
            if (!headline) offline.computeIfAbsent(to.local, u -> new ArrayList<>()).add(stamped(message));
            return;
        }
        for (XmppSession s : targets) s.send(message);
    }

    private El stamped(El message) {
        El copy = message.copy();
        if (copy.child("delay", DELAY) == null) {
            copy.add(new El("delay", DELAY).attr("from", domain()).attr("stamp", Instant.now().toString()));
        }
        return copy;
    }

    private void deliverOffline(XmppSession session) {
        List<El> kept = offline.remove(session.user);
        if (kept == null) return;
        for (El stanza : kept) session.send(stanza);
    }

    private static boolean carbonEligible(El message, String type) {
        if (message.child("private", CARBONS) != null || message.child("no-copy", HINTS) != null) return false;
        return type.equals("chat") || hasBody(message) || message.childNs(MARKERS) != null;
    }

    private El carbon(String direction, XmppSession to, El message) {
        El wrapper = new El("message", Xml.CLIENT).attr("from", to.bareJid()).attr("to", to.fullJid())
                .attr("type", message.attr("type"));
        El forwarded = new El("forwarded", FORWARD).add(message.copy());
        return wrapper.add(new El(direction, CARBONS).add(forwarded));
    }

    static boolean hasBody(El message) {
        El body = message.child("body");
        return body != null && !body.text.isEmpty();
    }

    // ---- helpers ----

    XmppSession session(Jid full) {
        if (full == null || full.local == null || full.resource == null || !full.domain.equals(domain())) return null;
        for (XmppSession s : sessionsOf(full.local)) if (s.resource.equals(full.resource)) return s;
        return null;
    }

    private static List<XmppSession> single(XmppSession s) {
        return s == null ? List.of() : List.of(s);
    }

    static El result(El iq, El child) {
        El result = new El("iq", Xml.CLIENT).attr("type", "result").attr("id", iq.attr("id"))
                .attr("from", iq.attr("to")).attr("to", iq.attr("from"));
        if (child != null) result.add(child);
        return result;
    }

    static El error(El stanza, String type, String condition) {
        El error = stanza.copy();
        error.attr("type", "error").attr("from", stanza.attr("to")).attr("to", stanza.attr("from"));
        error.add(new El("error", Xml.CLIENT).attr("type", type).add(new El(condition, XmppSession.STANZAS)));
        return error;
    }

    /** A jid split into localpart, domain and resource. */
    record Jid(String local, String domain, String resource) {
        static Jid parse(String s) {
            if (s == null || s.isEmpty()) return null;
            String resource = null;
            int slash = s.indexOf('/');
            if (slash >= 0) {
                resource = s.substring(slash + 1);
                s = s.substring(0, slash);
            }
            int at = s.indexOf('@');
            String local = at >= 0 ? s.substring(0, at) : null;
            return new Jid(local, (at >= 0 ? s.substring(at + 1) : s).toLowerCase(), resource);
        }

        String bare() {
            return local == null ? domain : local + "@" + domain;
        }
    }
}
