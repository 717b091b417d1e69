/*
 * ResPrep: the Android resource step of the Maven build, with Debian's aapt v1 (API 29 framework).
 *
 * Run:  java build/ResPrep.java --aars=DIR --manifest=FILE --res=DIR [--assets=DIR] --out=DIR
 *                               [--gen-res=DIR] --gen=DIR --test-config=FILE [--aapt=aapt]
 *                               [--framework=/usr/share/android-framework-res/framework-res.apk]
 *   --aars         directory holding the library .aar files (every *.aar in it is used)
 *   --manifest     the app's AndroidManifest.xml (its package attribute names the app R package)
 *   --res          the app's res directory (has priority over every library's res)
 *   --gen-res      res directory written by the build (optional), next after the app's
 *   --assets       assets directory, packed into the resource APK (ignored when absent)
 *   --out          output directory: lib-res/NNN-aarname/res/ (rewritten library res), resources.ap_, R.txt
 *   --gen          source root for the generated R.java files (app R + one R per library package)
 *   --test-config  path of the Robolectric test_config.properties to write
 *   --classes      comma-separated directories into which each AAR's classes.jar and libs/*.jar are
 *                  unzipped (Maven puts no AAR on a class path); with only --aars and --classes given,
 *                  that is all it does (the test AARs)
 *
 * Steps: (1) unzip each AAR's res/ and read its manifest package; rewrite the res so that aapt v1
 * accepts it (see rewriteValues, rewriteTree, fixValue); (2) aapt package with the app res first, then the libraries' res as
 * overlays; (3) R.java from R.txt: the app R with constants, each library R with nested classes
 * extending the app's; framework attrs newer than API 29 that were dropped from a declare-styleable
 * (android:lStar) are put back into the styleable arrays and index constants; (4) test_config.properties.
 * Everything is regenerated on every run.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class ResPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Framework attrs newer than API 29 that library styleables use, with their real (API 35) ids. */
    static final Map<String, Integer> NEWER_FRAMEWORK_ATTRS = Map.of("lStar", 0x01010647);

    static final Map<String, String> opt = new HashMap<>();
    /** Public framework resources of the aapt framework jar, as "type/name". */
    static final Set<String> framework = new HashSet<>();
    static final Map<String, String> macros = new HashMap<>();
    /** styleable name -> framework attr names dropped from it (to be restored in R). */
    static final Map<String, Set<String>> restore = new TreeMap<>();
    static final List<String> notes = new ArrayList<>();
    static final Map<String, Integer> stats = new TreeMap<>();

    static void count(String what) { stats.merge(what, 1, Integer::sum); }

    record Lib(String name, String pkg, Map<String, byte[]> files) {}

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int eq = a.indexOf('=');
            if (!a.startsWith("--") || eq < 0) throw new IllegalArgumentException("bad argument " + a);
            opt.put(a.substring(2, eq), a.substring(eq + 1));
        }
        if (opt.containsKey("classes")) {
            for (String d : opt.get("classes").split(",")) unzipClasses(Paths.get(opt.get("aars")), Paths.get(d));
            if (!opt.containsKey("res")) return;
        }
        for (String k : List.of("aars", "manifest", "res", "out", "gen", "test-config"))
            if (!opt.containsKey(k)) throw new IllegalArgumentException("missing --" + k + "=...");
        long t0 = System.currentTimeMillis();
        Path out = Paths.get(opt.get("out")).toAbsolutePath(), gen = Paths.get(opt.get("gen")).toAbsolutePath();
        Path manifest = Paths.get(opt.get("manifest")).toAbsolutePath(), appRes = Paths.get(opt.get("res")).toAbsolutePath();
        String fw = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        String aapt = opt.getOrDefault("aapt", "aapt");

        loadFramework(aapt, fw);
        List<Lib> libs = readAars(Paths.get(opt.get("aars")));
        for (Lib lib : libs) collectMacros(lib);

        Path libRes = out.resolve("lib-res");
        deleteTree(libRes);
        deleteGeneratedR(gen);
        Files.createDirectories(libRes);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", manifest.toString(), "-I", fw, "-S", appRes.toString()));
        if (opt.containsKey("gen-res")) {   // res that the build writes (the licence texts), beside the app's
            cmd.add("-S");
            cmd.add(Paths.get(opt.get("gen-res")).toAbsolutePath().toString());
        }
        int n = 0;
        for (Lib lib : libs) {
            if (lib.files.isEmpty()) continue;
            Path dir = libRes.resolve(String.format("%03d-%s", n++, lib.name));
            for (var e : lib.files.entrySet()) {
                byte[] data = rewrite(e.getKey(), e.getValue(), lib.name);
                Path p = dir.resolve(e.getKey());
                Files.createDirectories(p.getParent());
                Files.write(p, data);
            }
            cmd.add("-S");
            cmd.add(dir.resolve("res").toString());
        }
        String assets = opt.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) {
            cmd.add("-A");
            cmd.add(Paths.get(assets).toAbsolutePath().toString());
        }
        Path apk = out.resolve("resources.ap_");
        Path aaptJ = out.resolve("aapt-java");   // aapt writes R.txt only along with -J (the app's R.java only)
        deleteTree(aaptJ);
        Files.createDirectories(aaptJ);
        cmd.addAll(List.of("-F", apk.toString(), "-J", aaptJ.toString(), "--output-text-symbols", out.toString()));
        Files.deleteIfExists(out.resolve("R.txt"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            System.err.println("ResPrep: aapt failed; command: " + String.join(" ", cmd));
            System.exit(1);
        }
        deleteTree(aaptJ);

        String appPkg = readPackage(Files.readString(manifest));
        if (appPkg == null) throw new IllegalStateException("no package attribute in " + manifest);
        Set<String> libPkgs = new TreeSet<>();
        for (Lib lib : libs) if (lib.pkg != null && !lib.pkg.equals(appPkg)) libPkgs.add(lib.pkg);
        writeR(out.resolve("R.txt"), gen, appPkg, libPkgs);

        Path cfg = Paths.get(opt.get("test-config")).toAbsolutePath();
        Files.createDirectories(cfg.getParent());
        String cfgText = "# written by build/ResPrep.java\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPkg + "\n";
        Files.writeString(cfg, cfgText.replace("\\", "\\\\"));

        for (String s : notes) System.out.println("ResPrep: " + s);
        stats.forEach((k, v) -> System.out.println("ResPrep: rewrote " + v + " x " + k));
        System.out.printf("ResPrep: %d AARs, %d library packages, R for %s, %.1f s%n", libs.size(), libPkgs.size(),
                appPkg, (System.currentTimeMillis() - t0) / 1000.0);
    }

    // ---------------------------------------------------------------- inputs

    static void loadFramework(String aapt, String fw) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) framework.add(m.group(1));
            }
        }
        if (p.waitFor() != 0 || framework.isEmpty()) throw new IllegalStateException("cannot read " + fw);
    }

    static void unzipClasses(Path aars, Path dest) throws IOException {
        dest = dest.toAbsolutePath().normalize();
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            list = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : list) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String en = e.getName();
                    if (!en.equals("classes.jar") && !(en.startsWith("libs/") && en.endsWith(".jar"))) continue;
                    try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().matches("META-INF/[^/]*\\.(MF|SF|RSA|DSA)")) continue;
                            Path f = dest.resolve(c.getName()).normalize();
                            if (!f.startsWith(dest)) continue;
                            Files.createDirectories(f.getParent());
                            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static List<Lib> readAars(Path dir) throws IOException {
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Map<String, byte[]> files = new TreeMap<>();
            String pkg = null;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String en = e.getName();
                    if (en.equals("AndroidManifest.xml"))
                        pkg = readPackage(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    else if (en.startsWith("res/") && !e.isDirectory() && en.split("/").length == 3
                            && !tooNew(en.split("/")[1]))
                        files.put(en, z.getInputStream(e).readAllBytes());
                }
            }
            libs.add(new Lib(name, pkg, files));
        }
        return libs;
    }

    /** A resource dir with an API-level qualifier of 30 or more (values-v31, drawable-night-v30, ...). */
    static boolean tooNew(String dir) {
        for (String q : dir.split("-"))
            if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) >= 30) return true;
        return false;
    }

    static String readPackage(String manifestXml) {
        Matcher m = Pattern.compile("<manifest[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(manifestXml);
        return m.find() ? m.group(1) : null;
    }

    static void collectMacros(Lib lib) throws Exception {
        for (var e : lib.files.entrySet()) {
            if (!e.getKey().startsWith("res/values") || !e.getKey().endsWith(".xml")) continue;
            if (!new String(e.getValue(), StandardCharsets.UTF_8).contains("<macro")) continue;
            Document d = parse(e.getValue());
            for (Element m : children(d.getDocumentElement()))
                if (m.getTagName().equals("macro")) macros.put(m.getAttribute("name"), m.getTextContent().trim());
        }
    }

    // ---------------------------------------------------------------- rewriting

    /** Returns the bytes to write for one res file: XML files are parsed, rewritten and written back. */
    static byte[] rewrite(String path, byte[] data, String lib) throws Exception {
        if (!path.endsWith(".xml")) return data;
        Document d = parse(data);
        boolean values = path.startsWith("res/values");
        Element root = d.getDocumentElement();
        if (values) rewriteValues(root, lib);
        else rewriteTree(root, false);
        return serialize(d);
    }

    static void rewriteValues(Element root, String lib) {
        for (Element e : children(root)) {
            String tag = e.getTagName();
            switch (tag) {
                case "macro" -> { remove(e); count("macro definitions"); continue; }
                case "id" -> { e = renameToItem(e, "id"); count("<id> tags"); }
                case "dimen" -> {
                    if (e.getTextContent().trim().endsWith("%")) {   // aapt2 keeps such a dimen as a fraction value
                        e = renameToItem(e, "dimen");
                        e.setAttribute("format", "fraction");
                        count("% dimens");
                    }
                }
                case "declare-styleable" -> { rewriteStyleable(e, lib); continue; }
                default -> { }
            }
            if (tag.equals("attr") && e.getAttribute("name").startsWith("android:")) e.removeAttribute("format");
            if (tag.equals("style")) {
                String parent = e.getAttribute("parent");
                if (parent.startsWith("@android:style/") || parent.startsWith("android:")) {
                    String n = parent.substring(parent.indexOf(parent.startsWith("@") ? '/' : ':') + 1);
                    if (!framework.contains("style/" + n)) {
                        notes.add(lib + ": " + e.getAttribute("name") + " loses unknown parent " + parent);
                        e.setAttribute("parent", "");
                    }
                }
                for (Element item : children(e)) {
                    String n = item.getAttribute("name");
                    if (n.startsWith("android:") && !framework.contains("attr/" + n.substring(8))
                            || !fixText(item)) { remove(item); count("style items dropped: " + n); }
                }
                rewriteAttributes(e, true);
                continue;
            }
            if (!fixText(e)) { remove(e); count("values dropped: " + e.getAttribute("name")); continue; }
            rewriteTree(e, true);
        }
    }

    static void rewriteStyleable(Element styleable, String lib) {
        Set<String> seen = new HashSet<>();
        for (Element attr : children(styleable)) {
            String n = attr.getAttribute("name");
            if (!seen.add(n)) { remove(attr); count("duplicate styleable attrs"); continue; }
            if (n.startsWith("android:")) {
                String a = n.substring(8);
                if (attr.hasAttribute("format")) count("format on android: styleable attrs");
                attr.removeAttribute("format");
                if (!framework.contains("attr/" + a)) {
                    remove(attr);
                    if (NEWER_FRAMEWORK_ATTRS.containsKey(a))
                        restore.computeIfAbsent(styleable.getAttribute("name"), k -> new TreeSet<>()).add(a);
                    else notes.add(lib + ": dropped " + n + " from styleable " + styleable.getAttribute("name"));
                }
            }
        }
    }

    static Element renameToItem(Element e, String type) {
        Element item = e.getOwnerDocument().createElement("item");
        item.setAttribute("type", type);
        NamedNodeMap as = e.getAttributes();
        for (int i = 0; i < as.getLength(); i++) item.setAttribute(as.item(i).getNodeName(), as.item(i).getNodeValue());
        while (e.getFirstChild() != null) item.appendChild(e.getFirstChild());
        e.getParentNode().replaceChild(item, e);
        return item;
    }

    /** Fixes the text of a values element (recursively); false if it references a framework resource unknown to aapt. */
    static boolean fixText(Element e) {
        List<Element> kids = children(e);
        for (Element c : kids) if (!fixText(c)) { remove(c); count("values dropped: " + c.getTextContent()); }
        if (!kids.isEmpty()) return true;
        String t = e.getTextContent(), v = fixValue(t, true);
        if (v == null) return false;
        if (!v.equals(t)) e.setTextContent(v);
        return true;
    }

    /** Non-values XML (layouts, drawables, colors, ...): attributes of every element, recursively. */
    static void rewriteTree(Element e, boolean values) {
        rewriteAttributes(e, values);
        for (Element c : children(e)) rewriteTree(c, values);
    }

    static void rewriteAttributes(Element e, boolean values) {
        NamedNodeMap as = e.getAttributes();
        for (int i = as.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) as.item(i);
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !framework.contains("attr/" + a.getLocalName())) {
                e.removeAttributeNode(a);
                count("attributes dropped: android:" + a.getLocalName());
                continue;
            }
            String v = fixValue(a.getValue(), values);
            if (v == null) { e.removeAttributeNode(a); count("attributes dropped: " + a.getValue()); }
            else if (!v.equals(a.getValue())) a.setValue(v);
        }
    }

    static final Pattern FW_REF = Pattern.compile("^\\s*[@?]android:(?:(\\w+)/)?([\\w.]+)\\s*$");

    /** Rewrites one value (attribute or element text); null when it must be dropped. */
    static String fixValue(String v, boolean values) {
        if (v.contains("@macro/")) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(v);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            v = m.appendTail(sb).toString();
        }
        Matcher m = FW_REF.matcher(v);
        if (m.matches() && !framework.contains((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2)))
            return null;
        if (!values && v.startsWith("@id/")) { v = "@+id/" + v.substring(4); count("@id/ -> @+id/"); }
        return v;
    }

    // ---------------------------------------------------------------- R

    record Sym(String type, String name, String value, boolean array) {}

    static void writeR(Path rTxt, Path gen, String appPkg, Set<String> libPkgs) throws IOException {
        Map<String, List<Sym>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            if (line.isBlank()) continue;
            String[] f = line.split(" ", 4);   // int[] styleable Foo { 0x.., 0x.. } / int attr foo 0x7f..
            byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new Sym(f[1], f[2], f[3].trim(), f[0].equals("int[]")));
        }
        List<Sym> styleable = byType.get("styleable");
        if (styleable != null) byType.put("styleable", restoreStyleables(styleable));

        StringBuilder sb = new StringBuilder("/* Generated by build/ResPrep.java from aapt's R.txt. Do not edit. */\n");
        sb.append("package ").append(appPkg).append(";\n\npublic class R {\n");
        for (var t : byType.entrySet()) {
            sb.append("  public static class ").append(t.getKey()).append(" {\n");
            for (Sym s : t.getValue()) {
                if (s.array) {
                    String ints = s.value.replaceAll("[{}\\s]", "");
                    sb.append("    public static final int[] ").append(s.name).append(" = ");
                    sb.append(ints.isEmpty() ? "{};\n" : "R.ints(\"" + ints + "\");\n");
                } else {
                    sb.append("    public static final int ").append(s.name).append(" = ").append(s.value).append(";\n");
                }
            }
            sb.append("  }\n");
        }
        // Arrays are built from strings: a <clinit> with array initializers would pass the 64 KB method limit.
        sb.append("  static int[] ints(String s) {\n    String[] p = s.split(\",\");\n    int[] r = new int[p.length];\n")
          .append("    for (int i = 0; i < p.length; i++) r[i] = Integer.decode(p[i]);\n    return r;\n  }\n}\n");
        writeJava(gen, appPkg, sb.toString());

        for (String pkg : libPkgs) {
            StringBuilder lb = new StringBuilder("/* Generated by build/ResPrep.java: the app's R under this library's package. */\n");
            lb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
            for (String t : byType.keySet())
                lb.append("  public static final class ").append(t).append(" extends ").append(appPkg).append(".R.")
                  .append(t).append(" { private ").append(t).append("() {} }\n");
            writeJava(gen, pkg, lb.append("}\n").toString());
        }
    }

    /** Puts the dropped newer framework attrs (android:lStar) back into their styleables. */
    static List<Sym> restoreStyleables(List<Sym> in) {
        Map<String, List<Integer>> arrays = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> indices = new HashMap<>();
        for (Sym s : in) {
            if (s.array) {
                List<Integer> ids = new ArrayList<>();
                for (String x : s.value.replaceAll("[{}\\s]", "").split(","))
                    if (!x.isEmpty()) ids.add(Integer.decode(x));
                arrays.put(s.name, ids);
            }
        }
        for (Sym s : in) {
            if (s.array) continue;
            String owner = null;   // longest styleable name that prefixes this index constant
            for (int i = s.name.indexOf('_'); i > 0; i = s.name.indexOf('_', i + 1))
                if (arrays.containsKey(s.name.substring(0, i))) owner = s.name.substring(0, i);
            if (owner == null) throw new IllegalStateException("styleable index without array: " + s.name);
            indices.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(s.name, Integer.parseInt(s.value));
        }
        for (var r : restore.entrySet()) {
            List<Integer> ids = arrays.get(r.getKey());
            if (ids == null) continue;
            Map<String, Integer> idx = indices.computeIfAbsent(r.getKey(), k -> new LinkedHashMap<>());
            for (String attr : r.getValue()) {
                String constant = r.getKey() + "_android_" + attr;
                if (idx.containsKey(constant)) continue;
                int id = NEWER_FRAMEWORK_ATTRS.get(attr), pos = 0;
                while (pos < ids.size() && Integer.compareUnsigned(ids.get(pos), id) < 0) pos++;
                ids.add(pos, id);
                for (var e : idx.entrySet()) if (e.getValue() >= pos) e.setValue(e.getValue() + 1);
                idx.put(constant, pos);
            }
        }
        List<Sym> out = new ArrayList<>();
        for (var a : arrays.entrySet()) {
            String v = a.getValue().stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(","));
            out.add(new Sym("styleable", a.getKey(), "{" + v + "}", true));
            for (var e : indices.getOrDefault(a.getKey(), Map.of()).entrySet())
                out.add(new Sym("styleable", e.getKey(), e.getValue().toString(), false));
        }
        return out;
    }

    static void writeJava(Path gen, String pkg, String src) throws IOException {
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
    }

    // ---------------------------------------------------------------- XML helpers

    static final DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
    static { DBF.setNamespaceAware(true); }

    static Document parse(byte[] data) throws Exception {
        return DBF.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }

    static byte[] serialize(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        t.transform(new DOMSource(d), new StreamResult(bo));
        return bo.toByteArray();
    }

    static List<Element> children(Element e) {
        List<Element> r = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c) r.add(c);
        return r;
    }

    static void remove(Node n) { n.getParentNode().removeChild(n); }

    /** Deletes the R.java files of an earlier run (only those: --gen might be shared with other sources). */
    static void deleteGeneratedR(Path gen) throws IOException {
        if (!Files.exists(gen)) return;
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()))
                if (Files.readString(f).startsWith("/* Generated by build/ResPrep.java")) Files.delete(f);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
