/*
 * Builds one manifest from command-line files: args[0] is the app manifest, args[1] the output,
 * and every later argument a library. App entries are indexed first by tag and android:name. Each
 * library's permission elements and application children then go through add, which appends keys
 * not yet seen and, for a known key, only folds in meta-data. Afterwards the app's own components
 * get absolute names, ${applicationId} is replaced across the tree, and the result is written
 * indented.
 */
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Merges library manifests into the app's, as the Android build does for what Robolectric reads: each library's
 * permissions and application components (names made absolute; meta-data of same-named components merged), with
 * ${applicationId} replaced. Usage: java MergeManifests.java app.xml out.xml lib1.xml lib2.xml ...
 */
public class MergeManifests {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(new File(args[0]));
        Element manifest = app.getDocumentElement();
        String appPackage = manifest.getAttribute("package");
        // The app manifest must contain an application element; otherwise this is null and the
        // indexing below throws.
        Element application = child(manifest, "application");
        Map<String, Element> byName = new HashMap<>();
        // Indexing before any library is read lets a library entry with an existing key merge into
        // the app's element. App keys use the names exactly as written in the app file.
        for (Node n = manifest.getFirstChild(); n != null; n = n.getNextSibling()) index(n, byName);
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) index(n, byName);
        for (int i = 2; i < args.length; i++) {
            Element lib = factory.newDocumentBuilder().parse(new File(args[i])).getDocumentElement();
            String libPackage = lib.getAttribute("package");
            for (Node n = lib.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element e)) continue;
                String tag = e.getTagName();
                // Only permission declarations are taken from a library's top level; its other
                // top-level elements and its application attributes are not copied.
                if (tag.equals("uses-permission") || tag.equals("permission")) add(app, manifest, e, byName, libPackage, appPackage);
                if (tag.equals("application")) {
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c instanceof Element ce) add(app, application, ce, byName, libPackage, appPackage);
                    }
                }
            }
        }
        // Runs after merging. Copied library entries already hold dotted names, and absolute
        // leaves those unchanged.
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e) absolute(e, appPackage);
        }
        replaceIds(manifest, appPackage);
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(app), new StreamResult(new File(args[1])));
    }

    static Element child(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && e.getTagName().equals(tag)) return e;
        }
        return null;
    }

    /**
     * Key example: activity:com.example.Main. Elements without android:name get no key, so nothing
     * is ever merged into them.
     */
    static void index(Node n, Map<String, Element> byName) {
        if (n instanceof Element e && e.hasAttributeNS(ANDROID, "name")) byName.put(e.getTagName() + ":" + e.getAttributeNS(ANDROID, "name"), e);
    }

    /**
     * With pkg com.example, both .Main and Main become com.example.Main, while com.lib.Main stays
     * as it is. meta-data and uses-* names are not class names, so they are left alone.
     */
    static void absolute(Element e, String pkg) {
        String name = e.getAttributeNS(ANDROID, "name");
        if (e.getTagName().equals("meta-data") || e.getTagName().startsWith("uses-") || name.isEmpty()) return;
        if (name.startsWith(".")) e.setAttributeNS(ANDROID, "android:name", pkg + name);
        else if (!name.contains(".")) e.setAttributeNS(ANDROID, "android:name", pkg + "." + name);
    }

    static void add(Document app, Element parent, Element e, Map<String, Element> byName, String libPackage, String appPackage) {
        if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) return;
        Element copy = (Element) app.importNode(e, true);
        absolute(copy, libPackage);
        replaceIds(copy, appPackage);
        stripTools(copy);
        // Built after absolute and replaceIds so the key matches final names; a library's .Foo is
        // keyed by its full class name.
        String key = copy.getTagName() + ":" + copy.getAttributeNS(ANDROID, "name");
        Element existing = byName.get(key);
        if (existing == null) {
            parent.appendChild(copy);
            byName.put(key, copy);
            return;
        }
        // For a known key only meta-data is merged, and an existing meta-data of the same name
        // wins. Other children and attributes of the duplicate are dropped, so a repeated
        // uses-permission adds nothing.
        outer:
        for (Node n = copy.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element meta) || !meta.getTagName().equals("meta-data")) continue;
            for (Node m = existing.getFirstChild(); m != null; m = m.getNextSibling()) {
                if (m instanceof Element em && em.getTagName().equals("meta-data")
                        && em.getAttributeNS(ANDROID, "name").equals(meta.getAttributeNS(ANDROID, "name"))) continue outer;
            }
            // Appending meta itself would move it out of copy and end this loop, since its next
            // sibling would then be null.
            existing.appendChild(meta.cloneNode(true));
        }
    }

    /**
     * Example: ${applicationId}.provider with package com.example becomes com.example.provider.
     * Only attribute values are rewritten, not text content.
     */
    static void replaceIds(Element e, String appPackage) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            if (a.getNodeValue().contains("${applicationId}")) a.setNodeValue(a.getNodeValue().replace("${applicationId}", appPackage));
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element c) replaceIds(c, appPackage);
        }
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because the map is live: removing item i shifts later attributes down,
        // so a forward loop would skip one after each removal.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            if (TOOLS.equals(attrs.item(i).getNamespaceURI())) e.removeAttributeNode((org.w3c.dom.Attr) attrs.item(i));
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element c) stripTools(c);
        }
    }
}
