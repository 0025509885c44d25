// Stand-in for Minecraft's GlobalEntityTypeAttributes (net.minecraft.entity.ai.attributes): default attributes per living type.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;

public class GlobalEntityTypeAttributes {
    private static final Map<EntityType<?>, AttributeModifierMap> MAP = new HashMap<>();

    static {
        // Only zombie and player get defaults here, while the game's map covers every vanilla
        // living type.
        MAP.put(EntityType.field_200725_aD, ZombieEntity.func_234342_eQ_().func_233813_a_());
        MAP.put(EntityType.field_200729_aH, PlayerEntity.func_234570_el_().func_233813_a_());
    }

    /** Filled by the loader from EntityAttributeCreationEvent. */
    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeModifierMap map) {
        MAP.put(type, map);
    }

    public static synchronized AttributeModifierMap func_233835_a_(EntityType<? extends LivingEntity> type) {
        return MAP.get(type);
    }
}
