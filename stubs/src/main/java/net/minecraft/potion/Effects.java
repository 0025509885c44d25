// Stand-in for Minecraft's Effects (net.minecraft.potion): the vanilla effects the mod applies or clears.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class Effects {
    public static final Effect field_76421_d = make("slowness", EffectType.HARMFUL);
    public static final Effect field_76419_f = make("mining_fatigue", EffectType.HARMFUL);
    public static final Effect field_76420_g = make("strength", EffectType.BENEFICIAL);
    public static final Effect field_76431_k = make("nausea", EffectType.HARMFUL);
    public static final Effect field_76428_l = make("regeneration", EffectType.BENEFICIAL);
    public static final Effect field_76429_m = make("resistance", EffectType.BENEFICIAL);
    public static final Effect field_76441_p = make("invisibility", EffectType.BENEFICIAL);
    public static final Effect field_76440_q = make("blindness", EffectType.HARMFUL);
    public static final Effect field_76438_s = make("hunger", EffectType.HARMFUL);
    public static final Effect field_76437_t = make("weakness", EffectType.HARMFUL);
    public static final Effect field_76436_u = make("poison", EffectType.HARMFUL);
    public static final Effect field_82731_v = make("wither", EffectType.HARMFUL);
    public static final Effect field_188423_x = make("glowing", EffectType.NEUTRAL);

    /**
     * Every effect here gets colour 0 through the one-argument Effect constructor, unlike
     * Minecraft, where each vanilla effect has its own potion colour.
     */
    private static Effect make(String name, EffectType type) {
        Effect effect = new Effect(type);
        effect.setRegistryName(new ResourceLocation("minecraft", name));
        return effect;
    }
}
