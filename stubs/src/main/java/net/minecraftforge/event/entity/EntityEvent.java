// Stand-in for Forge's EntityEvent (net.minecraftforge.event.entity) and its Size event.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Posted when an entity's size is refreshed; handlers may replace the new size. */
    public static class Size extends EntityEvent {
        private final Pose pose;
        private EntitySize newSize;
        private float newEyeHeight;

        public Size(Entity entity, Pose pose, EntitySize oldSize, float oldEyeHeight) {
            super(entity);
            this.pose = pose;
            this.newSize = oldSize;
            this.newEyeHeight = oldEyeHeight;
        }

        public EntitySize getNewSize() {
            return newSize;
        }

        public float getNewEyeHeight() {
            return newEyeHeight;
        }

        /** With updateEyeHeight the entity works out the eye height for the new size. */
        public void setNewSize(EntitySize size, boolean updateEyeHeight) {
            this.newSize = size;
            if (updateEyeHeight)
                this.newEyeHeight = getEntity().getEyeHeightAccess(pose, size);
        }
    }
}
