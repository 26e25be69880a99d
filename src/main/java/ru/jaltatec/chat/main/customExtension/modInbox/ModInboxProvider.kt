/*
 * Smack extension provider for one mod_inbox result entry. It reads the unread and queryid
 * attributes and hands the nested forwarded element to Smack's ForwardedProvider. It then returns
 * a Result that can serialize itself back, leaving the parser on the result end tag.
 */
package ru.jaltatec.chat.main.customExtension.modInbox

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.util.XmlStringBuilder
import org.jivesoftware.smackx.forward.packet.Forwarded
import org.jivesoftware.smackx.forward.provider.ForwardedProvider
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the `result` element of a mod_inbox answer message:
 * `<result xmlns='erlang-solutions.com:xmpp:inbox:0' unread='2' queryid='…'><forwarded
 * xmlns='urn:xmpp:forward:0'><delay …/><message …/></forwarded></result>`.
 */
class ModInboxProvider : ExtensionElementProvider<ModInboxProvider.Result>() {

    override fun parse(parser: XmlPullParser, initialDepth: Int): Result {
        // Attributes must be read before parser.next moves off the start tag; a missing or
        // non-numeric unread becomes 0.
        val unread = parser.getAttributeValue("", "unread")?.toIntOrNull() ?: 0
        val queryId: String? = parser.getAttributeValue("", "queryid")
        var forwarded: Forwarded? = null
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.START_TAG && parser.name == Forwarded.ELEMENT &&
                parser.namespace == Forwarded.NAMESPACE) {
                // ForwardedProvider consumes everything up to the forwarded end tag, so the loop
                // next meets result's end tag; if there were several forwarded children, the last
                // one would be kept.
                forwarded = ForwardedProvider.INSTANCE.parse(parser)
            } else if (event == XmlPullParser.END_TAG && parser.depth == initialDepth) {
                break
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break
            }
        }
        return Result(unread, queryId, forwarded)
    }

    /**
     * One conversation of the inbox: its number of unread messages and its last message.
     */
    class Result(
        val unread: Int,
        val queryId: String?,
        val forwarded: Forwarded?
    ) : ExtensionElement {

        override fun getElementName(): String = ELEMENT

        override fun getNamespace(): String = NAMESPACE

        /**
         * With no forwarded message the element closes empty, e.g. <result unread='2'/>; otherwise
         * the forwarded XML is nested inside. optAttribute leaves out a null queryId.
         */
        override fun toXML(enclosingNamespace: String?): XmlStringBuilder {
            val xml = XmlStringBuilder(this)
            xml.attribute("unread", unread)
            xml.optAttribute("queryid", queryId)
            if (forwarded == null) {
                xml.closeEmptyElement()
            } else {
                xml.rightAngleBracket()
                xml.append(forwarded.toXML(null))
                xml.closeElement(this)
            }
            return xml
        }
    }

    companion object {
        const val ELEMENT = "result"
        /**
         * ModInboxIqProvider.Result uses this namespace for its fin IQ as well.
         */
        const val NAMESPACE = "erlang-solutions.com:xmpp:inbox:0"
    }
}
