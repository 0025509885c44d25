// Stand-in for FML's mod loader (net.minecraftforge.fml): finds, orders, constructs and sets up the mods.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * The side is fixed to client in this stub, whereas FML takes it from how the game was launched,
 * so dedicated-server-only subscribers and DistExecutor code never run here.
 */
public class ModLoader {
    /** The side this JVM plays: single player is a client (it also runs the server). */
    public static final Dist DIST = Dist.CLIENT;

    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();
    private static boolean started;
    private static RuntimeException failure;

    /** One mod: its id, its mods.toml dependencies, the classes found beside it, its bus and instance. */
    public static final class LoadedMod {
        public final String modId;
        final List<String> after = new ArrayList<>();
        final List<String> before = new ArrayList<>();
        final List<String> mandatory = new ArrayList<>();
        final List<Class<?>> annotated;
        public final IEventBus bus = new EventBus();
        public Object instance;

        LoadedMod(String modId, List<Class<?>> annotated) {
            this.modId = modId;
            this.annotated = annotated;
        }
    }

    /** Loads every mod on the classpath; runs once per JVM, later calls return (or rethrow its failure). */
    public static synchronized void loadMods() {
        if (started) {
            if (failure != null)
                throw failure;
            return;
        }
        started = true;
        try {
            load();
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        } catch (Exception e) {
            failure = new IllegalStateException("Mod loading failed", e);
            throw failure;
        }
    }

    private static void load() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = ModLoader.class.getClassLoader();
        Map<String, LoadedMod> found = new LinkedHashMap<>();
        // Mods come only from mods.toml files on the classpath; FML also finds mod jars in the
        // game's mods folder.
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            List<Class<?>> annotated = scan(url, loader);
            for (LoadedMod mod : parseToml(url, annotated)) {
                if (found.containsKey(mod.modId))
                    throw new IllegalStateException("Mod " + mod.modId + " found twice (" + url + ")");
                found.put(mod.modId, mod);
            }
        }
        List<String> order = new ArrayList<>();
        for (String id : found.keySet())
            visit(id, found, order, new ArrayList<>());

        ForgeRegistries.ITEMS.getRegistryName(); // the game's registries come before any mod's
        for (String id : order) {
            LoadedMod mod = found.get(id);
            MODS.put(id, mod);
            construct(mod);
        }

        // Registries made while firing (a mod may create one on its first event) are fired too.
        for (int i = 0; i < ForgeRegistry.all().size(); i++) {
            ForgeRegistry<?> registry = ForgeRegistry.all().get(i);
            for (LoadedMod mod : MODS.values())
                postRegister(mod.bus, registry);
        }

        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        postAll(attributes);
        attributes.getAttributes().forEach(GlobalEntityTypeAttributes::put);

        List<Runnable> work = new ArrayList<>();
        // Each mod gets the setup events in turn, in load order, on this thread; FML dispatches
        // these setup events to mods in parallel.
        postAll(new FMLCommonSetupEvent(work));
        for (Runnable r : work)
            r.run();
        postAll(new FMLClientSetupEvent());
        // The client is created here after client setup when none exists; in the game, FML's mod
        // loading runs while Minecraft is already being constructed.
        if (Minecraft.func_71410_x() == null)
            new Minecraft();
        postAll(new ParticleFactoryRegisterEvent());
    }

    private static <V> void postRegister(IEventBus bus, ForgeRegistry<V> registry) {
        bus.post(new RegistryEvent.Register<V>(registry));
    }

    private static void postAll(net.minecraftforge.eventbus.api.Event event) {
        for (LoadedMod mod : MODS.values())
            mod.bus.post(event);
    }

    // Depth-first: a mod's "load after" dependencies go into the order before it.
    private static void visit(String id, Map<String, LoadedMod> mods, List<String> order, List<String> path) {
        if (order.contains(id))
            return;
        if (path.contains(id))
            throw new IllegalStateException("Mod ordering cycle: " + path + " -> " + id);
        path.add(id);
        LoadedMod mod = mods.get(id);
        // Only mandatory and ordering are read from a dependency; unlike FML, versionRange and
        // side are not checked, and forge or minecraft always count as present.
        for (String dep : mod.mandatory)
            if (!mods.containsKey(dep) && !dep.equals("forge") && !dep.equals("minecraft"))
                throw new IllegalStateException("Mod " + id + " needs missing mod " + dep);
        List<String> first = new ArrayList<>(mod.after);
        for (LoadedMod other : mods.values())
            if (other.before.contains(id))
                first.add(other.modId);
        for (String dep : first)
            if (mods.containsKey(dep))
                visit(dep, mods, order, path);
        path.remove(path.size() - 1);
        order.add(id);
    }

    private static void construct(LoadedMod mod) throws Exception {
        Class<?> main = null;
        for (Class<?> c : mod.annotated) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(mod.modId))
                main = c;
        }
        if (main == null)
            throw new IllegalStateException("No @Mod(\"" + mod.modId + "\") class beside its mods.toml");
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(mod.bus));
        try {
            mod.instance = main.getDeclaredConstructor().newInstance();
            for (Class<?> c : mod.annotated) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                String owner = s == null ? null : s.modid().isEmpty() ? mod.modId : s.modid();
                if (s != null && owner.equals(mod.modId) && Arrays.asList(s.value()).contains(DIST))
                    (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.bus : MinecraftForge.EVENT_BUS).register(c);
            }
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }

    // Classes in the mods.toml's root (directory or jar) whose bytes name @Mod or @Mod.EventBusSubscriber.
    private static List<Class<?>> scan(URL toml, ClassLoader loader) throws Exception {
        Map<String, byte[]> classes = new LinkedHashMap<>();
        URLConnection conn = toml.openConnection();
        if (conn instanceof JarURLConnection) {
            conn.setUseCaches(false);
            try (JarFile jar = ((JarURLConnection) conn).getJarFile()) {
                for (JarEntry e : Collections.list(jar.entries()))
                    if (e.getName().endsWith(".class"))
                        try (InputStream in = jar.getInputStream(e)) {
                            classes.put(e.getName(), readAll(in));
                        }
            }
        } else {
            Path root = Paths.get(toml.toURI().resolve(".."));
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path p : walk.filter(p -> p.toString().endsWith(".class")).sorted().collect(Collectors.toList()))
                    classes.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : classes.entrySet()) {
            // Candidates are picked by the descriptor's bytes in the class file rather than from
            // FML's annotation scan data; construct then reads the real annotation to decide what
            // each class is.
            if (!contains(e.getValue(), MOD_DESC) && !contains(e.getValue(), SUBSCRIBER_DESC))
                continue;
            String name = e.getKey().substring(0, e.getKey().length() - 6).replace('/', '.');
            try {
                out.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError ex) {
                // not loadable here: not a mod class this JVM can use
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++)
                if (hay[i + j] != needle[j])
                    continue outer;
            return true;
        }
        return false;
    }

    // Tiny mods.toml reader: [[mods]] modId, [[dependencies.X]] modId / mandatory / ordering.
    private static List<LoadedMod> parseToml(URL url, List<Class<?>> annotated) throws IOException {
        List<Map<String, String>> tables = new ArrayList<>();
        String multiline = null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (multiline != null) {
                    if (line.contains(multiline))
                        multiline = null;
                } else if (line.startsWith("[")) {
                    tables.add(new LinkedHashMap<>());
                    tables.get(tables.size() - 1).put("#table", line.replaceAll("[\\[\\]\\s]", ""));
                } else if (!line.startsWith("#") && line.indexOf('=') > 0 && !tables.isEmpty()) {
                    String value = line.substring(line.indexOf('=') + 1).trim();
                    for (String q : new String[] {"'''", "\"\"\""})
                        if (value.startsWith(q) && (value.length() < 6 || !value.endsWith(q)))
                            multiline = q;
                    char q = value.isEmpty() ? ' ' : value.charAt(0);
                    int end = value.indexOf(q, 1);
                    value = q == '"' || q == '\'' ? value.substring(1, end > 0 ? end : value.length())
                            : value.split("#")[0].trim();
                    tables.get(tables.size() - 1).put(line.substring(0, line.indexOf('=')).trim(), value);
                }
            }
        }
        List<LoadedMod> mods = new ArrayList<>();
        for (Map<String, String> t : tables)
            if (t.get("#table").equals("mods") && t.containsKey("modId"))
                mods.add(new LoadedMod(t.get("modId"), annotated));
        for (Map<String, String> t : tables) {
            String id = t.get("modId");
            for (LoadedMod mod : mods) {
                if (id == null || !t.get("#table").equals("dependencies." + mod.modId))
                    continue;
                if ("true".equals(t.get("mandatory")))
                    mod.mandatory.add(id);
                if ("AFTER".equals(t.get("ordering")))
                    mod.after.add(id);
                else if ("BEFORE".equals(t.get("ordering")))
                    mod.before.add(id);
            }
        }
        return mods;
    }
}
