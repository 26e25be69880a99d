// Stand-in for the chat server's XML stream layer: reads the client's XMPP stream into small element trees and
// writes elements back out, for the XMPP stand-in (XmppServer).
package stubs.chat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

final class Xml {
    static final String CLIENT = "jabber:client";

    private Xml() {}

    /** One XML element with its namespace, attributes, child elements and text. */
    static final class El {
        final String name;
        final String ns;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<El> children = new ArrayList<>();
        String text = "";

        El(String name, String ns) {
            this.name = name;
            this.ns = ns == null ? "" : ns;
        }

        El attr(String key, Object value) {
            if (value == null) attrs.remove(key); else attrs.put(key, value.toString());
            return this;
        }

        String attr(String key) {
            return attrs.get(key);
        }

        El add(El child) {
            children.add(child);
            return this;
        }

        El text(Object value) {
            text = value == null ? "" : value.toString();
            return this;
        }

        /** Adds a child with just this text and returns this element. */
        El addText(String name, Object value) {
            return add(new El(name, ns).text(value));
        }

        El child(String name, String ns) {
            for (El c : children) if (c.name.equals(name) && (ns == null || c.ns.equals(ns))) return c;
            return null;
        }

        El child(String name) {
            return child(name, null);
        }

        /** The first child in this namespace, whatever its name. */
        El childNs(String ns) {
            for (El c : children) if (c.ns.equals(ns)) return c;
            return null;
        }

        String childText(String name) {
            El c = child(name);
            return c == null ? null : c.text;
        }

        boolean is(String name, String ns) {
            return this.name.equals(name) && this.ns.equals(ns);
        }

        El copy() {
            El e = new El(name, ns);
            e.attrs.putAll(attrs);
            e.text = text;
            for (El c : children) e.children.add(c.copy());
            return e;
        }

        String toXml() {
            StringBuilder sb = new StringBuilder();
            write(sb, CLIENT);
            return sb.toString();
        }

        void write(StringBuilder sb, String parentNs) {
            sb.append('<').append(name);
            if (!ns.equals(parentNs)) sb.append(" xmlns='").append(escape(ns)).append('\'');
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                sb.append(' ').append(a.getKey()).append("='").append(escape(a.getValue())).append('\'');
            }
            if (children.isEmpty() && text.isEmpty()) {
                sb.append("/>");
                return;
            }
            // All of an element's text is written before its children, so text that sat between or
            // after child elements comes out moved to the front, unlike in a general XML
            // serializer.
            sb.append('>').append(escape(text));
            for (El c : children) c.write(sb, ns);
            sb.append("</").append(name).append('>');
        }

        @Override
        public String toString() {
            return toXml();
        }
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '&' -> sb.append("&amp;");
                case '\'' -> sb.append("&apos;");
                case '"' -> sb.append("&quot;");
                default -> sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Reads one XMPP stream: its opening tag, then one top-level element at a time. */
    static final class StreamReader {
        private static final XMLInputFactory FACTORY = XMLInputFactory.newInstance();

        static {
            FACTORY.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, true);
            FACTORY.setProperty(XMLInputFactory.IS_COALESCING, true);
            FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        }

        private final XMLStreamReader reader;

        StreamReader(InputStream in) throws XMLStreamException {
            reader = FACTORY.createXMLStreamReader(in, "UTF-8");
        }

        /** Reads up to the stream's opening tag and returns it (without children). */
        El readHeader() throws XMLStreamException {
            while (reader.hasNext()) {
                if (reader.next() == XMLStreamConstants.START_ELEMENT) return start();
            }
            return null;
        }

        /** The next top-level element, or null when the stream ends. */
        El next() throws XMLStreamException {
            while (reader.hasNext()) {
                int event = reader.next();
                if (event == XMLStreamConstants.START_ELEMENT) return element();
                if (event == XMLStreamConstants.END_ELEMENT || event == XMLStreamConstants.END_DOCUMENT) return null;
            }
            return null;
        }

        private El start() {
            El e = new El(reader.getLocalName(), reader.getNamespaceURI());
            for (int i = 0; i < reader.getAttributeCount(); i++) {
                String prefix = reader.getAttributePrefix(i);
                // Prefixed attributes are kept under the literal key prefix:name. write() emits
                // them back under that key without declaring the prefix's namespace, which holds
                // only for the predefined xml prefix.
                String key = prefix == null || prefix.isEmpty() ? reader.getAttributeLocalName(i)
                        : prefix + ":" + reader.getAttributeLocalName(i);
                e.attrs.put(key, reader.getAttributeValue(i));
            }
            return e;
        }

        private El element() throws XMLStreamException {
            El e = start();
            StringBuilder text = new StringBuilder();
            while (true) {
                int event = reader.next();
                switch (event) {
                    case XMLStreamConstants.START_ELEMENT -> e.children.add(element());
                    case XMLStreamConstants.CHARACTERS, XMLStreamConstants.CDATA, XMLStreamConstants.SPACE ->
                            text.append(reader.getText());
                    case XMLStreamConstants.END_ELEMENT -> {
                        // When an element has children, its text pieces are joined and stripped
                        // into one string. Mixed content therefore loses its order and its outer
                        // whitespace, which a general XML parser would keep.
                        e.text = e.children.isEmpty() ? text.toString() : text.toString().strip();
                        return e;
                    }
                    case XMLStreamConstants.END_DOCUMENT -> throw new XMLStreamException("stream ended inside <" + e.name + ">");
                    default -> {}
                }
            }
        }
    }
}
