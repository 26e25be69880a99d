// Stand-in for the chat server's user and room store: what the XMPP stand-in (stubs.chat) asks of the
// backend stand-in (stubs.backend), which hands out the chat credentials and names the group chats.
package stubs.chat;

import java.util.List;

public interface ChatDirectory {
    /** The XMPP domain (the serviceName of /chat/credentials). */
    String domain();

    /** The domain of the MUC Light rooms (the mucHostName of /chat/context). */
    String mucDomain();

    /** Whether token is the chat token that /chat/credentials handed out to this user (the localpart of its jid). */
    boolean checkToken(String user, String token);

    /** The localparts of every chat user. */
    List<String> users();

    /** The localparts in this user's roster. */
    List<String> contactsOf(String user);

    /** A user's display name. */
    String nameOf(String user);

    /** The group chats, as they stand now (joining and leaving through the REST API changes them). */
    List<Room> rooms();

    /** Hands the directory what the chat server does when the rooms change, for it to run as they change. */
    default void onRoomsChanged(Runnable sync) {}

    record Room(String id, String name, List<String> owners, List<String> members) {}
}
