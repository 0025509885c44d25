// Stand-in for Mine Mine no Mi's ModEffects (xyz.pixelatedw.mineminenomi.init): its status effects the mod names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModEffects {
    public static final DeferredRegister<Effect> EFFECTS = DeferredRegister.create(ForgeRegistries.POTIONS, "mineminenomi");

    public static final RegistryObject<Effect> SUKE_INVISIBILITY = EFFECTS.register("suke_invisibility", () -> new Effect(EffectType.BENEFICIAL, 0xDDDDDD));
    public static final RegistryObject<Effect> DOKU_POISON = EFFECTS.register("doku_poison", () -> new Effect(EffectType.HARMFUL, 0x8A2BE2));
    public static final RegistryObject<Effect> MOVEMENT_BLOCKED = EFFECTS.register("movement_blocked", () -> new Effect(EffectType.HARMFUL, 0x555555));

    private ModEffects() {
    }
}
