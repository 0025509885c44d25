// Stand-in for Minecraft's ParticleManager (net.minecraft.client.particle): factories per type, live particles.
package net.minecraft.client.particle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ParticleManager {
    private static final Logger LOGGER = LogManager.getLogger();

    /** Makes a type's factory from its sprite frames. */
    public interface IParticleMetaFactory<T extends IParticleData> {
        IParticleFactory<T> create(IAnimatedSprite sprites);
    }

    /** Frames listed by a particle's JSON, as texture ids. */
    public static final class SpriteList implements IAnimatedSprite {
        public final List<ResourceLocation> frames;

        SpriteList(List<ResourceLocation> frames) {
            this.frames = Collections.unmodifiableList(frames);
        }

        @Override
        public ResourceLocation get(int age, int lifetime) {
            // This uses the same frame formula as Minecraft's sprite set, except that a lifetime
            // of zero is treated as one instead of dividing by zero.
            return frames.isEmpty() ? null : frames.get(age * (frames.size() - 1) / Math.max(1, lifetime));
        }

        @Override
        public ResourceLocation get(Random random) {
            return frames.isEmpty() ? null : frames.get(random.nextInt(frames.size()));
        }
    }

    private final ClientWorld world;
    private final Map<ParticleType<?>, IParticleFactory<?>> factories = new HashMap<>();
    private final Map<ParticleType<?>, SpriteList> sprites = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public ParticleManager(ClientWorld world) {
        this.world = world;
    }

    /** Registers a sprite-based factory; the sprites come from assets/<ns>/particles/<name>.json. */
    public <T extends IParticleData> void func_215234_a(ParticleType<T> type, IParticleMetaFactory<T> metaFactory) {
        // Unlike Minecraft, which loads sprite lists during a resource reload, this stub reads the
        // JSON from the classpath at once and builds the factory straight away.
        SpriteList list = new SpriteList(readTextures(type.getRegistryName()));
        sprites.put(type, list);
        factories.put(type, metaFactory.create(list));
    }

    /** Makes one particle through the type's factory; types without one are ignored. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle func_199280_a(IParticleData data, double x, double y, double z,
                                  double xSpeed, double ySpeed, double zSpeed) {
        IParticleFactory factory = factories.get(data.getType());
        if (factory == null)
            return null;
        Particle particle = factory.func_199234_a(data, world, x, y, z, xSpeed, ySpeed, zSpeed);
        // New particles join the live list at once, whereas Minecraft queues them, adds them on
        // its next tick and holds at most 16384 per render type.
        if (particle != null)
            particles.add(particle);
        return particle;
    }

    /** Ticks every particle and drops the dead ones. */
    public void tick() {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle p = it.next();
            p.func_189213_a();
            if (!p.isAlive())
                it.remove();
        }
    }

    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    public SpriteList getSprites(ParticleType<?> type) {
        return sprites.get(type);
    }

    private static final Pattern TEXTURES = Pattern.compile("\"textures\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    // Reads the "textures" list; a missing or listless file leaves the particle without frames.
    private static List<ResourceLocation> readTextures(ResourceLocation id) {
        List<ResourceLocation> frames = new ArrayList<>();
        if (id == null)
            return frames;
        String path = "assets/" + id.func_110624_b() + "/particles/" + id.func_110623_a() + ".json";
        InputStream in = ParticleManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            LOGGER.warn("Missing particle definition {}", path);
            return frames;
        }
        String json;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = stream.read(buf)) > 0; )
                out.write(buf, 0, n);
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        Matcher m = TEXTURES.matcher(json);
        if (!m.find()) {
            LOGGER.warn("Particle definition {} has no texture list", path);
            return frames;
        }
        Matcher s = STRING.matcher(m.group(1));
        while (s.find()) {
            ResourceLocation tex = new ResourceLocation(s.group(1));
            String png = "assets/" + tex.func_110624_b() + "/textures/particle/" + tex.func_110623_a() + ".png";
            if (ParticleManager.class.getClassLoader().getResource(png) == null)
                LOGGER.warn("Missing particle texture {} for {}", png, id);
            frames.add(tex);
        }
        return frames;
    }
}
