/*
 * Adds this mod's abilities to devil fruits of the Mine Mine no Mi mod by two paths that back each
 * other up. injectAbilities rewrites each listed fruit's own ability array, appending one ability
 * per call. onModifyDevilFruit adds the same fruit and ability pairs to every
 * ModifyDevilFruitEvent it receives. Both paths go through containsAbility, which matches by
 * reference or by ability id, so an ability already present from the other path or from an earlier
 * run is never added twice. The ability holders are read with get(), so both paths must run only
 * after the ModPieceAbilities registry has been filled.
 */
package com.belnovio.init;

import java.util.Arrays;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.events.ability.ModifyDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public final class MineMineNoMiCompat {
    /**
     * These two fruits are found by registry name instead of a ModAbilities constant.
     * injectAbilities passes them to appendOptionalAbilityToFruit and onModifyDevilFruit passes
     * them to matchesFruit, so nothing is added when no such item is registered.
     */
    private static final ResourceLocation SORU_SORU_NO_MI_ID = new ResourceLocation("mineminenomi", "soru_soru_no_mi");
    private static final ResourceLocation MOCHI_MOCHI_NO_MI_ID = new ResourceLocation("mineminenomi", "mochi_mochi_no_mi");

    private MineMineNoMiCompat() {
    }

    /**
     * Replaces each listed fruit's ability array, so the change holds for every later reader of
     * that fruit. Calling it again changes nothing, because appendAbilityToFruit returns early for
     * an ability already present. Mera Mera no Mi takes two calls, so its array ends with
     * HONO_NO_KEN followed by HONO_NO_HISHO.
     */
    public static void injectAbilities() {
        appendAbilityToFruit(ModAbilities.NEKO_NEKO_NO_MI_LEOPARD, ModPieceAbilities.NEKO_RUSH.get());
        appendAbilityToFruit(ModAbilities.MERA_MERA_NO_MI, ModPieceAbilities.HONO_NO_KEN.get());
        appendAbilityToFruit(ModAbilities.MERA_MERA_NO_MI, ModPieceAbilities.HONO_NO_HISHO.get());
        appendAbilityToFruit(ModAbilities.KACHI_KACHI_NO_MI, ModPieceAbilities.HEAT_SENSE.get());
        appendAbilityToFruit(ModAbilities.SUKE_SUKE_NO_MI, ModPieceAbilities.FUKASHI_RYOIKI.get());
        appendAbilityToFruit(ModAbilities.KIRA_KIRA_NO_MI, ModPieceAbilities.DIAMOND_CATACLYSM.get());
        appendAbilityToFruit(ModAbilities.BANE_BANE_NO_MI, ModPieceAbilities.SPRING_RICOCHET.get());
        appendAbilityToFruit(ModAbilities.CHIYU_CHIYU_NO_MI, ModPieceAbilities.HEALING_TOTEM.get());
        appendAbilityToFruit(ModAbilities.SABI_SABI_NO_MI, ModPieceAbilities.RUST_TITAN.get());
        appendAbilityToFruit(ModAbilities.HISO_HISO_NO_MI, ModPieceAbilities.BEAST_MANIFESTATION.get());
        appendAbilityToFruit(ModAbilities.ZUSHI_ZUSHI_NO_MI, ModPieceAbilities.SINGULARITY.get());
        appendAbilityToFruit(ModAbilities.ORI_ORI_NO_MI, ModPieceAbilities.IRON_MAIDEN.get());
        appendAbilityToFruit(ModAbilities.BARI_BARI_NO_MI, ModPieceAbilities.BARRIER_SPEAR.get());
        appendAbilityToFruit(ModAbilities.RYU_RYU_NO_MI_ALLOSAURUS, ModPieceAbilities.PRIMAL_RAGE.get());
        appendAbilityToFruit(ModAbilities.GURA_GURA_NO_MI, ModPieceAbilities.WORLD_FRACTURE.get());
        appendAbilityToFruit(ModAbilities.MINI_MINI_NO_MI, ModPieceAbilities.MINI_TOUCH.get());
        appendAbilityToFruit(ModAbilities.YUKI_YUKI_NO_MI, ModPieceAbilities.SNOW_COFFIN.get());
        appendAbilityToFruit(ModAbilities.DOKU_DOKU_NO_MI, ModPieceAbilities.VENOM_CRAWLERS.get());
        appendAbilityToFruit(ModAbilities.BAKU_BAKU_NO_MI, ModPieceAbilities.WEAPON_DEVOUR.get());
        appendAbilityToFruit(ModAbilities.YAMI_YAMI_NO_MI, ModPieceAbilities.ABYSS_PULL.get());
        appendAbilityToFruit(ModAbilities.HORO_HORO_NO_MI, ModPieceAbilities.DESPAIR_GHOST.get());
        // These two run last and may add nothing: if the id does not resolve to an AkumaNoMiItem,
        // the ability is skipped without an error.
        appendOptionalAbilityToFruit(SORU_SORU_NO_MI_ID, ModPieceAbilities.SOUL_FRAGMENT.get());
        appendOptionalAbilityToFruit(MOCHI_MOCHI_NO_MI_ID, ModPieceAbilities.MOCHI_TRAP.get());
    }

    /**
     * Each if tests one fruit on its own with no else, so a fruit with two entries, such as Mera
     * Mera no Mi, can get both abilities from one event. Fruits from ModAbilities are compared by
     * reference, while the last two use matchesFruit on the registry name. The containsAbility
     * check on event.getAbilities() stops an ability that injectAbilities already put into the
     * fruit's array from being added a second time.
     */
    @SubscribeEvent
    public static void onModifyDevilFruit(ModifyDevilFruitEvent event) {
        if (event.getFruitItem() == ModAbilities.NEKO_NEKO_NO_MI_LEOPARD && !containsAbility(event.getAbilities(), ModPieceAbilities.NEKO_RUSH.get())) {
            event.addAbilityCore(ModPieceAbilities.NEKO_RUSH.get());
        }
        if (event.getFruitItem() == ModAbilities.MERA_MERA_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.HONO_NO_KEN.get())) {
            event.addAbilityCore(ModPieceAbilities.HONO_NO_KEN.get());
        }
        if (event.getFruitItem() == ModAbilities.MERA_MERA_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.HONO_NO_HISHO.get())) {
            event.addAbilityCore(ModPieceAbilities.HONO_NO_HISHO.get());
        }
        if (event.getFruitItem() == ModAbilities.KACHI_KACHI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.HEAT_SENSE.get())) {
            event.addAbilityCore(ModPieceAbilities.HEAT_SENSE.get());
        }
        if (event.getFruitItem() == ModAbilities.SUKE_SUKE_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.FUKASHI_RYOIKI.get())) {
            event.addAbilityCore(ModPieceAbilities.FUKASHI_RYOIKI.get());
        }
        if (event.getFruitItem() == ModAbilities.KIRA_KIRA_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.DIAMOND_CATACLYSM.get())) {
            event.addAbilityCore(ModPieceAbilities.DIAMOND_CATACLYSM.get());
        }
        if (event.getFruitItem() == ModAbilities.BANE_BANE_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.SPRING_RICOCHET.get())) {
            event.addAbilityCore(ModPieceAbilities.SPRING_RICOCHET.get());
        }
        if (event.getFruitItem() == ModAbilities.CHIYU_CHIYU_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.HEALING_TOTEM.get())) {
            event.addAbilityCore(ModPieceAbilities.HEALING_TOTEM.get());
        }
        if (event.getFruitItem() == ModAbilities.SABI_SABI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.RUST_TITAN.get())) {
            event.addAbilityCore(ModPieceAbilities.RUST_TITAN.get());
        }
        if (event.getFruitItem() == ModAbilities.HISO_HISO_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.BEAST_MANIFESTATION.get())) {
            event.addAbilityCore(ModPieceAbilities.BEAST_MANIFESTATION.get());
        }
        if (event.getFruitItem() == ModAbilities.ZUSHI_ZUSHI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.SINGULARITY.get())) {
            event.addAbilityCore(ModPieceAbilities.SINGULARITY.get());
        }
        if (event.getFruitItem() == ModAbilities.ORI_ORI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.IRON_MAIDEN.get())) {
            event.addAbilityCore(ModPieceAbilities.IRON_MAIDEN.get());
        }
        if (event.getFruitItem() == ModAbilities.BARI_BARI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.BARRIER_SPEAR.get())) {
            event.addAbilityCore(ModPieceAbilities.BARRIER_SPEAR.get());
        }
        if (event.getFruitItem() == ModAbilities.RYU_RYU_NO_MI_ALLOSAURUS && !containsAbility(event.getAbilities(), ModPieceAbilities.PRIMAL_RAGE.get())) {
            event.addAbilityCore(ModPieceAbilities.PRIMAL_RAGE.get());
        }
        if (event.getFruitItem() == ModAbilities.GURA_GURA_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.WORLD_FRACTURE.get())) {
            event.addAbilityCore(ModPieceAbilities.WORLD_FRACTURE.get());
        }
        if (event.getFruitItem() == ModAbilities.MINI_MINI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.MINI_TOUCH.get())) {
            event.addAbilityCore(ModPieceAbilities.MINI_TOUCH.get());
        }
        if (event.getFruitItem() == ModAbilities.YUKI_YUKI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.SNOW_COFFIN.get())) {
            event.addAbilityCore(ModPieceAbilities.SNOW_COFFIN.get());
        }
        if (event.getFruitItem() == ModAbilities.DOKU_DOKU_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.VENOM_CRAWLERS.get())) {
            event.addAbilityCore(ModPieceAbilities.VENOM_CRAWLERS.get());
        }
        if (event.getFruitItem() == ModAbilities.BAKU_BAKU_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.WEAPON_DEVOUR.get())) {
            event.addAbilityCore(ModPieceAbilities.WEAPON_DEVOUR.get());
        }
        if (event.getFruitItem() == ModAbilities.YAMI_YAMI_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.ABYSS_PULL.get())) {
            event.addAbilityCore(ModPieceAbilities.ABYSS_PULL.get());
        }
        if (event.getFruitItem() == ModAbilities.HORO_HORO_NO_MI && !containsAbility(event.getAbilities(), ModPieceAbilities.DESPAIR_GHOST.get())) {
            event.addAbilityCore(ModPieceAbilities.DESPAIR_GHOST.get());
        }
        // This uses the same guard as the checks above, but the fruit is matched by registry name,
        // so a null fruit item or one with another name falls through quietly.
        if (matchesFruit(event.getFruitItem(), SORU_SORU_NO_MI_ID) && !containsAbility(event.getAbilities(), ModPieceAbilities.SOUL_FRAGMENT.get())) {
            event.addAbilityCore(ModPieceAbilities.SOUL_FRAGMENT.get());
        }
        if (matchesFruit(event.getFruitItem(), MOCHI_MOCHI_NO_MI_ID) && !containsAbility(event.getAbilities(), ModPieceAbilities.MOCHI_TRAP.get())) {
            event.addAbilityCore(ModPieceAbilities.MOCHI_TRAP.get());
        }
    }

    /**
     * Works on a copy: Arrays.copyOf makes an array one slot longer with the old entries in place,
     * the new ability fills the last slot, and setAbilities installs the new array. For example, a
     * fruit with 3 abilities gets a 4-element array whose index 3 holds the new one. The early
     * return keeps duplicates out, which is what makes repeated calls harmless.
     */
    private static void appendAbilityToFruit(AkumaNoMiItem fruit, AbilityCore<?> ability) {
        AbilityCore<?>[] originalAbilities = fruit.getAbilities();
        if (containsAbility(originalAbilities, ability)) {
            return;
        }
        AbilityCore<?>[] newAbilities = Arrays.copyOf(originalAbilities, originalAbilities.length + 1);
        newAbilities[newAbilities.length - 1] = ability;
        fruit.setAbilities(newAbilities);
    }

    private static void appendOptionalAbilityToFruit(ResourceLocation fruitId, AbilityCore<?> ability) {
        // For an unknown id, Forge's item registry returns its default entry or null. instanceof
        // is false for anything that is not an AkumaNoMiItem, including null, so only actual
        // fruits are changed.
        Item item = ForgeRegistries.ITEMS.getValue(fruitId);
        if (item instanceof AkumaNoMiItem) {
            appendAbilityToFruit((AkumaNoMiItem) item, ability);
        }
    }

    /**
     * Returns true if any element is the same object or has an equal id, and false for an empty
     * array. Because || short-circuits, getId is compared only when the references differ.
     * Matching by id also catches a different AbilityCore object that stands for the same ability.
     */
    private static boolean containsAbility(AbilityCore<?>[] abilities, AbilityCore<?> ability) {
        return Arrays.stream(abilities).anyMatch(existingAbility -> existingAbility == ability || existingAbility.getId().equals(ability.getId()));
    }

    /**
     * Returns false for a null fruit; otherwise the stored id must equal the fruit's registry
     * name. equals also returns false when that name is null.
     */
    private static boolean matchesFruit(AkumaNoMiItem fruit, ResourceLocation fruitId) {
        return fruit != null && fruitId.equals(fruit.getRegistryName());
    }
}
