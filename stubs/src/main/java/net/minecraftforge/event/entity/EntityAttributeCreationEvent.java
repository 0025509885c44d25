// Stand-in for Forge's EntityAttributeCreationEvent (net.minecraftforge.event.entity).
package net.minecraftforge.event.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraftforge.eventbus.api.Event;

/** Fired on each mod bus; mods give the default attributes of their living entity types. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeModifierMap> map = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeModifierMap attributes) {
        if (map.containsKey(type))
            throw new IllegalStateException("Duplicate attributes for entity type " + type);
        map.put(type, attributes);
    }

    /** What the handlers put, for the loader to hand to the game. */
    public Map<EntityType<? extends LivingEntity>, AttributeModifierMap> getAttributes() {
        return Collections.unmodifiableMap(map);
    }
}
