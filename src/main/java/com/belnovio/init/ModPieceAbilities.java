/*
 * Registers this mod's abilities into the Mine Mine no Mi ability registry under the
 * piece_reforged namespace. Each entry is a RegistryObject whose supplier returns the ability
 * class's shared INSTANCE, so the registered core and every use of INSTANCE are the same object.
 * Entries are registered only after register has attached ABILITIES to the mod event bus and the
 * registry event has run. Until then, get() on a holder has no value, which is why
 * MineMineNoMiCompat must read these holders later.
 */
package com.belnovio.init;

import com.belnovio.abilities.AbyssPullAbility;
import com.belnovio.abilities.BarrierSpearAbility;
import com.belnovio.abilities.BeastManifestationAbility;
import com.belnovio.abilities.DespairGhostAbility;
import com.belnovio.abilities.DiamondCataclysmAbility;
import com.belnovio.abilities.FukashiRyoikiAbility;
import com.belnovio.abilities.HealingTotemAbility;
import com.belnovio.abilities.HeatSenseAbility;
import com.belnovio.abilities.HonoNoHishoAbility;
import com.belnovio.abilities.HonoNoKenAbility;
import com.belnovio.abilities.IronMaidenAbility;
import com.belnovio.abilities.MiniTouchAbility;
import com.belnovio.abilities.MochiTrapAbility;
import com.belnovio.abilities.NekoRushAbility;
import com.belnovio.abilities.PrimalRageAbility;
import com.belnovio.abilities.RustTitanAbility;
import com.belnovio.abilities.SingularityAbility;
import com.belnovio.abilities.SmokeDomainAbility;
import com.belnovio.abilities.SnowCoffinAbility;
import com.belnovio.abilities.SoulFragmentAbility;
import com.belnovio.abilities.SpringRicochetAbility;
import com.belnovio.abilities.VenomCrawlersAbility;
import com.belnovio.abilities.WeaponDevourAbility;
import com.belnovio.abilities.WorldFractureAbility;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public final class ModPieceAbilities {
    /**
     * The deferred register collects entries as the static fields below are initialised. The
     * second argument is the namespace, so a path such as neko_rush becomes
     * piece_reforged:neko_rush.
     */
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = DeferredRegister.create(ModRegistries.ABILITIES, "piece_reforged");

    /**
     * Each supplier is stored now and called when the registry event fires, not when the class
     * loads. It returns the existing INSTANCE rather than building a new core. Every path must be
     * unique within this register, because DeferredRegister rejects a repeated name.
     */
    public static final RegistryObject<AbilityCore<NekoRushAbility>> NEKO_RUSH = ABILITIES.register("neko_rush", () -> NekoRushAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<HonoNoKenAbility>> HONO_NO_KEN = ABILITIES.register("hono_no_ken", () -> HonoNoKenAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<HeatSenseAbility>> HEAT_SENSE = ABILITIES.register("heat_sense", () -> HeatSenseAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<FukashiRyoikiAbility>> FUKASHI_RYOIKI = ABILITIES.register("fukashi_ryoiki", () -> FukashiRyoikiAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<DiamondCataclysmAbility>> DIAMOND_CATACLYSM = ABILITIES.register("diamond_cataclysm", () -> DiamondCataclysmAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<SpringRicochetAbility>> SPRING_RICOCHET = ABILITIES.register("spring_ricochet", () -> SpringRicochetAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<HealingTotemAbility>> HEALING_TOTEM = ABILITIES.register("healing_totem", () -> HealingTotemAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<RustTitanAbility>> RUST_TITAN = ABILITIES.register("rust_titan", () -> RustTitanAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<BeastManifestationAbility>> BEAST_MANIFESTATION = ABILITIES.register("beast_manifestation", () -> BeastManifestationAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<SingularityAbility>> SINGULARITY = ABILITIES.register("singularity", () -> SingularityAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<IronMaidenAbility>> IRON_MAIDEN = ABILITIES.register("iron_maiden", () -> IronMaidenAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<BarrierSpearAbility>> BARRIER_SPEAR = ABILITIES.register("barrier_spear", () -> BarrierSpearAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<PrimalRageAbility>> PRIMAL_RAGE = ABILITIES.register("primal_rage", () -> PrimalRageAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<WorldFractureAbility>> WORLD_FRACTURE = ABILITIES.register("world_fracture", () -> WorldFractureAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<HonoNoHishoAbility>> HONO_NO_HISHO = ABILITIES.register("hono_no_hisho", () -> HonoNoHishoAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<MiniTouchAbility>> MINI_TOUCH = ABILITIES.register("mini_touch", () -> MiniTouchAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<SnowCoffinAbility>> SNOW_COFFIN = ABILITIES.register("snow_coffin", () -> SnowCoffinAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<SmokeDomainAbility>> SMOKE_DOMAIN = ABILITIES.register("smoke_domain", () -> SmokeDomainAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<VenomCrawlersAbility>> VENOM_CRAWLERS = ABILITIES.register("venom_crawlers", () -> VenomCrawlersAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<WeaponDevourAbility>> WEAPON_DEVOUR = ABILITIES.register("weapon_devour", () -> WeaponDevourAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<AbyssPullAbility>> ABYSS_PULL = ABILITIES.register("abyss_pull", () -> AbyssPullAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<SoulFragmentAbility>> SOUL_FRAGMENT = ABILITIES.register("soul_fragment", () -> SoulFragmentAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<DespairGhostAbility>> DESPAIR_GHOST = ABILITIES.register("despair_ghost", () -> DespairGhostAbility.INSTANCE);
    public static final RegistryObject<AbilityCore<MochiTrapAbility>> MOCHI_TRAP = ABILITIES.register("mochi_trap", () -> MochiTrapAbility.INSTANCE);

    /**
     * The class holds only static registration state and is never instantiated.
     */
    private ModPieceAbilities() {
    }

    /**
     * This must be called with the mod's own event bus during mod construction, before registry
     * events fire. If the register is never attached, none of its entries are added, and every
     * get() on the holders above then fails.
     */
    public static void register(IEventBus modEventBus) {
        ABILITIES.register(modEventBus);
    }
}
