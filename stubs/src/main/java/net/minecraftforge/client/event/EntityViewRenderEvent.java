// Stand-in for Forge's EntityViewRenderEvent (net.minecraftforge.client.event) and its CameraSetup.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event {
    private final double renderPartialTicks;

    /**
     * Carries only the partial ticks, unlike Forge's event, which also carries the game renderer
     * and the camera's render info.
     */
    public EntityViewRenderEvent(double renderPartialTicks) {
        this.renderPartialTicks = renderPartialTicks;
    }

    public double getRenderPartialTicks() {
        return renderPartialTicks;
    }

    /** Posted when a frame sets up the camera; handlers may change its angles (degrees). */
    public static class CameraSetup extends EntityViewRenderEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public CameraSetup(float partialTicks, float yaw, float pitch, float roll) {
            super(partialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
