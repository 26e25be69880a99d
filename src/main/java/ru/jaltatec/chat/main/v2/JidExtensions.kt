package ru.jaltatec.chat.main.v2

import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.impl.JidCreate

/**
 * This string as a bare jid of an entity (local@domain); throws XmppStringprepException when it is
 * not one.
 */
fun String.asEntityBareJid(): EntityBareJid = JidCreate.entityBareFrom(this)
