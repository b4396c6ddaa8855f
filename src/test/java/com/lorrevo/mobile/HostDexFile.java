package com.lorrevo.mobile;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The system's part of the app's DexFile on this host: the app's code is not a dex here but the
 * compiled classes on the class path, so the class names the dex would list are those.
 */
@Implements(DexFile.class)
public class HostDexFile extends ShadowDexFile {

    private static String[] names;

    @Implementation
    protected static synchronized String[] getClassNameList(Object cookie) {
        if (names == null) {
            try {
                Path root = Paths.get(HostDexFile.class.getClassLoader().getResource("com/lorrevo/mobile/R.class").toURI())
                        .getParent().getParent().getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    names = files.filter(file -> file.toString().endsWith(".class"))
                            .map(file -> root.relativize(file).toString().replace(".class", "").replace('/', '.'))
                            .toArray(String[]::new);
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return names;
    }
}
