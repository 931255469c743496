/*
 * Prepares AndroidX libraries for a plain Java build. Each AAR under target/aars/main and
 * target/aars/test is unzipped into its own folder, and its classes.jar is unzipped again into the
 * matching class-output folder. Main AARs also add a resource folder and a package name to one
 * aapt command. That command is built up in a list and run once at the end, so both AAR loops must
 * finish before aapt starts; a nonzero aapt exit fails the step.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: unpacks the AndroidX AARs that Maven copied to target/aars, puts their classes on the
 * class path (main AARs into target/classes, test AARs into target/test-classes) and runs Debian's
 * aapt once to make R for the app and each AAR package, and target/resources.ap_ for Robolectric.
 * Usage: java PrepareAars.java PROJECT_DIR TARGET_DIR
 */
public class PrepareAars {
    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path unpacked = target.resolve("aars/unpacked");
        // The app's own manifest and resources come first; the loop below appends each AAR's
        // resource folder as a further -S pair.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", project.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (String scope : new String[] {"main", "test"}) {
            // listFiles returns null when the folder is absent, so a scope with no AARs is
            // skipped. Its order is unspecified, and it sets the order of the -S folders and
            // package names.
            File[] aars = target.resolve("aars/" + scope).toFile().listFiles();
            if (aars == null) {
                continue;
            }
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (File aar : aars) {
                Path dir = unpacked.resolve(aar.getName());
                unzip(aar.toPath(), dir);
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) {
                    unzip(jar, classes);
                }
                if (scope.equals("main")) {
                    // Every main AAR must carry AndroidManifest.xml, or readString throws and the
                    // build stops.
                    String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                    // Only the first package attribute counts; with none, the AAR still adds its
                    // resources but no extra R package.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                    if (Files.isDirectory(dir.resolve("res"))) {
                        command.add("-S");
                        command.add(dir.resolve("res").toString());
                    }
                }
            }
        }
        Path generated = target.resolve("generated-sources/aapt");
        Files.createDirectories(generated);
        // The packages are joined with colons, so two AARs give "a.b:c.d" and aapt writes an R
        // class for each, beside the app's own, under generated-sources/aapt.
        command.addAll(List.of("--extra-packages", String.join(":", packages), "-J", generated.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves the target folder, such as ones starting
                // with "../", are skipped.
                Path out = into.resolve(entry.getName()).normalize();
                if (!out.startsWith(into)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Existing files are overwritten, so when two classes.jar hold the same entry,
                    // the one unzipped last wins.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
