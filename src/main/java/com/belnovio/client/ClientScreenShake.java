/*
 * The shake state lives in three static fields shared by start, the tick countdown and the camera
 * hook. Only one shake runs at a time, and new requests merge into it.
 */
package com.belnovio.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tiny camera-based shake system. The shake offsets yaw, pitch and roll and
 * fades out over its duration.
 */
@Mod.EventBusSubscriber(modid = "piece_reforged", value = Dist.CLIENT)
public final class ClientScreenShake {
    private static int remainingTicks;
    private static int maxTicks;
    private static float intensity;

    private ClientScreenShake() {
    }

    /**
     * A non-positive duration or intensity is ignored; otherwise each field keeps the larger
     * value, so a weaker request never cuts a stronger one. Example: with remaining 5, max 20 and
     * intensity 1.0, a call to start(10, 0.5) gives 10, 20 and 1.0, so fade begins at 0.5.
     */
    public static void start(int durationTicks, float newIntensity) {
        if (durationTicks <= 0 || newIntensity <= 0.0F)
            return;
        remainingTicks = Math.max(remainingTicks, durationTicks);
        maxTicks = Math.max(maxTicks, durationTicks);
        intensity = Math.max(intensity, newIntensity);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only in the END phase gives one decrement per client tick. Reaching zero clears
        // maxTicks and intensity so the next start begins fresh.
        if (event.phase != TickEvent.Phase.END || remainingTicks <= 0)
            return;
        remainingTicks--;
        if (remainingTicks <= 0) {
            maxTicks = 0;
            intensity = 0.0F;
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
        if (remainingTicks <= 0 || maxTicks <= 0)
            return;
        double age = (maxTicks - remainingTicks) + event.getRenderPartialTicks();
        double fade = remainingTicks / (double) maxTicks;
        // The fade is squared, so with half the time left the strength is a quarter of the
        // intensity. The three different frequencies keep the axes from moving in step.
        double strength = intensity * fade * fade;
        float yawShake = (float) (Math.sin(age * 2.65D) * strength * 1.85D);
        float pitchShake = (float) (Math.cos(age * 3.15D) * strength * 1.25D);
        float tiltShake = (float) (Math.sin(age * 4.05D) * strength * 2.6D);

        event.setYaw(event.getYaw() + yawShake);
        event.setPitch(event.getPitch() + pitchShake);
        event.setRoll(event.getRoll() + tiltShake);
    }
}
