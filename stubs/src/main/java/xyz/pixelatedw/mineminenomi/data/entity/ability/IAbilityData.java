// Stand-in for Mine Mine no Mi's IAbilityData (xyz.pixelatedw.mineminenomi.data.entity.ability): unlocked and equipped abilities.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public interface IAbilityData {
    /** Answers whether it was newly unlocked. */
    boolean addUnlockedAbility(AbilityCore<?> core, AbilityUnlock unlock);

    boolean removeUnlockedAbility(AbilityCore<?> core);

    boolean hasUnlockedAbility(AbilityCore<?> core);

    List<AbilityCore<?>> getUnlockedAbilities();

    /** Makes the ability from its core and equips it; an already equipped one is returned as is. */
    IAbility equip(AbilityCore<?> core);

    boolean removeEquippedAbility(AbilityCore<?> core);

    boolean hasEquippedAbility(AbilityCore<?> core);

    /** The equipped instance of the core, or null. */
    <A extends IAbility> A getEquippedAbility(AbilityCore<A> core);

    List<IAbility> getEquippedAbilities();
}
