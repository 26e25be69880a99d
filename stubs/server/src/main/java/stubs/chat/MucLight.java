// Stand-in for the chat server's MUC Light service (urn:xmpp:muclight:0) for the app's group chats: the rooms,
// their members and affiliations are the backend stand-in's (ChatDirectory.rooms(), changed by joining and
// leaving through its REST API); room info, affiliations and configuration queries, groupchat messages to every
// member, affiliation-change messages and roster pushes when the members change, and each room's archive.
package stubs.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import stubs.chat.XmppServer.Jid;
import stubs.chat.XmppServer.RosterItem;
import stubs.chat.Xml.El;

final class MucLight {
    static final String NS = "urn:xmpp:muclight:0";
    static final String INFO = NS + "#info";
    static final String AFFILIATIONS = NS + "#affiliations";
    static final String CONFIGURATION = NS + "#configuration";

    /** A room as last seen: name, user localpart -> affiliation (owner or member), and a version. */
    private record Room(String jid, String name, Map<String, String> affiliations, String version) {}

    private final XmppServer server;
    private Map<String, Room> known;

    MucLight(XmppServer server) {
        this.server = server;
    }

    private Map<String, Room> current() {
        Map<String, Room> rooms = new LinkedHashMap<>();
        for (ChatDirectory.Room r : server.directory().rooms()) {
            String jid = (r.id().contains("@") ? r.id() : r.id() + "@" + server.mucDomain()).toLowerCase();
            Map<String, String> affiliations = new LinkedHashMap<>();
            for (String m : r.members()) affiliations.put(localpart(m), "member");
            for (String o : r.owners()) affiliations.put(localpart(o), "owner");
            rooms.put(jid, new Room(jid, r.name(), affiliations, null));
        }
        return rooms;
    }

    private static String localpart(String user) {
        int at = user.indexOf('@');
        return at >= 0 ? user.substring(0, at) : user;
    }

    /**
     * Takes in the directory's rooms as they stand now; for each room whose members changed, its members old and
     * new get an affiliation-change message and a roster push for the room.
     */
    void sync() {
        Map<String, Room> now = current();
        boolean first = known == null;
        Map<String, Room> before = first ? Map.of() : known;
        Map<String, Room> next = new LinkedHashMap<>();
        for (Room room : now.values()) {
            Room old = before.get(room.jid);
            if (old != null && old.affiliations.equals(room.affiliations) && Objects.equals(old.name, room.name)) {
                next.put(room.jid, old);
                continue;
            }
            Room updated = new Room(room.jid, room.name, room.affiliations, UUID.randomUUID().toString());
            next.put(room.jid, updated);
            if (!first) changed(old, updated);
        }
        for (Room old : before.values()) {
            if (!now.containsKey(old.jid)) changed(old, new Room(old.jid, old.name, Map.of(), UUID.randomUUID().toString()));
        }
        known = next;
    }

    private void changed(Room old, Room room) {
        Map<String, String> oldAff = old == null ? Map.of() : old.affiliations;
        Map<String, String> changes = new LinkedHashMap<>();
        for (Map.Entry<String, String> a : room.affiliations.entrySet()) {
            if (!a.getValue().equals(oldAff.get(a.getKey()))) changes.put(a.getKey(), a.getValue());
        }
        for (String user : oldAff.keySet()) if (!room.affiliations.containsKey(user)) changes.put(user, "none");
        if (changes.isEmpty()) {
            if (old != null && !Objects.equals(old.name, room.name)) renamed(old, room);
            return;
        }

        Set<String> told = new LinkedHashSet<>(room.affiliations.keySet());
        told.addAll(changes.keySet());
        for (String user : told) {
            boolean removed = "none".equals(changes.get(user));
            // One message a change, with the new affiliation as its body: the app shows it as a system message, "member"
            // as "… joined the chat", any other as "… left the chat" (the room's bare jid names the chat whose members change).
            for (Map.Entry<String, String> c : changes.entrySet()) {
                if (removed && !c.getKey().equals(user)) continue;
                El x = new El("x", AFFILIATIONS);
                if (old != null) x.addText("prev-version", old.version);
                x.addText("version", room.version);
                x.add(new El("user", AFFILIATIONS).attr("affiliation", c.getValue()).text(c.getKey() + "@" + server.domain()));
                El message = new El("message", Xml.CLIENT).attr("from", room.jid)
                        .attr("to", user + "@" + server.domain()).attr("type", "groupchat").attr("id", UUID.randomUUID().toString())
                        .add(x).add(new El("body", Xml.CLIENT).text(c.getValue()));
                for (XmppSession s : server.availableSessionsOf(user)) s.send(message);
            }
            if (changes.containsKey(user)) {
                RosterItem item = removed ? new RosterItem(room.jid) : rosterItem(room);
                if (removed) {
                    item.subscription = "remove";
                    server.inbox.remove(user, room.jid);
                }
                server.rosterPush(user, item);
            }
        }
    }

    /** A configuration-change message and a roster push with the new name to every member. */
    private void renamed(Room old, Room room) {
        for (String user : room.affiliations.keySet()) {
            El x = new El("x", CONFIGURATION).addText("prev-version", old.version).addText("version", room.version)
                    .addText("roomname", room.name);
            El message = new El("message", Xml.CLIENT).attr("from", room.jid).attr("to", user + "@" + server.domain())
                    .attr("type", "groupchat").attr("id", UUID.randomUUID().toString()).add(x).add(new El("body", Xml.CLIENT));
            for (XmppSession s : server.availableSessionsOf(user)) s.send(message);
            server.rosterPush(user, rosterItem(room));
        }
    }

    private static RosterItem rosterItem(Room room) {
        RosterItem item = new RosterItem(room.jid);
        item.name = room.name;
        item.subscription = "to";
        return item;
    }

    private Map<String, Room> rooms() {
        sync();
        return known;
    }

    /** The rooms the user is in, as roster items (the chat list shows contacts and rooms). */
    List<RosterItem> rosterItemsOf(String user) {
        List<RosterItem> items = new ArrayList<>();
        for (Room room : rooms().values()) if (room.affiliations.containsKey(user)) items.add(rosterItem(room));
        return items;
    }

    void iq(XmppSession from, El iq, El query, Jid to) {
        boolean get = "get".equals(iq.attr("type"));
        if (to.local() == null) {
            if (query.is("query", XmppServer.DISCO_INFO)) {
                El info = new El("query", XmppServer.DISCO_INFO);
                info.add(new El("identity", XmppServer.DISCO_INFO).attr("category", "conference").attr("type", "text").attr("name", "Group chats"));
                info.add(new El("feature", XmppServer.DISCO_INFO).attr("var", NS));
                from.send(XmppServer.result(iq, info));
            } else if (query.is("query", XmppServer.DISCO_ITEMS)) {
                El items = new El("query", XmppServer.DISCO_ITEMS);
                for (Room room : rooms().values()) {
                    if (room.affiliations.containsKey(from.user)) {
                        items.add(new El("item", XmppServer.DISCO_ITEMS).attr("jid", room.jid).attr("name", room.name).attr("version", room.version));
                    }
                }
                from.send(XmppServer.result(iq, items));
            } else {
                from.send(XmppServer.error(iq, "cancel", "service-unavailable"));
            }
            return;
        }
        Room room = rooms().get(to.bare());
        if (room == null) {
            from.send(XmppServer.error(iq, "cancel", "item-not-found"));
            return;
        }
        if (!room.affiliations.containsKey(from.user)) {
            from.send(XmppServer.error(iq, "auth", "forbidden"));
            return;
        }
        switch (query.ns) {
            case INFO, AFFILIATIONS, CONFIGURATION -> {
                if (!get) {
                    // Members and names change through the backend's REST API only.
                    from.send(XmppServer.error(iq, "cancel", "not-allowed"));
                    return;
                }
                El result = new El("query", query.ns).addText("version", room.version);
                El config = query.ns.equals(INFO) ? new El("configuration", INFO) : result;
                if (!query.ns.equals(AFFILIATIONS)) {
                    config.addText("roomname", room.name).add(new El("subject", query.ns));
                }
                if (query.ns.equals(INFO)) {
                    result.add(config);
                    El occupants = new El("occupants", INFO);
                    users(room, occupants);
                    result.add(occupants);
                } else if (query.ns.equals(AFFILIATIONS)) {
                    users(room, result);
                }
                from.send(XmppServer.result(iq, result));
            }
            case XmppServer.DISCO_INFO -> {
                El info = new El("query", XmppServer.DISCO_INFO);
                info.add(new El("identity", XmppServer.DISCO_INFO).attr("category", "conference").attr("type", "text").attr("name", room.name));
                for (String f : List.of(NS, Archive.MAM1, Archive.MAM2)) info.add(new El("feature", XmppServer.DISCO_INFO).attr("var", f));
                from.send(XmppServer.result(iq, info));
            }
            case Archive.MAM1, Archive.MAM2 -> server.archive.query(from, iq, query, room.jid);
            default -> from.send(XmppServer.error(iq, "cancel", "service-unavailable"));
        }
    }

    private void users(Room room, El into) {
        for (Map.Entry<String, String> a : room.affiliations.entrySet()) {
            into.add(new El("user", into.ns).attr("affiliation", a.getValue()).text(a.getKey() + "@" + server.domain()));
        }
    }

    void message(XmppSession from, El message, Jid to) {
        Room room = to.local() == null ? null : rooms().get(to.bare());
        String type = message.attr("type");
        if ("error".equals(type)) return;
        if (room == null) {
            from.send(XmppServer.error(message, "cancel", "item-not-found"));
            return;
        }
        if (!room.affiliations.containsKey(from.user)) {
            from.send(XmppServer.error(message, "auth", "forbidden"));
            return;
        }
        if (!"groupchat".equals(type)) {
            // A displayed marker sent to the room: the user has read it.
            if (message.child("displayed", XmppServer.MARKERS) != null) server.inbox.read(from.user, room.jid);
            return;
        }
        El out = message.copy().attr("from", room.jid + "/" + from.bareJid());
        out.children.removeIf(c -> c.is("stanza-id", XmppServer.SID));
        if (XmppServer.hasBody(out)) {
            String id = server.archive.add(from.bareJid(), room.jid, room.jid, out);
            out.add(new El("stanza-id", XmppServer.SID).attr("by", room.jid).attr("id", id));
            server.inbox.group(room.jid, from.user, new ArrayList<>(room.affiliations.keySet()), out);
        }
        for (String member : room.affiliations.keySet()) {
            El copy = out.copy().attr("to", member + "@" + server.domain());
            for (XmppSession s : server.availableSessionsOf(member)) s.send(copy);
        }
    }
}
