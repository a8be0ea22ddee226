// Stand-in for Minecraft 1.7.10's net.minecraft.util.StatCollector: translates keys from assets/*/lang/<lang>.lang files found on the classpath.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Builds its own tables by merging the .lang files it finds on the classpath, rather than taking
 * strings from the game's loaded language, and keeps one table per language in memory.
 */
public class StatCollector {
    private static final Map<String, Map<String, String>> CACHE = new HashMap<String, Map<String, String>>();
    private static final Pattern NUMERIC_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");
    private static final String[] KNOWN_DOMAINS = {"minecraft", "metaquests"};

    public StatCollector() {
    }

    /** translateToLocal: the translation, or the key itself when unknown. */
    public static String func_74838_a(String key) {
        String v = lookup(key);
        return v == null ? key : v;
    }

    // ---- host-internal ----

    /** Host-internal: the language in use (the client's game settings language, default ru_RU). */
    public static String currentLanguage() {
        String lang = null;
        try {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.func_71410_x();
            if (mc.field_71474_y != null) lang = mc.field_71474_y.field_74363_ab;
        } catch (Throwable ignored) {
            // fall through to the default
        }
        // A missing client, missing settings or an empty setting all give ru_RU, where the game
        // itself defaults to en_US.
        return lang == null || lang.isEmpty() ? "ru_RU" : lang;
    }

    /** Host-internal: the translation of key in the current language, or null when the key is unknown. */
    public static String lookup(String key) {
        if (key == null) return null;
        return table(currentLanguage()).get(key);
    }

    /** Host-internal: the (cached) key->value table for one language. */
    public static synchronized Map<String, String> table(String lang) {
        Map<String, String> t = CACHE.get(lang);
        if (t == null) {
            t = load(lang);
            // Nothing ever clears this cache, so a lang file that appears after a language's first
            // lookup is not read.
            CACHE.put(lang, t);
        }
        return t;
    }

    private static Map<String, String> load(String lang) {
        String file = lang + ".lang";
        Set<String> seen = new LinkedHashSet<String>();
        List<URL> minecraftFiles = new ArrayList<URL>();
        List<URL> otherFiles = new ArrayList<URL>();

        List<ClassLoader> loaders = new ArrayList<ClassLoader>();
        if (Thread.currentThread().getContextClassLoader() != null) loaders.add(Thread.currentThread().getContextClassLoader());
        if (StatCollector.class.getClassLoader() != null) loaders.add(StatCollector.class.getClassLoader());
        for (ClassLoader cl : loaders) {
            for (String domain : KNOWN_DOMAINS) {
                try {
                    Enumeration<URL> e = cl.getResources("assets/" + domain + "/lang/" + file);
                    while (e.hasMoreElements()) add(e.nextElement(), seen, minecraftFiles, otherFiles);
                } catch (IOException ignored) {
                }
            }
        }

        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            File f = new File(entry);
            try {
                if (f.isDirectory()) {
                    File[] domains = new File(f, "assets").listFiles();
                    if (domains == null) continue;
                    for (File d : domains) {
                        File langFile = new File(new File(d, "lang"), file);
                        if (langFile.isFile()) add(langFile.toURI().toURL(), seen, minecraftFiles, otherFiles);
                    }
                } else if (f.isFile() && (entry.endsWith(".jar") || entry.endsWith(".zip"))) {
                    ZipFile zip = new ZipFile(f);
                    try {
                        Enumeration<? extends ZipEntry> en = zip.entries();
                        while (en.hasMoreElements()) {
                            String name = en.nextElement().getName();
                            // Only files directly at assets/<domain>/lang/ inside an archive
                            // count: "assets/metaquests/lang/ru_RU.lang" splits into 4 parts and
                            // passes, while a deeper path does not.
                            if (name.startsWith("assets/") && name.endsWith("/lang/" + file)
                                    && name.split("/").length == 4) {
                                add(new URL("jar:" + f.toURI().toURL() + "!/" + name), seen, minecraftFiles, otherFiles);
                            }
                        }
                    } finally {
                        zip.close();
                    }
                }
            } catch (IOException ignored) {
            }
        }

        Map<String, String> table = new HashMap<String, String>();
        // vanilla strings first, so mod files can override them
        for (URL u : minecraftFiles) read(u, table);
        for (URL u : otherFiles) read(u, table);
        return Collections.unmodifiableMap(table);
    }

    private static void add(URL url, Set<String> seen, List<URL> minecraftFiles, List<URL> otherFiles) {
        String s = url.toExternalForm();
        // the same file can be reached as file:/a/b and file:/a/b/ (or through two loaders)
        String normalized = s.replace("file:///", "file:/");
        if (!seen.add(normalized)) return;
        if (s.contains("assets/minecraft/lang/")) minecraftFiles.add(url);
        else otherFiles.add(url);
    }

    private static void read(URL url, Map<String, String> table) {
        InputStream in = null;
        try {
            in = url.openStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            boolean first = true;
            while ((line = r.readLine()) != null) {
                if (first) {
                    first = false;
                    if (!line.isEmpty() && line.charAt(0) == '\uFEFF') line = line.substring(1);
                }
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                int eq = line.indexOf('=');
                if (eq <= 0) continue;
                String key = line.substring(0, eq);
                String value = NUMERIC_FORMAT.matcher(line.substring(eq + 1)).replaceAll("%$1s");
                table.put(key, value);
            }
        } catch (IOException ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
