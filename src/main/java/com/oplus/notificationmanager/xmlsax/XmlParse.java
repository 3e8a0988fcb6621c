/*
 * Builds an XmlNode tree from a string with the platform SAX parser. The handler keeps a stack of
 * open tags and attaches each new tag to the tag on top, or makes it the root when none is open.
 * It pops the stack when a tag closes and adds character data to the tag on top. Any error from
 * creating the parser or from parsing comes back as IllegalArgumentException.
 */
package com.oplus.notificationmanager.xmlsax;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses XML text into a tree of XmlNode with a SAX parser.
 */
public class XmlParse {

    public static XmlParse builder() {
        return new XmlParse();
    }

    /** Throws IllegalArgumentException when the text is not well-formed XML. */
    public Xml parse(String text) {
        // Stack of the tags now open; its top is the parent of the next start tag and the owner of
        // any text.
        final Deque<XmlNode> open = new ArrayDeque<>();
        // One-element array so the anonymous handler can set the root, since it may only capture
        // effectively final locals.
        final XmlNode[] root = new XmlNode[1];
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(text)),
                new DefaultHandler() {
                    @Override
                    public void startElement(String uri, String localName, String qName,
                                             Attributes attributes) {
                        XmlNode node = new XmlNode(qName);
                        // Attributes are stored under their qualified names, with any prefix as
                        // written.
                        for (int i = 0; i < attributes.getLength(); i++) {
                            node.addAttribute(attributes.getQName(i), attributes.getValue(i));
                        }
                        if (open.isEmpty()) {
                            root[0] = node;
                        } else {
                            open.peek().addChild(node);
                        }
                        open.push(node);
                    }

                    @Override
                    public void endElement(String uri, String localName, String qName) {
                        open.pop();
                    }

                    @Override
                    public void characters(char[] ch, int start, int length) {
                        // Text reported while no tag is open has no owner and is dropped.
                        if (!open.isEmpty()) {
                            open.peek().appendText(new String(ch, start, length));
                        }
                    }
                });
        } catch (Exception e) {
            // Parser setup, I/O and syntax errors all become one unchecked exception that keeps
            // the cause.
            throw new IllegalArgumentException("bad xml: " + e.getMessage(), e);
        }
        return new Xml(root[0]);
    }
}
