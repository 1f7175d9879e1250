/*
 * Prepares the Android build from the project directory and framework-res.apk given as arguments.
 * main reads the main and test AAR lists, copies each AAR's class jars into target/classes or
 * target/test-classes, and for main AARs also extracts res/ and R.txt and records the AAR's
 * package in libs. It then collects every layout @+id/ into an extra resource directory and runs
 * aapt over the app resources, each library's res, and that directory, producing resources.ap_,
 * the app R.java and a merged R.txt. Each library then gets an R class whose values are taken from
 * that merged R.txt. The static fields base and out are set at the start of main, and unpack and
 * writeIds depend on them, so main must run first.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run in generate-sources (JDK only): puts the AARs' classes on the class path, compiles the app's and
 * the libraries' resources with Debian's aapt, writes one R class per library package and Robolectric's
 * test_config.properties. Arguments: project directory, framework-res.apk.
 */
public class AndroidPrep {

    /** Support-library names that AARs compiled before AndroidX still use, and their AndroidX homes. */
    static final String[][] SUPPORT = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/graphics/", "androidx/core/graphics/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /**
     * Absolute project directory, so every path built from it and written into
     * test_config.properties is absolute.
     */
    static Path base;
    /**
     * target/android: holds the AAR list files, the unpacked AARs, the generated ids directory,
     * and aapt's R.txt and resources.ap_.
     */
    static Path out;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        out = target.resolve("android");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        // Either list file may be absent, in which case its list is empty.
        List<String> mainAars = readList(out.resolve("aars-main.txt"));
        List<String> testAars = readList(out.resolve("aars-test.txt"));
        // An AAR named in both lists is unpacked once, into classes, and not again into
        // test-classes.
        testAars.removeAll(mainAars);

        // Maps each library's manifest package to its unpacked directory, in insertion order; that
        // order is also the order of the library -S directories passed to aapt.
        Map<String, Path> libs = new LinkedHashMap<>();
        for (String aar : mainAars) {
            // Only main AARs pass a map, so only their resources are extracted; test AARs (map
            // null) contribute classes only.
            unpack(Paths.get(aar), classes, libs);
        }
        for (String aar : testAars) {
            unpack(Paths.get(aar), testClasses, null);
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = Files.createDirectories(base.resolve("src/main/assets"));
        Path gen = target.resolve("generated-sources/r");
        // Clearing gen first stops an R.java of a package no longer listed from surviving a rerun.
        deleteTree(gen);
        Files.createDirectories(gen);
        // The ids directory is built before aapt runs, because it is passed to aapt as the last
        // -S.
        Path ids = writeIds(libs.values());

        // -m makes aapt place R.java in package directories under -J, and --auto-add-overlay lets
        // the later -S directories add resources that the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        // A library without a res directory adds no -S but still keeps its entry in libs, so it
        // still gets an R class.
        for (Path res : libs.values()) {
            if (Files.isDirectory(res.resolve("res"))) {
                cmd.add("-S");
                cmd.add(res.resolve("res").toString());
            }
        }
        // --output-text-symbols writes the merged R.txt into out, which symbols reads below.
        cmd.addAll(List.of("-S", ids.toString(), "--output-text-symbols", out.toString(), "-A", assets.toString(),
                "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build output; a nonzero exit stops the build
        // before any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> values = symbols(out.resolve("R.txt"));
        // Library R values are replaced by the app's merged values, so library code and the
        // packaged resources use the same ids.
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            writeLibraryR(lib.getKey(), lib.getValue().resolve("R.txt"), values, gen);
        }

        // Written under test-classes so it is on the test class path as
        // com/android/tools/test_config.properties.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + manifest + "\n"
                        + "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                        + "android_custom_package=com.cdxw.jijingdt\n"
                        + "android_merged_assets=" + assets + "\n");
    }

    /**
     * Splits the whole file on the platform path separator and drops blank parts; for example
     * "a.aar:b.aar\n" on Unix gives [a.aar, b.aar].
     */
    static List<String> readList(Path file) throws IOException {
        List<String> list = new ArrayList<>();
        if (Files.exists(file)) {
            for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
                if (!s.isBlank()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    /** Copies an AAR's class jars into classesDir and, for main AARs, its resources under target/android/aars. */
    static void unpack(Path aar, Path classesDir, Map<String, Path> libs) throws IOException {
        // Every ".aar" in the file name is removed, for example "core-1.0.aar" gives "core-1.0".
        String name = aar.getFileName().toString().replace(".aar", "");
        // Classes are renamed unless the file name starts with "material-" or the path contains
        // "/androidx/".
        boolean support = !name.startsWith("material-") && !aar.toString().contains("/androidx/");
        // The AAR's own output directory is wiped first so files from an earlier run do not mix
        // with this one.
        Path dir = out.resolve("aars").resolve(name);
        deleteTree(dir);
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // classes.jar and every jar under libs/ are merged into the same classes
                // directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        copyClasses(in, classesDir, support);
                    }
                } else if (libs != null && (n.startsWith("res/") || n.equals("R.txt"))) {
                    Path f = dir.resolve(n);
                    Files.createDirectories(f.getParent());
                    byte[] bytes = zip.getInputStream(e).readAllBytes();
                    // Only XML files under res/values* are patched before writing; all other
                    // resources are copied as is.
                    if (n.startsWith("res/values") && n.endsWith(".xml")) {
                        bytes = patchValues(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(f, bytes);
                } else if (n.equals("AndroidManifest.xml")) {
                    // The first package="…" in the manifest is taken; if none is found, pkg stays
                    // null and the library is not registered.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    pkg = m.find() ? m.group(1) : null;
                }
            }
        }
        // A library is registered only when it is a main AAR, has a manifest package, and ships an
        // R.txt.
        if (libs != null && pkg != null && Files.exists(dir.resolve("R.txt"))) {
            libs.put(pkg, dir);
        }
    }

    /**
     * Reads the nested jar as a stream; zin.readAllBytes reads only the current entry.
     */
    static void copyClasses(InputStream jar, Path classesDir, boolean support) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || !n.endsWith(".class")) {
                continue;
            }
            // The simple name comes after the last '/'; for example "a/b/R$id.class" gives
            // "R$id.class", which is skipped because the generated R classes replace the AAR's
            // own.
            String simple = n.substring(n.lastIndexOf('/') + 1);
            if (simple.equals("R.class") || simple.startsWith("R$")) {
                continue;
            }
            byte[] bytes = zin.readAllBytes();
            if (support) {
                bytes = renameSupport(bytes);
            }
            Path f = classesDir.resolve(n);
            Files.createDirectories(f.getParent());
            Files.write(f, bytes);
        }
    }

    /** Rewrites the CONSTANT_Utf8 entries of a class file that name support-library classes. */
    static byte[] renameSupport(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        // The extra 256 bytes leave room for replacements that are longer than the names they
        // replace.
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream o = new DataOutputStream(buf);
        o.writeInt(in.readInt());
        o.writeShort(in.readUnsignedShort());
        o.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        o.writeShort(count);
        // Pool indices start at 1, so count-1 entries are read.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            o.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same length-prefixed modified UTF-8 as the
                    // class-file Utf8 entry.
                    String s = in.readUTF();
                    if (s.contains("android/support/")) {
                        // Rules run in array order, so a full class name must come before its
                        // package prefix. For example "Landroid/support/v4/view/ViewPager;"
                        // becomes "Landroidx/viewpager/widget/ViewPager;" before the v4/view/ rule
                        // can turn it into androidx/core/view/ViewPager. A replaced name never
                        // contains "android/support/" again.
                        for (String[] r : SUPPORT) {
                            s = s.replace(r[0], r[1]);
                        }
                    }
                    o.writeUTF(s);
                    break;
                case 5:
                case 6:
                    o.writeLong(in.readLong());
                    // Long and Double entries take two pool slots, so the index skips one.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    o.writeInt(in.readInt());
                    break;
                case 15:
                    o.writeByte(in.readUnsignedByte());
                    o.writeShort(in.readUnsignedShort());
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    o.writeShort(in.readUnsignedShort());
                    break;
                // The length of an unknown tag is unknown, so reading on would misread the rest of
                // the pool.
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        in.transferTo(o);
        o.flush();
        return buf.toByteArray();
    }

    /** aapt v1 knows neither the short id form nor formats on android: attributes in a styleable. */
    static String patchValues(String xml) {
        // For example <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
        // This removes a format that comes before an android: name, and the next line removes one
        // that comes after it. For example <attr name="android:textSize" format="dimension"/>
        // becomes <attr name="android:textSize"/>.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        return xml.replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
    }

    /** Declares every @+id/ of every layout, since aapt v1 fails on a forward @id/ reference. */
    static Path writeIds(Iterable<Path> libDirs) throws IOException {
        // A LinkedHashSet drops duplicate ids and keeps the order in which they were first seen.
        Set<String> names = new LinkedHashSet<>();
        List<Path> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res")));
        for (Path d : libDirs) {
            resDirs.add(d.resolve("res"));
        }
        Pattern id = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(res)) {
                // Only .xml files whose parent directory name starts with "layout" are scanned,
                // for example layout/ and layout-land/.
                for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml")
                        && f.getParent().getFileName().toString().startsWith("layout"))::iterator) {
                    Matcher m = id.matcher(Files.readString(f));
                    while (m.find()) {
                        names.add(m.group(1));
                    }
                }
            }
        }
        // With no ids found, the file is still written, as an empty resources element.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String n : names) {
            sb.append("    <item type=\"id\" name=\"").append(n).append("\"/>\n");
        }
        sb.append("</resources>\n");
        Path dir = out.resolve("ids");
        Files.createDirectories(dir.resolve("values"));
        Files.writeString(dir.resolve("values/ids.xml"), sb.toString());
        return dir;
    }

    /** "type name" → value, from an R.txt line such as "int id toolbar 0x7f0800c1". */
    static Map<String, String> symbols(Path rTxt) throws IOException {
        // Lines are split into at most four parts, so a styleable array line such as "int[]
        // styleable X { 0x1, 0x2 }" keeps its whole brace list as the value.
        Map<String, String> map = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) {
                map.put(p[0] + " " + p[1] + " " + p[2], p[3]);
            }
        }
        return map;
    }

    /**
     * Looks up each line of the library's R.txt by its "type kind name" key in the app's values; a
     * symbol missing from them is left out. Entries are grouped into one nested class per kind,
     * with the class names sorted by TreeMap. For example "int id toolbar …" becomes "public
     * static final int toolbar = 0x7f0800c1;" inside class id. An int[] value such as "{ 0x1, 0x2
     * }" is already a valid Java array initializer.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> values, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) {
                continue;
            }
            String value = values.get(p[0] + " " + p[1] + " " + p[2]);
            if (value == null) {
                continue;
            }
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("        public static final ").append(p[0]).append(' ').append(p[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("    }\n");
        }
        sb.append("}\n");
        Path dir = Files.createDirectories(gen.resolve(pkg.replace('.', '/')));
        Files.writeString(dir.resolve("R.java"), sb.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing directory is a no-op; paths are deleted in reverse order so children go before
        // their parents.
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) s.sorted(java.util.Comparator.reverseOrder())::iterator) {
                    Files.delete(f);
                }
            }
        }
    }
}
