/*
 * Loads and saves an Eclipse-style .classpath XML file as a list of Entry objects. The private
 * constructor parses the file, selects every classpathentry element and turns those with both kind
 * and path attributes into entries in document order. save builds a fresh document from a list and
 * overwrites the target file. Entry keeps kind, path, the exported flag and a display name derived
 * from the path, and offers tests on the kind. A blank instance from the public constructor acts
 * as the factory for Configuration.getConfiguration, which caches parsed instances per file.
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.common.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@ClassMeta(clazz=5980416271982035L, container=5980416271982035L, user=true)
public class ClassPath extends Configuration<ClassPath> {

    /**
     * Gates the Tracer.enter* calls; traceErrors18 gates error reports in the catch blocks, which
     * always rethrow.
     */
    @TraceFlag
    private static boolean traceEnabled6;

    @ErrorFlag
    private static boolean traceErrors18;
    /**
     * Public and mutable; filled in document order by the parsing constructor and empty on the
     * blank factory instance.
     */
    @FieldMeta(field=-57304249986737115L)
    public List<Entry> entries;
    static {
        Tracer.registerClass(ClassPath.class);
    }

    /**
     * Blank factory instance whose empty list is what getConfiguration returns if
     * makeConfiguration throws.
     */
    @MethodMeta(method=1216958469098708784L)
    public  ClassPath() {
        super();
        try {
            if (traceEnabled6) {
                Tracer.enter(5288841975675453711L, null);
            }

            this.entries = new ArrayList<Entry>();
        } catch (Throwable th) {
            if (traceErrors18) {
                Tracer.error(th, 5288841975675453711L, null);
            }
            throw th;
        }
    }

    /**
     * Reached only through makeConfiguration; read errors are logged rather than thrown, so a
     * missing or malformed file yields an instance with an empty or partial list.
     */
    @MethodMeta(method=397412807389742520L)
    private  ClassPath(String path) {
        super();
        try {
            if (traceEnabled6) {
                Tracer.enterWithArg(-248598786622177603L, null, path);
            }

            this.entries = new ArrayList<Entry>();
            try {
                this.entries = new ArrayList<Entry>();
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                try {
                    // With this feature set, a document that contains a DOCTYPE declaration fails
                    // to parse; a parser without the feature throws here, and that exception is
                    // ignored so parsing goes on without it.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // The parser does not support this feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The path is turned into a file URI string, so it is resolved as a file URL
                // rather than as a plain string.
                Document doc = builder.parse(new File(path).toURI().toString());
                XPathFactory xPathFactory = XPathFactory.newInstance();
                XPath xPath = xPathFactory.newXPath();
                // The leading "//" matches classpathentry elements at any depth, not only direct
                // children of the root.
                XPathExpression expr = xPath.compile("//classpathentry");
                NodeList nodeList = (NodeList)expr.evaluate(doc, XPathConstants.NODESET);
                int i = 0;
                while (i < nodeList.getLength()) {
                    Node node = nodeList.item(i);
                    // getNamedItem returns null for an absent attribute, which the check below
                    // relies on.
                    Node attrKind = node.getAttributes().getNamedItem("kind");
                    Node attrPath = node.getAttributes().getNamedItem("path");
                    Node attrExported = node.getAttributes().getNamedItem("exported");
                    // An element lacking kind or path is dropped silently; for example,
                    // `<classpathentry kind="src"/>` adds nothing.
                    if (attrKind != null && attrPath != null) {
                        String kind = attrKind.getNodeValue();
                        String p = attrPath.getNodeValue();
                        // Only the exact value "true" counts; "TRUE", "yes" or a missing attribute
                        // all give false.
                        boolean exported = attrExported != null && "true".equals(attrExported.getNodeValue());
                        this.entries.add(new Entry(kind, p, exported));
                    }
                    ++i;
                }
            }
            catch (Exception e) {
                // Entries added before the failure stay in the list, so a file that fails partway
                // still yields its earlier entries.
                AppLog.error(e);
            }
        } catch (Throwable th) {
            if (traceErrors18) {
                Tracer.errorWithArg(th, -248598786622177603L, null, path);
            }
            throw th;
        }
    }

    /**
     * Writes a root "classpath" element with one classpathentry per entry in list order, carrying
     * kind, path and exported only when true; name is not written. The constructor reads such a
     * file back to the same kind, path and exported values. A null list fails in the loop and
     * surfaces as IllegalStateException.
     */
    @MethodMeta(method=26628243131756863L)
    public static void save(String path, List<Entry> entries) {
        try {
            if (traceEnabled6) {
                Tracer.enterWithTwoArgs(-1004877786870276783L, null, path, entries);
            }

            try {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = builder.newDocument();
                Element root = doc.createElement("classpath");
                doc.appendChild(root);
                for (Entry entry : entries) {
                    Element el = doc.createElement("classpathentry");
                    if (entry.exported) {
                        el.setAttribute("exported", "true");
                    }
                    el.setAttribute("kind", entry.kind);
                    el.setAttribute("path", entry.path);
                    root.appendChild(el);
                }
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty("indent", "yes");
                // try-with-resources closes the stream even when transform throws; the failure
                // then reaches the catch below.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    StreamResult result = new StreamResult(out);
                    DOMSource source = new DOMSource(doc);
                    transformer.transform(source, result);
                }
            }
            catch (Exception e) {
                // Failures are logged and thrown on, so the caller learns that the save did not
                // happen.
                AppLog.error(e);
                throw new IllegalStateException(e);
            }
        } catch (Throwable th) {
            if (traceErrors18) {
                Tracer.errorWithTwoArgs(th, -1004877786870276783L, null, path, entries);
            }
            throw th;
        }
    }

    /**
     * Builds a new parsed instance from path; the receiver is only the factory.
     */
    @Override
    @MethodMeta(method=575037052324698987L)
    public ClassPath makeConfiguration(String path) {
        try {
            if (traceEnabled6) {
                Tracer.enterWithArg(-2077286795582915475L, this, path);
            }

            return new ClassPath(path);
        } catch (Throwable th) {
            if (traceErrors18) {
                Tracer.errorWithArg(th, -2077286795582915475L, this, path);
            }
            throw th;
        }
    }

    /**
     * One classpath entry. The shown constructors all funnel into initFull, which also derives the
     * display name.
     */
    @ClassMeta(clazz=-1065310913627962872L, container=-1065310913627962872L, user=true)
    public static class Entry {

        @TraceFlag
        private static boolean traceEnabled;

        @ErrorFlag
        private static boolean traceErrors;
        /**
         * Shared entries for the two ADT container paths, built in the static block with kind
         * "con" and exported false; they are public and mutable.
         */
        @FieldMeta(field=-3688252433392154815L)
        public static Entry librariesEntry;
        @FieldMeta(field=3961653888932220640L)
        public static Entry frameworkEntry;
        @FieldMeta(field=1338479539455470681L)
        public boolean exported;
        @FieldMeta(field=1490845166183913024L)
        public String kind;
        /**
         * Derived from path in initFull; never read from or written to the XML.
         */
        @FieldMeta(field=619411144876630419L)
        public String name;
        @FieldMeta(field=1497440244621947109L)
        public String path;
        static {
            try {
                Tracer.registerClass(Entry.class);
                if (traceEnabled) {
                    Tracer.enter(-2176665228994266777L, null);
                }
                Entry.frameworkEntry = new Entry("con", "com.android.ide.eclipse.adt.ANDROID_FRAMEWORK", false);
                Entry.librariesEntry = new Entry("con", "com.android.ide.eclipse.adt.LIBRARIES", false);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, -2176665228994266777L, null);
                }
                throw th;
            }
        }

        /**
         * All three constructors end in initFull, with resolve and isSource defaulting to false
         * when not passed.
         */
        @MethodMeta(method=2602967011412950392L)
        public  Entry(String kind, String path, boolean exported) {
            this.initBasic(kind, path, exported);
        }

        @MethodMeta(method=-677463068144315523L)
        public  Entry(String kind, String path, boolean exported, boolean resolve) {
            this.initWithFlag(kind, path, exported, resolve);
        }

        @MethodMeta(method=-402169595580965680L)
        public  Entry(String kind, String path, boolean exported, boolean resolve, boolean isSource) {
            this.initFull(kind, path, exported, resolve, isSource);
        }

        /**
         * Combines baseDir with path exactly as stored in the entry.
         */
        @MethodMeta(method=-2849717327544302600L)
        public String resolveFrom(String baseDir) {
            try {
                if (traceEnabled) {
                    Tracer.enterWithArg(-2493407835925867112L, this, baseDir);
                }
                return FileSystem.combinePath(baseDir, this.path);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.errorWithArg(th, -2493407835925867112L, this, baseDir);
                }
                throw th;
            }
        }

        /**
         * True only for the framework container: librariesEntry has kind "con" but a different
         * path and gives false. A null kind gives false instead of throwing.
         */
        @MethodMeta(method=-489259790580508269L)
        public boolean isConKind() {
            try {
                if (traceEnabled) {
                    Tracer.enter(-1596350155689589989L, this);
                }

                if (!"con".equals(this.kind)) {
                    return false;
                }
                return "com.android.ide.eclipse.adt.ANDROID_FRAMEWORK".equals(this.path);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, -1596350155689589989L, this);
                }
                throw th;
            }
        }

        /**
         * Calls equals on kind, so an entry with a null kind throws NullPointerException; entries
         * read from XML always have a kind.
         */
        @MethodMeta(method=2041337186896157920L)
        public boolean isLibKind() {
            try {
                if (traceEnabled) {
                    Tracer.enter(1639909837772239520L, this);
                }
                return this.kind.equals("lib");
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, 1639909837772239520L, this);
                }
                throw th;
            }
        }

        @MethodMeta(method=-1459928472274617864L)
        public boolean isOutputIKind() {
            try {
                if (traceEnabled) {
                    Tracer.enter(-1491417707468027112L, this);
                }
                return this.kind.equals("output");
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, -1491417707468027112L, this);
                }
                throw th;
            }
        }

        /**
         * True for "src" entries except project references: "src/main" gives true, "/other" gives
         * false.
         */
        @MethodMeta(method=2045422626872899085L)
        public boolean isSrcKind() {
            try {
                if (traceEnabled) {
                    Tracer.enter(1643440063969047445L, this);
                }

                if (!this.kind.equals("src")) {
                    return false;
                }
                return !this.isProjectRootSrc();
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, 1643440063969047445L, this);
                }
                throw th;
            }
        }

        @MethodMeta(method=1113746021406760976L)
        public String getName() {
            try {
                if (traceEnabled) {
                    Tracer.enter(-5199314337533258320L, this);
                }
                return this.name;
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, -5199314337533258320L, this);
                }
                throw th;
            }
        }

        // A "src" entry of the form "/name", i.e. a reference to another project
        @MethodMeta(method=-4994615151947928789L)
        public boolean isProjectRootSrc() {
            try {
                if (traceEnabled) {
                    Tracer.enter(3912261602629235139L, this);
                }

                // 47 is '/' and the search starts at index 1: "/other" gives true, "/other/src"
                // gives false (slash at index 6), and "src" gives false (no leading slash).
                if (this.kind.equals("src") && this.path.startsWith("/") && this.path.indexOf(47, 1) == -1) {
                    return true;
                }
                return false;
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.error(th, 3912261602629235139L, this);
                }
                throw th;
            }
        }

        private void initBasic(String kind, String path, boolean exported) {
            try {
                if (traceEnabled) {
                    Tracer.enterWithThreeArgs(-6247223109929446039L, null, kind, path, new Boolean(exported));
                }

                this.initFull(kind, path, exported, false, false);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.errorWithThreeArgs(th, -6247223109929446039L, null, kind, path, new Boolean(exported));
                }
                throw th;
            }
        }

        private void initWithFlag(String kind, String path, boolean exported, boolean resolve) {
            try {
                if (traceEnabled) {
                    Tracer.enterWithFourArgs(6648045613493501984L, null, kind, path, new Boolean(exported), new Boolean(resolve));
                }

                this.initFull(kind, path, exported, resolve, false);
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.errorWithFourArgs(th, 6648045613493501984L, null, kind, path, new Boolean(exported), new Boolean(resolve));
                }
                throw th;
            }
        }

        private void initFull(String kind, String path, boolean exported, boolean resolve, boolean isSource) {
            try {
                if (traceEnabled) {
                    Tracer.enterWithFiveArgs(-1034563970835769881L, null, kind, path, new Boolean(exported), new Boolean(resolve), new Boolean(isSource));
                }

                this.kind = kind;
                this.path = path;
                this.exported = exported;
                // With isSource set, name becomes getName's result followed by the full path in
                // brackets: if getName("a/b") returns "b", name is "b[a/b]".
                if (isSource) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(FileSystem.getName(path));
                    sb.append("[");
                    sb.append(path);
                    sb.append("]");
                    this.name = sb.toString();
                } else {
                    this.name = FileSystem.getName(path);
                }
            } catch (Throwable th) {
                if (traceErrors) {
                    Tracer.errorWithFiveArgs(th, -1034563970835769881L, null, kind, path, new Boolean(exported), new Boolean(resolve), new Boolean(isSource));
                }
                throw th;
            }
        }
    }

}
