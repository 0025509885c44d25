/*
 * Holds the entity ids that currently carry each client visual state. setEntityState adds or
 * removes an id by its SEntityVisualStatePacket state id, and ClientVisualEvents reads these sets
 * during rendering.
 */
package com.belnovio.client;

import com.belnovio.network.SEntityVisualStatePacket;

import java.util.HashSet;
import java.util.Set;

public final class ClientVisualStates {
    private static final Set<Integer> FLAME_LEG_ENTITIES = new HashSet<>();
    private static final Set<Integer> MINI_TARGET_ENTITIES = new HashSet<>();

    private ClientVisualStates() {}

    /**
     * A stateId that matches neither constant is ignored, and adding or removing the same id again
     * changes nothing.
     */
    public static void setEntityState(int entityId, int stateId, boolean active) {
        if (stateId == SEntityVisualStatePacket.FLAME_LEGS) {
            if (active)
                FLAME_LEG_ENTITIES.add(entityId);
            else
                FLAME_LEG_ENTITIES.remove(entityId);
        } else if (stateId == SEntityVisualStatePacket.MINI_TARGET) {
            if (active)
                MINI_TARGET_ENTITIES.add(entityId);
            else
                MINI_TARGET_ENTITIES.remove(entityId);
        }
    }

    public static boolean hasFlameLegs(int entityId) {
        return FLAME_LEG_ENTITIES.contains(entityId);
    }

    public static boolean isMiniTarget(int entityId) {
        return MINI_TARGET_ENTITIES.contains(entityId);
    }
}
