// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer): a named draw state with its texture.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public class RenderType {
    public final String name;
    public final ResourceLocation texture;

    public RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** Translucent entity geometry with the given texture. */
    public static RenderType func_228644_e_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
