// Stand-in for Mine Mine no Mi's AbilityOverlay (xyz.pixelatedw.mineminenomi.api.abilities): a skin overlay look.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.awt.Color;

import net.minecraft.util.ResourceLocation;

public class AbilityOverlay {
    public enum OverlayPart { BODY, ARM, LIMB }

    public enum RenderType { NORMAL, ENERGY }

    private final ResourceLocation texture;
    private final OverlayPart part;
    private final RenderType renderType;
    private final Color color;

    private AbilityOverlay(Builder b) {
        texture = b.texture;
        part = b.part;
        renderType = b.renderType;
        color = b.color;
    }

    public Color getColor() {
        return color;
    }

    public static class Builder {
        private ResourceLocation texture;
        private OverlayPart part = OverlayPart.BODY;
        private RenderType renderType = RenderType.NORMAL;
        private Color color = Color.WHITE;

        public Builder setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public Builder setOverlayPart(OverlayPart part) {
            this.part = part;
            return this;
        }

        public Builder setRenderType(RenderType renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setColor(Color color) {
            this.color = color;
            return this;
        }

        public AbilityOverlay build() {
            return new AbilityOverlay(this);
        }
    }
}
