// Stand-in for Minecraft's ParticleTypes (net.minecraft.particles): the vanilla particles the mod spawns.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public class ParticleTypes {
    /** Block-breaking particles of a block state. */
    public static final ParticleType<BlockParticleData> field_197611_d = name("block", new ParticleType<BlockParticleData>(false));
    // The rest are named by their field, as the mod knows them only by it.
    public static final BasicParticleType field_197592_C = basic("field_197592_C");
    public static final BasicParticleType field_197599_J = basic("field_197599_J");
    public static final BasicParticleType field_197613_f = basic("field_197613_f");
    public static final BasicParticleType field_197614_g = basic("field_197614_g");
    public static final BasicParticleType field_197623_p = basic("field_197623_p");
    public static final BasicParticleType field_197624_q = basic("field_197624_q");

    private static BasicParticleType basic(String field) {
        return name(field.toLowerCase(), new BasicParticleType(false));
    }

    private static <T extends ParticleType<?>> T name(String name, T type) {
        type.setRegistryName(new ResourceLocation("minecraft", name));
        return type;
    }
}
