// Stand-in for Mine Mine no Mi's SSyncAbilityDataPacket (xyz.pixelatedw.mineminenomi.packets.server): ability data to a client.
package xyz.pixelatedw.mineminenomi.packets.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Carries the entity's unlocked and equipped abilities as they were when it was made. */
public class SSyncAbilityDataPacket {
    private final int entityId;
    private final List<AbilityCore<?>> unlocked;
    private final List<AbilityCore<?>> equipped = new ArrayList<>();

    public SSyncAbilityDataPacket(int entityId, IAbilityData data) {
        this.entityId = entityId;
        this.unlocked = new ArrayList<>(data.getUnlockedAbilities());
        for (IAbility ability : data.getEquippedAbilities())
            equipped.add(ability.getCore());
    }

    public int getEntityId() {
        return entityId;
    }

    public List<AbilityCore<?>> getUnlockedAbilities() {
        return Collections.unmodifiableList(unlocked);
    }

    public List<AbilityCore<?>> getEquippedAbilities() {
        return Collections.unmodifiableList(equipped);
    }
}
