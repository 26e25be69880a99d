package ru.jaltatec.chat.main.customExtension.modInbox

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.StringUtils

/**
 * The mod_inbox query (MongooseIM, namespace erlang-solutions.com:xmpp:inbox:0): asks for each
 * conversation's last message and unread count. The server answers with one message per
 * conversation, each holding a `result` element with this queryId (ModInboxProvider), and then
 * with the `fin` IQ (ModInboxIqProvider).
 */
class ModInboxRequestLastMessagesIQ(
    val queryId: String = StringUtils.randomString(8)
) : IQ(ELEMENT, ModInboxProvider.NAMESPACE) {

    init {
        type = IQ.Type.set
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute("queryid", queryId)
        xml.setEmptyElement()
        return xml
    }

    companion object {
        const val ELEMENT = "inbox"
    }
}
