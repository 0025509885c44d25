// Stand-in for Minecraft's EntityType (net.minecraft.entity) and its Builder: a registered kind of entity.
package net.minecraft.entity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<ZombieEntity> field_200725_aD = vanilla("zombie",
            Builder.<ZombieEntity>func_220322_a(ZombieEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.95F).func_233606_a_(8));
    /**
     * In the game the player type is also built with serialization and summoning disabled; this
     * stub sets neither.
     */
    public static final EntityType<PlayerEntity> field_200729_aH = vanilla("player",
            Builder.<PlayerEntity>func_220319_a(EntityClassification.MISC).func_220321_a(0.6F, 1.8F).func_233606_a_(32).func_233608_b_(2));
    public static final EntityType<ItemEntity> field_200765_E = vanilla("item",
            Builder.<ItemEntity>func_220322_a(ItemEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F).func_233606_a_(6).func_233608_b_(20));
    /**
     * Only these three vanilla types are known to byKey here, whereas the game's entity registry
     * holds every vanilla type.
     */
    private static final List<EntityType<?>> VANILLA = Arrays.asList(field_200725_aD, field_200729_aH, field_200765_E);

    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final EntitySize size;
    private final int trackingRange;
    private final int updateInterval;
    private final boolean velocityUpdates;
    private final String name;

    public EntityType(IFactory<T> factory, EntityClassification classification, EntitySize size, int trackingRange,
            int updateInterval, boolean velocityUpdates, String name) {
        this.factory = factory;
        this.classification = classification;
        this.size = size;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
        this.velocityUpdates = velocityUpdates;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.func_206830_a("minecraft:" + name);
        type.setRegistryName(new ResourceLocation("minecraft", name));
        return type;
    }

    /** A new entity of this type, or null for a type without a factory (the player). */
    public T func_200721_a(World world) {
        return factory == null ? null : factory.create(this, world);
    }

    public EntitySize func_220334_j() {
        return size;
    }

    /** The name given to the builder's build call. */
    public String getBuildName() {
        return name;
    }

    /** The type saved under the tag's "id" (a vanilla one or one in ForgeRegistries.ENTITIES). */
    public static EntityType<?> byKey(String id) {
        ResourceLocation key = new ResourceLocation(id);
        for (EntityType<?> type : VANILLA)
            if (key.equals(type.getRegistryName()))
                return type;
        return ForgeRegistries.ENTITIES.getValue(key);
    }

    /** Makes an entity from a tag written by Entity.saveToNBT, as the world does when it reloads entities. */
    public static Entity loadEntity(CompoundNBT tag, World world) {
        EntityType<?> type = byKey(tag.getString("id"));
        Entity entity = type == null ? null : type.func_200721_a(world);
        if (entity == null)
            throw new IllegalArgumentException("No entity type to load " + tag.getString("id"));
        entity.loadFromNBT(tag);
        return entity;
    }

    @Override
    public String toString() {
        return "EntityType[" + name + "]";
    }

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private EntitySize size = EntitySize.func_220314_b(0.6F, 1.8F);
        private int trackingRange = 5;
        private int updateInterval = 3;
        private boolean velocityUpdates = true;

        private Builder(IFactory<T> factory, EntityClassification classification) {
            this.factory = factory;
            this.classification = classification;
        }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            return new Builder<>(factory, classification);
        }

        /** A builder for a type the world never makes from its factory. */
        public static <T extends Entity> Builder<T> func_220319_a(EntityClassification classification) {
            return new Builder<>(null, classification);
        }

        public Builder<T> func_220321_a(float width, float height) {
            size = EntitySize.func_220314_b(width, height);
            return this;
        }

        public Builder<T> func_233606_a_(int range) {
            trackingRange = range;
            return this;
        }

        public Builder<T> func_233608_b_(int interval) {
            updateInterval = interval;
            return this;
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            velocityUpdates = value;
            return this;
        }

        public EntityType<T> func_206830_a(String name) {
            // The game's build call also looks the name up in the data fixer for serializable
            // types; this stub only stores the name.
            return new EntityType<>(factory, classification, size, trackingRange, updateInterval, velocityUpdates, name);
        }
    }
}
