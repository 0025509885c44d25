// Stand-in for Mine Mine no Mi's main mod class (xyz.pixelatedw.mineminenomi): registers fruits, abilities and ticking.
package xyz.pixelatedw.mineminenomi;

import java.util.ArrayList;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

@Mod(ModMain.MODID)
public class ModMain {
    public static final String MODID = "mineminenomi";

    public ModMain() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModMorphs.MORPHS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModParticleTypes.PARTICLE_TYPES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        modBus.addListener(RegistryEvent.Register.class, ModMain::onRegister);
        MinecraftForge.EVENT_BUS.addListener(LivingEvent.LivingUpdateEvent.class, ModMain::onLivingUpdate);
    }

    private static void onRegister(RegistryEvent.Register<?> event) {
        if (event.getRegistry() == ForgeRegistries.ITEMS) {
            for (AkumaNoMiItem fruit : ModAbilities.getDevilFruits())
                ForgeRegistries.ITEMS.register(fruit);
        } else if (event.getRegistry() == ModRegistries.ABILITIES) {
            for (AbilityCore<?> core : ModAbilities.getFruitAbilities())
                ModRegistries.ABILITIES.register(core);
        }
    }

    /** Ticks every equipped ability of the entity, so their components advance. */
    private static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        IAbilityData data = AbilityDataCapability.peek(entity);
        if (data == null)
            return;
        for (IAbility ability : new ArrayList<>(data.getEquippedAbilities()))
            ability.tick(entity);
    }
}
