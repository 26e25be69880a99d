package ru.jaltatec.chat.data;

/**
 * One row of the chats screen: a chat with its messages, a contact, or one of the placeholder rows.
 */
public interface ChatInfoItem {

    String getId();

    /**
     * The row kinds; the list adapter uses each ordinal as the view type.
     */
    enum Type {
        ChatWithMessages,
        Contact,
        LoadAllContactsItem,
        NoContactsItem,
        ContactsNotFoundItem
    }
}
