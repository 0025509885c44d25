// Stand-in for FML's NetworkHooks (net.minecraftforge.fml.network): the spawn packet for mod entities.
package net.minecraftforge.fml.network;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class NetworkHooks {
    public static IPacket<?> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    /** Tells a client to spawn an entity: its type's registry id, entity id, UUID and position. */
    public static class SpawnEntity implements IPacket<Object> {
        /**
         * Carries only type name, entity id, UUID and position; Forge's spawn message also sends
         * rotation, velocity and IEntityAdditionalSpawnData, with the type as a numeric registry
         * id.
         */
        private ResourceLocation typeId;
        private int entityId;
        private UUID uuid;
        private double x;
        private double y;
        private double z;

        public SpawnEntity() {
        }

        public SpawnEntity(Entity entity) {
            this.typeId = ForgeRegistries.ENTITIES.getKey(entity.func_200600_R());
            if (typeId == null)
                throw new IllegalStateException("Entity type of " + entity + " is not registered");
            this.entityId = entity.func_145782_y();
            this.uuid = entity.func_110124_au();
            this.x = entity.func_226277_ct_();
            this.y = entity.func_226278_cu_();
            this.z = entity.func_226281_cx_();
        }

        @Override
        public void writePacketData(PacketBuffer buf) {
            buf.writeString(typeId.toString());
            buf.func_150787_b(entityId);
            buf.writeUniqueId(uuid);
            buf.writeDouble(x);
            buf.writeDouble(y);
            buf.writeDouble(z);
        }

        @Override
        public void readPacketData(PacketBuffer buf) {
            typeId = new ResourceLocation(buf.readString());
            entityId = buf.func_150792_a();
            uuid = buf.readUniqueId();
            x = buf.readDouble();
            y = buf.readDouble();
            z = buf.readDouble();
        }

        public ResourceLocation getTypeId() {
            return typeId;
        }

        public int getEntityId() {
            return entityId;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getZ() {
            return z;
        }
    }
}
