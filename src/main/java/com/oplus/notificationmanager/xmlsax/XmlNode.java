/*
 * Stores one element of a parsed tree: its attributes keyed by name in the order added, its child
 * elements in document order, and its text, which the parser appends chunk by chunk. toXml writes
 * the element and its whole subtree back out as text.
 */
package com.oplus.notificationmanager.xmlsax;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tag: its name, text, attributes and child tags.
 */
public class XmlNode extends XmlAttribute {
    /**
     * LinkedHashMap keeps attributes in the order they were added, so toXml writes them in that
     * order; a repeated name replaces the earlier value but keeps its first position.
     */
    private final Map<String, XmlAttribute> mAttributes = new LinkedHashMap<>();
    private final List<XmlNode> mChildren = new ArrayList<>();

    public XmlNode(String name) {
        super(name, "");
    }

    void addAttribute(String name, String value) {
        mAttributes.put(name, new XmlAttribute(name, value));
    }

    void addChild(XmlNode child) {
        mChildren.add(child);
    }

    void appendText(String text) {
        // A SAX parser may deliver one run of text in several chunks, so text is concatenated, not
        // replaced; whitespace between child tags is kept too.
        mValue = mValue + text;
    }

    /** The attribute of that name, or null. */
    public XmlAttribute getAttribute(String name) {
        return mAttributes.get(name);
    }

    /** The first child tag of that name, or null. */
    public XmlNode getChildNode(String name) {
        for (XmlNode child : mChildren) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    public XmlNode[] getAllChildNodes() {
        // Returns a new array on each call, so changing the array does not change the tree.
        return mChildren.toArray(new XmlNode[0]);
    }

    /** The tag written back as XML text. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<").append(getName());
        for (XmlAttribute a : mAttributes.values()) {
            sb.append(' ').append(a.getName()).append("=\"").append(escape(a.getValue())).append('"');
        }
        // A tag with neither text nor children is written self-closing, e.g. <a x="1"/>.
        if (mChildren.isEmpty() && mValue.isEmpty()) {
            return sb.append("/>").toString();
        }
        // All of the tag's text is written before its children, so text that stood between or
        // after children comes out ahead of them.
        sb.append('>').append(escape(mValue));
        for (XmlNode child : mChildren) {
            sb.append(child.toXml());
        }
        return sb.append("</").append(getName()).append('>').toString();
    }

    private static String escape(String s) {
        // & is replaced first so the & of the entities added later is not escaped again; e.g. a<b
        // becomes a&lt;b.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
