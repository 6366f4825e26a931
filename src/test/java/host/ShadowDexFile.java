package host;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The Android host reads the names of an APK's classes from its dex files (DexFile.entries, which
 * ARouter's LogisticsCenter uses to find the route tables); the JVM that runs the tests has no dex:
 * the app's classes are on the class path, so the dex lists the class path's classes.
 */
@Implements(DexFile.class)
public class ShadowDexFile extends org.robolectric.shadows.ShadowDexFile {

    @Implementation
    protected static String[] getClassNameList(Object cookie) throws IOException {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                Path root = file.toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(f -> addClass(names, root.relativize(f).toString()));
                }
            } else if (file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        addClass(names, e.nextElement().getName());
                    }
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static void addClass(List<String> names, String file) {
        if (file.endsWith(".class")) {
            names.add(file.substring(0, file.length() - 6).replace('/', '.').replace(File.separatorChar, '.'));
        }
    }
}
