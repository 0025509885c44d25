// Stand-in for Minecraft's ZombieEntity (net.minecraft.entity.monster): the plain mob the host spawns as a target.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.world.World;

public class ZombieEntity extends MonsterEntity {
    public ZombieEntity(EntityType<? extends ZombieEntity> type, World world) {
        super(type, world);
    }

    public ZombieEntity(World world) {
        this(EntityType.field_200725_aD, world);
    }

    /** Max health 20, attack 3, armour 2, follow range 35, movement speed 0.23. */
    public static AttributeModifierMap.MutableAttribute func_234342_eQ_() {
        return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233819_b_, 35.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.23D).func_233815_a_(Attributes.field_233823_f_, 3.0D)
                .func_233815_a_(Attributes.field_233826_i_, 2.0D);
    }
}
