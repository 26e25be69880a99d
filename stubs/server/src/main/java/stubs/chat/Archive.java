// Stand-in for the chat server's message archive (XEP-0313 Message Archive Management, urn:xmpp:mam:1 and :2, with
// XEP-0059 result paging): what the app's history loader pages through, for one-to-one chats (the user's own
// archive) and for MUC Light rooms (queried at the room's jid). Kept in memory.
package stubs.chat;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import stubs.chat.Xml.El;

/**
 * Unlike XEP-0313, under which an after or before id that is not in the archive gets an
 * item-not-found error, this stub still pages from the first matching entry whose id is greater
 * than (after) or not below (before) the given one. Ids are compared as numbers, and as strings
 * only when one is not a number, so an unknown id past the newest entry yields an empty page
 * rather than an error.
 */
final class Archive {
    static final String MAM1 = "urn:xmpp:mam:1";
    static final String MAM2 = "urn:xmpp:mam:2";
    static final String RSM = "http://jabber.org/protocol/rsm";
    static final String DATA = "jabber:x:data";
    private static final int MAX_PAGE = 100;

    /** One archived message: from and to are bare jids; room is the room's jid for group messages. */
    private record Entry(String id, Instant stamp, String from, String to, String room, El message) {}

    private final List<Entry> entries = new ArrayList<>();
    private long nextId = System.currentTimeMillis() * 1000;

    /** Archives a message and returns its archive id. */
    String add(String from, String to, String room, El message) {
        String id = Long.toString(nextId++);
        entries.add(new Entry(id, Instant.now(), from, to, room, message.copy()));
        return id;
    }

    /** A MAM query at the user's own archive (room null) or at a room the user is a member of. */
    void query(XmppSession from, El iq, El query, String room) {
        String ns = query.ns;
        if ("get".equals(iq.attr("type"))) {
            El form = new El("x", DATA).attr("type", "form");
            form.add(new El("field", DATA).attr("var", "FORM_TYPE").attr("type", "hidden").add(new El("value", DATA).text(ns)));
            for (String var : List.of("with", "start", "end")) form.add(new El("field", DATA).attr("var", var));
            from.send(XmppServer.result(iq, new El("query", ns).add(form)));
            return;
        }
        String with = null;
        Instant start = null;
        Instant end = null;
        El form = query.child("x", DATA);
        try {
            if (form != null) {
                for (El field : form.children) {
                    String value = field.childText("value");
                    if (value == null || value.isBlank()) continue;
                    switch (String.valueOf(field.attr("var"))) {
                        case "with" -> with = XmppServer.Jid.parse(value.strip()).bare();
                        case "start" -> start = Instant.parse(value.strip());
                        case "end" -> end = Instant.parse(value.strip());
                        default -> {}
                    }
                }
            }
        } catch (RuntimeException e) {
            from.send(XmppServer.error(iq, "modify", "bad-request"));
            return;
        }
        String me = from.bareJid();
        List<Entry> matched = new ArrayList<>();
        for (Entry e : entries) {
            if (room == null) {
                if (e.room != null || !(e.from.equals(me) || e.to.equals(me))) continue;
                if (with != null && !with.equals(e.from.equals(me) ? e.to : e.from)) continue;
            } else {
                if (!room.equals(e.room)) continue;
                if (with != null && !with.equals(e.from)) continue;
            }
            if (start != null && e.stamp.isBefore(start)) continue;
            if (end != null && e.stamp.isAfter(end)) continue;
            matched.add(e);
        }

        El set = query.child("set", RSM);
        int max = MAX_PAGE;
        String before = null;
        String after = null;
        if (set != null) {
            String m = set.childText("max");
            if (m != null && !m.isBlank()) max = Math.min(MAX_PAGE, Math.max(0, Integer.parseInt(m.strip())));
            before = set.childText("before");
            after = set.childText("after");
        }
        int from0;
        int to0;
        boolean backwards = before != null;
        if (after != null && !after.isEmpty()) {
            from0 = indexOf(matched, after, true);
            to0 = Math.min(matched.size(), from0 + max);
        } else if (backwards) {
            to0 = before.isEmpty() ? matched.size() : indexOf(matched, before, false);
            from0 = Math.max(0, to0 - max);
        } else {
            from0 = 0;
            to0 = Math.min(matched.size(), max);
        }
        List<Entry> page = matched.subList(from0, to0);
        String queryId = query.attr("queryid");
        for (Entry e : page) {
            El message = e.message.copy();
            if (e.room != null) message.attr("to", me);
            El forwarded = new El("forwarded", XmppServer.FORWARD)
                    .add(new El("delay", XmppServer.DELAY).attr("stamp", e.stamp.toString()))
                    .add(message);
            El result = new El("result", ns).attr("queryid", queryId).attr("id", e.id).add(forwarded);
            from.send(new El("message", Xml.CLIENT).attr("from", room == null ? me : room).attr("to", from.fullJid())
                    .attr("id", UUID.randomUUID().toString()).add(result));
        }
        boolean complete = backwards ? from0 == 0 : to0 == matched.size();
        El rsm = new El("set", RSM);
        if (!page.isEmpty()) {
            rsm.add(new El("first", RSM).attr("index", from0).text(page.get(0).id));
            rsm.add(new El("last", RSM).text(page.get(page.size() - 1).id));
        }
        rsm.add(new El("count", RSM).text(matched.size()));
        El fin = new El("fin", ns).attr("complete", complete).attr("stable", "true");
        if (ns.equals(MAM1)) fin.attr("queryid", queryId);
        from.send(XmppServer.result(iq, fin.add(rsm)));
    }

    /** The index of the entry just after (after = true) or at the given id; ids grow with time. */
    private static int indexOf(List<Entry> matched, String id, boolean after) {
        for (int i = 0; i < matched.size(); i++) {
            int cmp = compareIds(matched.get(i).id, id);
            if (after ? cmp > 0 : cmp >= 0) return i;
        }
        return matched.size();
    }

    private static int compareIds(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
