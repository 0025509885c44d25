// Stand-in for Minecraft's Enchantments (net.minecraft.enchantment): the ones the mod puts on its blade.
package net.minecraft.enchantment;

import java.util.Arrays;
import java.util.List;
import net.minecraft.util.ResourceLocation;

public class Enchantments {
    /** Sharpness: +0.5 per level plus 0.5 melee damage. */
    public static final Enchantment field_185302_k = make("sharpness", new Enchantment(5) {
        @Override
        public float getDamageBonus(int level) {
            return level > 0 ? 0.5F * level + 0.5F : 0.0F;
        }
    });
    /** Unbreaking: each point of wear is skipped with chance level / (level + 1). */
    public static final Enchantment field_185307_s = make("unbreaking", new Enchantment(3));

    public static final List<Enchantment> ALL = Arrays.asList(field_185302_k, field_185307_s);

    private static Enchantment make(String name, Enchantment e) {
        e.setRegistryName(new ResourceLocation("minecraft", name));
        return e;
    }
}
