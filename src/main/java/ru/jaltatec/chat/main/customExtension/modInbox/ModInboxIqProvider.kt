/*
 * Smack IQ provider that reads the three counters of a mod_inbox fin element into a Result IQ,
 * which can also write them back as XML. parse walks the element's children from the parser's
 * current position and stops at the fin end tag or at the end of the document.
 */
package ru.jaltatec.chat.main.customExtension.modInbox

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.provider.IQProvider
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the `fin` IQ that ends a mod_inbox answer:
 * `<fin xmlns='erlang-solutions.com:xmpp:inbox:0'><count>3</count><unread-messages>5</unread-messages>
 * <active-conversations>2</active-conversations></fin>`. Missing or unreadable numbers read as 0.
 */
class ModInboxIqProvider : IQProvider<ModInboxIqProvider.Result>() {

    /**
     * initialDepth is the depth of fin's start tag; the loop must stop exactly on its end tag so
     * the parser is left where Smack expects it.
     */
    override fun parse(parser: XmlPullParser, initialDepth: Int): Result {
        var count = 0
        var unreadMessages = 0
        var activeConversations = 0
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    // nextText moves the parser to the child's end tag, so the loop goes on with
                    // the next sibling; e.g. " 5 " gives 5 and "x" gives 0.
                    COUNT -> count = parser.nextText().trim().toIntOrNull() ?: 0
                    UNREAD_MESSAGES -> unreadMessages = parser.nextText().trim().toIntOrNull() ?: 0
                    ACTIVE_CONVERSATIONS -> activeConversations = parser.nextText().trim().toIntOrNull() ?: 0
                }
            } else if (event == XmlPullParser.END_TAG && parser.depth == initialDepth) {
                break
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // A truncated stream ends the loop too, returning whatever counters were read so
                // far.
                break
            }
        }
        return Result(count, unreadMessages, activeConversations)
    }

    /**
     * The end of the inbox answer: the number of conversations sent, the unread messages in all of
     * them and the conversations with unread messages.
     */
    class Result(
        val count: Int,
        val unreadMessages: Int,
        val activeConversations: Int
    ) : IQ(ELEMENT, ModInboxProvider.NAMESPACE) {

        /**
         * Closes the fin start tag, then writes each counter as a child element, e.g.
         * <count>3</count>.
         */
        override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
            xml.rightAngleBracket()
            xml.element(COUNT, count.toString())
            xml.element(UNREAD_MESSAGES, unreadMessages.toString())
            xml.element(ACTIVE_CONVERSATIONS, activeConversations.toString())
            return xml
        }
    }

    companion object {
        const val ELEMENT = "fin"
        private const val COUNT = "count"
        private const val UNREAD_MESSAGES = "unread-messages"
        private const val ACTIVE_CONVERSATIONS = "active-conversations"
    }
}
