// Stand-in for the chat server's inbox (the erlang-solutions.com:xmpp:inbox:0 extension the app's chat list loads
// at sign-in): per user, each conversation's last message and unread count. An incoming message counts as
// unread until the user sends a "displayed" chat marker to that conversation. Kept in memory.
package stubs.chat;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import stubs.chat.Xml.El;

final class Inbox {
    static final String NS = "erlang-solutions.com:xmpp:inbox:0";

    private static final class Entry {
        El message;
        Instant stamp;
        int unread;
    }

    private final XmppServer server;
    /** user localpart -> conversation jid (contact's bare jid or room jid) -> entry */
    private final Map<String, Map<String, Entry>> boxes = new HashMap<>();

    Inbox(XmppServer server) {
        this.server = server;
    }

    private void put(String user, String conversation, El message, boolean unread) {
        Entry entry = boxes.computeIfAbsent(user, u -> new LinkedHashMap<>()).computeIfAbsent(conversation, c -> new Entry());
        entry.message = message.copy();
        entry.stamp = Instant.now();
        entry.unread = unread ? entry.unread + 1 : 0;
    }

    /** A one-to-one message with a body from sender to recipient (localparts). */
    void personal(String sender, String recipient, El message) {
        String domain = server.domain();
        put(sender, recipient + "@" + domain, message, false);
        if (!recipient.equals(sender)) put(recipient, sender + "@" + domain, message, true);
    }

    /** A room message with a body, as each member gets it. */
    void group(String room, String sender, List<String> members, El message) {
        for (String member : members) {
            put(member, room, message.copy().attr("to", member + "@" + server.domain()), !member.equals(sender));
        }
    }

    /** The user has seen the conversation (a displayed marker). */
    void read(String user, String conversation) {
        Map<String, Entry> box = boxes.get(user);
        Entry entry = box == null ? null : box.get(conversation);
        if (entry != null) entry.unread = 0;
    }

    void remove(String user, String conversation) {
        Map<String, Entry> box = boxes.get(user);
        if (box != null) box.remove(conversation);
    }

    /** The inbox query: a result message per conversation, then the fin IQ with the totals. */
    void query(XmppSession from, El iq, El query) {
        if (!"set".equals(iq.attr("type"))) {
            El form = new El("x", Archive.DATA).attr("type", "form");
            form.add(new El("field", Archive.DATA).attr("var", "FORM_TYPE").attr("type", "hidden")
                    .add(new El("value", Archive.DATA).text(NS)));
            for (String var : List.of("start", "end", "order", "hidden_read")) form.add(new El("field", Archive.DATA).attr("var", var));
            from.send(XmppServer.result(iq, new El("inbox", NS).add(form)));
            return;
        }
        boolean ascending = false;
        boolean hiddenRead = false;
        El form = query.child("x", Archive.DATA);
        if (form != null) {
            for (El field : form.children) {
                String value = field.childText("value");
                if ("order".equals(field.attr("var"))) ascending = "asc".equals(value);
                if ("hidden_read".equals(field.attr("var"))) hiddenRead = "true".equals(value) || "1".equals(value);
            }
        }
        List<Entry> entries = new ArrayList<>(boxes.getOrDefault(from.user, Map.of()).values());
        Comparator<Entry> byStamp = Comparator.comparing(e -> e.stamp);
        entries.sort(ascending ? byStamp : byStamp.reversed());
        int count = 0;
        int unread = 0;
        int active = 0;
        String queryId = query.attr("queryid");
        for (Entry e : entries) {
            if (hiddenRead && e.unread == 0) continue;
            count++;
            unread += e.unread;
            if (e.unread > 0) active++;
            El forwarded = new El("forwarded", XmppServer.FORWARD)
                    .add(new El("delay", XmppServer.DELAY).attr("stamp", e.stamp.toString()))
                    .add(e.message.copy());
            El result = new El("result", NS).attr("unread", e.unread).attr("queryid", queryId).add(forwarded);
            from.send(new El("message", Xml.CLIENT).attr("from", from.bareJid()).attr("to", from.fullJid())
                    .attr("id", UUID.randomUUID().toString()).add(result));
        }
        El fin = new El("fin", NS).addText("count", count).addText("unread-messages", unread)
                .addText("active-conversations", active);
        from.send(XmppServer.result(iq, fin));
    }
}
