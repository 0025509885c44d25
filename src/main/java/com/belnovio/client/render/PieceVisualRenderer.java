/*
 * Draws each PieceVisualEntity as geometry built from code rather than from a model. The render
 * entry point fades the entity in and out by age, turns and scales the pose, picks one shape
 * routine by the entity's kind and then restores the pose. Each shape routine builds its picture
 * from a few primitives (discs, rings, petals, crystals, boxes, tapered cylinders, flat lines),
 * and all of them end in quad or tri, which write vertices with a fixed texture point, full
 * brightness and a normal per face. The routines share only the matrix stack: helpers that move
 * the pose push and pop around their own work, while several top-level routines translate without
 * a push and rely on the pop in the entry point. Callers may offset colour channels past 0–255,
 * because every channel is clamped when the vertex is written.
 */
package com.belnovio.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.belnovio.entities.PieceVisualEntity;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

/**
 * Keeps no state per entity: everything it draws comes from the entity's getters and its age, and
 * all drawing helpers are static. One renderer instance can therefore serve every
 * PieceVisualEntity.
 */
public class PieceVisualRenderer extends EntityRenderer<PieceVisualEntity> {
    /**
     * Returned by func_110775_a and used only to pick the render type. vertex samples the single
     * point (0.5, 0.5) of this texture for every vertex, so each shape is tinted by its vertex
     * colour over that one texel.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("piece_reforged", "textures/entity/piece_visual.png");

    /**
     * Packed light written on every vertex in place of the packedLight argument: 0xF0 (240) in
     * both 16-bit halves, the packed form of maximum block and sky light. The shapes therefore
     * keep the same brightness wherever the entity stands.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;
    /**
     * Outline of a coffin face in the XY plane, listed counter-clockwise with y up and mirrored
     * about x = 0, spanning y 0.04 to 2.76. drawCoffinShell extrudes its edges and drawCoffinFace
     * fans it from (0, 1.36). The winding decides which way the shell normals point, so a
     * reordered table flips them inward.
     */
    private static final float[][] COFFIN_FACE_POINTS = {
            {-0.42F, 0.04F},
            {0.42F, 0.04F},
            {0.62F, 0.50F},
            {0.68F, 1.82F},
            {0.42F, 2.76F},
            {-0.42F, 2.76F},
            {-0.68F, 1.82F},
            {-0.62F, 0.50F}
    };

    public PieceVisualRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    /**
     * Runs once per frame for each visible entity. Order: compute the fade, leave early before any
     * push so nothing needs popping, push, turn, scale, draw one kind, pop, and only then call
     * super with the stack back as it was.
     */
    @Override
    public void func_225623_a_(PieceVisualEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        // field_70173_aa plus partialTicks gives a smooth age in ticks. At tick 10 with
        // partialTicks 0.25, every sine, spin and fade below uses 10.25, so motion does not step
        // once per tick.
        float age = entity.field_70173_aa + partialTicks;
        // The smaller of a fade-in over the first 6 ticks and a fade-out over the last 12 ticks of
        // getLifetime(). With a lifetime of 40: at age 3 it is min(0.5, 1) = 0.5; at age 34 it is
        // min(1, 6/12) = 0.5; from age 40 on it is 0.
        float spawnFade = Math.min(clamp(age / 6.0F), clamp((entity.getLifetime() - age) / 12.0F));
        // Frames this faint are skipped before the push at the next step, so the stack is left
        // untouched. super is not called for them either.
        if (spawnFade <= 0.02F) {
            return;
        }

        // Everything drawn until the pop is inside this push, including translations that shape
        // routines such as renderSingularity or renderSnowCoffin make without pushing their own.
        matrixStack.func_227860_a_();
        // Pitch is read for every kind but only used by BARRIER_SPEAR, WEAPON_DEVOUR and
        // MINI_TOUCH. Variant is passed only to BEAST_MANIFESTATION and DESPAIR_GHOST.
        float yaw = entity.getVisualYaw();
        float pitch = entity.getVisualPitch();
        // Turns the whole shape about the Y axis by the visual yaw in degrees. The routines build
        // their shapes in local axes and rely on this turn for facing.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(yaw));
        // Uniform scale, so sizes, offsets and orbit radii all grow together: a scale of 2 puts
        // the singularity's crystals on orbits of 2.7 to 3.42 instead of 1.35 to 1.71.
        matrixStack.func_227862_a_(entity.getVisualScale(), entity.getVisualScale(), entity.getVisualScale());

        // One builder for the whole frame, so every shape of every kind goes into the same render
        // type and the same texture.
        IVertexBuilder builder = buffer.getBuffer(RenderType.func_228644_e_(func_110775_a(entity)));
        // Each kind constant picks a shape. Any other value, negative included, falls through to
        // the singularity, the same as SINGULARITY.
        switch (entity.getKind()) {
            case PieceVisualEntity.HEALING_TOTEM:
                renderHealingTotem(matrixStack, builder, spawnFade, age);
                break;
            // RUST_TITAN is drawn by renderRustEcho, a spiral of small discs; the constant name
            // and the method name differ.
            case PieceVisualEntity.RUST_TITAN:
                renderRustEcho(matrixStack, builder, spawnFade, age);
                break;
            // The variant reaches renderBeast, which draws the same wisp for every variant.
            case PieceVisualEntity.BEAST_MANIFESTATION:
                renderBeast(matrixStack, builder, spawnFade, age, entity.getVariant());
                break;
            case PieceVisualEntity.SINGULARITY:
                renderSingularity(matrixStack, builder, spawnFade, age);
                break;
            case PieceVisualEntity.IRON_MAIDEN:
                renderIronMaiden(matrixStack, builder, spawnFade, age);
                break;
            case PieceVisualEntity.BARRIER_SPEAR:
                renderBarrierSpear(matrixStack, builder, spawnFade, age, pitch);
                break;
            case PieceVisualEntity.WORLD_FRACTURE:
                renderWorldFracture(matrixStack, builder, spawnFade, age);
                break;
            case PieceVisualEntity.SNOW_COFFIN:
                renderSnowCoffin(matrixStack, builder, spawnFade, age);
                break;
            case PieceVisualEntity.SMOKE_DOMAIN:
                renderSmokeDomain(matrixStack, builder, spawnFade, age);
                break;
            case PieceVisualEntity.VENOM_POOL:
                renderVenomPool(matrixStack, builder, spawnFade, age);
                break;
            case PieceVisualEntity.WEAPON_DEVOUR:
                renderWeaponDevour(matrixStack, builder, spawnFade, age, pitch);
                break;
            case PieceVisualEntity.MINI_TOUCH:
                renderMiniTouch(matrixStack, builder, spawnFade, age, pitch);
                break;
            case PieceVisualEntity.DESPAIR_GHOST:
                renderDespairGhost(matrixStack, builder, spawnFade, age, entity.getVariant());
                break;
            default:
                renderSingularity(matrixStack, builder, spawnFade, age);
                break;
        }

        // Restores the stack to its state before the push, undoing the yaw, the scale and any
        // translation or rotation the chosen routine made without a push of its own.
        matrixStack.func_227865_b_();
        // Called after the pop, so the base renderer works with the caller's original pose and
        // none of this method's transforms.
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    /**
     * Returns the same texture for every entity; the getBuffer call in the render method is its
     * only use here.
     */
    @Override
    public ResourceLocation func_110775_a(PieceVisualEntity entity) {
        return TEXTURE;
    }

    /**
     * A vertical stem with two ground rings, twelve roots, a crown of three petal layers and a
     * flat disc on top. Every part except the flat stem is turned slowly by age.
     */
    private static void renderHealingTotem(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Breathing factor 0.96 to 1.04. The sine takes radians directly, so 0.08 per tick gives a
        // period of about 2π / 0.08 ≈ 78.5 ticks.
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.08F) * 0.04F;
        // Twelve-sided stem from y 0.12 to 2.75, widening from radius 0.075 at the bottom to 0.13
        // under the crown.
        drawTaperedCylinder(matrixStack, builder, 0.0F, 0.12F, 2.75F, 0.075F, 0.13F, 12, 94, 235, 150, alpha * 0.78F);
        // The two ground rings pulse with the same factor, so the inner ring of radius 1.15 swings
        // between about 1.10 and 1.20.
        drawRingXZ(matrixStack, builder, 0.07F, 1.15F * pulse, 0.035F, 44, 120, 255, 168, alpha * 0.38F);
        drawRingXZ(matrixStack, builder, 0.10F, 1.85F * pulse, 0.028F, 56, 180, 255, 205, alpha * 0.22F);

        // Twelve roots, 30° apart, all turning together at 0.2° per tick. Each is drawn in a
        // pushed pose, so the turn does not leak into the next root.
        for (int i = 0; i < 12; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 30.0F + age * 0.20F));
            drawRoot(matrixStack, builder, 0.18F, 1.95F, 90, 255, 145, alpha * 0.35F);
            matrixStack.func_227865_b_();
        }

        // Three crown layers, each higher, shorter, narrower, less tilted and more opaque than the
        // one below. Layer 0: 14 petals at y 2.82, length 1.10, width 0.33, tilt 63°, alpha factor
        // 0.76. Layer 2: 6 petals at y 3.08, length 0.76, width 0.25, tilt 45°, alpha factor 0.90.
        for (int layer = 0; layer < 3; layer++) {
            int count = layer == 0 ? 14 : (layer == 1 ? 10 : 6);
            float y = 2.82F + layer * 0.13F;
            float len = 1.10F - layer * 0.17F;
            float wid = 0.33F - layer * 0.04F;
            for (int i = 0; i < count; i++) {
                matrixStack.func_227860_a_();
                // The translate comes before the rotations, so each petal pivots about the crown
                // point rather than about the ground origin.
                matrixStack.func_227861_a_(0.0D, y, 0.0D);
                // Spreads the layer's petals evenly (25.7° apart for 14), staggers layers by 18°
                // so petals do not line up, and turns the crown at 0.15° per tick.
                matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 360.0F / count + layer * 18.0F + age * 0.15F));
                matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(63.0F - layer * 9.0F));
                // Stretches each petal along its length by up to 4%. Adding i to the age puts
                // neighbouring petals out of phase, so the crown ripples instead of pulsing as
                // one.
                matrixStack.func_227862_a_(1.0F, 1.0F + MathHelper.func_76126_a((age + i) * 0.13F) * 0.04F, 1.0F);
                drawPetal(matrixStack, builder, len, wid, 238, 255, 238, alpha * (0.76F + layer * 0.07F));
                matrixStack.func_227865_b_();
            }
        }

        // Caps the crown with a 28-sided disc at y 2.94, inside its own push so the translate does
        // not affect later calls.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0D, 2.94D, 0.0D);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.28F, 0.28F, 28, 150, 255, 184, alpha * 0.95F);
        matrixStack.func_227865_b_();
    }

    /**
     * Always draws the wisp; the variant argument does not change the output.
     */
    private static void renderBeast(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, int variant) {
        renderBeastWisp(matrixStack, builder, alpha, age);
    }

    /**
     * A spinning core of two crystals, three tilted rings, six orbiting sparks and four drooping
     * petals, all bobbing together.
     */
    private static void renderBeastWisp(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Bob of ±0.045 with a period of about 39 ticks, and a core pulse of 0.92 to 1.08 with a
        // period of about 35 ticks. The different rates keep the two motions out of step.
        float bob = MathHelper.func_76126_a(age * 0.16F) * 0.045F;
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.18F) * 0.08F;
        // Translated without a push, so the bob moves every later part of the wisp. It is undone
        // by the pop in the render method.
        matrixStack.func_227861_a_(0.0D, bob, 0.0D);

        matrixStack.func_227860_a_();
        // The outer core crystal spins at 3.2° per tick and is tipped 90° about X so its long axis
        // lies flat; its length and radius follow the pulse.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(age * 3.2F));
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
        drawCrystal(matrixStack, builder, 0.52F * pulse, 0.14F * pulse, 70, 255, 160, alpha * 0.78F);
        matrixStack.func_227865_b_();

        matrixStack.func_227860_a_();
        // The inner core spins the other way at 2.4° per tick, so the two crystals visibly
        // counter-rotate.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-age * 2.4F));
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
        drawCrystal(matrixStack, builder, 0.34F, 0.065F, 222, 255, 232, alpha * 0.54F);
        matrixStack.func_227865_b_();

        // Three rings, each starting 120° apart, spinning at 1.4, 1.65 and 1.9° per tick, tilted
        // 60, 82 and 104°, with radii 0.32, 0.375 and 0.43 and fading alpha factors 0.24, 0.205
        // and 0.17.
        for (int i = 0; i < 3; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(age * (1.4F + i * 0.25F) + i * 120.0F));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(60.0F + i * 22.0F));
            drawRingXZ(matrixStack, builder, 0.0F, 0.32F + i * 0.055F, 0.007F, 38, 80, 255, 170, alpha * (0.24F - i * 0.035F));
            matrixStack.func_227865_b_();
        }

        // Six sparks placed 60° apart on a circle travelling at 3.8° per tick. rad() converts the
        // degree angle for cos and sin. The radius breathes by ±0.035 around 0.34 and the height
        // by ±0.09.
        for (int i = 0; i < 6; i++) {
            float angle = age * 3.8F + i * 60.0F;
            float orbit = 0.34F + MathHelper.func_76126_a(age * 0.09F + i) * 0.035F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * orbit,
                    MathHelper.func_76126_a(rad(age * 2.0F + i * 31.0F)) * 0.09F,
                    MathHelper.func_76126_a(rad(angle)) * orbit);
            // Turns each spark by its own orbit angle, so its orientation follows it around the
            // circle.
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            drawCrystal(matrixStack, builder, 0.14F, 0.028F, 110, 255, 180, alpha * 0.45F);
            matrixStack.func_227865_b_();
        }

        // Four petals 90° apart, turned about Z by about 160° (±7° sway) so they hang downward
        // beneath the core.
        for (int i = 0; i < 4; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 90.0F + age * 1.1F));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(160.0F + MathHelper.func_76126_a(age * 0.11F + i) * 7.0F));
            drawPetal(matrixStack, builder, 0.42F, 0.045F, 174, 255, 205, alpha * 0.28F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A four-legged figure made of flattened petals along X: body, back stripes, neck, faceted
     * head, snout, ears, ruff, back runes, two tail petals, legs with claws and eyes. The head end
     * is toward +X.
     */
    private static void renderWolfSpirit(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, int r, int g, int b) {
        drawHorizontalPetal(matrixStack, builder, -0.78F, 0.82F, 0.0F, 1.70F, 0.26F, -4.0F, r, g, b, alpha * 0.42F);
        drawHorizontalPetal(matrixStack, builder, -0.68F, 0.94F, 0.12F, 1.22F, 0.12F, 3.0F, 238, 255, 238, alpha * 0.26F);
        drawHorizontalPetal(matrixStack, builder, -0.68F, 0.94F, -0.12F, 1.22F, 0.12F, 3.0F, 238, 255, 238, alpha * 0.26F);

        // Colour offsets such as r + 28 can pass 255; vertex clamps each channel, so with r = 240
        // the neck gets 268, drawn as 255.
        drawHorizontalPetal(matrixStack, builder, 0.28F, 1.05F, 0.0F, 0.74F, 0.22F, -8.0F, r + 28, g + 8, b + 12, alpha * 0.48F);
        drawFacetedHead(matrixStack, builder, 0.82F, 1.10F, 0.0F, 0.34F, alpha, r + 48, g + 12, b + 20);
        drawHorizontalPetal(matrixStack, builder, 1.08F, 1.0F, 0.0F, 0.42F, 0.07F, -5.0F, 245, 255, 238, alpha * 0.36F);

        // The two ears are upright triangles at x 0.73 and 0.98, placed at z 0.08 and -0.08 so
        // they sit on either side of the head.
        drawTriangleXY(matrixStack, builder, 0.73F, 1.38F, 0.08F, 0.14F, 0.38F, r + 58, g + 14, b + 22, alpha * 0.82F);
        drawTriangleXY(matrixStack, builder, 0.98F, 1.38F, -0.08F, 0.14F, 0.36F, r + 58, g + 14, b + 22, alpha * 0.82F);

        // The ruff and the back runes start at the given base point and march toward +X from it.
        drawSpiritRuff(matrixStack, builder, alpha, age, -0.54F, 1.12F, 7, r, g, b);
        drawSpiritBackRunes(matrixStack, builder, alpha, age, -0.36F, 1.14F, r, g, b);

        // The tail is two petals in pushed poses, turned about 116° and 94° about Z with slow
        // sways at different rates, so its two parts move independently.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(-0.92D, 0.98D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(116.0F + MathHelper.func_76126_a(age * 0.12F) * 7.0F));
        drawPetal(matrixStack, builder, 0.90F, 0.15F, r + 8, g + 12, b, alpha * 0.40F);
        matrixStack.func_227865_b_();

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(-1.04D, 0.93D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(94.0F + MathHelper.func_76126_a(age * 0.13F) * 5.0F));
        drawPetal(matrixStack, builder, 0.68F, 0.10F, 235, 255, 235, alpha * 0.32F);
        matrixStack.func_227865_b_();

        // Legs at x -0.48, -0.14, 0.20 and 0.54, alternating between z 0.18 and -0.18. Each leg's
        // hip height bobs by ±0.025 with a phase set by its index. Claws stay fixed at y 0.13.
        for (int i = 0; i < 4; i++) {
            drawSpiritLeg(matrixStack, builder, -0.48F + i * 0.34F, 0.48F + MathHelper.func_76126_a(age * 0.16F + i) * 0.025F,
                    i % 2 == 0 ? 0.18F : -0.18F, r, g, b, alpha * 0.50F);
            drawSpiritClaw(matrixStack, builder, -0.48F + i * 0.34F, 0.13F, i % 2 == 0 ? 0.18F : -0.18F, alpha, r, g, b);
        }
        drawSpiritEyes(matrixStack, builder, 1.0F, 1.18F, 0.18F, alpha);
    }

    /**
     * Eighteen scale segments along a wave from x -1.18 to 1.17, with a head petal and eyes placed
     * at the last segment's sideways offset.
     */
    private static void renderSnakeSpirit(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, int r, int g, int b) {
        for (int i = 0; i < 18; i++) {
            // t runs from 0 at i = 0 to exactly 1 at i = 17, because the divisor is the last
            // index.
            float t = i / 17.0F;
            float x = -1.18F + t * 2.35F;
            // The sideways wave has about 1.8 cycles along the body (11.4 radians over t 0 to 1)
            // and travels with age. The height rises by 0.16 from tail to head.
            float z = MathHelper.func_76126_a(t * 11.4F + age * 0.10F) * 0.28F;
            float y = 0.72F + MathHelper.func_76126_a(t * 5.5F + age * 0.06F) * 0.16F + t * 0.16F;
            // Thickest in the middle: radius 0.11 at both ends and 0.18 at t = 0.5.
            float radius = 0.11F + MathHelper.func_76126_a(t * 3.1415927F) * 0.07F;
            drawSpiritScale(matrixStack, builder, x, y, z, radius, alpha * (0.38F + t * 0.22F), r, g, b);
            // Spots on segments 0, 3, 6, 9, 12 and 15, and glows on segments 1, 5, 9, 13 and 17,
            // so both accents are spread along the body.
            if (i % 3 == 0) {
                drawDiscXZ(matrixStack, builder, x, y + 0.12F, z, radius * 0.36F, radius * 0.20F, 8, 255, 244, 170, alpha * 0.40F);
            }
            if (i % 4 == 1) {
                drawSpiritSegmentGlow(matrixStack, builder, x, y, z, radius, alpha, r, g, b);
            }
        }

        matrixStack.func_227860_a_();
        // The z offset is the wave formula at t = 1, the same as the last segment's, so the head
        // stays attached as the body sways.
        matrixStack.func_227861_a_(1.22D, 0.98D, MathHelper.func_76126_a(11.4F + age * 0.10F) * 0.28D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-78.0F));
        drawPetal(matrixStack, builder, 0.72F, 0.24F, r + 24, g + 12, b + 8, alpha * 0.78F);
        matrixStack.func_227865_b_();
        drawSpiritEyes(matrixStack, builder, 1.25F, 1.02F, MathHelper.func_76126_a(11.4F + age * 0.10F) * 0.28F, alpha);
    }

    /**
     * A broad, higher-set body with a large head, two pale ear scales, a nine-petal ruff, back
     * runes, four legs and claws, and eyes.
     */
    private static void renderBearSpirit(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, int r, int g, int b) {
        drawHorizontalPetal(matrixStack, builder, -0.62F, 0.88F, 0.0F, 1.46F, 0.38F, -2.0F, r, g, b, alpha * 0.42F);
        drawHorizontalPetal(matrixStack, builder, -0.46F, 1.08F, 0.16F, 1.02F, 0.18F, 5.0F, 240, 255, 255, alpha * 0.24F);
        drawHorizontalPetal(matrixStack, builder, -0.46F, 1.08F, -0.16F, 1.02F, 0.18F, 5.0F, 240, 255, 255, alpha * 0.24F);
        drawFacetedHead(matrixStack, builder, 0.52F, 1.42F, 0.0F, 0.44F, alpha, r + 30, g + 8, b);
        drawSpiritScale(matrixStack, builder, 0.25F, 1.72F, 0.18F, 0.09F, alpha * 0.78F, 246, 255, 255);
        drawSpiritScale(matrixStack, builder, 0.72F, 1.72F, -0.18F, 0.09F, alpha * 0.78F, 246, 255, 255);
        drawSpiritRuff(matrixStack, builder, alpha, age, -0.50F, 1.32F, 9, r, g, b);
        drawSpiritBackRunes(matrixStack, builder, alpha, age, -0.28F, 1.22F, r, g, b);

        for (int i = 0; i < 4; i++) {
            // Legs at x -0.48, -0.16, 0.16 and 0.48. The first two are at z 0.22 and the last two
            // at z -0.22.
            drawSpiritLeg(matrixStack, builder, -0.48F + i * 0.32F, 0.42F, i < 2 ? 0.22F : -0.22F, r, g, b, alpha * 0.55F);
            drawSpiritClaw(matrixStack, builder, -0.48F + i * 0.32F, 0.08F, i < 2 ? 0.22F : -0.22F, alpha, r, g, b);
        }
        drawSpiritEyes(matrixStack, builder, 0.58F, 1.50F, 0.22F, alpha);
    }

    /**
     * A long thin body with a head, tail, dorsal and belly fins, fin veins and eyes. The whole
     * figure floats up and down.
     */
    private static void renderSharkSpirit(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, int r, int g, int b) {
        // Translated without a push: the figure rises by 0.08 ± 0.06 and every later part moves
        // with it until the pop in the render method.
        matrixStack.func_227861_a_(0.0D, 0.08D + MathHelper.func_76126_a(age * 0.11F) * 0.06D, 0.0D);
        drawHorizontalPetal(matrixStack, builder, -0.96F, 0.98F, 0.0F, 2.05F, 0.20F, 0.0F, r, g, b, alpha * 0.42F);
        drawHorizontalPetal(matrixStack, builder, -0.38F, 1.08F, 0.13F, 1.14F, 0.09F, 1.0F, 232, 255, 255, alpha * 0.20F);
        drawHorizontalPetal(matrixStack, builder, -0.38F, 1.08F, -0.13F, 1.14F, 0.09F, 1.0F, 232, 255, 255, alpha * 0.20F);

        drawFacetedHead(matrixStack, builder, 0.82F, 1.02F, 0.0F, 0.26F, alpha, r + 45, g + 10, b);
        // Tail, dorsal and belly fins are triangles. The belly fin's negative height flips it, so
        // its apex points down: apex at 0.76 - 0.44 = 0.32 and base at 0.76 + 0.154 = 0.914.
        drawTriangleXY(matrixStack, builder, -1.08F, 1.02F, 0.0F, 0.42F, 0.62F, r, g + 6, b, alpha * 0.48F);
        drawTriangleXY(matrixStack, builder, 0.0F, 1.28F, 0.0F, 0.28F, 0.54F, r + 35, g + 8, b, alpha * 0.55F);
        drawTriangleXY(matrixStack, builder, 0.0F, 0.76F, 0.0F, 0.22F, -0.44F, r + 35, g + 8, b, alpha * 0.42F);
        drawSpiritFinVeins(matrixStack, builder, alpha, age, r, g, b);
        drawSpiritEyes(matrixStack, builder, 0.92F, 1.08F, 0.18F, alpha);
    }

    /**
     * A dark core of two crossed discs, five tilted rings and ten orbiting crystals, all centred
     * 1.65 above the entity.
     */
    private static void renderSingularity(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Translated without a push, so the rings and crystals below are centred on this point.
        // The pop in the render method undoes it.
        matrixStack.func_227861_a_(0.0D, 1.65D, 0.0D);
        // Core pulse of 0.94 to 1.06 with a period of about 52 ticks.
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.12F) * 0.06F;
        drawDiscXY(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.82F * pulse, 0.82F * pulse, 40, 4, 2, 12, alpha * 0.86F);
        matrixStack.func_227860_a_();
        // The second disc is turned 90° about Y, so the two dark discs cross and the core shows
        // some area from any horizontal viewing angle.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90.0F));
        drawDiscXY(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.82F * pulse, 0.82F * pulse, 40, 8, 3, 18, alpha * 0.72F);
        matrixStack.func_227865_b_();
        // Rings with radii 1.02 to 1.90 in steps of 0.22, tilted 52 to 96°, each spinning faster
        // (7 to 11° per tick) and starting 42° further round.
        for (int i = 0; i < 5; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(age * (7.0F + i) + i * 42.0F));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(52.0F + i * 11.0F));
            drawRingXZ(matrixStack, builder, 0.0F, 1.02F + i * 0.22F, 0.026F, 64, 154, 72, 255, alpha * 0.58F);
            matrixStack.func_227865_b_();
        }
        // Ten crystals starting 36° apart at speeds from 3.0 to 4.8° per tick, so they drift apart
        // over time. Their orbit radius cycles through 1.35, 1.53 and 1.71 by i % 3, and their
        // height swings by ±0.38.
        for (int i = 0; i < 10; i++) {
            float angle = age * (3.0F + i * 0.2F) + i * 36.0F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * (1.35F + (i % 3) * 0.18F),
                    MathHelper.func_76126_a(rad(age * 2.0F + i * 28.0F)) * 0.38F,
                    MathHelper.func_76126_a(rad(angle)) * (1.35F + (i % 3) * 0.18F));
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle));
            drawCrystal(matrixStack, builder, 0.28F, 0.10F, 116, 76, 166, alpha * 0.52F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A cage of twelve vertical bars with a ground ring and a faint shell, two door leaves that
     * close over the first 14 ticks, a column of spikes and a helix of motes.
     */
    private static void renderIronMaiden(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Door progress from 0 to 1 over 14 ticks; at age 7 it is 0.5.
        float close = clamp(age / 14.0F);
        drawRingXZ(matrixStack, builder, 0.05F, 0.96F, 0.035F, 48, 155, 170, 184, alpha * 0.44F);
        // A 22-sided faint shell from y 0.06 to 3.80, narrowing from 0.92 to 0.78.
        drawTaperedCylinder(matrixStack, builder, 0.0F, 0.06F, 3.80F, 0.92F, 0.78F, 22, 82, 92, 102, alpha * 0.22F);
        // Twelve bars, 30° apart, on a circle of radius 0.86. Each bar's cylinder runs from -1.70
        // to 1.70 around y 1.92, spanning y 0.22 to 3.62.
        for (int i = 0; i < 12; i++) {
            float angle = i * 30.0F;
            float radius = 0.86F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * radius,
                    1.92D, MathHelper.func_76126_a(rad(angle)) * radius);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-angle));
            drawTaperedCylinder(matrixStack, builder, 0.0F, -1.70F, 1.70F, 0.025F, 0.035F, 6, 150, 162, 174, alpha * 0.62F);
            matrixStack.func_227865_b_();
        }
        // The leaves slide inward and straighten as close rises: at close 0 the left leaf is at x
        // -0.56 turned -14°; at close 0.5 it is at -0.40 turned -7°; at close 1 it is at -0.24
        // turned 0°. The right leaf mirrors it.
        drawDoorLeaf(matrixStack, builder, -0.56F + close * 0.32F, 1.92F, 0.48F, -14.0F + close * 14.0F, alpha);
        drawDoorLeaf(matrixStack, builder, 0.56F - close * 0.32F, 1.92F, 0.48F, 14.0F - close * 14.0F, alpha);
        // Seven spikes at z 0.62, from y 0.62 to 3.14 in steps of 0.42, tipped 90° about X so
        // their long axes run along Z.
        for (int i = 0; i < 7; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.0D, 0.62D + i * 0.42D, 0.62D);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            drawCrystal(matrixStack, builder, 0.34F, 0.06F, 215, 225, 232, alpha * 0.78F);
            matrixStack.func_227865_b_();
        }
        // Eighteen motes climbing from y 0.32 to 3.55, each 20° further round a circle of radius
        // 1.04 and turning at 1.4° per tick, forming a rotating helix.
        for (int i = 0; i < 18; i++) {
            float angle = age * 1.4F + i * 20.0F;
            float y = 0.32F + i * 0.19F;
            drawDiscXZ(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 1.04F, y,
                    MathHelper.func_76126_a(rad(angle)) * 1.04F, 0.055F, 0.035F, 10, 180, 192, 205, alpha * 0.58F);
        }
    }

    /**
     * A long spear tipped by the entity's pitch, with a broad head crystal, a shaft, six hexagonal
     * rings along it and a four-petal guard.
     */
    private static void renderBarrierSpear(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, float pitch) {
        // Tipping 90° about X turns the crystals' +Y axis onto +Z, so with pitch 0 the spear lies
        // flat along the yawed forward axis; pitch tilts it up or down from there. Nothing is
        // pushed, so all parts below share this frame.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F + pitch));
        // Fixed 18° roll about Z with a ±2° wobble (period about 52 ticks).
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(18.0F + MathHelper.func_76126_a(age * 0.12F) * 2.0F));
        // Two spear crystals: the outer one reaches 1.775 forward and 0.62 back, and the narrower
        // inner one, 2.65 long, sits inside it.
        drawCrystal(matrixStack, builder, 3.55F, 0.18F, 62, 244, 132, alpha * 0.78F);
        drawCrystal(matrixStack, builder, 2.65F, 0.075F, 226, 255, 232, alpha * 0.58F);
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0D, 1.30D, 0.0D);
        drawCrystal(matrixStack, builder, 0.92F, 0.26F, 92, 255, 166, alpha * 0.72F);
        matrixStack.func_227865_b_();

        matrixStack.func_227860_a_();
        // The shaft cylinder runs from -0.68 to 0.45 around -1.08, spanning -1.76 to -0.63 behind
        // the crystal centre.
        matrixStack.func_227861_a_(0.0D, -1.08D, 0.0D);
        drawTaperedCylinder(matrixStack, builder, 0.0F, -0.68F, 0.45F, 0.045F, 0.075F, 8, 185, 255, 205, alpha * 0.42F);
        matrixStack.func_227865_b_();

        // Six-sided rings at -0.20 to -1.50 along the spear, radius growing from 0.24 to 0.37,
        // each 30° further round and spinning at 1.1° per tick.
        for (int i = 0; i < 6; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.0D, -0.20D - i * 0.26D, 0.0D);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 30.0F + age * 1.1F));
            drawRingXZ(matrixStack, builder, 0.0F, 0.24F + i * 0.026F, 0.012F, 6, 52, 255, 138, alpha * 0.36F);
            matrixStack.func_227865_b_();
        }
        // Four petals 90° apart at 0.15 along the spear, turned 86° about Z so they stand almost
        // perpendicular to it.
        for (int i = 0; i < 4; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.0D, 0.15D, 0.0D);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 90.0F));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(86.0F));
            drawPetal(matrixStack, builder, 0.62F, 0.055F, 210, 255, 224, alpha * 0.48F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A jagged vertical crack with side shards, standing rings and flat-orbiting crystals. Most
     * sizes grow with age over the first 10 ticks.
     */
    private static void renderWorldFracture(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Growth from 0 to 1 over 10 ticks. Lengths and heights multiply by it, so at age 5 the
        // main branch is half as tall.
        float grow = clamp(age / 10.0F);
        // Brightness flicker of 0.64 to 1.0 at 0.70 radians per tick (period about 9 ticks); only
        // the main branch uses it.
        float flicker = 0.82F + MathHelper.func_76126_a(age * 0.70F) * 0.18F;
        // Translated without a push, lifting the crack's centre to 1.45 for every part below.
        matrixStack.func_227861_a_(0.0D, 1.45D, 0.0D);
        // Two branches: a bright one from y -1.35 × grow with length 2.95 × grow, and a thinner
        // blue one bending the other way (bend -0.12) slightly in front at z 0.018.
        drawFractureBranch(matrixStack, builder, 0.0F, -1.35F * grow, 0.0F, 0.18F, 2.95F * grow, 235, 255, 255, alpha * 0.72F * flicker);
        drawFractureBranch(matrixStack, builder, 0.04F, -1.20F * grow, 0.018F, -0.12F, 2.40F * grow, 96, 210, 255, alpha * 0.44F);
        // Seven shards from y -1.05 to 1.53. Their side alternates, and their distance from the
        // crack grows: i = 0 is at x -0.063 and i = 1 at x +0.074.
        for (int i = 0; i < 7; i++) {
            float y = -1.05F + i * 0.43F;
            float side = (i % 2 == 0 ? -1.0F : 1.0F) * (0.18F + i * 0.035F);
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(side * 0.35F, y * grow, 0.0D);
            // Each shard leans away from the crack: shards on the +X side turn -62° about Z and
            // shards on the -X side turn +62°.
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(side > 0.0F ? -62.0F : 62.0F));
            drawPetal(matrixStack, builder, (0.42F + i * 0.035F) * grow, 0.025F, 220, 255, 255, alpha * (0.32F + i * 0.025F));
            matrixStack.func_227865_b_();
        }
        // Rings turned 90° about X so they stand upright, then spun about Z, with radii 0.36 to
        // 0.72 scaled by growth and alpha factors falling from 0.25 to 0.16.
        for (int i = 0; i < 4; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.0D, -0.85D + i * 0.55D, 0.0D);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(age * (1.0F + i * 0.18F) + i * 36.0F));
            drawRingXZ(matrixStack, builder, 0.0F, (0.36F + i * 0.12F) * grow, 0.011F, 44, 185, 235, 255, alpha * (0.25F - i * 0.03F));
            matrixStack.func_227865_b_();
        }
        // Twelve crystals orbit the crack, but their z swing is only 0.035, so they move mostly
        // side to side in a thin slab. Their heights cycle through six levels from -1.15 to 1.25.
        for (int i = 0; i < 12; i++) {
            float angle = age * 2.2F + i * 30.0F;
            float radius = 0.26F + (i % 4) * 0.08F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * radius,
                    -1.15D + (i % 6) * 0.48D,
                    MathHelper.func_76126_a(rad(angle)) * 0.035F);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            drawCrystal(matrixStack, builder, 0.16F, 0.028F, 235, 255, 255, alpha * 0.38F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * Eight small discs climbing from y 1.0 to 2.68 in steps of 0.24, each 45° further round a
     * circle of radius 0.75 turning at 1.5° per tick, forming a turning spiral stair.
     */
    private static void renderRustEcho(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        for (int i = 0; i < 8; i++) {
            float angle = i * 45.0F + age * 1.5F;
            drawDiscXZ(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.75F, 1.0F + i * 0.24F,
                    MathHelper.func_76126_a(rad(angle)) * 0.75F, 0.08F, 0.06F, 10, 210, 84, 36, alpha * 0.45F);
        }
    }

    /**
     * A coffin that rises out of the ground over 18 ticks: a base ellipse and rings, then eleven
     * detail layers, then a ring of hanging icicles above the lid.
     */
    private static void renderSnowCoffin(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Rise from 0 to 1 over 18 ticks moves the base from y -1.58 to 0; at age 9 the base is at
        // -0.79.
        float rise = clamp(age / 18.0F);
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.11F) * 0.035F;
        float baseY = -1.58F + rise * 1.58F;

        // Translated without a push, so the whole coffin, icicles included, rises together. The
        // pop in the render method undoes it.
        matrixStack.func_227861_a_(0.0D, baseY, 0.0D);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.018F, 0.0F, 1.02F * pulse, 0.76F * pulse, 64, 198, 236, 252, alpha * 0.18F);
        drawRingXZ(matrixStack, builder, 0.055F, 0.98F * pulse, 0.026F, 60, 230, 250, 255, alpha * 0.34F);
        drawRingXZ(matrixStack, builder, 0.090F, 0.58F * pulse, 0.012F, 42, 252, 255, 255, alpha * 0.22F);

        // Front and back depth references. Only the packed skin receives them; the other layers
        // use fixed z values.
        float backZ = -0.42F;
        float frontZ = 0.42F;
        // Each layer helper pushes and pops around any transform it makes, so the order below only
        // decides the order in which faces are written, not where they land.
        drawSnowCoffinClosedCore(matrixStack, builder, alpha, age);
        drawSnowCoffinPackedSkin(matrixStack, builder, backZ, frontZ, alpha, age);
        drawSnowCoffinTopLid(matrixStack, builder, alpha, age);
        drawSnowCoffinGoldFrame(matrixStack, builder, alpha, age);
        drawSnowCoffinSideRails(matrixStack, builder, alpha, age);
        drawSnowCoffinFrontDetails(matrixStack, builder, alpha, age);
        drawSnowCoffinEtchedDetails(matrixStack, builder, alpha, age);
        drawSnowCoffinHandlesAndCaps(matrixStack, builder, alpha, age);
        drawSnowCoffinFlowerBed(matrixStack, builder, alpha, age);
        drawSnowCoffinLowerOrnaments(matrixStack, builder, alpha, age);
        drawSnowCoffinFrostParticles(matrixStack, builder, alpha, age);

        // Eighteen icicles at y 2.50 ± 0.04, 20° apart and turning at 0.38° per tick. The radius
        // cycles through 0.50 to 0.71 by i % 4, and z is squashed to 72% to match the coffin's
        // narrower depth.
        for (int i = 0; i < 18; i++) {
            float angle = i * 20.0F + age * 0.38F;
            float radius = 0.50F + (i % 4) * 0.07F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * radius,
                    2.50D + MathHelper.func_76126_a(age * 0.09F + i) * 0.04D,
                    MathHelper.func_76126_a(rad(angle)) * radius * 0.72F);
            // Turning 180° about X puts each crystal's long tip (the +half apex) downward, so the
            // icicles hang.
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(180.0F));
            drawCrystal(matrixStack, builder, 0.28F, 0.028F, 242, 255, 255, alpha * 0.42F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * The solid body: stacked boxes for the main trunk, head and foot, side ribs, top cap, base,
     * and front and back face plates, plus thin horizontal stripes on front and back.
     */
    private static void drawSnowCoffinClosedCore(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        drawBox(matrixStack, builder, -0.70F, 0.18F, -0.58F, 0.70F, 2.24F, 0.58F, 226, 244, 252, alpha);
        drawBox(matrixStack, builder, -0.56F, 2.16F, -0.56F, 0.56F, 2.82F, 0.56F, 238, 250, 255, alpha);
        drawBox(matrixStack, builder, -0.50F, 0.00F, -0.56F, 0.50F, 0.36F, 0.56F, 214, 236, 248, alpha);
        drawBox(matrixStack, builder, -0.74F, 0.42F, -0.60F, -0.62F, 2.12F, 0.60F, 216, 238, 248, alpha);
        drawBox(matrixStack, builder, 0.62F, 0.42F, -0.60F, 0.74F, 2.12F, 0.60F, 216, 238, 248, alpha);
        drawBox(matrixStack, builder, -0.58F, 2.66F, -0.58F, 0.58F, 2.92F, 0.58F, 252, 255, 255, alpha);
        drawBox(matrixStack, builder, -0.60F, 0.00F, -0.58F, 0.60F, 0.18F, 0.58F, 194, 222, 238, alpha);
        drawBox(matrixStack, builder, -0.66F, 0.36F, 0.54F, 0.66F, 2.24F, 0.66F, 244, 253, 255, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.66F, 0.36F, -0.66F, 0.66F, 2.24F, -0.54F, 204, 228, 240, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.49F, 2.18F, 0.55F, 0.49F, 2.72F, 0.66F, 252, 255, 255, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.49F, 2.18F, -0.66F, 0.49F, 2.72F, -0.55F, 218, 240, 250, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.56F, 0.04F, 0.56F, 0.56F, 0.32F, 0.66F, 232, 248, 255, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.56F, 0.04F, -0.66F, 0.56F, 0.32F, -0.56F, 198, 224, 238, alpha * 0.98F);
        // Five front stripes at y 0.50 to 1.86, sitting just outside the front plate at z 0.67 to
        // 0.72.
        for (int i = 0; i < 5; i++) {
            float y = 0.50F + i * 0.34F;
            // Alternating shade: odd stripes use 92% colour, e.g. (int)(236 × 0.92) = 217 and
            // (int)(250 × 0.92) = 230, with blue kept at 255.
            float shade = i % 2 == 0 ? 1.0F : 0.92F;
            drawBox(matrixStack, builder, -0.58F, y, 0.67F, 0.58F, y + 0.05F, 0.72F,
                    (int) (236.0F * shade), (int) (250.0F * shade), 255, alpha * 0.46F);
        }
        // Four back stripes at y 0.66 to 1.83, on the -Z side at z -0.72 to -0.67.
        for (int i = 0; i < 4; i++) {
            float y = 0.66F + i * 0.39F;
            drawBox(matrixStack, builder, -0.59F, y, -0.72F, 0.59F, y + 0.035F, -0.67F, 202, 228, 240, alpha * 0.42F);
        }
    }

    /**
     * Inset panels, side strips and small packed blocks on the body's surface. Front and back
     * positions derive from frontZ and backZ: 0.42 + 0.255 = 0.675 in front and -0.675 behind.
     */
    private static void drawSnowCoffinPackedSkin(MatrixStack matrixStack, IVertexBuilder builder, float backZ, float frontZ, float alpha, float age) {
        // Panels are given as centre and half-size: the main pair is 0.96 wide and 1.68 tall
        // around y 1.26. inset panel picks the facing from the sign of z.
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 1.26F, frontZ + 0.255F, 0.48F, 0.84F, 246, 254, 255, alpha * 0.74F);
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 1.26F, backZ - 0.255F, 0.48F, 0.84F, 212, 236, 248, alpha * 0.70F);
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 2.42F, frontZ + 0.255F, 0.34F, 0.24F, 252, 255, 255, alpha * 0.80F);
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 2.42F, backZ - 0.255F, 0.34F, 0.24F, 220, 242, 252, alpha * 0.74F);
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 0.22F, frontZ + 0.255F, 0.38F, 0.12F, 238, 250, 255, alpha * 0.76F);
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 0.22F, backZ - 0.255F, 0.38F, 0.12F, 206, 230, 244, alpha * 0.70F);

        // side takes -1 and 1, placing the strips at x ±0.77, just outside the side ribs.
        for (int side = -1; side <= 1; side += 2) {
            float x = side * 0.770F;
            drawBox(matrixStack, builder, x - 0.035F, 0.52F, -0.42F, x + 0.035F, 2.06F, 0.42F, 220, 242, 252, alpha * 0.82F);
            drawBox(matrixStack, builder, x - 0.050F, 0.62F, -0.28F, x + 0.050F, 1.88F, 0.28F, 242, 252, 255, alpha * 0.34F);
        }

        // Two rows of eight blocks from x -0.48 to 0.479 in steps of 0.137. The upper row is
        // pulled in to 76% of x, so it is narrower.
        for (int i = 0; i < 8; i++) {
            float x = -0.48F + i * 0.137F;
            // A wobble of ±0.008 added to the lower row and subtracted from the upper row, so the
            // rows drift in opposite directions.
            float wobble = MathHelper.func_76126_a(age * 0.05F + i) * 0.008F;
            drawCoffinPackedBlock(matrixStack, builder, x, 0.44F + wobble, frontZ + 0.315F, 0.045F, 0.018F, 252, 255, 255, alpha * 0.55F);
            drawCoffinPackedBlock(matrixStack, builder, x * 0.76F, 2.16F - wobble, frontZ + 0.315F, 0.038F, 0.016F, 252, 255, 255, alpha * 0.52F);
        }
        // Seven blocks per column from y 0.62 to 2.06 at x ±0.54 on both faces. Back blocks use
        // slightly darker colours and lower alpha.
        for (int i = 0; i < 7; i++) {
            float y = 0.62F + i * 0.24F;
            drawCoffinPackedBlock(matrixStack, builder, -0.54F, y, frontZ + 0.318F, 0.032F, 0.040F, 236, 250, 255, alpha * 0.46F);
            drawCoffinPackedBlock(matrixStack, builder, 0.54F, y, frontZ + 0.318F, 0.032F, 0.040F, 236, 250, 255, alpha * 0.46F);
            drawCoffinPackedBlock(matrixStack, builder, -0.54F, y, backZ - 0.318F, 0.032F, 0.040F, 210, 234, 246, alpha * 0.42F);
            drawCoffinPackedBlock(matrixStack, builder, 0.54F, y, backZ - 0.318F, 0.032F, 0.040F, 210, 234, 246, alpha * 0.42F);
        }
    }

    /**
     * A three-tier lid (each tier higher and narrower), front and back lips, five bumps, a
     * circling ring of discs and three grooves.
     */
    private static void drawSnowCoffinTopLid(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        drawBox(matrixStack, builder, -0.72F, 2.72F, -0.66F, 0.72F, 2.86F, 0.66F, 246, 254, 255, alpha);
        drawBox(matrixStack, builder, -0.58F, 2.86F, -0.54F, 0.58F, 2.98F, 0.54F, 252, 255, 255, alpha);
        drawBox(matrixStack, builder, -0.44F, 2.98F, -0.42F, 0.44F, 3.06F, 0.42F, 232, 248, 255, alpha * 0.92F);
        drawBox(matrixStack, builder, -0.63F, 2.69F, 0.61F, 0.63F, 2.92F, 0.72F, 252, 255, 255, alpha * 0.82F);
        drawBox(matrixStack, builder, -0.63F, 2.69F, -0.72F, 0.63F, 2.92F, -0.61F, 218, 240, 250, alpha * 0.78F);
        // Five bumps across x -0.40 to 0.40, alternating in height between 0.030 and 0.044.
        for (int i = 0; i < 5; i++) {
            float x = -0.40F + i * 0.20F;
            float height = 0.030F + (i % 2) * 0.014F;
            drawBox(matrixStack, builder, x - 0.055F, 3.06F, -0.16F, x + 0.055F, 3.06F + height, 0.16F, 250, 255, 255, alpha * 0.68F);
        }
        // Six discs on an ellipse of 0.28 by 0.18 at y 3.08, turning at 0.12° per tick.
        for (int i = 0; i < 6; i++) {
            float angle = i * 60.0F + age * 0.12F;
            drawDiscXZ(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.28F, 3.08F,
                    MathHelper.func_76126_a(rad(angle)) * 0.18F, 0.050F, 0.026F, 10, 236, 250, 255, alpha * 0.34F);
        }
        // Grooves at z 0.735, 0.620 and -0.735. The groove helper takes its normal from the sign
        // of z0, so the last one faces -Z.
        drawSnowCoffinIceGroove(matrixStack, builder, -0.52F, 2.80F, 0.735F, 0.52F, 2.80F, 0.735F, 0.012F, 190, 226, 244, alpha * 0.62F);
        drawSnowCoffinIceGroove(matrixStack, builder, -0.42F, 2.95F, 0.620F, 0.42F, 2.95F, 0.620F, 0.010F, 210, 238, 250, alpha * 0.58F);
        drawSnowCoffinIceGroove(matrixStack, builder, -0.52F, 2.80F, -0.735F, 0.52F, 2.80F, -0.735F, 0.012F, 162, 204, 226, alpha * 0.50F);
    }

    /**
     * Gold posts, rails, bands and studs framing the body.
     */
    private static void drawSnowCoffinGoldFrame(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // zSide takes -1 and 1, placing the three horizontal rails, at y 0.32, 2.58 and 2.86, on
        // both front and back at z ±0.72.
        for (int zSide = -1; zSide <= 1; zSide += 2) {
            float z = zSide * 0.720F;
            drawCoffinRailX(matrixStack, builder, 0.32F, z, 0.56F, 0.024F, 210, 146, 66, alpha * 0.90F);
            drawCoffinRailX(matrixStack, builder, 2.58F, z, 0.46F, 0.024F, 224, 166, 86, alpha * 0.92F);
            drawCoffinRailX(matrixStack, builder, 2.86F, z, 0.58F, 0.018F, 244, 196, 104, alpha * 0.82F);
            // Corner posts at x ±0.68. The vertical rail around y 1.38 with half-length 1.12 spans
            // 0.26 to 2.50. The inner rail at x ±0.55 is pushed 0.015 outward in z so it sits in
            // front of the frame face.
            for (int xSide = -1; xSide <= 1; xSide += 2) {
                drawSnowCoffinCornerPost(matrixStack, builder, xSide * 0.680F, z, alpha);
                drawCoffinRailY(matrixStack, builder, xSide * 0.680F, 1.38F, z, 1.12F, 0.020F, 188, 120, 52, alpha * 0.90F);
                drawCoffinRailY(matrixStack, builder, xSide * 0.550F, 1.42F, z + zSide * 0.015F, 0.86F, 0.012F, 248, 202, 116, alpha * 0.55F);
            }
        }
        // Four bands at y 0.72, 1.14, 1.56 and 1.98 on both faces at z ±0.746. The back band is
        // darker and fainter.
        for (int i = 0; i < 4; i++) {
            float y = 0.72F + i * 0.42F;
            drawCoffinRailX(matrixStack, builder, y, 0.746F, 0.420F, 0.012F, 214, 150, 70, alpha * 0.58F);
            drawCoffinRailX(matrixStack, builder, y, -0.746F, 0.420F, 0.012F, 188, 120, 52, alpha * 0.42F);
        }
        // Four studs on the front only (z 0.765), at x -0.36 to 0.36, one row near the top at 2.62
        // and one near the base at 0.32.
        for (int i = 0; i < 4; i++) {
            float x = -0.36F + i * 0.24F;
            drawDiscXY(matrixStack, builder, x, 2.62F, 0.765F, 0.035F, 0.035F, 12, 250, 202, 112, alpha * 0.82F);
            drawDiscXY(matrixStack, builder, x, 0.32F, 0.765F, 0.030F, 0.030F, 12, 250, 202, 112, alpha * 0.76F);
        }
    }

    /**
     * Side rails, rail-end discs, vertical trims and glowing slits on both sides of the body.
     */
    private static void drawSnowCoffinSideRails(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // xSide takes -1 and 1, placing everything at x ±0.79. Each of the four rails runs along Z
        // with half-length 0.38, and a disc sits at each end (z ±0.38).
        for (int xSide = -1; xSide <= 1; xSide += 2) {
            float x = xSide * 0.790F;
            for (int i = 0; i < 4; i++) {
                float y = 0.72F + i * 0.42F;
                drawCoffinRailZ(matrixStack, builder, x, y, 0.380F, 0.014F, 196, 128, 56, alpha * 0.68F);
                drawDiscXY(matrixStack, builder, xSide * 0.805F, y, 0.380F, 0.036F, 0.036F, 12, 232, 174, 88, alpha * 0.76F);
                drawDiscXY(matrixStack, builder, xSide * 0.805F, y, -0.380F, 0.036F, 0.036F, 12, 232, 174, 88, alpha * 0.76F);
            }
            drawCoffinRailY(matrixStack, builder, x, 1.34F, 0.520F, 0.78F, 0.012F, 248, 202, 116, alpha * 0.48F);
            drawCoffinRailY(matrixStack, builder, x, 1.34F, -0.520F, 0.78F, 0.012F, 248, 202, 116, alpha * 0.48F);
        }
        // Six slits per side from y 0.54 to 2.09 at x ±0.825. Each slit's alpha factor varies
        // between 0.28 and 0.40 with a phase set by its index.
        for (int i = 0; i < 6; i++) {
            float y = 0.54F + i * 0.31F;
            float glow = 0.34F + MathHelper.func_76126_a(age * 0.07F + i) * 0.06F;
            drawDiscXY(matrixStack, builder, -0.825F, y, 0.0F, 0.018F, 0.052F, 8, 255, 246, 190, alpha * glow);
            drawDiscXY(matrixStack, builder, 0.825F, y, 0.0F, 0.018F, 0.052F, 8, 255, 246, 190, alpha * glow);
        }
    }

    /**
     * Front decoration: two faint inset panels, a zigzag of snowflakes, gold blocks below the head
     * and four circling discs.
     */
    private static void drawSnowCoffinFrontDetails(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 1.34F, 0.795F, 0.31F, 0.62F, 218, 238, 248, alpha * 0.28F);
        drawSnowCoffinInsetPanel(matrixStack, builder, 0.0F, 1.34F, 0.810F, 0.22F, 0.46F, 252, 255, 255, alpha * 0.20F);
        // Seven snowflakes from y 0.66 to 2.16 alternating between x -0.27 and 0.27, with sizes
        // cycling 0.035, 0.041 and 0.047.
        for (int i = 0; i < 7; i++) {
            float y = 0.66F + i * 0.25F;
            float x = i % 2 == 0 ? -0.270F : 0.270F;
            drawSnowCoffinSnowflake(matrixStack, builder, x, y, 0.830F, 0.035F + (i % 3) * 0.006F, alpha * 0.38F);
        }
        // Five pairs of gold blocks, one wide and flat and one narrow and tall, forming small
        // cross marks that alternate in height by 0.030.
        for (int i = 0; i < 5; i++) {
            float x = -0.24F + i * 0.12F;
            drawCoffinPackedBlock(matrixStack, builder, x, 2.20F + (i % 2) * 0.030F, 0.830F, 0.038F, 0.012F, 220, 156, 76, alpha * 0.72F);
            drawCoffinPackedBlock(matrixStack, builder, x + 0.030F, 2.24F + (i % 2) * 0.030F, 0.833F, 0.012F, 0.036F, 220, 156, 76, alpha * 0.58F);
        }
        // Four discs on an ellipse of 0.18 by 0.12 around (0, 1.28), turning at 0.34° per tick.
        for (int i = 0; i < 4; i++) {
            float angle = age * 0.34F + i * 90.0F;
            drawDiscXY(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.18F,
                    1.28F + MathHelper.func_76126_a(rad(angle)) * 0.12F,
                    0.835F, 0.032F, 0.012F, 8, 250, 255, 255, alpha * 0.32F);
        }
    }

    /**
     * Fine front grooves, gold side grooves, side slits and a slow ring of snowflakes near the
     * head.
     */
    private static void drawSnowCoffinEtchedDetails(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Six pairs of horizontal grooves from y 0.62 to 2.02. The second groove of each pair is
        // shorter, brighter, 0.09 higher and 0.006 further out in z.
        for (int i = 0; i < 6; i++) {
            float y = 0.62F + i * 0.28F;
            drawSnowCoffinIceGroove(matrixStack, builder, -0.34F, y, 0.852F, 0.34F, y, 0.852F, 0.006F, 176, 214, 234, alpha * 0.34F);
            drawSnowCoffinIceGroove(matrixStack, builder, -0.25F, y + 0.09F, 0.858F, 0.25F, y + 0.09F, 0.858F, 0.004F, 252, 255, 255, alpha * 0.26F);
        }
        // Vertical gold grooves at x ±0.48 from y 0.62 to 2.08, each with a thinner highlight
        // 0.055 further out toward its side.
        for (int side = -1; side <= 1; side += 2) {
            float x = side * 0.480F;
            drawSnowCoffinIceGroove(matrixStack, builder, x, 0.62F, 0.848F, x, 2.08F, 0.848F, 0.006F, 216, 154, 74, alpha * 0.42F);
            drawSnowCoffinIceGroove(matrixStack, builder, x + side * 0.055F, 0.74F, 0.854F, x + side * 0.055F, 1.96F, 0.854F, 0.004F, 255, 214, 132, alpha * 0.30F);
        }
        // Five narrow slits per side at x ±0.846, placed on both the front (z 0.22) and back (z
        // -0.22) halves.
        for (int side = -1; side <= 1; side += 2) {
            float x = side * 0.846F;
            for (int i = 0; i < 5; i++) {
                float y = 0.58F + i * 0.31F;
                drawDiscXY(matrixStack, builder, x, y, 0.220F, 0.014F, 0.050F, 8, 232, 248, 255, alpha * 0.26F);
                drawDiscXY(matrixStack, builder, x, y, -0.220F, 0.014F, 0.050F, 8, 196, 226, 242, alpha * 0.22F);
            }
        }
        // Six snowflakes on an ellipse of 0.22 by 0.06 around y 2.48, turning at only 0.05° per
        // tick.
        for (int i = 0; i < 6; i++) {
            float angle = i * 60.0F + age * 0.05F;
            drawSnowCoffinSnowflake(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.22F,
                    2.48F + MathHelper.func_76126_a(rad(angle)) * 0.06F,
                    0.854F, 0.024F, alpha * 0.24F);
        }
    }

    /**
     * Front handles, corner caps and a ring of discs near the base.
     */
    private static void drawSnowCoffinHandlesAndCaps(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        for (int side = -1; side <= 1; side += 2) {
            // Four handles per side at y 0.68, 1.14, 1.60 and 2.06, each two knobs (x 0.61 and
            // 0.38) joined by a flat bar disc at x 0.49, mirrored for side -1.
            for (int i = 0; i < 4; i++) {
                float y = 0.68F + i * 0.46F;
                drawDiscXY(matrixStack, builder, side * 0.610F, y, 0.820F, 0.052F, 0.052F, 12, 168, 108, 46, alpha * 0.88F);
                drawDiscXY(matrixStack, builder, side * 0.490F, y, 0.832F, 0.088F, 0.028F, 14, 236, 176, 90, alpha * 0.66F);
                drawDiscXY(matrixStack, builder, side * 0.380F, y, 0.822F, 0.044F, 0.044F, 12, 168, 108, 46, alpha * 0.78F);
            }
            // Caps at the four corners (x ±0.68, z ±0.72) at y 0.14 and 2.78, the same heights as
            // the corner post caps in the gold frame.
            for (int zSide = -1; zSide <= 1; zSide += 2) {
                drawDiscXZ(matrixStack, builder, side * 0.680F, 0.14F, zSide * 0.720F, 0.070F, 0.070F, 14, 244, 196, 104, alpha * 0.88F);
                drawDiscXZ(matrixStack, builder, side * 0.680F, 2.78F, zSide * 0.720F, 0.058F, 0.058F, 14, 244, 196, 104, alpha * 0.86F);
            }
        }
        // Eight discs on an ellipse of 0.64 by 0.52 at y 0.08, turning at 0.18° per tick.
        for (int i = 0; i < 8; i++) {
            float angle = i * 45.0F + age * 0.18F;
            drawDiscXZ(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.64F,
                    0.08F, MathHelper.func_76126_a(rad(angle)) * 0.520F,
                    0.032F, 0.020F, 8, 236, 250, 255, alpha * 0.32F);
        }
    }

    /**
     * A flower bed on top of the lid: two soil discs, twelve flowers and eight leaves. Everything
     * is inside one push, so the translate to the lid top is undone at the end.
     */
    private static void drawSnowCoffinFlowerBed(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        matrixStack.func_227860_a_();
        // y 3.07 puts the bed just above the lid's top tier (3.06); z 0.10 shifts it slightly
        // toward the front.
        matrixStack.func_227861_a_(0.0D, 3.07D, 0.10D);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.42F, 0.20F, 28, 42, 118, 82, alpha * 0.58F);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.022F, 0.0F, 0.28F, 0.13F, 22, 74, 150, 94, alpha * 0.48F);
        for (int i = 0; i < 12; i++) {
            float angle = i * 30.0F + MathHelper.func_76126_a(age * 0.05F + i) * 2.0F;
            float radius = 0.08F + (i % 4) * 0.068F;
            // Petal colour cycles through four sets by i % 4, so neighbouring flowers differ.
            int petal = i % 4 == 0 ? 190 : (i % 4 == 1 ? 238 : (i % 4 == 2 ? 252 : 226));
            int petalG = i % 4 == 0 ? 38 : (i % 4 == 1 ? 84 : (i % 4 == 2 ? 236 : 226));
            int petalB = i % 4 == 0 ? 68 : (i % 4 == 1 ? 124 : (i % 4 == 2 ? 230 : 255));
            // Flower radius cycles 0.08, 0.148, 0.216 and 0.284 by i % 4, with z squashed to 56%
            // to fit the lid. Height cycles 0.050, 0.076 and 0.102 by i % 3.
            drawSnowFlower(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * radius,
                    0.050F + (i % 3) * 0.026F, MathHelper.func_76126_a(rad(angle)) * radius * 0.56F,
                    petal, petalG, petalB, alpha);
        }
        // Eight leaves, 45° apart starting at 8°, tipped 66° or 73° about X on alternate leaves.
        for (int i = 0; i < 8; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 45.0F + 8.0F));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(66.0F + (i % 2) * 7.0F));
            drawPetal(matrixStack, builder, 0.34F + (i % 3) * 0.035F, 0.052F, 72, 150, 92, alpha * 0.50F);
            matrixStack.func_227865_b_();
        }
        matrixStack.func_227865_b_();
    }

    /**
     * Feet, crest discs, trim bars and small side blocks around the base of the coffin.
     */
    private static void drawSnowCoffinLowerOrnaments(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Feet at x ±0.28 on front and back. The back feet are slightly smaller and darker.
        for (int side = -1; side <= 1; side += 2) {
            drawBox(matrixStack, builder, side * 0.280F - 0.050F, 0.10F, 0.742F, side * 0.280F + 0.050F, 0.32F, 0.794F, 202, 134, 58, alpha * 0.50F);
            drawBox(matrixStack, builder, side * 0.280F - 0.040F, 0.12F, -0.794F, side * 0.280F + 0.040F, 0.30F, -0.742F, 176, 112, 48, alpha * 0.40F);
            drawDiscXY(matrixStack, builder, side * 0.280F, 0.40F, 0.836F, 0.055F, 0.020F, 10, 250, 214, 126, alpha * 0.58F);
            drawDiscXY(matrixStack, builder, side * 0.280F, 0.36F, -0.836F, 0.045F, 0.016F, 10, 226, 178, 96, alpha * 0.42F);
        }
        // Nine crest discs from x -0.48 to 0.48, alternating between y 0.16 and 0.185, on front
        // and back.
        for (int i = 0; i < 9; i++) {
            float x = -0.48F + i * 0.120F;
            float crest = 0.16F + (i % 2) * 0.025F;
            drawDiscXY(matrixStack, builder, x, crest, 0.835F, 0.024F, 0.012F, 8, 252, 255, 255, alpha * 0.52F);
            drawDiscXY(matrixStack, builder, x, crest, -0.835F, 0.022F, 0.010F, 8, 224, 242, 252, alpha * 0.42F);
        }
        drawBox(matrixStack, builder, -0.52F, 0.36F, 0.814F, 0.52F, 0.41F, 0.856F, 232, 248, 255, alpha * 0.42F);
        drawBox(matrixStack, builder, -0.46F, 0.23F, 0.820F, 0.46F, 0.27F, 0.854F, 250, 255, 255, alpha * 0.34F);
        drawBox(matrixStack, builder, -0.52F, 0.36F, -0.856F, 0.52F, 0.41F, -0.814F, 204, 230, 244, alpha * 0.34F);
        drawBox(matrixStack, builder, -0.46F, 0.23F, -0.854F, 0.46F, 0.27F, -0.820F, 238, 250, 255, alpha * 0.28F);
        // Three small blocks per side at y 0.54, 0.76 and 0.98, at x ±0.725, on both front (z
        // 0.46) and back (z -0.46).
        for (int side = -1; side <= 1; side += 2) {
            for (int i = 0; i < 3; i++) {
                float y = 0.54F + i * 0.22F;
                drawCoffinPackedBlock(matrixStack, builder, side * 0.725F, y, 0.460F, 0.018F, 0.030F, 252, 255, 255, alpha * 0.34F);
                drawCoffinPackedBlock(matrixStack, builder, side * 0.725F, y, -0.460F, 0.018F, 0.030F, 220, 240, 250, alpha * 0.28F);
            }
        }
    }

    /**
     * Drifting frost: twenty-two small discs and ten falling crystals around the coffin.
     */
    private static void drawSnowCoffinFrostParticles(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        for (int i = 0; i < 22; i++) {
            // The start angle step of 16.36° is about 360 / 22, so the discs start spread over one
            // full circle. Speeds cycle 0.32, 0.36 and 0.40° per tick, so the discs slowly spread
            // apart.
            float angle = i * 16.36F + age * (0.32F + (i % 3) * 0.04F);
            float radius = 0.52F + (i % 5) * 0.075F;
            // Heights come from nine levels, 0.28 to 2.36, by i % 9, plus a ±0.05 bob. With 22
            // discs, levels 0 to 3 are used three times and the rest twice.
            float y = 0.28F + (i % 9) * 0.26F + MathHelper.func_76126_a(age * 0.07F + i) * 0.05F;
            drawDiscXY(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * radius, y,
                    MathHelper.func_76126_a(rad(angle)) * radius * 0.74F,
                    0.035F + (i % 3) * 0.008F, 0.026F, 8, 230, 250, 255, alpha * 0.30F);
        }
        // Ten crystals turning the other way at 0.22° per tick on an ellipse of 0.55 by 0.42, at
        // five levels from 0.42 to 2.22, flipped 180° about X so they point down.
        for (int i = 0; i < 10; i++) {
            float angle = i * 36.0F - age * 0.22F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * 0.55F,
                    0.42D + (i % 5) * 0.45D, MathHelper.func_76126_a(rad(angle)) * 0.42F);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(180.0F));
            drawCrystal(matrixStack, builder, 0.18F + (i % 2) * 0.05F, 0.020F, 242, 255, 255, alpha * 0.34F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A flat panel with a light strip near its bottom and a darker strip near its top. x, y and z
     * are the centre; width and height are half-sizes.
     */
    private static void drawSnowCoffinInsetPanel(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float width, float height, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        // The panel faces away from the body: positive z faces +Z and negative z faces -Z. z
        // exactly 0 counts as front.
        float normal = z >= 0.0F ? 1.0F : -1.0F;
        quad(entry, builder, x - width, y - height, z, x + width, y - height, z, x + width, y + height, z, x - width, y + height, z, r, g, b, alpha, 0.0F, 0.0F, normal);
        // Each strip is inset 0.035 from the sides, spans from 0.045 to 0.075 inside the edge, and
        // is nudged 0.012 along the normal so it lies in front of the panel face.
        quad(entry, builder, x - width + 0.035F, y - height + 0.045F, z + normal * 0.012F,
                x + width - 0.035F, y - height + 0.045F, z + normal * 0.012F,
                x + width - 0.035F, y - height + 0.075F, z + normal * 0.012F,
                x - width + 0.035F, y - height + 0.075F, z + normal * 0.012F,
                255, 255, 255, alpha * 0.34F, 0.0F, 0.0F, normal);
        quad(entry, builder, x - width + 0.035F, y + height - 0.075F, z + normal * 0.012F,
                x + width - 0.035F, y + height - 0.075F, z + normal * 0.012F,
                x + width - 0.035F, y + height - 0.045F, z + normal * 0.012F,
                x - width + 0.035F, y + height - 0.045F, z + normal * 0.012F,
                196, 226, 242, alpha * 0.24F, 0.0F, 0.0F, normal);
    }

    /**
     * Draws a line of the given half-width between two points as one quad, widening it in the XY
     * plane. z0 and z1 only set depth and the facing.
     */
    private static void drawSnowCoffinIceGroove(MatrixStack matrixStack, IVertexBuilder builder, float x0, float y0, float z0, float x1, float y1, float z1, float halfWidth, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float dx = x1 - x0;
        float dy = y1 - y0;
        // The 0.001 floor keeps the division finite when both ends share x and y; the offsets then
        // come out 0 and the quad collapses to a line.
        float len = Math.max(0.001F, MathHelper.func_76129_c(dx * dx + dy * dy));
        // Perpendicular offset in XY. For (-0.52, 2.80) to (0.52, 2.80) with half-width 0.012: dx
        // = 1.04 and dy = 0, so ox = 0 and oy = 0.012, giving a strip 0.024 tall. A vertical line
        // gives ox = -halfWidth, oy = 0 instead.
        float ox = -dy / len * halfWidth;
        float oy = dx / len * halfWidth;
        quad(entry, builder, x0 - ox, y0 - oy, z0, x0 + ox, y0 + oy, z0, x1 + ox, y1 + oy, z1, x1 - ox, y1 - oy, z1,
                r, g, b, alpha, 0.0F, 0.0F, z0 >= 0.0F ? 1.0F : -1.0F);
    }

    /**
     * A gold post from y 0.12 to 2.78 with caps at both ends.
     */
    private static void drawSnowCoffinCornerPost(MatrixStack matrixStack, IVertexBuilder builder, float x, float z, float alpha) {
        matrixStack.func_227860_a_();
        // drawTaperedCylinder takes no z and always centres on z = 0, so the post's depth comes
        // from this translate. The cap discs are given cz = 0 for the same reason.
        matrixStack.func_227861_a_(0.0D, 0.0D, z);
        drawTaperedCylinder(matrixStack, builder, x, 0.12F, 2.78F, 0.032F, 0.024F, 8, 176, 116, 48, alpha * 0.94F);
        drawDiscXZ(matrixStack, builder, x, 0.14F, 0.0F, 0.068F, 0.068F, 12, 244, 196, 104, alpha * 0.90F);
        drawDiscXZ(matrixStack, builder, x, 2.78F, 0.0F, 0.060F, 0.060F, 12, 244, 196, 104, alpha * 0.88F);
        matrixStack.func_227865_b_();
    }

    /**
     * A gold groove with a thinner highlight beside it, shifted 0.018 in x and 0.012 further out
     * in z on the side the brace is on.
     */
    private static void drawSnowCoffinDiagonalBrace(MatrixStack matrixStack, IVertexBuilder builder, float x0, float y0, float z0, float x1, float y1, float z1, float alpha) {
        drawSnowCoffinIceGroove(matrixStack, builder, x0, y0, z0, x1, y1, z1, 0.020F, 214, 150, 70, alpha * 0.82F);
        drawSnowCoffinIceGroove(matrixStack, builder, x0 + 0.018F, y0, z0 + (z0 >= 0.0F ? 0.012F : -0.012F),
                x1 + 0.018F, y1, z1 + (z1 >= 0.0F ? 0.012F : -0.012F),
                0.006F, 255, 214, 132, alpha * 0.42F);
    }

    /**
     * A centre dot plus six arms at 60° steps. scale sets the arm length; arm width is 8% of it.
     */
    private static void drawSnowCoffinSnowflake(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float scale, float alpha) {
        drawDiscXY(matrixStack, builder, x, y, z, scale * 0.32F, scale * 0.32F, 8, 252, 255, 255, alpha);
        for (int i = 0; i < 6; i++) {
            matrixStack.func_227860_a_();
            // The arms are pushed 0.006 in front of the centre dot, and each arm is turned about Z
            // from the flake centre.
            matrixStack.func_227861_a_(x, y, z + 0.006F);
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(i * 60.0F));
            drawPetal(matrixStack, builder, scale, scale * 0.080F, 236, 250, 255, alpha * 0.78F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A small pale figure: glow, torso, lower body, two swaying arms, two legs, dark eyes and
     * mouth, and four circling motes.
     */
    private static void renderDespairGhost(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, int variant) {
        // variant is added to the sine phases in radians, so ghosts with different variants bob
        // and flicker out of step. ghostAlpha varies between 0.325 and 0.395 of the fade.
        float bob = MathHelper.func_76126_a(age * 0.18F + variant) * 0.045F;
        float ghostAlpha = alpha * (0.36F + MathHelper.func_76126_a(age * 0.22F + variant) * 0.035F);
        float glowAlpha = alpha * 0.16F;
        // Translated without a push, so the bob moves the whole figure. The scale comes after the
        // bob, so the bob distance itself is not shrunk.
        matrixStack.func_227861_a_(0.0D, bob, 0.0D);
        matrixStack.func_227862_a_(0.78F, 0.78F, 0.78F);

        // Soft glow behind the body. It uses glowAlpha and does not flicker with the body.
        drawCrossedEllipse(matrixStack, builder, 0.0F, 0.48F, 0.0F, 0.40F, 0.56F, 248, 248, 255, glowAlpha);
        drawBox(matrixStack, builder, -0.20F, 0.62F, -0.16F, 0.20F, 1.02F, 0.16F, 248, 248, 255, ghostAlpha);
        drawBox(matrixStack, builder, -0.12F, 0.22F, -0.12F, 0.12F, 0.64F, 0.12F, 246, 248, 255, ghostAlpha * 0.92F);

        // Arms hang from (±0.18, 0.50) turned about Z by about ±54° with a ±4° sway. The right
        // arm's phase is 1.5 radians later, so the arms do not swing together.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(-0.18D, 0.50D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(54.0F + MathHelper.func_76126_a(age * 0.12F + variant) * 4.0F));
        drawBox(matrixStack, builder, -0.045F, -0.03F, -0.055F, 0.045F, 0.34F, 0.055F, 246, 248, 255, ghostAlpha * 0.86F);
        matrixStack.func_227865_b_();

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.18D, 0.50D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-54.0F + MathHelper.func_76126_a(age * 0.12F + variant + 1.5F) * 4.0F));
        drawBox(matrixStack, builder, -0.045F, -0.03F, -0.055F, 0.045F, 0.34F, 0.055F, 246, 248, 255, ghostAlpha * 0.86F);
        matrixStack.func_227865_b_();

        // Legs start at (±0.08, 0.16) splayed 35° outward, with no sway.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(-0.08D, 0.16D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(35.0F));
        drawBox(matrixStack, builder, -0.040F, -0.02F, -0.050F, 0.040F, 0.22F, 0.050F, 248, 250, 255, ghostAlpha * 0.78F);
        matrixStack.func_227865_b_();

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.08D, 0.16D, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-35.0F));
        drawBox(matrixStack, builder, -0.040F, -0.02F, -0.050F, 0.040F, 0.22F, 0.050F, 248, 250, 255, ghostAlpha * 0.78F);
        matrixStack.func_227865_b_();

        // Eyes and mouth sit at z -0.172 and -0.174, just outside the torso face at -0.16, so the
        // face is on the -Z side.
        drawDiscXY(matrixStack, builder, -0.065F, 0.82F, -0.172F, 0.026F, 0.018F, 10, 72, 72, 86, alpha * 0.46F);
        drawDiscXY(matrixStack, builder, 0.065F, 0.82F, -0.172F, 0.026F, 0.018F, 10, 72, 72, 86, alpha * 0.46F);
        drawDiscXY(matrixStack, builder, 0.0F, 0.68F, -0.174F, 0.028F, 0.008F, 8, 96, 96, 112, alpha * 0.32F);

        // Four motes 90° apart on an ellipse of 0.28 by 0.18, turning at 0.65° per tick and
        // bobbing by ±0.04 around y 0.46.
        for (int i = 0; i < 4; i++) {
            float angle = i * 90.0F + age * 0.65F;
            drawDiscXY(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.28F,
                    0.46F + MathHelper.func_76126_a(age * 0.08F + i) * 0.04F,
                    MathHelper.func_76126_a(rad(angle)) * 0.18F, 0.026F, 0.018F, 8, 248, 248, 255, alpha * 0.18F);
        }
    }

    /**
     * A ground haze of two discs, four slowly turning rings and eighteen drifting puffs.
     */
    private static void renderSmokeDomain(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        // Pulse of 0.945 to 1.055 with a period of about 90 ticks. It scales both ground discs.
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.07F) * 0.055F;
        drawDiscXZ(matrixStack, builder, 0.0F, 0.035F, 0.0F, 1.60F * pulse, 1.60F * pulse, 64, 122, 142, 142, alpha * 0.16F);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.080F, 0.0F, 1.05F * pulse, 1.05F * pulse, 48, 204, 226, 218, alpha * 0.08F);
        // Four rings rising from y 0.46 to 1.48 and widening from radius 0.90 to 1.56. Height and
        // radius breathe slightly, and alpha falls from 0.20 to 0.125.
        for (int layer = 0; layer < 4; layer++) {
            float y = 0.46F + layer * 0.34F + MathHelper.func_76126_a(age * 0.060F + layer) * 0.045F;
            float radius = 0.90F + layer * 0.22F + MathHelper.func_76126_a(age * 0.045F + layer) * 0.04F;
            matrixStack.func_227860_a_();
            // Each ring turns about Y at its own speed (0.65 to 1.19° per tick) from a 27° offset
            // per layer. The XZ ring is round, so only its segment edges show the turn.
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(age * (0.65F + layer * 0.18F) + layer * 27.0F));
            drawRingXZ(matrixStack, builder, y, radius, 0.026F, 58, 154, 174, 172, alpha * (0.20F - layer * 0.025F));
            matrixStack.func_227865_b_();
        }
        // Eighteen puffs 20° apart with speeds cycling 0.80, 0.98 and 1.16° per tick. Radius comes
        // from six steps, 0.48 to 1.58, and height from five levels, 0.28 to 1.56, plus a ±0.07
        // drift.
        for (int i = 0; i < 18; i++) {
            float angle = i * 20.0F + age * (0.80F + (i % 3) * 0.18F);
            float radius = 0.48F + (i % 6) * 0.22F;
            float y = 0.28F + (i % 5) * 0.32F + MathHelper.func_76126_a(age * 0.080F + i) * 0.07F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * radius, y,
                    MathHelper.func_76126_a(rad(angle)) * radius);
            // Turns each puff by its orbit angle plus 90°, so its crossed ellipse keeps the same
            // orientation relative to its path as it circles.
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle + 90.0F));
            drawCrossedEllipse(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.18F + (i % 3) * 0.035F, 0.080F, 176, 196, 190, alpha * 0.18F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A poison pool: three nested ellipses, a rim ring, bubbles, tendrils, crystals, leaves and
     * drops.
     */
    private static void renderVenomPool(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.15F) * 0.060F;
        // The three layers sit at y 0.024, 0.038 and 0.055, each smaller and above the one below,
        // so each shows over the previous one.
        drawDiscXZ(matrixStack, builder, 0.0F, 0.024F, 0.0F, 1.03F * pulse, 0.82F * pulse, 56, 24, 18, 34, alpha * 0.58F);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.038F, 0.0F, 0.88F * pulse, 0.62F * pulse, 48, 48, 104, 24, alpha * 0.56F);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.055F, 0.0F, 0.58F * pulse, 0.38F * pulse, 38, 128, 230, 42, alpha * 0.38F);
        drawRingXZ(matrixStack, builder, 0.070F, 0.94F * pulse, 0.030F, 56, 190, 255, 50, alpha * 0.34F);
        // Fourteen bubbles; 25.7° is about 360 / 14. Radius cycles 0.18 to 0.78 by i % 6, z is
        // squashed to 78%, and each bubble bobs by ±0.034.
        for (int i = 0; i < 14; i++) {
            float angle = i * 25.7F + age * 0.75F;
            float radius = 0.18F + (i % 6) * 0.12F;
            float y = 0.090F + MathHelper.func_76126_a(age * 0.12F + i) * 0.034F;
            drawDiscXZ(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * radius, y,
                    MathHelper.func_76126_a(rad(angle)) * radius * 0.78F,
                    0.075F + (i % 3) * 0.020F, 0.056F, 14, 166, 255, 54, alpha * 0.45F);
        }
        // Twelve tendrils. The rotation comes before the translate, so moving along local Z places
        // each one on a circle of radius 0.46 to 0.66 at its own angle. The 86° tilt then lays it
        // nearly flat.
        for (int i = 0; i < 12; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 30.0F + age * 0.28F));
            matrixStack.func_227861_a_(0.0D, 0.072D, 0.46D + (i % 3) * 0.10D);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(86.0F));
            drawPetal(matrixStack, builder, 0.50F, 0.050F, 94, 220, 32, alpha * 0.24F);
            matrixStack.func_227865_b_();
        }
        // Five crystals 72° apart on an ellipse of 0.34 by 0.24, turning at 0.82° per tick,
        // alternating between heights 0.14 and 0.18.
        for (int i = 0; i < 5; i++) {
            float angle = age * 0.82F + i * 72.0F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * 0.34F,
                    0.14D + (i % 2) * 0.04D, MathHelper.func_76126_a(rad(angle)) * 0.24F);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
            drawCrystal(matrixStack, builder, 0.24F, 0.034F, 150, 255, 54, alpha * 0.34F);
            matrixStack.func_227865_b_();
        }

        // Ten leaves turning the opposite way at 0.42° per tick, each turned by -angle + 90° to
        // follow its place on the ellipse, with a 12° ± 8° lean.
        for (int i = 0; i < 10; i++) {
            float angle = i * 36.0F - age * 0.42F;
            float radius = 0.54F + (i % 2) * 0.12F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * radius * 0.72F,
                    0.10D,
                    MathHelper.func_76126_a(rad(angle)) * radius * 0.56F);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-angle + 90.0F));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(12.0F + MathHelper.func_76126_a(age * 0.08F + i) * 8.0F));
            drawPetal(matrixStack, builder, 0.34F, 0.038F, 74, 172, 36, alpha * 0.34F);
            matrixStack.func_227865_b_();
        }

        // Seven drops; 51.4° is about 360 / 7. Heights cycle 0.13, 0.158 and 0.186.
        for (int i = 0; i < 7; i++) {
            float angle = age * 0.55F + i * 51.4F;
            drawDiscXZ(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * 0.34F,
                    0.13F + (i % 3) * 0.028F, MathHelper.func_76126_a(rad(angle)) * 0.25F,
                    0.046F, 0.036F, 10, 210, 255, 86, alpha * 0.46F);
        }
    }

    /**
     * A short blade tipped by the entity's pitch, with eight barbs and three rings at its forward
     * end.
     */
    private static void renderWeaponDevour(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, float pitch) {
        // Same frame as the spear: 90° about X lays the crystal along the forward axis, pitch
        // tilts it, and a small 8° ± 2° roll follows. Nothing is pushed.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F + pitch));
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(8.0F + MathHelper.func_76126_a(age * 0.18F) * 2.0F));
        drawCrystal(matrixStack, builder, 1.18F, 0.105F, 120, 25, 34, alpha * 0.68F);
        drawCrystal(matrixStack, builder, 0.92F, 0.045F, 255, 215, 112, alpha * 0.36F);
        // Eight barbs from -0.34 to 0.36 along the blade in steps of 0.10, each 45° further round
        // and spinning at 1.4° per tick. Their tilt alternates between 78° and 96°.
        for (int i = 0; i < 8; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.0D, -0.34D + i * 0.10D, 0.0D);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 45.0F + age * 1.4F));
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(78.0F + (i % 2) * 18.0F));
            drawPetal(matrixStack, builder, 0.22F, 0.026F, 176, 36, 46, alpha * 0.44F);
            matrixStack.func_227865_b_();
        }
        // Three rings at 0.34, 0.48 and 0.62 along the blade, with radii 0.15 to 0.22, spinning at
        // 1.4 to 2.0° per tick, alpha falling from 0.28 to 0.20.
        for (int i = 0; i < 3; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.0D, 0.34D + i * 0.14D, 0.0D);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(age * (1.4F + i * 0.3F) + i * 80.0F));
            drawRingXZ(matrixStack, builder, 0.0F, 0.15F + i * 0.035F, 0.008F, 28, 255, 176, 82, alpha * (0.28F - i * 0.04F));
            matrixStack.func_227865_b_();
        }
    }

    /**
     * A small glowing mark: crossed ellipse, three tilted rings, five petals and a bright core
     * disc.
     */
    private static void renderMiniTouch(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age, float pitch) {
        // Pulse of 0.92 to 1.08 with a period of about 28.6 ticks, applied to the crossed ellipse
        // only.
        float pulse = 1.0F + MathHelper.func_76126_a(age * 0.22F) * 0.08F;
        // Follows only 35% of the pitch, e.g. pitch -40 gives a -14° tilt about X. Unlike the
        // spear, the mark keeps its own orientation.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(pitch * 0.35F));
        drawCrossedEllipse(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.24F * pulse, 0.15F * pulse, 94, 255, 226, alpha * 0.50F);
        for (int i = 0; i < 3; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(age * (2.0F + i * 0.35F) + i * 120.0F));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(62.0F + i * 16.0F));
            drawRingXZ(matrixStack, builder, 0.0F, 0.28F + i * 0.045F, 0.007F, 30, 88, 255, 218, alpha * (0.34F - i * 0.055F));
            matrixStack.func_227865_b_();
        }
        // Five petals 72° apart with a ±5° sway. Rotating before translating puts them on a circle
        // of radius 0.22 or 0.255, tipped 74° about X.
        for (int i = 0; i < 5; i++) {
            matrixStack.func_227860_a_();
            float angle = i * 72.0F + MathHelper.func_76126_a(age * 0.08F + i) * 5.0F;
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(angle));
            matrixStack.func_227861_a_(0.0D, 0.0D, 0.22D + (i % 2) * 0.035D);
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(74.0F));
            drawPetal(matrixStack, builder, 0.28F, 0.028F, 180, 255, 238, alpha * 0.46F);
            matrixStack.func_227865_b_();
        }
        drawDiscXY(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.08F, 0.08F, 18, 235, 255, 248, alpha * 0.78F);
    }

    /**
     * One door leaf: a tapering panel with five studs, placed and turned about Y inside its own
     * push.
     */
    private static void drawDoorLeaf(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float rotY, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(rotY));
        // The panel's half-size is 0.42 by 1.92, so with the caller's y 1.92 it spans 0 to 3.84 in
        // height.
        drawLongPanel(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.42F, 1.92F, 96, 110, 122, alpha * 0.86F);
        // Five studs at local y -1.22 to 1.02 in steps of 0.56, raised 0.018 in front of the
        // panel.
        for (int i = 0; i < 5; i++) {
            drawDiscXY(matrixStack, builder, 0.0F, -1.22F + i * 0.56F, 0.018F, 0.09F, 0.035F, 10, 190, 202, 214, alpha * 0.75F);
        }
        matrixStack.func_227865_b_();
    }

    /**
     * One leg: a petal turned 180° about Z so it points down from (x, y, z). With length 0.58, a
     * hip at y 0.48 reaches down to about -0.10.
     */
    private static void drawSpiritLeg(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, int r, int g, int b, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));
        drawPetal(matrixStack, builder, 0.58F, 0.080F, r, g, b, alpha);
        matrixStack.func_227865_b_();
    }

    /**
     * A pair of eyes mirrored across z = 0: a pale disc at ±z, and a smaller green pupil 0.012
     * further toward +X.
     */
    private static void drawSpiritEyes(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float alpha) {
        drawDiscXY(matrixStack, builder, x, y, z, 0.045F, 0.045F, 12, 250, 255, 240, alpha * 0.90F);
        drawDiscXY(matrixStack, builder, x, y, -z, 0.045F, 0.045F, 12, 250, 255, 240, alpha * 0.90F);
        drawDiscXY(matrixStack, builder, x + 0.012F, y, z, 0.022F, 0.022F, 10, 70, 255, 145, alpha);
        drawDiscXY(matrixStack, builder, x + 0.012F, y, -z, 0.022F, 0.022F, 10, 70, 255, 145, alpha);
    }

    /**
     * Lays a petal along the X axis from (x, y, z). Turning -90° about Z maps the petal's +Y
     * length axis onto +X, and rotZ tilts it from there.
     */
    private static void drawHorizontalPetal(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z,
                                            float length, float width, float rotZ, int r, int g, int b, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-90.0F + rotZ));
        drawPetal(matrixStack, builder, length, width, r, g, b, alpha);
        matrixStack.func_227865_b_();
    }

    /**
     * A head made of a crystal turned 90° about X (length 1.25 × size along Z) and a pale snout
     * petal starting 0.28 × size forward and pointing +X.
     */
    private static void drawFacetedHead(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z,
                                        float size, float alpha, int r, int g, int b) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
        drawCrystal(matrixStack, builder, size * 1.25F, size * 0.42F, r, g, b, alpha * 0.66F);
        matrixStack.func_227865_b_();

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x + size * 0.28F, y - size * 0.020F, z);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-90.0F));
        drawPetal(matrixStack, builder, size * 0.70F, size * 0.120F, 240, 255, 240, alpha * 0.30F);
        matrixStack.func_227865_b_();
    }

    /**
     * One scale: a crystal laid along Z, 2 × radius long and 0.72 × radius thick, centred at (x,
     * y, z).
     */
    private static void drawSpiritScale(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z,
                                        float radius, float alpha, int r, int g, int b) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
        drawCrystal(matrixStack, builder, radius * 2.0F, radius * 0.72F, r, g, b, alpha);
        matrixStack.func_227865_b_();
    }

    /**
     * Ground decoration of two thin rings and eight small petals around a circle. pulse scales
     * only the rings.
     */
    private static void drawSpiritGroundLace(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age,
                                             int r, int g, int b, float pulse) {
        drawRingXZ(matrixStack, builder, 0.040F, 0.86F * pulse, 0.012F, 42, r, g, b, alpha * 0.16F);
        drawRingXZ(matrixStack, builder, 0.045F, 0.48F * pulse, 0.008F, 30, 235, 255, 235, alpha * 0.10F);
        // Petals 45° apart with a ±3° sway, alternating between radius 0.58 and 0.76 at y 0.055,
        // each turned by -angle about Y.
        for (int i = 0; i < 8; i++) {
            float angle = i * 45.0F + MathHelper.func_76126_a(age * 0.04F + i) * 3.0F;
            float radius = 0.58F + (i % 2) * 0.18F;
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(MathHelper.func_76134_b(rad(angle)) * radius, 0.055D,
                    MathHelper.func_76126_a(rad(angle)) * radius);
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-angle));
            drawPetal(matrixStack, builder, 0.22F, 0.018F, r + 24, g + 8, b, alpha * 0.18F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * Four puffs drifting forward along a curve, rising and fading as they go.
     */
    private static void drawSpiritBreath(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age,
                                         int r, int g, int b) {
        for (int i = 0; i < 4; i++) {
            // Each puff's progress t loops from 0 to 1 every 1 / 0.018 ≈ 55.6 ticks. The i × 0.25
            // offset keeps the four puffs evenly spaced along the path.
            float t = ((age * 0.018F) + i * 0.25F) % 1.0F;
            // At t = 0 a puff is at x -0.95, y 0.82 with alpha factor 0.22; at t = 0.5 it is at x
            // -0.175 and highest (y 1.24); at t = 1 it is at x 0.60 with alpha factor 0.14 and at
            // its largest.
            float x = -0.95F + t * 1.55F;
            float y = 0.82F + MathHelper.func_76126_a(t * 3.1415927F) * 0.42F;
            float z = MathHelper.func_76126_a(age * 0.05F + i) * 0.16F;
            drawDiscXY(matrixStack, builder, x, y, z, 0.035F + t * 0.025F, 0.022F + t * 0.018F, 10,
                    r + 30, g + 10, b, alpha * (0.22F - t * 0.08F));
        }
    }

    /**
     * A row of count petals starting at (baseX, baseY), 0.150 apart along X, each turned more than
     * the last.
     */
    private static void drawSpiritRuff(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age,
                                       float baseX, float baseY, int count, int r, int g, int b) {
        for (int i = 0; i < count; i++) {
            // Centres the index: with count 7, spread runs -3 to 3. It fans the petals in z by
            // 0.018 per step and shortens outer petals, from 0.32 at the middle to 0.284 at the
            // ends.
            float spread = (i - (count - 1) * 0.5F);
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(baseX + i * 0.150D,
                    baseY + MathHelper.func_76126_a(age * 0.08F + i) * 0.025D,
                    spread * 0.018D);
            // The tilt grows by 5.5° per petal from -24°, so seven petals run from -24° to 9°.
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(-24.0F + i * 5.5F));
            drawPetal(matrixStack, builder, 0.32F - Math.abs(spread) * 0.012F, 0.052F, 240, 255, 240, alpha * 0.38F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * Four runes 0.220 apart along X, each a pale six-sided disc at z ±0.180 with a smaller
     * coloured disc at z ±0.200, lifted 0.015.
     */
    private static void drawSpiritBackRunes(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age,
                                            float baseX, float baseY, int r, int g, int b) {
        for (int i = 0; i < 4; i++) {
            float x = baseX + i * 0.220F;
            float y = baseY + MathHelper.func_76126_a(age * 0.10F + i) * 0.025F;
            drawDiscXY(matrixStack, builder, x, y, 0.180F, 0.055F, 0.032F, 6, 245, 255, 232, alpha * 0.42F);
            drawDiscXY(matrixStack, builder, x, y, -0.180F, 0.055F, 0.032F, 6, 245, 255, 232, alpha * 0.42F);
            drawDiscXY(matrixStack, builder, x, y + 0.015F, 0.200F, 0.026F, 0.014F, 6, r + 45, g + 10, b, alpha * 0.50F);
            drawDiscXY(matrixStack, builder, x, y + 0.015F, -0.200F, 0.026F, 0.014F, 6, r + 45, g + 10, b, alpha * 0.50F);
        }
    }

    /**
     * Two small petals 0.045 apart, turned 168° about Z so they point down and slightly forward.
     */
    private static void drawSpiritClaw(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z,
                                       float alpha, int r, int g, int b) {
        for (int i = 0; i < 2; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(x + i * 0.045D, y, z);
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(168.0F));
            drawPetal(matrixStack, builder, 0.18F, 0.018F, 250, 255, 238, alpha * 0.44F);
            matrixStack.func_227865_b_();
        }
    }

    /**
     * Two small ellipses above a body segment, sized from the segment radius: the lower one is
     * 0.34 by 0.18 of it, the upper one 0.18 by 0.10.
     */
    private static void drawSpiritSegmentGlow(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z,
                                              float radius, float alpha, int r, int g, int b) {
        drawDiscXY(matrixStack, builder, x, y + 0.010F, z, radius * 0.34F, radius * 0.18F, 8,
                255, 248, 180, alpha * 0.32F);
        drawDiscXY(matrixStack, builder, x, y + 0.030F, z, radius * 0.18F, radius * 0.10F, 8,
                r + 35, g + 20, b, alpha * 0.45F);
    }

    /**
     * Six thin petals along the body from x -0.82 to 0.58 and four mirrored spot pairs at z ±0.22.
     */
    private static void drawSpiritFinVeins(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age,
                                           int r, int g, int b) {
        for (int i = 0; i < 6; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(-0.82D + i * 0.280D,
                    0.98D + MathHelper.func_76126_a(age * 0.08F + i) * 0.018D,
                    0.0D);
            // An 88° turn about Z maps the petal's +Y axis to almost -X, so each vein lies nearly
            // horizontal and points backward.
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(88.0F));
            drawPetal(matrixStack, builder, 0.26F, 0.028F, 235, 255, 255, alpha * 0.30F);
            matrixStack.func_227865_b_();
        }
        for (int i = 0; i < 4; i++) {
            drawDiscXY(matrixStack, builder, -0.50F + i * 0.34F, 1.02F, 0.220F, 0.035F, 0.020F, 8,
                    r + 38, g + 16, b, alpha * 0.38F);
            drawDiscXY(matrixStack, builder, -0.50F + i * 0.34F, 1.02F, -0.220F, 0.035F, 0.020F, 8,
                    r + 38, g + 16, b, alpha * 0.38F);
        }
    }

    /**
     * A zigzag strip of eight quads rising from (x, y) by length, in the plane z, all facing +Z.
     */
    private static void drawFractureBranch(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z,
                                           float bend, float length, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        int segments = 8;
        for (int i = 0; i < segments; i++) {
            float t0 = i / (float) segments;
            float t1 = (i + 1) / (float) segments;
            float y0 = y + length * t0;
            float y1 = y + length * t1;
            // Sideways position follows sin(t × 16): about 2.5 swings over the full length, scaled
            // by bend. A negative bend mirrors the zigzag.
            float x0 = x + MathHelper.func_76126_a(t0 * 16.0F) * bend;
            float x1 = x + MathHelper.func_76126_a(t1 * 16.0F) * bend;
            // Half-width is thickest in the middle: 0.035 at both ends, 0.0525 at t = 0.25 and
            // 0.07 at t = 0.5. Neighbouring segments share widths at their joints, so the strip
            // has no gaps.
            float width0 = 0.035F + (1.0F - Math.abs(t0 - 0.5F) * 2.0F) * 0.035F;
            float width1 = 0.035F + (1.0F - Math.abs(t1 - 0.5F) * 2.0F) * 0.035F;
            quad(entry, builder, x0 - width0, y0, z, x0 + width0, y0, z, x1 + width1, y1, z, x1 - width1, y1, z,
                    r, g, b, alpha, 0.0F, 0.0F, 1.0F);
        }
    }

    /**
     * One flat root on the plane y = 0.018, running along +Z from 0.22 to length and widening
     * while it bends to +X.
     */
    private static void drawRoot(MatrixStack matrixStack, IVertexBuilder builder, float width, float length, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float z0 = 0.22F;
        float z1 = length;
        float w = width;
        float bend = 0.12F;
        // With width 0.18: the near end spans x -0.036 to 0.036, and the far end spans -0.09 +
        // 0.12 = 0.03 to 0.09 + 0.12 = 0.21, so the root curves sideways.
        quad(entry, builder, -w * 0.20F, 0.018F, z0, w * 0.20F, 0.018F, z0, w * 0.50F + bend, 0.018F, z1, -w * 0.50F + bend, 0.018F, z1,
                r, g, b, alpha, 0.0F, 1.0F, 0.0F);
    }

    /**
     * A trapezoid narrowing to 72% at the top, plus a smaller inner trapezoid 0.015 in front of
     * it. width and height are half-sizes.
     */
    private static void drawLongPanel(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float width, float height, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float halfW = width;
        float halfH = height;
        quad(entry, builder, x - halfW, y - halfH, z, x + halfW, y - halfH, z, x + halfW * 0.72F, y + halfH, z, x - halfW * 0.72F, y + halfH, z,
                r, g, b, alpha, 0.0F, 0.0F, 1.0F);
        quad(entry, builder, x - halfW * 0.74F, y - halfH * 0.90F, z + 0.015F, x + halfW * 0.74F, y - halfH * 0.90F, z + 0.015F,
                x + halfW * 0.52F, y + halfH * 0.82F, z + 0.015F, x - halfW * 0.52F, y + halfH * 0.82F, z + 0.015F,
                148, 162, 176, alpha * 0.42F, 0.0F, 0.0F, 1.0F);
    }

    /**
     * A coffin body of ten stacked boxes and eight packed blocks mirrored at x ± on the front face
     * at z 0.595.
     */
    private static void drawCoffinSolidBody(MatrixStack matrixStack, IVertexBuilder builder, float alpha) {
        drawBox(matrixStack, builder, -0.47F, 0.02F, -0.52F, 0.47F, 0.56F, 0.52F, 218, 239, 249, alpha);
        drawBox(matrixStack, builder, -0.64F, 0.42F, -0.53F, 0.64F, 1.88F, 0.53F, 232, 248, 255, alpha);
        drawBox(matrixStack, builder, -0.43F, 1.72F, -0.52F, 0.43F, 2.74F, 0.52F, 224, 243, 252, alpha);
        drawBox(matrixStack, builder, -0.36F, 2.32F, -0.50F, 0.36F, 2.86F, 0.50F, 246, 254, 255, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.56F, 0.18F, 0.48F, 0.56F, 2.50F, 0.58F, 250, 255, 255, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.56F, 0.18F, -0.58F, 0.56F, 2.50F, -0.48F, 212, 235, 246, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.70F, 0.48F, -0.50F, -0.58F, 2.18F, 0.50F, 220, 242, 252, alpha * 0.98F);
        drawBox(matrixStack, builder, 0.58F, 0.48F, -0.50F, 0.70F, 2.18F, 0.50F, 220, 242, 252, alpha * 0.98F);
        drawBox(matrixStack, builder, -0.50F, 2.58F, -0.48F, 0.50F, 2.82F, 0.48F, 252, 255, 255, alpha);
        drawBox(matrixStack, builder, -0.52F, 0.02F, -0.48F, 0.52F, 0.18F, 0.48F, 204, 230, 242, alpha);

        // Blocks come in mirrored pairs at four heights (0.36, 0.84, 1.34, 2.14), narrowing toward
        // the middle heights.
        drawCoffinPackedBlock(matrixStack, builder, -0.30F, 0.36F, 0.595F, 0.130F, 0.035F, 244, 255, 255, alpha * 0.62F);
        drawCoffinPackedBlock(matrixStack, builder, 0.30F, 0.36F, 0.595F, 0.130F, 0.035F, 244, 255, 255, alpha * 0.62F);
        drawCoffinPackedBlock(matrixStack, builder, -0.44F, 0.84F, 0.595F, 0.100F, 0.040F, 224, 244, 252, alpha * 0.58F);
        drawCoffinPackedBlock(matrixStack, builder, 0.44F, 0.84F, 0.595F, 0.100F, 0.040F, 224, 244, 252, alpha * 0.58F);
        drawCoffinPackedBlock(matrixStack, builder, -0.48F, 1.34F, 0.595F, 0.080F, 0.040F, 244, 255, 255, alpha * 0.62F);
        drawCoffinPackedBlock(matrixStack, builder, 0.48F, 1.34F, 0.595F, 0.080F, 0.040F, 244, 255, 255, alpha * 0.62F);
        drawCoffinPackedBlock(matrixStack, builder, -0.28F, 2.14F, 0.595F, 0.120F, 0.035F, 238, 250, 255, alpha * 0.58F);
        drawCoffinPackedBlock(matrixStack, builder, 0.28F, 2.14F, 0.595F, 0.120F, 0.035F, 238, 250, 255, alpha * 0.58F);
    }

    /**
     * A small trapezoid facing +Z, width and height as half-sizes, with the top edge at 82% of the
     * bottom width.
     */
    private static void drawCoffinPackedBlock(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float width, float height, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        quad(entry, builder, x - width, y - height, z, x + width, y - height, z, x + width * 0.82F, y + height, z, x - width * 0.82F, y + height, z,
                r, g, b, alpha, 0.0F, 0.0F, 1.0F);
    }

    /**
     * An axis-aligned box of six quads, each with its axis normal and its own shade. For a base of
     * 226, 244, 252: front 226/244/252, back 206/232/246, left and right 214/238/252, top
     * 236/250/252, bottom 200/226/240.
     */
    private static void drawBox(MatrixStack matrixStack, IVertexBuilder builder, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        quad(entry, builder, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, alpha, 0.0F, 0.0F, 1.0F);
        // The back face lists its corners from maxX to minX, the reverse of the front, so seen
        // from behind it winds the same way as the front does from the front.
        quad(entry, builder, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, r - 20, g - 12, b - 6, alpha, 0.0F, 0.0F, -1.0F);
        quad(entry, builder, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, r - 12, g - 6, b, alpha, -1.0F, 0.0F, 0.0F);
        quad(entry, builder, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, r - 12, g - 6, b, alpha, 1.0F, 0.0F, 0.0F);
        // The top is lightened. With a base red of 252 it asks for 262, which vertex clamps to
        // 255.
        quad(entry, builder, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, minX, maxY, minZ, r + 10, g + 6, b, alpha, 0.0F, 1.0F, 0.0F);
        quad(entry, builder, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ, r - 26, g - 18, b - 12, alpha, 0.0F, -1.0F, 0.0F);
    }

    /**
     * A side panel in the plane x, a trapezoid from z ±0.46 at y 0.22 to ±0.34 at 2.42, with a
     * lighter inner panel 0.014 further out. The facing comes from the sign of x.
     */
    private static void drawCoffinSidePanel(MatrixStack matrixStack, IVertexBuilder builder, float x, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float nx = x >= 0.0F ? 1.0F : -1.0F;
        quad(entry, builder, x, 0.22F, -0.46F, x, 0.22F, 0.46F, x, 2.42F, 0.34F, x, 2.42F, -0.34F,
                230, 246, 255, alpha * 0.92F, nx, 0.0F, 0.0F);
        quad(entry, builder, x + nx * 0.014F, 0.46F, -0.34F, x + nx * 0.014F, 0.46F, 0.34F,
                x + nx * 0.014F, 2.20F, 0.25F, x + nx * 0.014F, 2.20F, -0.25F,
                255, 255, 255, alpha * 0.52F, nx, 0.0F, 0.0F);
    }

    /**
     * Three stacked trapezoids forming a coffin outline, plus a faint highlight, drawn once at
     * backZ and once at frontZ.
     */
    private static void drawCoffinPackedSnowPanels(MatrixStack matrixStack, IVertexBuilder builder, float backZ, float frontZ, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        for (float z : new float[]{backZ, frontZ}) {
            // The facing comes from the sign of each z, so the back copy faces -Z and the
            // highlight is pushed 0.014 away from the body on each side.
            float nz = z >= 0.0F ? 1.0F : -1.0F;
            quad(entry, builder, -0.44F, 0.08F, z, 0.44F, 0.08F, z, 0.57F, 0.54F, z, -0.57F, 0.54F, z,
                    238, 250, 255, alpha * 0.98F, 0.0F, 0.0F, nz);
            quad(entry, builder, -0.57F, 0.52F, z, 0.57F, 0.52F, z, 0.61F, 1.88F, z, -0.61F, 1.88F, z,
                    226, 244, 252, alpha * 0.99F, 0.0F, 0.0F, nz);
            quad(entry, builder, -0.61F, 1.84F, z, 0.61F, 1.84F, z, 0.40F, 2.70F, z, -0.40F, 2.70F, z,
                    244, 253, 255, alpha * 0.98F, 0.0F, 0.0F, nz);
            quad(entry, builder, -0.35F, 0.38F, z + nz * 0.014F, 0.35F, 0.38F, z + nz * 0.014F,
                    0.44F, 2.34F, z + nz * 0.014F, -0.44F, 2.34F, z + nz * 0.014F,
                    255, 255, 255, alpha * 0.48F, 0.0F, 0.0F, nz);
        }
    }

    /**
     * Lid decoration at depth z, facing +Z. Each layer sits further forward than the one before
     * (0.012, 0.018, 0.032, 0.034, 0.040, 0.048) so later layers show over earlier ones.
     */
    private static void drawCoffinLidDetails(MatrixStack matrixStack, IVertexBuilder builder, float z, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        quad(entry, builder, -0.29F, 0.34F, z, 0.29F, 0.34F, z, 0.39F, 2.36F, z, -0.39F, 2.36F, z,
                252, 255, 255, alpha * 0.86F, 0.0F, 0.0F, 1.0F);
        quad(entry, builder, -0.20F, 0.52F, z + 0.012F, 0.20F, 0.52F, z + 0.012F,
                0.28F, 2.13F, z + 0.012F, -0.28F, 2.13F, z + 0.012F,
                218, 238, 248, alpha * 0.46F, 0.0F, 0.0F, 1.0F);
        drawCoffinRailX(matrixStack, builder, 0.27F, z + 0.018F, 0.43F, 0.018F, 202, 136, 60, alpha * 0.95F);
        drawCoffinRailX(matrixStack, builder, 2.51F, z + 0.018F, 0.35F, 0.018F, 202, 136, 60, alpha * 0.95F);
        // Two crossing diagonal gold lines from the lower corners (±0.43, 0.48) to the opposite
        // upper corners (∓0.33, 2.24).
        drawCoffinFlatLine(matrixStack, builder, -0.43F, 0.48F, 0.33F, 2.24F, z + 0.032F, 0.026F, 222, 164, 84, alpha * 0.74F);
        drawCoffinFlatLine(matrixStack, builder, 0.43F, 0.48F, -0.33F, 2.24F, z + 0.032F, 0.026F, 222, 164, 84, alpha * 0.74F);
        for (int side = -1; side <= 1; side += 2) {
            drawCoffinRailY(matrixStack, builder, side * 0.52F, 1.42F, z + 0.018F, 1.03F, 0.018F, 212, 150, 70, alpha * 0.92F);
        }
        for (int i = 0; i < 5; i++) {
            float y = 0.62F + i * 0.38F;
            drawDiscXY(matrixStack, builder, -0.48F, y, z + 0.034F, 0.044F, 0.044F, 12, 178, 116, 48, alpha * 0.90F);
            drawDiscXY(matrixStack, builder, 0.48F, y, z + 0.034F, 0.044F, 0.044F, 12, 178, 116, 48, alpha * 0.90F);
        }
        drawCoffinSnowTrim(matrixStack, builder, z + 0.040F, alpha);
        drawCoffinRunes(matrixStack, builder, z + 0.048F, alpha);
    }

    /**
     * Same line widening as the ice groove but in a single plane z and always facing +Z. The 0.001
     * floor handles zero-length lines the same way.
     */
    private static void drawCoffinFlatLine(MatrixStack matrixStack, IVertexBuilder builder, float x0, float y0, float x1, float y1, float z, float halfWidth, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float dx = x1 - x0;
        float dy = y1 - y0;
        float len = Math.max(0.001F, MathHelper.func_76129_c(dx * dx + dy * dy));
        float ox = -dy / len * halfWidth;
        float oy = dx / len * halfWidth;
        quad(entry, builder, x0 - ox, y0 - oy, z, x0 + ox, y0 + oy, z, x1 + ox, y1 + oy, z, x1 - ox, y1 - oy, z,
                r, g, b, alpha, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Gold posts at x ±0.62 and z ±0.46, two rails on each of those faces, and three handles per
     * side at y 0.82, 1.28 and 1.74.
     */
    private static void drawCoffinSideDetails(MatrixStack matrixStack, IVertexBuilder builder, float alpha) {
        for (int zSide = -1; zSide <= 1; zSide += 2) {
            float z = zSide * 0.460F;
            for (int xSide = -1; xSide <= 1; xSide += 2) {
                drawCoffinPost(matrixStack, builder, xSide * 0.620F, z, alpha);
            }
            drawCoffinRailX(matrixStack, builder, 0.360F, z, 0.460F, 0.020F, 192, 128, 54, alpha * 0.82F);
            drawCoffinRailX(matrixStack, builder, 2.460F, z, 0.340F, 0.020F, 192, 128, 54, alpha * 0.82F);
        }
        for (int i = 0; i < 3; i++) {
            float y = 0.820F + i * 0.460F;
            drawCoffinHandle(matrixStack, builder, -0.580F, y, 0.470F, -1, alpha);
            drawCoffinHandle(matrixStack, builder, 0.580F, y, 0.470F, 1, alpha);
        }
    }

    /**
     * Walls of a coffin: each outline edge is extruded from backZ to frontZ as one quad, with a
     * pale rim strip just in front of the front face.
     */
    private static void drawCoffinShell(MatrixStack matrixStack, IVertexBuilder builder, float backZ, float frontZ, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        for (int i = 0; i < COFFIN_FACE_POINTS.length; i++) {
            float[] a = COFFIN_FACE_POINTS[i];
            float[] b = COFFIN_FACE_POINTS[(i + 1) % COFFIN_FACE_POINTS.length];
            float dx = b[0] - a[0];
            float dy = b[1] - a[1];
            float len = Math.max(0.001F, MathHelper.func_76129_c(dx * dx + dy * dy));
            // Outward normal of each edge. The outline is counter-clockwise, so (dy, -dx) points
            // out: the bottom edge from (-0.42, 0.04) to (0.42, 0.04) gives dx = 0.84, dy = 0,
            // normal (0, -1).
            float nx = dy / len;
            float ny = -dx / len;
            quad(entry, builder, a[0], a[1], backZ, b[0], b[1], backZ, b[0], b[1], frontZ, a[0], a[1], frontZ,
                    232, 248, 255, alpha * 0.94F, nx, ny, 0.0F);
            // The rim strip pulls x in to 94% and spans 0.035 above and below each edge point. It
            // sits 0.012 in front of frontZ and faces +Z.
            quad(entry, builder, a[0] * 0.94F, a[1] + 0.035F, frontZ + 0.012F,
                    b[0] * 0.94F, b[1] + 0.035F, frontZ + 0.012F,
                    b[0] * 0.94F, b[1] - 0.035F, frontZ + 0.012F,
                    a[0] * 0.94F, a[1] - 0.035F, frontZ + 0.012F,
                    255, 255, 255, alpha * 0.30F, 0.0F, 0.0F, 1.0F);
        }
    }

    /**
     * A faint glass pane, a trapezoid from y 0.70 to 2.17, with four diagonal streaks from (-0.18,
     * 0.98) to (0.18, 1.79) just in front of it.
     */
    private static void drawCoffinGlass(MatrixStack matrixStack, IVertexBuilder builder, float z, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float nz = z >= 0.0F ? 1.0F : -1.0F;
        quad(entry, builder, -0.31F, 0.70F, z, 0.31F, 0.70F, z, 0.25F, 2.17F, z, -0.25F, 2.17F, z,
                238, 252, 255, alpha * 0.34F, 0.0F, 0.0F, nz);
        for (int i = 0; i < 4; i++) {
            drawDiscXY(matrixStack, builder, -0.18F + i * 0.12F, 0.98F + i * 0.27F, z + nz * 0.012F,
                    0.120F, 0.018F, 12, 255, 255, 255, alpha * 0.42F);
        }
    }

    /**
     * A gold post with two caps. As with the corner post, depth comes from the translate, because
     * drawTaperedCylinder always centres on z = 0.
     */
    private static void drawCoffinPost(MatrixStack matrixStack, IVertexBuilder builder, float x, float z, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0D, 0.0D, z);
        drawTaperedCylinder(matrixStack, builder, x, 0.180F, 2.58F, 0.032F, 0.024F, 8, 176, 118, 54, alpha * 0.92F);
        drawDiscXZ(matrixStack, builder, x, 0.200F, 0.0F, 0.070F, 0.070F, 12, 230, 176, 92, alpha * 0.82F);
        drawDiscXZ(matrixStack, builder, x, 2.580F, 0.0F, 0.055F, 0.055F, 12, 230, 176, 92, alpha * 0.82F);
        matrixStack.func_227865_b_();
    }

    /**
     * A rail along X at height y and depth z. Turning 90° about Z swings the cylinder's Y axis
     * onto the X axis. The cylinder runs -half to half, so it stays centred.
     */
    private static void drawCoffinRailX(MatrixStack matrixStack, IVertexBuilder builder, float y, float z, float half, float radius, int r, int g, int b, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0D, y, z);
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(90.0F));
        drawTaperedCylinder(matrixStack, builder, 0.0F, -half, half, radius, radius, 8, r, g, b, alpha);
        matrixStack.func_227865_b_();
    }

    /**
     * A rail along Z at (x, y). Turning 90° about X swings the cylinder's Y axis onto +Z; it is
     * centred the same way.
     */
    private static void drawCoffinRailZ(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float half, float radius, int r, int g, int b, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90.0F));
        drawTaperedCylinder(matrixStack, builder, 0.0F, -half, half, radius, radius, 8, r, g, b, alpha);
        matrixStack.func_227865_b_();
    }

    /**
     * A vertical rail centred at (x, y, z), from y - half to y + half. The translate provides z,
     * which the cylinder helper cannot take.
     */
    private static void drawCoffinRailY(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float half, float radius, int r, int g, int b, float alpha) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        drawTaperedCylinder(matrixStack, builder, 0.0F, -half, half, radius, radius, 8, r, g, b, alpha);
        matrixStack.func_227865_b_();
    }

    /**
     * A handle of two knobs joined by a flat bar. side mirrors the direction: x 0.58 with side 1
     * puts discs at 0.58, 0.495 and 0.41, and side -1 steps the other way.
     */
    private static void drawCoffinHandle(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, int side, float alpha) {
        drawDiscXY(matrixStack, builder, x, y, z, 0.060F, 0.060F, 12, 176, 116, 52, alpha * 0.92F);
        drawDiscXY(matrixStack, builder, x - side * 0.085F, y, z + 0.006F, 0.100F, 0.032F, 14, 224, 162, 76, alpha * 0.72F);
        drawDiscXY(matrixStack, builder, x - side * 0.170F, y, z, 0.052F, 0.052F, 12, 176, 116, 52, alpha * 0.82F);
    }

    /**
     * Snow dots: seven along the bottom (x -0.42 to 0.42), seven along the top pulled in to 72% of
     * x, and five down each side at x ±0.43.
     */
    private static void drawCoffinSnowTrim(MatrixStack matrixStack, IVertexBuilder builder, float z, float alpha) {
        for (int i = 0; i < 7; i++) {
            float x = -0.42F + i * 0.14F;
            drawDiscXY(matrixStack, builder, x, 0.28F, z, 0.060F, 0.025F, 10, 252, 255, 255, alpha * 0.80F);
            drawDiscXY(matrixStack, builder, x * 0.72F, 2.38F, z, 0.052F, 0.022F, 10, 252, 255, 255, alpha * 0.72F);
        }
        for (int i = 0; i < 5; i++) {
            float y = 0.64F + i * 0.38F;
            drawDiscXY(matrixStack, builder, -0.43F, y, z, 0.028F, 0.052F, 10, 252, 255, 255, alpha * 0.64F);
            drawDiscXY(matrixStack, builder, 0.43F, y, z, 0.028F, 0.052F, 10, 252, 255, 255, alpha * 0.64F);
        }
    }

    /**
     * Five rune marks from x -0.28 to 0.28, alternating between two heights, each a flat stroke
     * plus a tall stroke offset up and to the right.
     */
    private static void drawCoffinRunes(MatrixStack matrixStack, IVertexBuilder builder, float z, float alpha) {
        for (int i = 0; i < 5; i++) {
            float x = -0.28F + i * 0.14F;
            float y = 0.38F + (i % 2) * 0.040F;
            drawDiscXY(matrixStack, builder, x, y, z, 0.047F, 0.012F, 6, 214, 152, 72, alpha * 0.78F);
            drawDiscXY(matrixStack, builder, x + 0.035F, y + 0.045F, z, 0.012F, 0.047F, 6, 214, 152, 72, alpha * 0.62F);
        }
    }

    /**
     * A bouquet of eight flowers on a soil disc at y 2.68 with six leaves, all inside one push so
     * the translate is undone at the end.
     */
    private static void drawSnowBouquet(MatrixStack matrixStack, IVertexBuilder builder, float alpha, float age) {
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.0D, 2.68D, 0.08D);
        drawDiscXZ(matrixStack, builder, 0.0F, 0.0F, 0.0F, 0.36F, 0.18F, 24, 42, 118, 82, alpha * 0.54F);
        for (int i = 0; i < 8; i++) {
            float angle = i * 45.0F + MathHelper.func_76126_a(age * 0.050F + i) * 2.0F;
            float radius = 0.12F + (i % 3) * 0.070F;
            // Colours cycle through three sets by i % 3. Radius cycles 0.12, 0.19 and 0.26 by the
            // same index, and height alternates 0.040 and 0.075.
            int petal = i % 3 == 0 ? 176 : (i % 3 == 1 ? 230 : 252);
            int petalG = i % 3 == 0 ? 34 : (i % 3 == 1 ? 78 : 244);
            int petalB = i % 3 == 0 ? 62 : (i % 3 == 1 ? 112 : 232);
            drawSnowFlower(matrixStack, builder, MathHelper.func_76134_b(rad(angle)) * radius,
                    0.040F + (i % 2) * 0.035F, MathHelper.func_76126_a(rad(angle)) * radius * 0.58F,
                    petal, petalG, petalB, alpha);
        }
        for (int i = 0; i < 6; i++) {
            matrixStack.func_227860_a_();
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(i * 60.0F + 12.0F));
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(68.0F));
            drawPetal(matrixStack, builder, 0.32F, 0.058F, 72, 150, 92, alpha * 0.48F);
            matrixStack.func_227865_b_();
        }
        matrixStack.func_227865_b_();
    }

    /**
     * Five petal discs 72° apart, 0.035 from the centre in the XY plane, and a yellow centre disc
     * nudged 0.004 toward +Z so it sits in front of them.
     */
    private static void drawSnowFlower(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, int r, int g, int b, float alpha) {
        for (int i = 0; i < 5; i++) {
            float angle = i * 72.0F;
            drawDiscXY(matrixStack, builder, x + MathHelper.func_76134_b(rad(angle)) * 0.035F,
                    y + MathHelper.func_76126_a(rad(angle)) * 0.035F, z,
                    0.032F, 0.018F, 8, r, g, b, alpha * 0.82F);
        }
        drawDiscXY(matrixStack, builder, x, y, z + 0.004F, 0.024F, 0.024F, 10, 246, 218, 120, alpha * 0.90F);
    }

    /**
     * A solid coffin face: eight triangles fanned from (0, 1.36) to each outline edge fill the
     * outline, then a faint inner panel and three streaks sit in front.
     */
    private static void drawCoffinFace(MatrixStack matrixStack, IVertexBuilder builder, float z, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float nz = z >= 0.0F ? 1.0F : -1.0F;
        for (int i = 0; i < COFFIN_FACE_POINTS.length; i++) {
            float[] a = COFFIN_FACE_POINTS[i];
            float[] b1 = COFFIN_FACE_POINTS[(i + 1) % COFFIN_FACE_POINTS.length];
            // The fan centre lies inside the outline (y 0.04 to 2.76 at x 0), so the eight
            // triangles cover the face without folding over each other.
            tri(entry, builder, 0.0F, 1.36F, z, a[0], a[1], z, b1[0], b1[1], z, r, g, b, alpha, 0.0F, 0.0F, nz);
        }
        quad(entry, builder, -0.24F, 0.38F, z + nz * 0.018F, 0.24F, 0.38F, z + nz * 0.018F,
                0.34F, 2.28F, z + nz * 0.018F, -0.34F, 2.28F, z + nz * 0.018F,
                r + 20, g + 10, b, alpha * 0.24F, 0.0F, 0.0F, nz);
        for (int i = 0; i < 3; i++) {
            drawDiscXY(matrixStack, builder, 0.0F, 0.82F + i * 0.52F, z + nz * 0.032F,
                    0.31F - i * 0.035F, 0.018F, 14, 246, 255, 255, alpha * 0.28F);
        }
    }

    /**
     * Two ellipses crossing at right angles: one in the XY plane, and a copy turned 90° about Y at
     * 75% of the width and 62% of the alpha. The pair keeps some area from any side.
     */
    private static void drawCrossedEllipse(MatrixStack matrixStack, IVertexBuilder builder, float x, float y, float z, float rx, float ry, int r, int g, int b, float alpha) {
        drawDiscXY(matrixStack, builder, x, y, z, rx, ry, 28, r, g, b, alpha);
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(x, y, z);
        // The translate comes before the turn, so the second ellipse turns about its own centre
        // and crosses the first one there.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(90.0F));
        drawDiscXY(matrixStack, builder, 0.0F, 0.0F, 0.0F, rx * 0.75F, ry, 28, r, g, b, alpha * 0.62F);
        matrixStack.func_227865_b_();
    }

    /**
     * A flat leaf-shaped outline pointing along +Y from the origin, widest (2 × width) at 62% of
     * its length, tip at length, always facing +Z.
     */
    private static void drawPetal(MatrixStack matrixStack, IVertexBuilder builder, float length, float width, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float[][] pts = {
                {0.0F, 0.0F, 0.0F},
                {-width * 0.75F, length * 0.28F, 0.0F},
                {-width, length * 0.62F, 0.0F},
                {0.0F, length, 0.0F},
                {width, length * 0.62F, 0.0F},
                {width * 0.75F, length * 0.28F, 0.0F}
        };
        // Fans from a centre at 48% of the length, raised 0.018 toward +Z, across consecutive
        // outline points 1 to 5, giving four triangles.
        for (int i = 1; i < pts.length - 1; i++) {
            tri(entry, builder, 0.0F, length * 0.48F, 0.018F,
                    pts[i][0], pts[i][1], pts[i][2],
                    pts[i + 1][0], pts[i + 1][1], pts[i + 1][2],
                    r, g, b, alpha, 0.0F, 0.0F, 1.0F);
        }
    }

    /**
     * A six-sided double pyramid around the Y axis, longer on top: the upper apex is at length /
     * 2, the lower apex at 0.35 of that below. For length 0.52: +0.26 and -0.091.
     */
    private static void drawCrystal(MatrixStack matrixStack, IVertexBuilder builder, float length, float radius, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        float half = length * 0.5F;
        // Six ring points 60° apart in the XZ plane at the given radius, shared by the upper and
        // lower faces.
        float[][] ring = new float[6][3];
        for (int i = 0; i < ring.length; i++) {
            float angle = rad(i * 60.0F);
            ring[i][0] = MathHelper.func_76134_b(angle) * radius;
            ring[i][1] = 0.0F;
            ring[i][2] = MathHelper.func_76126_a(angle) * radius;
        }
        for (int i = 0; i < ring.length; i++) {
            float[] a = ring[i];
            float[] b1 = ring[(i + 1) % ring.length];
            tri(entry, builder, 0.0F, half, 0.0F, a[0], 0.0F, a[2], b1[0], 0.0F, b1[2], r, g, b, alpha, 0.0F, 1.0F, 0.0F);
            // Lower faces list their edge points in reverse order so they wind the opposite way to
            // the upper faces. They are lighter (red +25, green +20), fainter (72%) and face -Y.
            tri(entry, builder, 0.0F, -half * 0.35F, 0.0F, b1[0], 0.0F, b1[2], a[0], 0.0F, a[2], r + 25, g + 20, b, alpha * 0.72F, 0.0F, -1.0F, 0.0F);
        }
    }

    /**
     * A cylinder or cone around a vertical axis at (x, 0), from radius r0 at y0 to r1 at y1. sides
     * quads go round; with 8 sides each covers 45°.
     */
    private static void drawTaperedCylinder(MatrixStack matrixStack, IVertexBuilder builder, float x, float y0, float y1, float r0, float r1, int sides, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        for (int i = 0; i < sides; i++) {
            float a0 = rad(i * 360.0F / sides);
            float a1 = rad((i + 1) * 360.0F / sides);
            // The normal of each side points out horizontally at the middle angle of that side. It
            // does not tilt with the taper.
            quad(entry, builder,
                    x + MathHelper.func_76134_b(a0) * r0, y0, MathHelper.func_76126_a(a0) * r0,
                    x + MathHelper.func_76134_b(a1) * r0, y0, MathHelper.func_76126_a(a1) * r0,
                    x + MathHelper.func_76134_b(a1) * r1, y1, MathHelper.func_76126_a(a1) * r1,
                    x + MathHelper.func_76134_b(a0) * r1, y1, MathHelper.func_76126_a(a0) * r1,
                    r, g, b, alpha, MathHelper.func_76134_b((a0 + a1) * 0.5F), 0.0F, MathHelper.func_76126_a((a0 + a1) * 0.5F));
        }
    }

    /**
     * A flat ring at height y centred on the origin, from radius - thickness to radius +
     * thickness, facing +Y. For radius 1.15 and thickness 0.035 it spans 1.115 to 1.185.
     */
    private static void drawRingXZ(MatrixStack matrixStack, IVertexBuilder builder, float y, float radius, float thickness, int sides, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        for (int i = 0; i < sides; i++) {
            float a0 = rad(i * 360.0F / sides);
            float a1 = rad((i + 1) * 360.0F / sides);
            float in = radius - thickness;
            float outer = radius + thickness;
            quad(entry, builder,
                    MathHelper.func_76134_b(a0) * in, y, MathHelper.func_76126_a(a0) * in,
                    MathHelper.func_76134_b(a1) * in, y, MathHelper.func_76126_a(a1) * in,
                    MathHelper.func_76134_b(a1) * outer, y, MathHelper.func_76126_a(a1) * outer,
                    MathHelper.func_76134_b(a0) * outer, y, MathHelper.func_76126_a(a0) * outer,
                    r, g, b, alpha, 0.0F, 1.0F, 0.0F);
        }
    }

    /**
     * A filled ellipse at height y around (cx, cz), fanned from the centre into sides triangles
     * and facing +Y. With 10 sides each triangle covers 36°.
     */
    private static void drawDiscXZ(MatrixStack matrixStack, IVertexBuilder builder, float cx, float y, float cz, float rx, float rz, int sides, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        for (int i = 0; i < sides; i++) {
            float a0 = rad(i * 360.0F / sides);
            float a1 = rad((i + 1) * 360.0F / sides);
            tri(entry, builder,
                    cx, y, cz,
                    cx + MathHelper.func_76134_b(a0) * rx, y, cz + MathHelper.func_76126_a(a0) * rz,
                    cx + MathHelper.func_76134_b(a1) * rx, y, cz + MathHelper.func_76126_a(a1) * rz,
                    r, g, b, alpha, 0.0F, 1.0F, 0.0F);
        }
    }

    /**
     * A filled ellipse in the plane z around (cx, cy), fanned from the centre and always given a
     * +Z normal, whichever side of the body it is placed on.
     */
    private static void drawDiscXY(MatrixStack matrixStack, IVertexBuilder builder, float cx, float cy, float z, float rx, float ry, int sides, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        for (int i = 0; i < sides; i++) {
            float a0 = rad(i * 360.0F / sides);
            float a1 = rad((i + 1) * 360.0F / sides);
            tri(entry, builder,
                    cx, cy, z,
                    cx + MathHelper.func_76134_b(a0) * rx, cy + MathHelper.func_76126_a(a0) * ry, z,
                    cx + MathHelper.func_76134_b(a1) * rx, cy + MathHelper.func_76126_a(a1) * ry, z,
                    r, g, b, alpha, 0.0F, 0.0F, 1.0F);
        }
    }

    /**
     * An upright triangle: apex at cy + height and base corners at cy - 0.35 × height, ±width from
     * cx. A negative height turns it upside down.
     */
    private static void drawTriangleXY(MatrixStack matrixStack, IVertexBuilder builder, float cx, float cy, float z,
                                       float width, float height, int r, int g, int b, float alpha) {
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        tri(entry, builder,
                cx, cy + height, z,
                cx - width, cy - height * 0.35F, z,
                cx + width, cy - height * 0.35F, z,
                r, g, b, alpha, 0.0F, 0.0F, 1.0F);
    }

    private static void quad(MatrixStack.Entry entry, IVertexBuilder builder,
                             float x1, float y1, float z1,
                             float x2, float y2, float z2,
                             float x3, float y3, float z3,
                             float x4, float y4, float z4,
                             int r, int g, int b, float alpha,
                             float nx, float ny, float nz) {
        // Sends the four corners 1-2-3-4, one quad of the buffer. Color and normal are the same for
        // all four. Callers list the corners in order around the face, never crosswise.
        vertex(entry, builder, x1, y1, z1, r, g, b, alpha, nx, ny, nz);
        vertex(entry, builder, x2, y2, z2, r, g, b, alpha, nx, ny, nz);
        vertex(entry, builder, x3, y3, z3, r, g, b, alpha, nx, ny, nz);
        vertex(entry, builder, x4, y4, z4, r, g, b, alpha, nx, ny, nz);
    }

    /**
     * Writes a triangle as four vertices, repeating the third corner, so it fills the same
     * four-vertex slot as a quad with one side collapsed to a point.
     */
    private static void tri(MatrixStack.Entry entry, IVertexBuilder builder,
                            float x1, float y1, float z1,
                            float x2, float y2, float z2,
                            float x3, float y3, float z3,
                            int r, int g, int b, float alpha,
                            float nx, float ny, float nz) {
        vertex(entry, builder, x1, y1, z1, r, g, b, alpha, nx, ny, nz);
        vertex(entry, builder, x2, y2, z2, r, g, b, alpha, nx, ny, nz);
        vertex(entry, builder, x3, y3, z3, r, g, b, alpha, nx, ny, nz);
        vertex(entry, builder, x3, y3, z3, r, g, b, alpha, nx, ny, nz);
    }

    /**
     * Writes one vertex: the position transformed by the current pose matrix, the clamped colour,
     * the fixed texture point (0.5, 0.5), the constant overlay, FULL_BRIGHT light, and the normal
     * transformed by the pose's normal matrix.
     */
    private static void vertex(MatrixStack.Entry entry, IVertexBuilder builder, float x, float y, float z, int r, int g, int b, float alpha, float nx, float ny, float nz) {
        // The pose and normal matrices are read per vertex from the entry captured by the caller,
        // so a quad drawn after a push or pop must fetch a new entry.
        Matrix4f pose = entry.func_227870_a_();
        Matrix3f normal = entry.func_227872_b_();
        // Alpha is scaled to 0–255 and truncated before clamping: 0.39 gives (int) 99.45 = 99.
        // Values past 1.0 or below 0 become 255 or 0.
        builder.func_227888_a_(pose, x, y, z)
                .func_225586_a_(clampColor(r), clampColor(g), clampColor(b), clampColor((int) (alpha * 255.0F)))
                .func_225583_a_(0.5F, 0.5F)
                .func_227891_b_(OverlayTexture.field_229196_a_)
                .func_227886_a_(FULL_BRIGHT)
                .func_227887_a_(normal, nx, ny, nz)
                .func_181675_d();
    }

    /**
     * Degrees to radians using π / 180 ≈ 0.017453292; 90 gives about 1.5708.
     */
    private static float rad(float degrees) {
        return degrees * 0.017453292F;
    }

    /**
     * Keeps a channel in 0 to 255, so offsets such as r + 48 or r - 26 stay valid: 288 becomes 255
     * and -14 becomes 0.
     */
    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Limits fade and growth factors to 0 to 1, e.g. age / 6 at age 9 gives 1.5, which becomes 1.
     */
    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
