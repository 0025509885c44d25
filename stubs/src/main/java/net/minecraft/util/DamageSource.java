// Stand-in for Minecraft's DamageSource (net.minecraft.util): what a hit came from.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

public class DamageSource {
    // Sources the host's own mechanics deal: burning, the void.
    public static final DamageSource ON_FIRE = new DamageSource("onFire").setDamageBypassesArmor();
    public static final DamageSource OUT_OF_WORLD = new DamageSource("outOfWorld").setDamageBypassesArmor();

    private final String damageType;
    private boolean bypassesArmor;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }

    /** A hit by a player. */
    public static DamageSource func_76365_a(PlayerEntity player) {
        return new EntityDamageSource("player", player);
    }

    /** A hit by a mob. */
    public static DamageSource func_76358_a(LivingEntity mob) {
        return new EntityDamageSource("mob", mob);
    }

    /** The entity responsible (the shooter for a projectile); none here. */
    public Entity func_76346_g() {
        return null;
    }

    /** The entity that touched the target; none here. */
    public Entity func_76364_f() {
        return null;
    }

    /** Armour does not reduce this damage. */
    public DamageSource setDamageBypassesArmor() {
        bypassesArmor = true;
        return this;
    }

    @Override
    public String toString() {
        return "DamageSource[" + damageType + "]";
    }
}
