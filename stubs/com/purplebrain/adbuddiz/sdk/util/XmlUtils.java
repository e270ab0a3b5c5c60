// Stand-in for the AdBuddiz SDK: its XML reader; reads nothing.
package com.purplebrain.adbuddiz.sdk.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only trimText works; every other lookup gives null or an empty collection.
 */
public final class XmlUtils {
    public static NodeList selectNodes(Node node, String path) {
        return null;
    }

    public static List childElements(Node node, String name) {
        return new ArrayList();
    }

    public static Integer childInteger(Node node, String name) {
        return null;
    }

    public static String childText(Node node, String name) {
        return null;
    }

    public static String attributeText(Node node, String name) {
        return null;
    }

    public static Map attributes(Node node) {
        return new HashMap();
    }

    public static String trimText(String text) {
        return text == null ? null : text.trim();
    }
}
