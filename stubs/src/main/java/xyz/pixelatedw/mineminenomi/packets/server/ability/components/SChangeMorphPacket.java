// Stand-in for Mine Mine no Mi's SChangeMorphPacket (xyz.pixelatedw.mineminenomi.packets.server.ability.components).
package xyz.pixelatedw.mineminenomi.packets.server.ability.components;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Tells clients an entity's morph changed to the given form ("" for none). */
public class SChangeMorphPacket {
    private final int entityId;
    private final IAbility ability;
    private final MorphInfo morph;
    private final String form;

    public SChangeMorphPacket(LivingEntity entity, IAbility ability, MorphInfo morph, String form) {
        this.entityId = entity.func_145782_y();
        this.ability = ability;
        this.morph = morph;
        this.form = form;
    }

    public int getEntityId() {
        return entityId;
    }

    public IAbility getAbility() {
        return ability;
    }

    public String getForm() {
        return form;
    }
}
