/*
 * Checks the client side of the mod: screen-shake camera offsets, per-entity visual states sent by
 * packet and applied while rendering, the vertices that entity renderers and models emit, and
 * particle lifetimes. Each test starts a fresh Main and drives it with ticks and renderFrame
 * calls. It reads back the last recorded frame through drawn(), which slices the frame's flat
 * vertex list by the per-entity vertex counts. Packet checks go through receivers(), which reads
 * only the SimpleChannel deliveries logged after an index taken just before the action under test.
 */
package com.belnovio.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import com.belnovio.client.model.RustTitanModel;
import com.belnovio.client.particle.PieceParticle;
import com.belnovio.entities.DiamondSpikeEntity;
import com.belnovio.entities.PieceVisualEntity;
import com.belnovio.entities.RustTitanEntity;
import com.belnovio.network.SEntityVisualStatePacket;
import com.belnovio.network.SScreenShakePacket;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.RecordingBuffer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Jobs 31-34: the client half of the game (shake, visual states, renderers, particles). */
class ClientTest {
    /**
     * Finds the entity's vertices by summing the counts of the entities drawn before it. For
     * example, counts {5: 24, 9: 96} give subList(24, 120) for entity 9. The offset is only right
     * if the map iterates in the same order the vertices were written.
     */
    private static List<RecordingBuffer.Vertex> drawn(Main g, Entity e) {
        int start = 0;
        for (Map.Entry<Integer, Integer> en : g.client.lastFrameVertices.entrySet()) {
            if (en.getKey() == e.func_145782_y())
                return g.client.lastFrame.vertices.subList(start, start + en.getValue());
            start += en.getValue();
        }
        // An entity that drew nothing gets an empty list, and tests use that to assert it is
        // invisible.
        return new ArrayList<>();
    }

    /**
     * getAsDouble throws on an empty list, so callers must pass vertices that were actually drawn.
     */
    private static double minY(List<RecordingBuffer.Vertex> vs) {
        return vs.stream().mapToDouble(v -> v.y).min().getAsDouble();
    }

    private static double spanY(List<RecordingBuffer.Vertex> vs) {
        // The vertical extent of the vertices, used to compare heights of shapes independent of
        // where they stand.
        return vs.stream().mapToDouble(v -> v.y).max().getAsDouble() - minY(vs);
    }

    private static List<Long> ys(List<RecordingBuffer.Vertex> vs) {
        // Rounds each y to units of 1e-4 as a long, so vertex lists can be compared exactly with
        // equals and distinct despite float noise. For example, 0.12345 becomes 1235.
        return vs.stream().map(v -> Math.round(v.y * 1e4)).collect(Collectors.toList());
    }

    /** Camera offsets of this frame from the player's own view. */
    private static float[] shake(Main g, float partialTicks) {
        // The frame must be rendered first, because that is what sets the camera angles.
        // Subtracting the player's own yaw and pitch leaves only the shake, while roll is taken as
        // it is.
        g.client.renderFrame(partialTicks);
        return new float[]{g.client.cameraYaw - g.player.field_70177_z, g.client.cameraPitch - g.player.field_70125_A, g.client.cameraRoll};
    }

    /** Who got a packet of this type since delivery number from. */
    private static List<ServerPlayerEntity> receivers(Class<?> type, int from) {
        return SimpleChannel.sent().subList(from, SimpleChannel.sent().size()).stream()
                .filter(d -> type.isInstance(d.message)).map(d -> d.player).collect(Collectors.toList());
    }

    @Test
    void worldFractureShakesNearbyCameras() {
        Main g = Main.start();
        g.tick(60); // any earlier shake is over
        ServerPlayerEntity near = g.server.login("Near"), far = g.server.login("Far");
        near.func_70634_a(-34.5D, 64.0D, 0.5D); // ~35.1 from the fist (2 ahead of the eyes)
        far.func_70634_a(-35.5D, 64.0D, 0.5D);  // ~36.1
        g.eat(g.player, "gura_gura_no_mi");
        // Taken before the ability is used, so receivers sees only packets that this use sends.
        int from = SimpleChannel.sent().size();
        g.equipAndUse(g.player, "world_fracture");
        // Waits up to 40 ticks for the first shake packet, because it may not be sent on the tick
        // of use.
        for (int i = 0; i < 40 && receivers(SScreenShakePacket.class, from).isEmpty(); i++)
            g.tick(1);
        List<ServerPlayerEntity> got = receivers(SScreenShakePacket.class, from);
        // The cutoff lies between 35.1 and 36.1: the user and the near player get the shake, and
        // the far one does not.
        assertTrue(got.contains(g.player) && got.contains(near), "sent to " + got);
        assertFalse(got.contains(far));
        expectShake(g, 19, 20, 1.35D); // as sent: 20 ticks at 1.35, one tick gone
        g.tick(19);
        // After 19 more ticks the 20-tick shake has run out, so all three offsets are exactly
        // zero.
        assertArrayEquals(new float[3], shake(g, 0.5F));
    }

    /** This frame's offsets: intensity x (left/max)^2, on each axis at its own frequency. */
    private static void expectShake(Main g, int left, int max, double intensity) {
        // Age is the ticks elapsed plus the 0.25 partial tick, and strength falls off with the
        // square of the fraction left. For 15 of 20 left at 1.0, age = 5.25 and s = 0.5625.
        double age = max - left + 0.25D, s = intensity * (left / (double) max) * (left / (double) max);
        // Must use 0.25, the same partial tick that was added into age above.
        float[] off = shake(g, 0.25F);
        assertEquals(Math.sin(age * 2.65D) * s * 1.85D, off[0], 1e-4, "yaw, " + left + " of " + max + " left");
        assertEquals(Math.cos(age * 3.15D) * s * 1.25D, off[1], 1e-4);
        assertEquals(Math.sin(age * 4.05D) * s * 2.6D, off[2], 1e-4);
    }

    @Test
    void shakesMergeByTheLargerOfEachValueFadeAndIgnoreEmptyOnes() {
        Main g = Main.start();
        g.tick(60);
        // The first shake sets the maximum to 20 ticks.
        ClientScreenShake.start(20, 1.0F);
        g.tick(5);
        ClientScreenShake.start(10, 0.5F); // shorter and weaker: changes nothing
        // After 5 ticks, 15 of the 20 remain at the original 1.0.
        expectShake(g, 15, 20, 1.0D);
        g.tick(10);
        ClientScreenShake.start(12, 1.5F); // longer and stronger, max stays 20
        // Each pass checks a frame and then ticks once. For example, with 12 left the strength is
        // 1.5 × (12/20)² = 0.54.
        for (int left = 12; left > 0; left--, g.tick(1))
            expectShake(g, left, 20, 1.5D);
        // After the 12 ticks nothing remains.
        assertArrayEquals(new float[3], shake(g, 0.25F));
        // A zero duration, zero or negative intensity, or a negative duration must all be ignored,
        // leaving the camera still.
        ClientScreenShake.start(0, 5.0F);
        ClientScreenShake.start(30, 0.0F);
        ClientScreenShake.start(30, -2.0F);
        ClientScreenShake.start(-4, 1.0F);
        assertArrayEquals(new float[3], shake(g, 0.25F));
        ClientScreenShake.start(4, 0.5F); // nothing left over from the old or the ignored ones
        // The new maximum is 4, not 20, which shows the state was reset once the last shake ended.
        expectShake(g, 4, 4, 0.5D);
    }

    @Test
    void honoNoHishoHidesTheFlamingLegsOnlyDuringThatRender() {
        Main g = Main.start();
        ServerPlayerEntity other = g.server.login("Other");
        other.func_70634_a(4.5D, 64.0D, 0.5D);
        // The player's full vertex count, taken before any flame state exists.
        g.client.renderFrame(1.0F);
        int whole = drawn(g, g.player).size();
        g.eat(g.player, "mera_mera_no_mi");
        int from = SimpleChannel.sent().size();
        IAbility hisho = g.equipAndUse(g.player, "hono_no_hisho");
        // The visual-state packet reaches both the user and the other player, user first.
        assertEquals(Arrays.asList(g.player, other), receivers(SEntityVisualStatePacket.class, from));
        // One tick lets the client apply the received state.
        g.tick(1);
        assertTrue(ClientVisualStates.hasFlameLegs(g.player.func_145782_y()));
        PlayerModel<?> model = g.client.renderManager.getPlayerRenderer().func_217764_d();
        g.client.renderFrame(1.0F);
        assertEquals(whole - 4 * 24, drawn(g, g.player).size()); // legs and trousers: 4 cubes
        assertEquals(whole, drawn(g, other).size());             // same model, drawn after
        // After the frame, the four checked parts of the shared model are visible again, so later
        // renders see the model whole.
        assertTrue(model.field_178722_k.field_78806_j && model.field_178721_j.field_78806_j
                && model.field_178733_c.field_78806_j && model.field_178731_d.field_78806_j);
        model.field_178733_c.field_78806_j = false; // hidden by someone else: stays so
        g.client.renderFrame(1.0F);
        // The render restores each part's previous flag rather than forcing it to true.
        assertFalse(model.field_178733_c.field_78806_j);
        model.field_178733_c.field_78806_j = true;
        hisho.use(g.player); // toggled off
        g.tick(1);
        g.client.renderFrame(1.0F);
        // Once the state is toggled off, the player draws its full count again.
        assertEquals(whole, drawn(g, g.player).size());
    }

    @Test
    void miniTouchShrinksTheHitTarget() {
        Main g = Main.start();
        ZombieEntity hit = g.spawnZombie(0.5D, 64.0D, 2.0D), plain = g.spawnZombie(3.5D, 64.0D, 2.0D);
        g.eat(g.player, "mini_mini_no_mi");
        g.equipAndUse(g.player, "mini_touch");
        // One tick so the ability is active before the hit.
        g.tick(1);
        g.player.func_71059_n(hit);
        // Gives the shrink state time to reach the client.
        g.tick(20);
        assertTrue(ClientVisualStates.isMiniTarget(hit.func_145782_y()));
        g.client.renderFrame(1.0F);
        List<RecordingBuffer.Vertex> small = drawn(g, hit), full = drawn(g, plain);
        // The shrunk zombie is 0.46 the height of the plain one.
        assertEquals(0.46D, spanY(small) / spanY(full), 1e-3);
        // The shrunk one's lowest vertex sits 0.02 above the value func_226278_cu_ returns, while
        // the plain one's sits exactly on it.
        assertEquals(0.02D, minY(small) - hit.func_226278_cu_(), 1e-3);
        assertEquals(0.0D, minY(full) - plain.func_226278_cu_(), 1e-3);
        g.tick(200); // the shrink ends
        g.client.renderFrame(1.0F);
        // Both zombies have the same height again.
        assertEquals(spanY(drawn(g, plain)), spanY(drawn(g, hit)), 1e-3);
    }

    @Test
    void miniRenderPopsExactlyWhatItPushed() {
        Main g = Main.start();
        ZombieEntity shrunk = g.spawnZombie(0.5D, 64.0D, 3.0D), grown = g.spawnZombie(3.5D, 64.0D, 3.0D);
        int a = shrunk.func_145782_y(), b = grown.func_145782_y();
        // Entity a starts with state 2 on, and b with it off.
        ClientVisualStates.setEntityState(a, 2, true);
        // The state flips between Pre and Post: Post must still pop the one push (and only it).
        MinecraftForge.EVENT_BUS.addListener((RenderLivingEvent.Pre<?, ?> e) -> {
            // The listener clears the state for a and sets it for b during Pre, so each entity's
            // state differs between its Pre and its Post.
            int id = e.getEntity().func_145782_y();
            if (id == a || id == b)
                ClientVisualStates.setEntityState(id, 2, id == b);
        });
        g.client.renderFrame(1.0F); // throws when a render leaves the stack unbalanced
        // The shrunk zombie is still drawn even though its state changed mid-render.
        assertFalse(drawn(g, shrunk).isEmpty());
    }

    @Test
    void healingTotemAndRustTitanAreDrawn() {
        Main g = Main.start();
        g.eat(g.player, "chiyu_chiyu_no_mi");
        g.equipAndUse(g.player, "healing_totem");
        g.eat(g.player, "sabi_sabi_no_mi");
        g.equipAndUse(g.player, "rust_titan");
        List<Entity> es = g.world.getEntities();
        // The totem is the only PieceVisualEntity these two abilities create, so the first one
        // found is it.
        PieceVisualEntity totem = (PieceVisualEntity) es.stream().filter(e -> e instanceof PieceVisualEntity).findFirst().get();
        RustTitanEntity titan = (RustTitanEntity) es.stream().filter(e -> e instanceof RustTitanEntity).findFirst().get();
        g.client.renderFrame(1.0F);
        assertFalse(drawn(g, totem).isEmpty());
        RecordingBuffer model = new RecordingBuffer();
        // The bare model is drawn with a fresh matrix stack, giving an unscaled reference height.
        new RustTitanModel().func_225598_a_(new MatrixStack(), model, 0, 0, 1, 1, 1, 1);
        // The titan in the world is drawn about 1.92 times the bare model's height, within 0.03.
        assertEquals(1.92D, spanY(drawn(g, titan)) / spanY(model.vertices), 0.03D);
        // One arm drives the whole smash: its rise and its fall move the same vertices from rest.
        assertFalse(movedFromRest(titan, 0.3F).isEmpty());
        // The same vertex indices move at 0.3 and at 0.6, so a single part drives both halves of
        // the swing.
        assertEquals(movedFromRest(titan, 0.3F), movedFromRest(titan, 0.6F));
    }

    /** The indices of the titan model's vertices that a swing at this progress moves from rest. */
    private static List<Integer> movedFromRest(RustTitanEntity titan, float progress) {
        List<List<Long>> poses = new ArrayList<>();
        // Builds the rest pose (0.0) and the given pose, each on a new model so no pose carries
        // over into the next.
        for (float p : new float[]{0.0F, progress}) {
            RustTitanModel model = new RustTitanModel();
            model.field_217112_c = p;
            model.func_225597_a_(titan, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            RecordingBuffer buffer = new RecordingBuffer();
            model.func_225598_a_(new MatrixStack(), buffer, 0, 0, 1, 1, 1, 1);
            // Keeps only the rounded y values, so only vertical motion counts as moving.
            poses.add(ys(buffer.vertices));
        }
        // Returns the indices whose rounded y differs between rest and the given pose. The two
        // buffers are expected to be the same length.
        return IntStream.range(0, poses.get(0).size()).filter(i -> !poses.get(0).get(i).equals(poses.get(1).get(i)))
                .boxed().collect(Collectors.toList());
    }

    @Test
    void everyVisualKindDrawsAndFadedOnesDrawNothing() {
        Main g = Main.start();
        List<List<RecordingBuffer.Vertex>> shapes = new ArrayList<>();
        // Kinds 0 to 12 are created as themselves. The fourteenth visual is created as kind 3 and
        // switched to 42 before it is drawn.
        for (int kind = 0; kind <= 13; kind++) {
            // Every visual gets a lifetime of 40 ticks.
            PieceVisualEntity v = new PieceVisualEntity(g.world, 0.5D, 64.0D, 6.5D, kind == 13 ? 3 : kind, 1.0F, 40, 0, 0.0F);
            g.world.func_217376_c(v);
            g.client.renderFrame(0.1F); // fade 0.1/6: nearly 0
            assertTrue(drawn(g, v).isEmpty(), "kind " + kind);
            g.tick(10);
            // The kind changes after spawning, so the renderer must read it at draw time.
            if (kind == 13)
                v.setKind(42);
            g.client.renderFrame(0.5F);
            // The list is copied because drawn returns a view into the frame's vertex list.
            shapes.add(new ArrayList<>(drawn(g, v)));
            assertFalse(shapes.get(kind).isEmpty(), "kind " + kind);
            g.tick(29); // age 39 of 40
            g.client.renderFrame(0.9F);
            // At age 39 of 40 the fade leaves nothing drawn.
            assertTrue(drawn(g, v).isEmpty(), "kind " + kind);
            v.func_70106_y();
        }
        // Each kind its own shape; an unknown kind is drawn as the singularity (kind 3).
        assertEquals(13, shapes.subList(0, 13).stream().map(ClientTest::ys).distinct().count());
        assertEquals(ys(shapes.get(3)), ys(shapes.get(13)));
        // The translucent buffer takes vertices by four: each four must be one face, one normal.
        for (List<RecordingBuffer.Vertex> shape : shapes) {
            // Every shape is made of whole quads.
            assertEquals(0, shape.size() % 4);
            for (int i = 0; i < shape.size(); i += 4)
                for (RecordingBuffer.Vertex v : shape.subList(i + 1, i + 4))
                    assertArrayEquals(new float[]{shape.get(i).nx, shape.get(i).ny, shape.get(i).nz}, new float[]{v.nx, v.ny, v.nz});
        }
        // A spike of height 3.0 with a lifetime of 40.
        DiamondSpikeEntity spike = new DiamondSpikeEntity(g.world, 2.5D, 64.0D, 6.5D, 3.0F, 40, 1, 0.0F);
        g.world.func_217376_c(spike);
        g.tick(6);
        g.client.renderFrame(0.0F);
        // After 6 ticks the spike is drawn at the full 3.0 height, within 0.05.
        assertEquals(3.0D, spanY(drawn(g, spike)), 0.05D);
    }

    @Test
    void healingTotemPetalsBecomePieceParticles() {
        Main g = Main.start();
        // The particle count before the ability, so only the new particles are sliced off as
        // petals.
        int before = g.client.field_71452_i.getParticles().size();
        g.eat(g.player, "chiyu_chiyu_no_mi");
        g.equipAndUse(g.player, "healing_totem");
        List<Particle> petals = new ArrayList<>(g.client.field_71452_i.getParticles().subList(before, g.client.field_71452_i.getParticles().size()));
        // A single use produces exactly 44 petals.
        assertEquals(44, petals.size());
        for (Particle p : petals) {
            assertTrue(p instanceof PieceParticle);
            assertArrayEquals(new float[]{0.82F, 1.0F, 0.78F}, p.getColor());
            // Each lifetime lies between 30 and 44 inclusive.
            assertTrue(p.getLifetime() >= 30 && p.getLifetime() < 45, "" + p.getLifetime());
        }
        // 45 ticks is longer than the longest possible lifetime of 44, so every petal must be
        // gone.
        g.tick(45);
        assertTrue(petals.stream().noneMatch(g.client.field_71452_i.getParticles()::contains));
    }

    @Test
    void everyParticleTypeLoadsItsSpritesFadesShrinksSpinsAndExpires() {
        Main g = Main.start();
        ParticleManager pm = g.client.field_71452_i;
        int types = 0;
        for (ParticleType<?> type : ForgeRegistries.PARTICLE_TYPES.getValues()) {
            // Only particle types in the piece_reforged namespace are checked.
            if (!"piece_reforged".equals(type.getRegistryName().func_110624_b()))
                continue;
            types++;
            ParticleManager.SpriteList sprites = pm.getSprites(type);
            assertFalse(sprites == null || sprites.frames.isEmpty(), type.getRegistryName() + " has no sprites");
            PieceParticle p = (PieceParticle) pm.func_199280_a((net.minecraft.particles.IParticleData) type, 0.5D, 70.0D, 0.5D, 0.0D, 0.0D, 0.0D);
            // The spawned particle starts on one of its type's frames.
            assertTrue(sprites.frames.contains(p.getSprite()));
            for (net.minecraft.util.ResourceLocation f : sprites.frames)
                assertNotNull(getClass().getResource("/assets/" + f.func_110624_b() + "/textures/particle/" + f.func_110623_a() + ".png"), f.toString());
            // Starting values, used as the base for the per-tick checks below.
            float alpha = p.getAlpha(), size = p.func_217561_b(0.0F), roll = p.getRoll();
            int life = p.getLifetime();
            for (int age = 1; age <= life; age++) {
                g.tick(1);
                // Alpha falls linearly to zero at the lifetime. For example, with a life of 40, at
                // age 10 it is 0.75 of the start.
                assertEquals(alpha * (1.0F - age / (float) life), p.getAlpha(), 1e-5);
                // Roll gains 0.08 every tick.
                assertEquals(roll + 0.08F * age, p.getRoll(), 1e-4);
                // The particle is still alive at every age up to and including its lifetime.
                assertTrue(pm.getParticles().contains(p));
            }
            // At the end of its life the size is 0.55 of the start.
            assertEquals(0.55F * size, p.func_217561_b(0.0F), 1e-5);
            g.tick(1);
            // It is removed on the tick after its lifetime.
            assertFalse(pm.getParticles().contains(p));
        }
        // Exactly 14 particle types belong to the mod.
        assertEquals(14, types);
    }
}
