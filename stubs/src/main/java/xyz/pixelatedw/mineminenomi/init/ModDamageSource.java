// Stand-in for Mine Mine no Mi's ModDamageSource (xyz.pixelatedw.mineminenomi.init): damage dealt by an ability.
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.EntityDamageSource;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;

public class ModDamageSource extends EntityDamageSource {
    private final AbilityCore<?> core;
    private SourceElement element = SourceElement.NONE;
    private SourceHakiNature hakiNature = SourceHakiNature.UNKNOWN;
    private final List<SourceType> types = new ArrayList<>();
    private boolean internal;
    private boolean areaOfEffect;
    private float piercing;

    public ModDamageSource(String damageType, LivingEntity user, AbilityCore<?> core) {
        super(damageType, user);
        this.core = core;
        if (core != null) {
            element = core.getSourceElement();
            hakiNature = core.getSourceHakiNature();
            types.addAll(core.getSourceTypes());
        }
    }

    public static ModDamageSource causeAbilityDamage(LivingEntity user, IAbility ability) {
        return causeAbilityDamage(user, ability, "ability");
    }

    public static ModDamageSource causeAbilityDamage(LivingEntity user, IAbility ability, String damageType) {
        return new ModDamageSource(damageType, user, ability == null ? null : ability.getCore());
    }

    public static ModDamageSource causeAbilityDamage(LivingEntity user, AbilityCore<?> core) {
        return new ModDamageSource("ability", user, core);
    }

    public ModDamageSource setSourceElement(SourceElement element) {
        this.element = element;
        return this;
    }

    public SourceElement getSourceElement() {
        return element;
    }

    private ModDamageSource addType(SourceType type) {
        if (!types.contains(type))
            types.add(type);
        return this;
    }

    public List<SourceType> getSourceTypes() {
        return types;
    }

    public ModDamageSource setBlunt() {
        return addType(SourceType.BLUNT);
    }

    public ModDamageSource setSlash() {
        return addType(SourceType.SLASH);
    }

    public ModDamageSource setFistDamage() {
        return addType(SourceType.FIST);
    }

    /** Damage from inside the body (drowning, poison). */
    public ModDamageSource setInternal() {
        // In this stub the internal, area-of-effect and piercing values are only stored, and no
        // method here reads them back.
        internal = true;
        return this;
    }

    public ModDamageSource setAreaOfEffect() {
        areaOfEffect = true;
        return this;
    }

    /** The share of armour (0 to 1) this damage goes through. */
    public ModDamageSource setPiercing(float piercing) {
        this.piercing = piercing;
        return this;
    }
}
