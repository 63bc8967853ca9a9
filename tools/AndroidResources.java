/*
 * Prepares the Android resources and library classes of an app so that a plain JVM build can
 * compile and test it with a JDK and aapt. main reads the AAR list and unpacks each AAR into a
 * cached directory keyed by stamp files. It spreads each AAR's jars into freshly emptied class
 * directories and passes its res/ through one shared Sanitizer; that Sanitizer's macro table must
 * be filled by collectMacros for every AAR before any copy. The library manifests and assets are
 * then merged, and a single aapt package call yields the app R.java, R.txt and the resource
 * archive. writeLibraryRClasses derives the per-library R classes from that R.txt, and a
 * properties file for the tests points at the merged manifest and archive.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Android resource step of the Maven build (run by exec-maven-plugin in generate-sources,
 * as "java tools/AndroidResources.java BASEDIR TARGET APP_PACKAGE"; needs only a JDK 11+).
 *
 * 1. reads TARGET/android/aars.txt (maven-dependency-plugin:list, includeTypes=aar),
 * 2. unpacks every AAR to TARGET/android/aar/NAME, copies classes.jar and libs/*.jar
 *    into TARGET/classes (compile/runtime/provided) or TARGET/test-classes (test),
 * 3. copies each AAR's res/ to TARGET/android/res/NAME, rewriting what Debian's aapt 10
 *    (framework API 29) cannot read (see Sanitizer),
 * 4. merges the library manifests into src/main/AndroidManifest.xml,
 * 5. runs aapt once: R.java of the app package (TARGET/generated-sources/r), R.txt, and
 *    TARGET/android/resources.ap_ (resources.arsc + compiled XML + merged manifest + assets),
 * 6. writes an R.java for every library package whose AAR has an R.txt: only that AAR's
 *    symbols, with the app's final ids (as AGP does; aapt's --extra-packages would copy the
 *    whole app R into each package),
 * 7. writes TARGET/test-classes/com/android/tools/test_config.properties for Robolectric.
 * Everything under TARGET/android is cached between runs (stamps); TARGET/classes and
 * TARGET/test-classes are rebuilt on every run (see below).
 */
public class AndroidResources {
    /**
     * Namespace used with getAttributeNS/setAttributeNS for android:name; it only resolves because
     * mergeManifests parses namespace-aware.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Overridable by a system property; its path and modification time form the stamp of
     * framework-resources.txt, so pointing at another file rebuilds that cache.
     */
    static final String FRAMEWORK = System.getProperty("android.framework",
            "/usr/share/android-framework-res/framework-res.apk");
    /**
     * Either a bare name, looked up on PATH by onPath, or a path containing a separator, checked
     * directly.
     */
    static final String AAPT = System.getProperty("aapt", "aapt");

    // the bundled SDKs' own R classes (com.minevel.aideal.R, com.syleza.qg.R) are built from the app's resources
    static final List<String> EXTRA_R_PACKAGES = List.of("com.minevel.aideal", "com.syleza.qg");

    // src/main/java less the files listed in not-in-build.txt ("path: reason" a line) goes to
    // TARGET/staged-src, which the compilers read (kotlin-maven-plugin has no per-file excludes)
    // stageAll: stage every listed file but the second copies (to see their errors; kapt needs their types)
    static void stageSources(Path base, Path target, boolean stageAll) throws IOException {
        // Holds paths relative to base, e.g. "src/main/java/a/B.kt", compared with
        // base.relativize(f).toString(), so entries must use the same form and separator.
        Set<String> out = new HashSet<>();
        Path list = base.resolve("not-in-build.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) {
                l = l.strip();
                if (l.isEmpty() || l.startsWith("#")) continue;
                // With stageAll only "second copy" entries stay in the exclusion set, so every
                // other listed file is staged.
                if (stageAll && !l.contains(": second copy")) continue;
                // Text before the first ": " is the path, e.g. "src/main/java/x/Y.kt: second copy"
                // gives "src/main/java/x/Y.kt"; a line without ": " is taken whole.
                int i = l.indexOf(": ");
                out.add(i < 0 ? l : l.substring(0, i));
            }
        Path src = base.resolve("src/main/java"), staged = target.resolve("staged-src");
        // Staging starts empty each run, so files deleted from src or newly listed do not linger
        // for the compilers.
        deleteTree(staged);
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                if (out.contains(base.relativize(f).toString())) continue;
                // The destination is relative to src/main/java, so staged-src mirrors the package
                // directories directly.
                Path d = staged.resolve(src.relativize(f).toString());
                Files.createDirectories(d.getParent());
                Files.copy(f, d);
                n++;
            }
        }
        // The second number counts list entries, including any that match no file, not files
        // actually skipped.
        System.out.printf("sources: %d staged, %d listed in not-in-build.txt%n", n, out.size());
    }

    /**
     * name is the directory-safe key built by readList; it names the unpack dir, the res output
     * dir, the stamp files and the kotlin_module prefix.
     */
    record Aar(String group, String artifact, String version, String scope, Path file, String name) {}

    /**
     * Arguments: base dir, target dir, app package, and an optional fourth that enables stageAll
     * only when it is exactly "true".
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2];
        Path work = target.resolve("android");
        Files.createDirectories(work);
        long t0 = System.currentTimeMillis();
        // Checked before any class or source directory is deleted, so a missing tool exits with
        // code 2 and leaves the previous output in place.
        if (!Files.exists(Paths.get(FRAMEWORK)) || !onPath(AAPT)) {
            System.err.println("Needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res");
            System.exit(2);
        }

        // readList sorts by name, so every later order (jar overwrites, -S dirs, manifest merge,
        // asset precedence) follows AAR names.
        List<Aar> aars = readList(work.resolve("aars.txt"));
        // target/classes and target/test-classes are rebuilt from scratch on every run: they hold the AAR
        // classes, and kapt must not see the app's classes of the previous build (Hilt would find its own
        // "processed root" marker there and skip generating the component: DaggerApp_HiltComponents_* missing)
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        // Deleting and recreating both dirs is what forces the jar unpacking below to run on every
        // build.
        deleteTree(classes);
        deleteTree(testClasses);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        stageSources(base, target, args.length > 3 && args[3].equals("true"));
        Set<String> framework = frameworkResources(work);
        Sanitizer sanitizer = new Sanitizer(framework);

        // pre-pass: macros are defined in one AAR and may be used in others
        for (Aar aar : aars) {
            Path dir = work.resolve("aar").resolve(aar.name);
            // The stamp joins file path, modification time and scope; a change in any of them
            // re-unpacks the AAR.
            String stamp = aar.file + " " + Files.getLastModifiedTime(aar.file).toMillis() + " " + aar.scope;
            Path stampFile = dir.resolve(".stamp");
            // Only an exact match with the stored .stamp reuses the unpacked directory; a missing
            // or differing one wipes it first.
            if (!(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp))) {
                deleteTree(dir);
                unzip(aar.file, dir, null);
                // Removing .done makes the second loop re-sanitize this AAR's res, since the
                // unpacked sources just changed.
                Files.deleteIfExists(work.resolve("res-stamps").resolve(aar.name + ".done"));
                Files.writeString(stampFile, stamp);
            }
            // Macros are collected on every run, cached or not, because the map lives only in
            // memory and any re-copied AAR may use macros from another.
            if (Files.isDirectory(dir.resolve("res"))) sanitizer.collectMacros(dir.resolve("res"));
        }
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<Path>> libRTxt = new TreeMap<>();   // library package -> its R.txt files
        List<Path> libManifests = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        for (Aar aar : aars) {
            Path dir = work.resolve("aar").resolve(aar.name);
            // The .stamp written by the pre-pass is reused as the content of .done; only the
            // existence of .done is checked later.
            String stamp = Files.readString(dir.resolve(".stamp"));
            // Only scope "test" goes to test-classes; compile, runtime, provided and any other
            // scope go to classes.
            Path dest = aar.scope.equals("test") ? testClasses : classes;
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            for (Path jar : jars) unpackJar(jar, dest, aar.name);
            Path manifest = dir.resolve("AndroidManifest.xml");
            // pkg is null when the AAR has no manifest or its manifest has no package attribute;
            // such AARs get no library R class.
            String pkg = Files.exists(manifest) ? manifestPackage(manifest) : null;
            if (Files.exists(manifest)) libManifests.add(manifest);
            Path res = dir.resolve("res");
            // A res/ tree holding only empty directories is not sanitized or passed to aapt.
            if (Files.isDirectory(res) && !isEmptyDir(res)) {
                Path out = work.resolve("res").resolve(aar.name);
                if (!Files.exists(work.resolve("res-stamps").resolve(aar.name + ".done"))) {
                    deleteTree(out);
                    Files.createDirectories(work.resolve("res-stamps"));
                    // placeholders is shared by all AARs: it is saved and cleared so that after
                    // copy it holds only this AAR's names, which are persisted, and then the saved
                    // names are added back. E.g. set {X}, this AAR adds Y: the .placeholders file
                    // gets "Y" and the set becomes {X, Y}.
                    Set<String> before = new TreeSet<>(sanitizer.placeholders);
                    sanitizer.placeholders.clear();
                    sanitizer.copy(res, out);
                    Files.writeString(work.resolve("res-stamps").resolve(aar.name + ".placeholders"), String.join("\n", sanitizer.placeholders));
                    sanitizer.placeholders.addAll(before);
                    Files.writeString(work.resolve("res-stamps").resolve(aar.name + ".done"), stamp);
                } else {
                    // The cached path reloads the persisted names, so the final set equals that of
                    // a full run; blank lines are skipped because an AAR without placeholders
                    // writes an empty file.
                    Files.readAllLines(work.resolve("res-stamps").resolve(aar.name + ".placeholders")).stream().filter(l -> !l.isBlank())
                            .forEach(sanitizer.placeholders::add);
                }
                // The output dir is added whether freshly copied or cached.
                resDirs.add(out);
            }
            Path rtxt = dir.resolve("R.txt");
            // Several AARs declaring the same package accumulate into one list, so they produce a
            // single R class; AARs in the app package or with an empty R.txt are skipped.
            if (pkg != null && !pkg.equals(appPackage) && Files.exists(rtxt) && Files.size(rtxt) > 0)
                libRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
        }
        // placeholder attrs for android:X attrs that API 29 lacks (see Sanitizer)
        Path placeholders = work.resolve("res").resolve("_placeholders");
        // Rebuilt every run from the complete set; writePlaceholders writes nothing for an empty
        // set, so the dir is added only if it was created, after all AAR dirs.
        deleteTree(placeholders);
        sanitizer.writePlaceholders(placeholders);
        if (Files.exists(placeholders)) resDirs.add(placeholders);

        // merged manifest
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        // The merged manifest also goes through sanitizer.xmlFile, so the Sanitizer must already
        // know the framework attrs.
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libManifests, appPackage, sanitizer, mergedManifest);

        // merged assets (app first)
        Path assets = work.resolve("assets");
        // Assets are rebuilt every run so removed files disappear.
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> allAssets = new ArrayList<>();
        if (Files.isDirectory(base.resolve("src/main/assets"))) allAssets.add(base.resolve("src/main/assets"));
        allAssets.addAll(assetDirs);
        // copyTree with overwrite false skips existing files, so the app's assets win and
        // otherwise the AAR first in name order wins.
        for (Path a : allAssets) copyTree(a, assets, false);

        // aapt: R.java for app + libraries, and the resources apk
        Path gen = target.resolve("generated-sources/r");
        // Emptied so R classes of libraries no longer in the list do not remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = work.resolve("resources.ap_");
        // --output-text-symbols writes R.txt into work, which writeLibraryRClasses reads; -m
        // creates the package directories under -J.
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", mergedManifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-A", assets.toString(), "--output-text-symbols", work.toString(),
                "--extra-packages", String.join(":", EXTRA_R_PACKAGES)));
        Path appRes = base.resolve("src/main/res");
        // The app's res/ is passed before every library dir and the placeholder dir.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        // The command is saved joined by spaces and not shell-quoted, for reruns by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // stderr is merged into stdout, so one read drains both and aapt cannot block on a full
        // pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, which keeps the process from stalling on a
        // full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        Files.writeString(work.resolve("aapt-output.txt"), out);
        if (rc != 0) {
            // Only the first 60 lines are echoed; the whole output stays in aapt-output.txt.
            System.err.println(out.lines().limit(60).collect(Collectors.joining("\n")));
            System.err.println("aapt failed (" + rc + "); full command in " + work.resolve("aapt-command.txt"));
            System.exit(1);
        }

        // library R classes: like AGP, each holds only the symbols of its AAR's R.txt, with the app's final ids
        // (aapt's --extra-packages would write the full app R for each of them: 17x more code for javac and kapt)
        int missing = writeLibraryRClasses(work.resolve("R.txt"), libRTxt, gen);

        // Robolectric binary-resources configuration
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        // Written under test-classes, which was wiped at the start, so it is recreated every run.
        Files.createDirectories(cfg.getParent());
        // Both paths are absolute because base and target were made absolute in main.
        Files.writeString(cfg, "android_merged_manifest=" + mergedManifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // The R class count is one per library package plus one for the app; the packages in
        // EXTRA_R_PACKAGES are not counted.
        System.out.printf("android resources: %d AARs, %d res dirs, %d R classes (%d library symbols without a value), %s in %d ms%n",
                aars.size(), resDirs.size(), libRTxt.size() + 1, missing, sanitizer.summary(),
                System.currentTimeMillis() - t0);
    }

    // ---- library R classes ------------------------------------------------------------------
    static int writeLibraryRClasses(Path appRTxt, Map<String, List<Path>> libs, Path gen) throws IOException {
        // R.txt lines have four space-separated fields, kind, type, name and value; limit 4 keeps
        // an array value such as "{ 0x1, 0x2 }" whole in f[3].
        Map<String, String> values = new HashMap<>();   // "type name" -> value, from the app's R.txt
        for (String l : Files.readAllLines(appRTxt)) {
            String[] f = l.split(" ", 4);
            // Lines with fewer than four fields contribute nothing.
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        int missing = 0;
        List<String> missingNames = new ArrayList<>();
        for (Map.Entry<String, List<Path>> e : libs.entrySet()) {
            // TreeMaps order both the nested classes and their fields by name, so the generated
            // source is the same across runs.
            Map<String, Map<String, String>> byType = new TreeMap<>();   // type -> name -> "int"/"int[]"
            for (Path r : e.getValue())
                for (String l : Files.readAllLines(r)) {
                    String[] f = l.split(" ", 4);
                    // f[0] is the kind ("int" or "int[]"); when several R.txt of one package list
                    // the same name, the one read last sets the kind.
                    if (f.length >= 3) byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[0]);
                }
            StringBuilder sb = new StringBuilder("/* generated by tools/AndroidResources.java */\npackage ")
                    .append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
            for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
                  .append(t.getKey()).append("() {}\n");
                for (Map.Entry<String, String> n : t.getValue().entrySet()) {
                    // The value comes from the app's table only when it has the same type and
                    // name, so the library class gets the ids that aapt actually assigned.
                    String v = values.get(t.getKey() + " " + n.getKey());
                    boolean array = n.getValue().equals("int[]");
                    // An absent symbol becomes 0, or an empty array for int[], and is counted and
                    // recorded in r-missing.txt so the Java still compiles.
                    if (v == null) {
                        missing++;
                        missingNames.add(e.getKey() + ".R." + t.getKey() + "." + n.getKey());
                        v = array ? "{ }" : "0";
                    }
                    sb.append("    public static final ").append(array ? "int[] " : "int ").append(n.getKey())
                      .append(" = ").append(v).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // E.g. package a.b.c is written to gen/a/b/c/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
        // Rewritten every run next to R.txt; with no missing symbols it is empty.
        Files.write(appRTxt.resolveSibling("r-missing.txt"), missingNames);
        return missing;
    }

    /**
     * Returns false when PATH is unset or no entry holds an executable with that exact name; empty
     * PATH entries are skipped.
     */
    static boolean onPath(String exe) {
        if (exe.contains(File.separator)) return Files.isExecutable(Paths.get(exe));
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
            if (!d.isEmpty() && Files.isExecutable(Paths.get(d, exe))) return true;
        return false;
    }

    // ---- dependency list -------------------------------------------------------------------
    static List<Aar> readList(Path list) throws IOException {
        // Expected lines look like "androidx.core:core:aar:1.9.0:compile:/repo/core-1.9.0.aar",
        // with an optional classifier before the version.
        List<Aar> out = new ArrayList<>();
        for (String line : Files.readAllLines(list)) {
            line = line.strip();
            int sep = line.indexOf(" -- ");
            // Anything after " -- " is dropped before parsing.
            if (sep >= 0) line = line.substring(0, sep).strip();
            // The file path starts at the first ":/" (or ":" plus the platform separator); lines
            // without one, or without ":aar:", are skipped.
            int f = line.indexOf(":/");
            if (f < 0) f = line.indexOf(":" + File.separator);
            if (f < 0 || !line.contains(":aar:")) continue;
            String[] c = line.substring(0, f).split(":");
            Path file = Paths.get(line.substring(f + 1));
            // Scope and version are read from the end, so they are found with or without a
            // classifier. In the example above c has 5 fields, giving version "1.9.0", scope
            // "compile" and name "androidx.core_core".
            String scope = c[c.length - 1], version = c[c.length - 2];
            // With six fields c[3] is the classifier and is appended; characters other than
            // letters, digits, '_', '.' and '-' become '_'.
            String name = (c[0] + "_" + c[1] + (c.length == 6 ? "_" + c[3] : "")).replaceAll("[^A-Za-z0-9_.-]", "_");
            out.add(new Aar(c[0], c[1], version, scope, file, name));
        }
        out.sort(Comparator.comparing(Aar::name));
        return out;
    }

    // ---- public framework resources ("attr/lStar", "color/white" ...) in aapt's framework-res.apk ----
    static Set<String> frameworkResources(Path work) throws Exception {
        // The cache's first line is the framework stamp (path and modification time) and the rest
        // are "type/name" keys; it is reused only on an exact stamp match.
        Path cache = work.resolve("framework-resources.txt");
        Path fw = Paths.get(FRAMEWORK);
        String stamp = fw + " " + Files.getLastModifiedTime(fw).toMillis();
        if (Files.exists(cache)) {
            List<String> lines = Files.readAllLines(cache);
            if (!lines.isEmpty() && lines.get(0).equals(stamp)) return new HashSet<>(lines.subList(1, lines.size()));
        }
        Process p = new ProcessBuilder(AAPT, "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> attrs = new TreeSet<>();
        // Captures "type/name" from lines containing "spec resource 0x<hex> android:type/name:";
        // the lazy \S+? stops at the first following colon, and only lowercase type names match.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/\\S+?):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String l;
            while ((l = r.readLine()) != null) {
                Matcher m = spec.matcher(l);
                if (m.find()) attrs.add(m.group(1));
            }
        }
        // A failed dump or one with no matches throws, and the cache is not written, so the next
        // run retries.
        if (p.waitFor() != 0 || attrs.isEmpty()) throw new IllegalStateException("aapt dump resources " + FRAMEWORK + " failed");
        Files.writeString(cache, stamp + "\n" + String.join("\n", attrs) + "\n");
        return attrs;
    }

    // ---- Sanitizer: what aapt 10 can't read in modern AAR resources ---------------------------
    static class Sanitizer {
        /**
         * framework holds "type/name" keys and known holds only the attr names with "attr/" cut
         * off; both are read-only after construction.
         */
        final Set<String> framework;   // "type/name"
        final Set<String> known;       // attr names
        /**
         * Mutated by main between AARs as well as by values; writePlaceholders turns each entry
         * into an attr.
         */
        final Set<String> placeholders = new TreeSet<>();   // android:X used in declare-styleable, X unknown
        /**
         * Counts per reason, reported only by summary.
         */
        final Map<String, Integer> dropped = new TreeMap<>();
        int renamedFiles;
        Sanitizer(Set<String> framework) {
            this.framework = framework;
            this.known = framework.stream().filter(x -> x.startsWith("attr/")).map(x -> x.substring(5))
                    .collect(Collectors.toSet());
        }

        // @android:color/system_neutral1_600 and the like (API 31+), mostly in values-v31: replaced by a
        // neutral value of the same type so that the resources (and their R fields) stay defined
        static final Map<String, String> FALLBACK = Map.of("color", "#ff808080", "dimen", "0dp", "integer", "0",
                "bool", "false", "drawable", "@android:color/transparent", "string", "");

        String fixFrameworkRefs(String text) {
            Matcher m = Pattern.compile("@android:(\\w+)/([\\w.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String key = m.group(1) + "/" + m.group(2);
                String fb = FALLBACK.get(m.group(1));
                // quoteReplacement is needed because appendReplacement would treat '$' or '\' in
                // the text as group syntax.
                if (framework.contains(key) || fb == null) m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                else { dropped.merge("ref @android:" + m.group(1) + " (replaced)", 1, Integer::sum);
                       m.appendReplacement(sb, Matcher.quoteReplacement(fb)); }
            }
            m.appendTail(sb);
            // ?android:attr/X with X unknown to API 29, as an item value or an attribute value: drop it
            m = Pattern.compile("\\s*<item name=\"[^\"]+\"[^>]*>\\s*\\?android:(?:attr/)?(\\w+)\\s*</item>"
                    + "|\\s+[\\w:]+\\s*=\\s*\"\\?android:(?:attr/)?(\\w+)\"").matcher(sb.toString());
            // The second pass removes a whole <item> whose value is ?android:X, or any attribute
            // whose value is ?android:X, when X is not in known; the leading whitespace goes with
            // it, so no blank line is left.
            StringBuilder sb2 = new StringBuilder();
            while (m.find()) {
                // Exactly one of the two groups is set, depending on which alternative matched.
                String a = m.group(1) != null ? m.group(1) : m.group(2);
                if (known.contains(a)) m.appendReplacement(sb2, Matcher.quoteReplacement(m.group()));
                else { dropped.merge("?android:attr/" + a, 1, Integer::sum); m.appendReplacement(sb2, ""); }
            }
            m.appendTail(sb2);
            return sb2.toString();
        }

        /**
         * Used only in main's final report line.
         */
        String summary() {
            return "sanitized: " + placeholders.size() + " placeholder attrs " + placeholders + ", dropped " + dropped
                    + ", renamed files " + renamedFiles;
        }

        /**
         * Files under a values* directory (any qualifier, e.g. values-v31) go through values,
         * other XML through xmlFile, and everything else is copied byte for byte; every name first
         * passes fixFileName.
         */
        void copy(Path res, Path out) throws Exception {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path rel = res.relativize(f);
                    Path dest = out.resolve(fixFileName(rel.toString()));
                    Files.createDirectories(dest.getParent());
                    if (f.toString().endsWith(".xml")) {
                        // readString and writeString use UTF-8.
                        String text = Files.readString(f);
                        Files.writeString(dest, rel.getName(0).toString().startsWith("values") ? values(text) : xmlFile(text));
                    } else {
                        Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }

        // aapt 10 rejects file names with '$' (AGP extracts <aapt:attr> inline resources to $name__0.xml)
        String fixFileName(String rel) {
            // E.g. "drawable/$avd_x__0.xml" becomes "drawable/zz_dollar_avd_x__0.xml"; fixRefs
            // rewrites the references the same way, so the two must stay in step.
            if (!rel.contains("$")) return rel;
            renamedFiles++;
            return rel.replace("$", "zz_dollar_");
        }

        /**
         * Runs first in both values and xmlFile, so later patterns that use \w see the renamed
         * names.
         */
        String fixRefs(String text) {
            // references to the renamed $-files: @drawable/$avd_x__0
            return text.replaceAll("@(\\w+)/\\$", "@$1/zz_dollar_");
        }

        // aapt2-only <macro name="m">value</macro> (Material 1.8+): collected from every AAR first,
        // then each @macro/m reference is replaced by its value
        final Map<String, String> macros = new HashMap<>();
        /**
         * Matches only macros with a \w+ name and a body without '<'.
         */
        static final Pattern MACRO = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>");

        /**
         * Only files under values* directories are scanned; a macro name defined again replaces
         * the earlier value, so the AAR later in name order wins.
         */
        void collectMacros(Path res) throws IOException {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                    if (!res.relativize(f).getName(0).toString().startsWith("values")) continue;
                    Matcher m = MACRO.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).strip());
                }
            }
        }

        String expandMacros(String text) {
            for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/(\\w+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    if (v == null) throw new IllegalStateException("unknown macro " + m.group());
                    m.appendReplacement(sb, Matcher.quoteReplacement(v));
                }
                m.appendTail(sb);
                text = sb.toString();
            }
            return text;
        }

        /**
         * Macros are expanded from the collected map before their definitions are removed, so
         * removing them here loses no value.
         */
        String values(String text) {
            text = fixFrameworkRefs(expandMacros(fixRefs(text)));
            if (text.contains("<macro ")) {
                dropped.merge("macro definitions", 1, Integer::sum);
                text = MACRO.matcher(text).replaceAll("");
            }
            // aapt2 accepts <dimen>30%</dimen>; aapt 10 only as an item of format fraction
            text = text.replaceAll("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // aapt2 shorthand <id name="x"/> -> <item name="x" type="id"/>
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
            // <attr name="android:X" .../> inside declare-styleable: drop any format= (aapt 10: "already defined");
            // if API 29 lacks X keep the R.styleable field name (Foo_android_X) by pointing it to a local attr android_X
            Matcher m = Pattern.compile("<attr\\s+([^>]*?)name=\"android:(\\w+)\"([^>]*?)/>").matcher(text);
            // Matches only self-closing <attr .../> with an android: name anywhere in the values
            // text; known names keep a bare reference, unknown X becomes android_X and is recorded
            // for writePlaceholders.
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String a = m.group(2);
                if (known.contains(a)) m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"android:" + a + "\"/>"));
                else {
                    placeholders.add(a);
                    m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"android_" + a + "\"/>"));
                }
            }
            m.appendTail(sb);
            text = sb.toString();
            // <item name="android:X">..</item> in styles, X unknown: drop (the old platform has no such attr)
            m = Pattern.compile("\\s*<item name=\"android:(\\w+)\"(?:\\s+[^>]*)?(?:/>|>[^<]*(?:<(?!/item>)[^<]*)*</item>)").matcher(text);
            // Matches self-closing items and items whose body may contain child tags, because the
            // body may contain '<' that does not start "/item>"; kept only when known has the
            // attr.
            sb = new StringBuilder();
            while (m.find()) {
                if (known.contains(m.group(1))) m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                else { dropped.merge("item android:" + m.group(1), 1, Integer::sum); m.appendReplacement(sb, ""); }
            }
            m.appendTail(sb);
            return sb.toString();
        }

        /**
         * Used for every non-values XML file and for the serialized merged manifest.
         */
        String xmlFile(String text) {
            text = fixFrameworkRefs(expandMacros(fixRefs(text)));
            // aapt 10 wants an id declared (@+id) before a layout refers to it with @id
            text = text.replace("=\"@id/", "=\"@+id/");
            // android:X="..." attributes that API 29 lacks: drop
            Matcher m = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                if (known.contains(m.group(1))) m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                else { dropped.merge("attribute android:" + m.group(1), 1, Integer::sum); m.appendReplacement(sb, ""); }
            }
            m.appendTail(sb);
            return sb.toString();
        }

        void writePlaceholders(Path dir) throws IOException {
            // With no placeholders no directory is created, which main checks before adding it to
            // the -S list.
            if (placeholders.isEmpty()) return;
            Path f = dir.resolve("values/placeholders.xml");
            Files.createDirectories(f.getParent());
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            // The union format lets a library style give each placeholder attr a value of any of
            // these kinds.
            for (String a : placeholders)
                sb.append("  <attr name=\"android_").append(a)
                  .append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
            sb.append("</resources>\n");
            Files.writeString(f, sb.toString());
        }
    }

    // ---- manifests --------------------------------------------------------------------------
    static String manifestPackage(Path manifest) throws Exception {
        // Returns the first package="..." found anywhere in the raw text, or null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void mergeManifests(Path app, List<Path> libs, String appPackage, Sanitizer san, Path out) throws Exception {
        // Namespace awareness is what makes the getAttributeNS lookups with ANDROID_NS work.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(app.toFile());
        Element root = doc.getDocumentElement();
        if (!root.hasAttribute("package")) root.setAttribute("package", appPackage);
        // The first application element in document order is used; one is appended when the app
        // manifest has none.
        Element application = (Element) root.getElementsByTagName("application").item(0);
        if (application == null) { application = doc.createElement("application"); root.appendChild(application); }
        Set<String> seen = new HashSet<>();
        Map<String, Element> components = new HashMap<>();
        // Keys are "tag|name"; components inside application use absolute names relative to the
        // app package, so ".Main" and its full name collide.
        for (Element e : children(root)) seen.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"));
        for (Element e : children(application)) {
            String key = e.getTagName() + "|" + absolute(e.getAttributeNS(ANDROID_NS, "name"), appPackage);
            seen.add(key);
            components.put(key, e);
        }
        // Libraries arrive in AAR name order; the first one to add a component keeps its
        // attributes.
        for (Path lib : libs) {
            Document ld = db.parse(lib.toFile());
            Element lr = ld.getDocumentElement();
            String libPkg = lr.getAttribute("package");
            for (Element e : children(lr)) {
                String tag = e.getTagName();
                // Only permissions and uses-feature are taken from a library's top level; other
                // top-level elements are not copied.
                if (tag.equals("uses-permission") || tag.equals("permission") || tag.equals("uses-feature")) {
                    // Inserted before application so they precede it in the output.
                    if (seen.add(tag + "|" + e.getAttributeNS(ANDROID_NS, "name")))
                        root.insertBefore(importClean(doc, e, appPackage, libPkg, san), application);
                } else if (tag.equals("application")) {
                    for (Element c : children(e)) {
                        // Relative names resolve against the library package, the same way
                        // stripTools rewrites android:name on the imported copy.
                        String key = c.getTagName() + "|" + absolute(c.getAttributeNS(ANDROID_NS, "name"), libPkg);
                        if (seen.add(key)) {
                            Element imported = (Element) importClean(doc, c, appPackage, libPkg, san);
                            application.appendChild(imported);
                            components.put(key, imported);
                        } else if (components.containsKey(key)) {
                            // same component from several libraries (androidx.startup's InitializationProvider):
                            // merge the children (meta-data) that it does not have yet
                            Element have = components.get(key);
                            // Children are matched by tag and android:name; only those the kept
                            // component lacks are appended.
                            Set<String> names = new HashSet<>();
                            for (Element h : children(have)) names.add(h.getTagName() + "|" + h.getAttributeNS(ANDROID_NS, "name"));
                            for (Element cc : children(c))
                                if (names.add(cc.getTagName() + "|" + cc.getAttributeNS(ANDROID_NS, "name")))
                                    have.appendChild(importClean(doc, cc, appPackage, libPkg, san));
                        }
                    }
                }
            }
        }
        // Whitespace text nodes are removed first so that INDENT produces clean indentation rather
        // than adding to the old whitespace.
        stripWhitespace(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        String xml;
        try (StringWriter w = new StringWriter()) {
            t.transform(new DOMSource(doc), new StreamResult(w));
            xml = w.toString();
        }
        // ${applicationId} is replaced as text after serialization, so it is substituted in every
        // attribute and text.
        xml = xml.replace("${applicationId}", appPackage);
        // xmlFile also drops unknown android: attributes and turns ="@id/ into ="@+id/ in the
        // manifest.
        Files.writeString(out, san.xmlFile(xml));
    }

    /**
     * next is taken before removal because a removed node no longer links to its former sibling.
     */
    static void stripWhitespace(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else if (c.getNodeType() == Node.ELEMENT_NODE) stripWhitespace(c);
            c = next;
        }
    }

    static Node importClean(Document doc, Element e, String appPackage, String libPkg, Sanitizer san) {
        // A deep import copies the library element into the app document; it is then stripped of
        // tools attributes and its component names are made absolute.
        Element c = (Element) doc.importNode(e, true);
        stripTools(c, libPkg);
        return c;
    }

    static void stripTools(Element e, String libPkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Iterates backwards because removing from the live NamedNodeMap shifts later indexes.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if ("http://schemas.android.com/tools".equals(a.getNamespaceURI())) e.removeAttributeNode(a);
        }
        String tag = e.getTagName();
        if (Set.of("activity", "activity-alias", "service", "receiver", "provider").contains(tag)) {
            String n = e.getAttributeNS(ANDROID_NS, "name");
            // Only component tags get their name made absolute; a missing or empty android:name is
            // left as is.
            if (!n.isEmpty()) e.setAttributeNS(ANDROID_NS, "android:name", absolute(n, libPkg));
        }
        for (Element c : children(e)) stripTools(c, libPkg);
    }

    /**
     * With pkg "a.b": ".Foo" gives "a.b.Foo", "Foo" gives "a.b.Foo", "x.Foo" and "" are returned
     * unchanged.
     */
    static String absolute(String name, String pkg) {
        if (name.startsWith(".")) return pkg + name;
        if (!name.isEmpty() && !name.contains(".")) return pkg + "." + name;
        return name;
    }

    /**
     * Collects only direct element children, skipping text, comments and other node types.
     */
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element el) out.add(el);
        return out;
    }

    // ---- files ------------------------------------------------------------------------------
    interface NameFilter { boolean accept(String name); }

    /**
     * A null filter accepts every entry; an entry whose normalized path falls outside dest, such
     * as "../x", throws.
     */
    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory() || (filter != null && !filter.accept(e.getName()))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Unpacks a library jar into a class directory shared by all AARs: classes and Java resources;
     *  META-INF/*.kotlin_module (how kotlinc finds top-level functions) renamed per AAR so that equal
     *  module names (e.g. two "library_release") do not overwrite each other; META-INF/services merged. */
    static void unpackJar(Path jar, Path dest, String prefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String n = e.getName();
                // Skips the jar manifest, module-info.class and signature files directly under
                // META-INF; everything else lands in the shared class dir.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                // Nested paths are flattened, e.g. prefix "p" and
                // "META-INF/core_release.kotlin_module" give
                // "META-INF/p__core_release.kotlin_module".
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module"))
                    n = "META-INF/" + prefix + "__" + n.substring("META-INF/".length()).replace('/', '_');
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + n);
                Files.createDirectories(out.getParent());
                // A services file that already exists gets the new text appended unless it already
                // contains it; any other existing file is overwritten by the later jar.
                if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                    // The added text is decoded with the platform default charset.
                    String old = Files.readString(out), add = new String(in.readAllBytes());
                    if (!old.contains(add)) Files.writeString(out, old + "\n" + add);
                } else {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * True when the tree holds no regular file, even if it has subdirectories.
     */
    static boolean isEmptyDir(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path d = to.resolve(from.relativize(f).toString());
                // With overwrite false the first copy of a relative path is kept, which gives
                // earlier sources precedence.
                if (!overwrite && Files.exists(d)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Absent paths are ignored; the reverse order deletes children before their parents, so each
     * directory is empty when it is removed.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
