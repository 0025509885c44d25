/*
 * Applies the client visual states from ClientVisualStates while entities render. For flame-leg
 * players, the pre-render hook saves the leg and pants visibility of the renderer's model by
 * entity id, hides those parts, and the post hook restores them. For mini targets, the pre hook
 * pushes a scaled matrix and records the id so the post hook pops it. Each post hook acts on what
 * its pre hook recorded, not on the current state.
 */
package com.belnovio.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "piece_reforged", value = Dist.CLIENT)
public final class ClientVisualEvents {
    /**
     * Keyed by entity id; an entry exists only between a player's pre and post render.
     */
    private static final Map<Integer, LegVisibility> LEG_VISIBILITIES = new HashMap<>();
    private static final Set<Integer> MINI_RENDER_STACKS = new HashSet<>();

    private ClientVisualEvents() {}

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (!ClientVisualStates.hasFlameLegs(event.getPlayer().func_145782_y()))
            return;

        // The model belongs to the renderer and is reused for other players, so it must be
        // restored in post or players drawn later would also lose their legs.
        PlayerModel<AbstractClientPlayerEntity> model = event.getRenderer().func_217764_d();
        LEG_VISIBILITIES.put(event.getPlayer().func_145782_y(), new LegVisibility(
                model.field_178722_k.field_78806_j,
                model.field_178721_j.field_78806_j,
                model.field_178733_c.field_78806_j,
                model.field_178731_d.field_78806_j
        ));

        model.field_178722_k.field_78806_j = false;
        model.field_178721_j.field_78806_j = false;
        model.field_178733_c.field_78806_j = false;
        model.field_178731_d.field_78806_j = false;
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        // Restores from the saved entry rather than rechecking hasFlameLegs, so a state change
        // between pre and post still returns the model to how it was.
        LegVisibility visibility = LEG_VISIBILITIES.remove(event.getPlayer().func_145782_y());
        if (visibility == null)
            return;

        PlayerModel<AbstractClientPlayerEntity> model = event.getRenderer().func_217764_d();
        model.field_178722_k.field_78806_j = visibility.leftLeg;
        model.field_178721_j.field_78806_j = visibility.rightLeg;
        model.field_178733_c.field_78806_j = visibility.leftPants;
        model.field_178731_d.field_78806_j = visibility.rightPants;
    }

    /**
     * Mini Touch scales a targeted LivingEntity down so it looks like a tiny
     * figure on screen. We push a pose matrix scale on pre and pop on post.
     */
    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre event) {
        if (!ClientVisualStates.isMiniTarget(event.getEntity().func_145782_y()))
            return;
        // Recording the id lets post pop only when this pre pushed, which keeps the matrix stack
        // balanced if the mini state changes mid-frame.
        MINI_RENDER_STACKS.add(event.getEntity().func_145782_y());
        event.getMatrixStack().func_227860_a_();
        // Lift the silhouette slightly so it doesn't sink into the ground when scaled down.
        event.getMatrixStack().func_227861_a_(0.0D, 0.02D, 0.0D);
        // Each axis is scaled to 0.46 after the 0.02 lift, so the lift is applied in unscaled
        // units.
        event.getMatrixStack().func_227862_a_(0.46F, 0.46F, 0.46F);
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post event) {
        if (!MINI_RENDER_STACKS.remove(event.getEntity().func_145782_y()))
            return;
        event.getMatrixStack().func_227865_b_();
    }

    /**
     * Immutable snapshot of the four visibility flags, taken before they are hidden.
     */
    private static final class LegVisibility {
        private final boolean leftLeg;
        private final boolean rightLeg;
        private final boolean leftPants;
        private final boolean rightPants;

        private LegVisibility(boolean leftLeg, boolean rightLeg, boolean leftPants, boolean rightPants) {
            this.leftLeg = leftLeg;
            this.rightLeg = rightLeg;
            this.leftPants = leftPants;
            this.rightPants = rightPants;
        }
    }
}
