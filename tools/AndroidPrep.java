/*
 * Everything runs in main as one pass gated by a stamp file. When the stamp is newer than every
 * input, the run stops at once. The stamp is written only after all outputs exist, so a failed run
 * is redone in full next time. Library resources are copied, pruned and rewritten before aapt
 * reads them, and aapt is rerun, one styleable attribute lighter each time, while it reports
 * framework attributes it cannot find. The static paths are set at the top of main and read by the
 * helpers.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (no Gradle, no Android SDK):
 * unpacks each AAR's classes onto the class path, rewrites the aapt2-only syntax in its res/ so
 * that Debian's aapt 1 accepts it, links the app's and the libraries' resources into R.java and
 * target/resources.ap_, writes one small R per library package and Robolectric's test_config.
 *
 * Usage: java tools/AndroidPrep.java BASEDIR AAR_DIR FRAMEWORK(.apk|.jar)
 */
public class AndroidPrep {
    /**
     * Assigned at the start of main; unjar writes into classes, so it must not run before main has
     * set them.
     */
    static Path base, target, classes, libRes, gen;
    /** API level of Debian's framework-res.apk, which aapt links against: library res for newer levels is left out. */
    static final int FRAMEWORK_API = 29;

    /**
     * args[1] and args[2] are resolved against BASEDIR, so relative paths count from it, while an
     * absolute path is kept as given.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        Path aars = base.resolve(args[1]);
        Path framework = base.resolve(args[2]);
        target = base.resolve("target");
        classes = target.resolve("classes");
        libRes = target.resolve("aar-res");
        gen = target.resolve("generated-sources/aapt");
        Path apk = target.resolve("resources.ap_");
        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");

        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorted so the AAR order is the same on every run: it fixes the order of the -S
            // folders and which AAR's copy of a duplicate class file is left in classes.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The newest modification time among all inputs, this tools folder included, so editing
        // the tool forces a rerun; a missing input counts as 0.
        long newest = Math.max(newest(appRes), Math.max(newest(manifest), newest(assets)));
        for (Path p : aarFiles) newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
        newest = Math.max(newest, newest(base.resolve("tools")));
        Path stamp = target.resolve("android-prep.stamp");
        // The resource package and the unpacked androidx classes must also exist, so deleting
        // either output reruns the step even when no input changed.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(classes.resolve("androidx"))
                && Files.getLastModifiedTime(stamp).toMillis() >= newest) {
            System.out.println("AndroidPrep: up to date");
            return;
        }

        // Classes is only added to, while the AAR resources and generated sources are rebuilt from
        // empty, so nothing from a removed AAR lingers there.
        Files.createDirectories(classes);
        deleteTree(libRes);
        deleteTree(gen);
        Files.createDirectories(gen);
        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main classes.jar and any jar under libs/ go onto the class path;
                    // resources and the manifest are copied for linking; every other entry is
                    // skipped.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unjar(in);
                        }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        Path dest = out.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Path m = out.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                // Takes the first package attribute in the library manifest; a manifest without
                // one adds no library R class.
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                if (pm.find()) libPackages.add(pm.group(1));
            }
            if (Files.isDirectory(out.resolve("res"))) {
                try (Stream<Path> s = Files.list(out.resolve("res"))) {
                    for (Path d : s.collect(Collectors.toList())) {
                        // A folder with an API qualifier above the framework level is removed
                        // whole: values-v31 goes (31 > 29), while values-v29 and plain values
                        // stay.
                        Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
                        if (v.find() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) deleteTree(d);
                    }
                }
                rewrite(out.resolve("res"));
                resDirs.add(out.resolve("res"));
            }
        }

        // aapt 1 knows no res/navigation: the app's graphs are linked as xml resources, and R gets
        // a navigation class naming the same ids (NavInflater reads either through getXml).
        Path navRes = target.resolve("nav-res");
        deleteTree(navRes);
        List<String> graphs = new ArrayList<>();
        Path navDir = appRes.resolve("navigation");
        if (Files.isDirectory(navDir)) {
            Files.createDirectories(navRes.resolve("xml"));
            try (Stream<Path> s = Files.list(navDir)) {
                for (Path g : s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList())) {
                    Files.copy(g, navRes.resolve("xml").resolve(g.getFileName()));
                    graphs.add(g.getFileName().toString().replaceAll("\\.xml$", ""));
                }
            }
        }
        String appPackage = attr(Files.readString(manifest), "package");
        // -f overwrites old outputs, -m puts R.java under package folders in -J, and
        // --auto-add-overlay lets resources found only in a later -S folder be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-M", manifest.toString(), "-I", framework.toString(),
                "-J", gen.toString(), "-F", apk.toString()));
        // src/main/res itself is never changed: aapt reads a copy without navigation/, and the
        // graphs go through nav-res.
        Path appResCopy = target.resolve("app-res");
        deleteTree(appResCopy);
        if (Files.isDirectory(appRes)) {
            try (Stream<Path> s = Files.walk(appRes)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = appRes.relativize(f);
                    if (rel.startsWith("navigation")) continue;
                    Files.createDirectories(appResCopy.resolve(rel).getParent());
                    Files.copy(f, appResCopy.resolve(rel));
                }
            }
            // aapt takes the first -S folder that has a given resource, so the app's own
            // resources, added first, win over same-named library ones.
            cmd.add("-S");
            cmd.add(appResCopy.toString());
        }
        if (!graphs.isEmpty()) {
            cmd.add("-S");
            cmd.add(navRes.toString());
        }
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Styleables may name framework attrs newer than the framework linked against (android:lStar):
        // aapt names one at a time; each is dropped from its styleable and its R index aliased below.
        Set<Map.Entry<String, String>> dropped = new LinkedHashSet<>();
        Pattern missing = Pattern.compile("In <declare-styleable> (\\w+), unable to find attribute android:(\\w+)");
        // A failed run that names a missing framework attribute drops it and retries; any other
        // failure throws at once, and the tries limit allows at most 22 runs, with 21 drops.
        for (int tries = 0; ; tries++) {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The merged output is read in full before waitFor, so aapt cannot stall on a full
            // pipe; only the first matching message of each run is used.
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() == 0) {
                System.out.print(log);
                break;
            }
            Matcher mm = missing.matcher(log);
            if (!mm.find() || tries > 20) {
                System.out.print(log);
                throw new IllegalStateException("aapt failed");
            }
            dropped.add(Map.entry(mm.group(1), mm.group(2)));
            dropStyleableAttr(resDirs, mm.group(1), mm.group(2));
        }

        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR);
        // Non-final nested classes let each library R below extend them; this also gives the
        // styleable header the form the next loop searches for.
        r = r.replace("public static final class ", "public static class ");
        for (Map.Entry<String, String> e : dropped) {
            // Finds a field such as X_lStar = 3, present when the styleable also declares a
            // non-framework attr of that name, and adds X_android_lStar = 3 so code naming the
            // framework field still compiles; without it nothing is added.
            Matcher am = Pattern.compile(" " + e.getKey() + "_" + e.getValue() + "\\s*=\\s*(\\d+);").matcher(r);
            if (!am.find()) continue;
            r = r.replace("public static class styleable {", "public static class styleable {\n        public static final int "
                    + e.getKey() + "_android_" + e.getValue() + " = " + am.group(1) + ";");
        }
        if (!graphs.isEmpty()) {
            // Each graph g becomes navigation.g = xml.g, so both names give the same id; the class
            // goes just before xml, and nothing is added if no xml class is found.
            StringBuilder nav = new StringBuilder("public static class navigation {\n");
            for (String g : graphs) nav.append("        public static final int ").append(g).append(" = xml.").append(g).append(";\n");
            r = r.replaceFirst("public static class xml \\{", Matcher.quoteReplacement(nav + "    }\n    public static class xml {"));
        }
        Files.writeString(appR, r);
        List<String> nested = new ArrayList<>();
        Matcher nm = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (nm.find()) nested.add(nm.group(1));
        libPackages.remove(appPackage);
        for (String pkg : libPackages) {
            // Each library R holds empty subclasses of the app's nested classes, so a library's
            // R.string.x inherits the app's static field and resolves to the one merged id.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\npublic final class R {\n    private R() {}\n");
            for (String n : nested) {
                sb.append("    public static final class ").append(n).append(" extends ").append(appPackage)
                        .append(".R.").append(n).append(" { private ").append(n).append("() {} }\n");
            }
            sb.append("}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Backslashes become slashes because a backslash is an escape character in a properties
        // file.
        Files.writeString(cfg, "android_resource_apk=" + apk.toString().replace('\\', '/') + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.writeString(stamp, "ok\n");
        System.out.println("AndroidPrep: " + aarFiles.size() + " AARs, " + libPackages.size() + " library R classes");
    }

    /**
     * Files.copy reads z only to the end of the current entry, so each entry becomes its own file;
     * same-named files overwrite earlier ones, across jars too.
     */
    static void unjar(InputStream in) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // META-INF is skipped except META-INF/services, whose ServiceLoader registrations must
            // still be found on the class path.
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
            Path dest = classes.resolve(n);
            Files.createDirectories(dest.getParent());
            Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Matches an android: attr in a styleable, either self-closed or with a body up to its first
     * </attr>; group 1 is the full name.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*?name=\"(android:[^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

    /** Rewrites, in one library's res/, what aapt 1 rejects. */
    static void rewrite(Path res) throws IOException {
        // Macros are gathered from every XML of the library before any file changes, so a
        // reference may precede its definition; a repeated name keeps the last one read.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A percentage dimen, such as 50% or -12.5%, becomes a fraction item.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%)\\s*</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Within each styleable, every android: attr is cut to a bare reference, losing
                // any format or body, and later repeats are dropped: two android:textSize entries
                // leave one.
                Matcher sm = STYLEABLE.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (sm.find()) {
                    Set<String> seen = new HashSet<>();
                    Matcher am = ANDROID_ATTR.matcher(sm.group());
                    StringBuilder inner = new StringBuilder();
                    while (am.find()) {
                        am.appendReplacement(inner, seen.add(am.group(1))
                                ? Matcher.quoteReplacement("<attr name=\"" + am.group(1) + "\"/>") : "");
                    }
                    am.appendTail(inner);
                    sm.appendReplacement(sb, Matcher.quoteReplacement(inner.toString()));
                }
                sm.appendTail(sb);
                s = sb.toString();
            }
            // Up to five passes resolve macros that name other macros up to five levels deep; only
            // references followed by a quote or < are replaced, and any left unresolved stay as
            // they are.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                            .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
                }
            }
            // In layouts, @id/ references become @+id/, so aapt creates any id that a layout names
            // but no values file declares.
            if (f.getParent().getFileName().toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static void dropStyleableAttr(List<Path> resDirs, String styleable, String attr) throws IOException {
        // The styleable name comes from \w+ in the aapt message, so it carries no regex
        // metacharacters; only library folders are edited, and only the first block of that name
        // in each file.
        Pattern one = Pattern.compile("(<declare-styleable\\s+name=\"" + styleable + "\".*?</declare-styleable>)", Pattern.DOTALL);
        for (Path res : resDirs) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                    String x = Files.readString(f);
                    Matcher m = one.matcher(x);
                    if (!m.find()) continue;
                    // Removing only the self-closed form is enough, because rewrite has already
                    // cut every android: attr in a styleable to that form.
                    String block = m.group(1).replaceAll("<attr\\s[^>]*?name=\"android:" + attr + "\"[^>]*?/>", "");
                    Files.writeString(f, x.substring(0, m.start()) + block + x.substring(m.end()));
                }
            }
        }
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no " + name);
        return m.group(1);
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            // The largest modification time over p and everything under it; a single file gives
            // its own time.
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent, so each folder is empty by the time
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
