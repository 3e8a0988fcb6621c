/*
 * Holds the root tag of a parsed document; the package-private constructor leaves XmlParse to
 * build it.
 */
package com.oplus.notificationmanager.xmlsax;

/**
 * A parsed XML document.
 */
public class Xml {
    private final XmlNode mRootNode;

    Xml(XmlNode rootNode) {
        mRootNode = rootNode;
    }

    public XmlNode getRootNode() {
        return mRootNode;
    }
}
