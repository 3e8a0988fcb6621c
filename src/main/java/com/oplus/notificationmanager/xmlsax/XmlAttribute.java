package com.oplus.notificationmanager.xmlsax;

/**
 * A named value: an attribute of a tag, or (as XmlNode) a tag with its text.
 */
public class XmlAttribute {
    private final String mName;
    protected String mValue;

    public XmlAttribute(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
