// Stand-in for the chat server's user and room store, as the backend stand-in keeps it: the chat users are the
// accounts (with the tokens /chat/credentials handed out), the rooms are the group chats of the school.
package stubs.backend;

import stubs.chat.ChatDirectory;

import java.util.ArrayList;
import java.util.List;

final class SchoolChatDirectory implements ChatDirectory {
    private final School s;

    SchoolChatDirectory(School school) { this.s = school; }

    @Override
    public String domain() { return School.CHAT_DOMAIN; }

    @Override
    public String mucDomain() { return School.MUC_DOMAIN; }

    @Override
    public boolean checkToken(String user, String token) {
        synchronized (s) {
            School.Account a = s.accountByChatUser(user);
            return a != null && a.chatToken != null && a.chatToken.equals(token);
        }
    }

    @Override
    public List<String> users() {
        synchronized (s) {
            return s.chatUsers();
        }
    }

    @Override
    public List<String> contactsOf(String user) {
        synchronized (s) {
            School.Account a = s.accountByChatUser(user);
            return a == null ? List.of() : s.contactsOf(a);
        }
    }

    @Override
    public String nameOf(String user) {
        synchronized (s) {
            return s.chatName(user);
        }
    }

    @Override
    public void onRoomsChanged(Runnable sync) {
        synchronized (s) {
            s.roomsChanged = sync;
        }
    }

    @Override
    public List<Room> rooms() {
        synchronized (s) {
            List<Room> out = new ArrayList<>();
            for (School.Room r : s.rooms.values()) out.add(new Room(r.id(), r.name(), List.copyOf(r.owners()), List.copyOf(r.members())));
            return out;
        }
    }
}
