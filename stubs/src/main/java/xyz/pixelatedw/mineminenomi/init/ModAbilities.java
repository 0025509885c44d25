// Stand-in for Mine Mine no Mi's ModAbilities (xyz.pixelatedw.mineminenomi.init): the devil fruits and their own abilities.
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Every fruit is registered as mineminenomi:<name>; each starts with one plain ability of its own,
 * mineminenomi:<fruit>_power (no use events), registered in ModRegistries.ABILITIES.
 */
public class ModAbilities {
    private static final List<AkumaNoMiItem> FRUITS = new ArrayList<>();
    private static final List<AbilityCore<?>> CORES = new ArrayList<>();

    public static final AkumaNoMiItem NEKO_NEKO_NO_MI_LEOPARD = fruit("neko_neko_no_mi_leopard");
    public static final AkumaNoMiItem MERA_MERA_NO_MI = fruit("mera_mera_no_mi");
    public static final AkumaNoMiItem KACHI_KACHI_NO_MI = fruit("kachi_kachi_no_mi");
    public static final AkumaNoMiItem SUKE_SUKE_NO_MI = fruit("suke_suke_no_mi");
    public static final AkumaNoMiItem KIRA_KIRA_NO_MI = fruit("kira_kira_no_mi");
    public static final AkumaNoMiItem BANE_BANE_NO_MI = fruit("bane_bane_no_mi");
    public static final AkumaNoMiItem CHIYU_CHIYU_NO_MI = fruit("chiyu_chiyu_no_mi");
    public static final AkumaNoMiItem SABI_SABI_NO_MI = fruit("sabi_sabi_no_mi");
    public static final AkumaNoMiItem HISO_HISO_NO_MI = fruit("hiso_hiso_no_mi");
    public static final AkumaNoMiItem ZUSHI_ZUSHI_NO_MI = fruit("zushi_zushi_no_mi");
    public static final AkumaNoMiItem ORI_ORI_NO_MI = fruit("ori_ori_no_mi");
    public static final AkumaNoMiItem BARI_BARI_NO_MI = fruit("bari_bari_no_mi");
    public static final AkumaNoMiItem RYU_RYU_NO_MI_ALLOSAURUS = fruit("ryu_ryu_no_mi_allosaurus");
    public static final AkumaNoMiItem GURA_GURA_NO_MI = fruit("gura_gura_no_mi");
    public static final AkumaNoMiItem MINI_MINI_NO_MI = fruit("mini_mini_no_mi");
    public static final AkumaNoMiItem YUKI_YUKI_NO_MI = fruit("yuki_yuki_no_mi");
    public static final AkumaNoMiItem DOKU_DOKU_NO_MI = fruit("doku_doku_no_mi");
    public static final AkumaNoMiItem BAKU_BAKU_NO_MI = fruit("baku_baku_no_mi");
    public static final AkumaNoMiItem YAMI_YAMI_NO_MI = fruit("yami_yami_no_mi");
    public static final AkumaNoMiItem HORO_HORO_NO_MI = fruit("horo_horo_no_mi");
    public static final AkumaNoMiItem MOKU_MOKU_NO_MI = fruit("moku_moku_no_mi");

    static {
        fruit("soru_soru_no_mi");
        fruit("mochi_mochi_no_mi");
    }

    private ModAbilities() {
    }

    /**
     * Each fruit here gets one generated ability with no use events, and its id and title come
     * from the fruit name: mera_mera_no_mi becomes mera_mera_power, titled Mera Mera Power. The
     * mod's own fruits carry their own sets of named abilities instead.
     */
    private static AkumaNoMiItem fruit(String name) {
        String power = name.replace("_no_mi", "") + "_power";
        StringBuilder title = new StringBuilder();
        for (String word : power.split("_"))
            title.append(title.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        AbilityCore<Ability> core = new AbilityCore.Builder<>(title.toString(), power, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, Ability::new).build();
        core.setRegistryName("mineminenomi", power);
        CORES.add(core);
        AkumaNoMiItem item = new AkumaNoMiItem(core);
        item.setRegistryName("mineminenomi", name);
        FRUITS.add(item);
        return item;
    }

    /** Every fruit, the two known only by id included. */
    public static List<AkumaNoMiItem> getDevilFruits() {
        return Collections.unmodifiableList(FRUITS);
    }

    /** The fruits' own abilities. */
    public static List<AbilityCore<?>> getFruitAbilities() {
        return Collections.unmodifiableList(CORES);
    }
}
