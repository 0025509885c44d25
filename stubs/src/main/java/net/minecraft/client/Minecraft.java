// Stand-in for Minecraft's client (net.minecraft.client.Minecraft): client world, particles, ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.RecordingBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final ClientWorld field_71441_e;
    public final ParticleManager field_71452_i;
    /** The local player (the server's player stands in: one JVM plays both sides). */
    public PlayerEntity field_71439_g;
    public final EntityRendererManager renderManager = new EntityRendererManager();
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();

    /** The last frame: camera angles after CameraSetup, every vertex drawn, vertices per entity id. */
    public float cameraYaw, cameraPitch, cameraRoll;
    public RecordingBuffer lastFrame;
    public final Map<Integer, Integer> lastFrameVertices = new LinkedHashMap<>();

    public Minecraft() {
        field_71441_e = new ClientWorld();
        field_71452_i = new ParticleManager(field_71441_e);
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Queues work for the next client tick. */
    public void execute(Runnable task) {
        work.add(task);
    }

    /** One client tick: ClientTickEvent START, queued work, particles, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = work.poll()) != null; )
            task.run();
        field_71452_i.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * One frame: CameraSetup from the local player's view, then every entity of the client world
     * (removed ones aside) through its renderer, at its position between the last tick and this one,
     * into a fresh recording buffer (world-space vertices).
     */
    public RecordingBuffer renderFrame(float partialTicks) {
        PlayerEntity player = field_71439_g;
        EntityViewRenderEvent.CameraSetup camera = new EntityViewRenderEvent.CameraSetup(partialTicks,
                player == null ? 0.0F : player.field_70177_z, player == null ? 0.0F : player.field_70125_A, 0.0F);
        MinecraftForge.EVENT_BUS.post(camera);
        cameraYaw = camera.getYaw();
        cameraPitch = camera.getPitch();
        cameraRoll = camera.getRoll();

        RecordingBuffer frame = new RecordingBuffer();
        lastFrameVertices.clear();
        MatrixStack matrixStack = new MatrixStack();
        for (Entity entity : field_71441_e.getEntities()) {
            EntityRenderer<?> renderer = entity.field_70128_L ? null : renderManager.getRenderer(entity);
            if (renderer == null)
                continue;
            int before = frame.count();
            double x = lerp(partialTicks, entity.field_70169_q, entity.func_226277_ct_());
            double y = lerp(partialTicks, entity.field_70167_r, entity.func_226278_cu_());
            double z = lerp(partialTicks, entity.field_70166_s, entity.func_226281_cx_());
            float yaw = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(x, y, z);
            renderer.renderEntity(entity, yaw, partialTicks, matrixStack, frame,
                    field_71441_e.lightAt(x, y, z));
            matrixStack.func_227865_b_();
            if (!matrixStack.isEmpty())
                throw new IllegalStateException("Pose stack not back to its base after rendering " + entity);
            lastFrameVertices.put(entity.func_145782_y(), frame.count() - before);
        }
        lastFrame = frame;
        return frame;
    }

    private static double lerp(float t, double from, double to) {
        return from + (to - from) * t;
    }
}
