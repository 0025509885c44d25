package com.belnovio.client.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import com.belnovio.entities.RustTitanEntity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;

/**
 * 锈坨巨兽模型——厚重的锈蚀巨人。
 * 宽肩、厚躯干、两条粗壮手臂。
 * 全部用 ModelRenderer 手工构型。
 *
 * 结构概览：
 *   head      – 头部，带额板、颊甲、顶脊和两侧鳍片
 *   torso     – 厚躯干，前后附装甲片
 *   pelvis    – 3D 腰部，带腰带、胯部和两侧髋甲
 *   leftShoulder / rightShoulder – 向外展的肩垫，带外缘和侧刺
 *   leftArm / rightArm          – 粗壮手臂，带拳块、拳刺和护腕
 *   leftLeg / rightLeg          – 粗壮的腿，带脚块、胫甲和后绑带
 */
@SuppressWarnings("deprecation")
public class RustTitanModel extends EntityModel<RustTitanEntity> {

    private final ModelRenderer head;

    private final ModelRenderer torso;
    private final ModelRenderer pelvis;
    private final ModelRenderer leftArm;
    private final ModelRenderer rightArm;
    private final ModelRenderer leftLeg;
    private final ModelRenderer rightLeg;
    private final ModelRenderer leftShoulder;
    private final ModelRenderer rightShoulder;

    public RustTitanModel() {
        // The texture sheet is 128×128. Each box below takes its own offset on it, and the
        // right-side parts use separate rows rather than sharing the left-side regions.
        this.field_78090_t = 128;
        this.field_78089_u = 128;

        // ---------------- Head ----------------
        // blocky but not wide.
        head = new ModelRenderer(this);
        head.func_78793_a(0.0F, 2.0F, -0.4F);
        head.func_78784_a(0, 0).func_228301_a_( -4.0F, -6.0F, -4.2F, 8.0F, 7.0F, 7.0F, 0.0F);

        // ---------------- Armored face plate ----------------
        // brow plate, cheek guards and smaller plates over the skull.
        head.func_78784_a(30, 0).func_228301_a_( -2.0F, -1.4F, -6.2F, 4.0F, 2.0F, 2.0F, 0.0F); // front stem
        head.func_78784_a(44, 0).func_228301_a_( -3.6F, -7.2F, -2.5F, 7.0F, 2.0F, 5.0F, 0.0F); // brow plate
        head.func_78784_a(62, 0).func_228301_a_( -4.6F, -3.0F, -3.8F, 2.0F, 5.0F, 2.0F, 0.0F); // port cheek guard
        head.func_78784_a(70, 0).func_228301_a_( 2.6F, -3.0F, -3.8F, 2.0F, 5.0F, 2.0F, 0.0F);  // starboard cheek guard
        head.func_78784_a(80, 0).func_228301_a_( -1.0F, -8.9F, -2.4F, 2.0F, 2.0F, 4.0F, 0.0F); // top crest ridge
        // side armour fins, breaking up the head silhouette
        head.func_78784_a(92, 0).func_228301_a_( -4.9F, -6.5F, -1.3F, 1.0F, 3.0F, 3.0F, 0.0F); // port temple fin
        head.func_78784_a(100, 0).func_228301_a_( 3.9F, -6.5F, -1.3F, 1.0F, 3.0F, 3.0F, 0.0F); // starboard temple fin
        head.func_78784_a(108, 0).func_228301_a_( -3.2F, -4.7F, -4.75F, 2.0F, 1.0F, 1.0F, 0.0F); // port face bevel
        head.func_78784_a(108, 3).func_228301_a_( 1.2F, -4.7F, -4.75F, 2.0F, 1.0F, 1.0F, 0.0F); // starboard face bevel

        // ---------------- Torso ----------------
        // main slab with armour plates on front and back.
        torso = new ModelRenderer(this);
        torso.func_78793_a(0.0F, 9.0F, 0.0F);
        torso.func_78784_a(0, 22).func_228301_a_( -6.0F, -7.0F, -3.2F, 12.0F, 13.0F, 6.0F, 0.0F);
        torso.func_78784_a(38, 22).func_228301_a_( -4.6F, -6.1F, -3.85F, 9.0F, 5.0F, 1.0F, 0.0F); // raised upper chest plate
        torso.func_78784_a(60, 22).func_228301_a_( -5.2F, -0.4F, -3.75F, 10.0F, 4.0F, 1.0F, 0.0F); // lower abdominal armour band
        torso.func_78784_a(84, 22).func_228301_a_( -2.2F, -7.8F, 2.2F, 4.0F, 3.0F, 1.0F, 0.0F); // back collar stub

        // ---------------- Armor details ----------------
        torso.func_78784_a(96, 22).func_228301_a_( -5.7F, -6.7F, -4.15F, 2.0F, 2.0F, 1.0F, 0.0F); // port upper breastplate
        torso.func_78784_a(104, 22).func_228301_a_( 3.7F, -5.2F, -4.15F, 2.0F, 2.0F, 1.0F, 0.0F); // starboard upper breastplate
        torso.func_78784_a(112, 22).func_228301_a_( -1.0F, -3.9F, -4.25F, 2.0F, 2.0F, 1.0F, 0.0F); // central chest insert
        torso.func_78784_a(96, 28).func_228301_a_( -4.4F, 1.0F, -4.15F, 2.0F, 2.0F, 1.0F, 0.0F); // port lower stomach plate
        torso.func_78784_a(104, 28).func_228301_a_( 2.3F, 1.4F, -4.15F, 2.0F, 2.0F, 1.0F, 0.0F); // starboard lower stomach plate
        torso.func_78784_a(112, 28).func_228301_a_( -5.9F, -7.2F, 2.7F, 3.0F, 11.0F, 1.0F, 0.0F); // port back plate
        torso.func_78784_a(122, 28).func_228301_a_( 2.9F, -6.4F, 2.7F, 3.0F, 10.0F, 1.0F, 0.0F); // starboard back plate

        // ---------------- Pelvis / lower torso ----------------
        // visible 3D piece connecting the torso to both legs: a belt band,
        // a lower crotch block and two hip plates.
        pelvis = new ModelRenderer(this);
        // The belt spans y 14.6 to 18.6. That overlaps the torso bottom at 15 by 0.4 and the leg
        // tops at 17 by 1.6, which closes the gap between torso and legs.
        pelvis.func_78793_a(0.0F, 16.2F, 0.0F);
        pelvis.func_78784_a(0, 46).func_228301_a_( -4.6F, -1.6F, -2.7F, 9.0F, 4.0F, 5.0F, 0.0F); // belt band
        pelvis.func_78784_a(30, 46).func_228301_a_( -2.2F, 1.9F, -2.2F, 4.0F, 2.0F, 4.0F, 0.0F); // crotch block
        pelvis.func_78784_a(76, 78).func_228301_a_( -5.0F, -1.9F, -3.05F, 3.0F, 2.0F, 1.0F, 0.0F); // port hip plate
        pelvis.func_78784_a(86, 78).func_228301_a_( 2.0F, -1.9F, -3.05F, 3.0F, 2.0F, 1.0F, 0.0F); // starboard hip plate

        // ---------------- Shoulders ----------------
        // boxy shoulder pads on both sides of the torso.
        leftShoulder = new ModelRenderer(this);
        // The pad box starts 0.2 inside this pivot, so it spans x 5.9 to 10.9 and just overlaps
        // the torso edge at 6. The shoulder roll therefore pivots at the side of the body.
        leftShoulder.func_78793_a(6.1F, 4.2F, 0.0F);
        leftShoulder.func_78784_a(50, 46).func_228301_a_( -0.2F, -2.0F, -3.2F, 5.0F, 4.0F, 6.0F, 0.0F);

        // ---------------- Shoulder details ----------------
        leftShoulder.func_78784_a(72, 46).func_228301_a_( 1.7F, -4.1F, -1.2F, 3.0F, 2.0F, 3.0F, 0.0F); // outer armour rim
        leftShoulder.func_78784_a(84, 46).func_228301_a_( 4.1F, -0.6F, -0.8F, 2.0F, 2.0F, 2.0F, 0.0F); // side spike guard

        rightShoulder = new ModelRenderer(this);
        rightShoulder.func_78793_a(-6.1F, 4.2F, 0.0F);
        rightShoulder.func_78784_a(50, 56).func_228301_a_( -4.8F, -2.0F, -3.2F, 5.0F, 4.0F, 6.0F, 0.0F);

        // ---------------- Shoulder details ----------------
        rightShoulder.func_78784_a(72, 56).func_228301_a_( -4.7F, -4.1F, -1.2F, 3.0F, 2.0F, 3.0F, 0.0F); // outer armour rim
        rightShoulder.func_78784_a(84, 56).func_228301_a_( -6.1F, -0.6F, -0.8F, 2.0F, 2.0F, 2.0F, 0.0F); // side spike guard

        // ---------------- Arms ----------------
        // upper arm block, a crushing fist and two vambrace straps;
        // the rotation point sits just beside the shoulder pad.
        leftArm = new ModelRenderer(this);
        // The arm box spans x 6.8 to 10.8, beside the shoulder pad. The fist block extends below
        // the 13-high upper arm, from y 11 to 15 in local space.
        leftArm.func_78793_a(8.4F, 5.3F, 0.0F);
        leftArm.func_78784_a(78, 42).func_228301_a_( -1.6F, -1.0F, -2.2F, 4.0F, 13.0F, 4.0F, 0.0F);

        leftArm.func_78784_a(96, 42).func_228301_a_( -2.0F, 11.0F, -2.6F, 5.0F, 4.0F, 5.0F, 0.0F);

        // ---------------- Arm details ----------------
        leftArm.func_78784_a(116, 42).func_228301_a_( 1.2F, 12.5F, -3.0F, 2.0F, 2.0F, 2.0F, 0.0F); // fist spike
        leftArm.func_78784_a(116, 48).func_228301_a_( -2.0F, 3.0F, -2.65F, 5.0F, 2.0F, 1.0F, 0.0F); // upper vambrace strap
        leftArm.func_78784_a(116, 52).func_228301_a_( -2.3F, 7.0F, -2.75F, 5.0F, 3.0F, 1.0F, 0.0F); // lower vambrace strap

        rightArm = new ModelRenderer(this);
        rightArm.func_78793_a(-8.4F, 5.3F, 0.0F);
        rightArm.func_78784_a(78, 62).func_228301_a_( -2.4F, -1.0F, -2.2F, 4.0F, 13.0F, 4.0F, 0.0F);

        rightArm.func_78784_a(96, 62).func_228301_a_( -3.0F, 11.0F, -2.6F, 5.0F, 4.0F, 5.0F, 0.0F);

        // ---------------- Arm details ----------------
        rightArm.func_78784_a(116, 62).func_228301_a_( -3.2F, 12.5F, -3.0F, 2.0F, 2.0F, 2.0F, 0.0F); // fist spike
        rightArm.func_78784_a(116, 68).func_228301_a_( -3.0F, 3.0F, -2.65F, 5.0F, 2.0F, 1.0F, 0.0F); // upper vambrace strap
        rightArm.func_78784_a(116, 72).func_228301_a_( -2.7F, 7.0F, -2.75F, 5.0F, 3.0F, 1.0F, 0.0F); // lower vambrace strap

        // ---------------- Legs ----------------
        // sturdy legs with a flat foot block, a tibia shield and a rear strap.
        leftLeg = new ModelRenderer(this);
        leftLeg.func_78793_a(3.0F, 18.0F, 0.0F);
        leftLeg.func_78784_a(0, 64).func_228301_a_( -2.0F, -1.0F, -2.0F, 4.0F, 10.0F, 4.0F, 0.0F);

        leftLeg.func_78784_a(18, 64).func_228301_a_( -2.6F, 8.0F, -3.1F, 5.0F, 3.0F, 6.0F, 0.0F);

        // ---------------- Leg details ----------------
        leftLeg.func_78784_a(38, 64).func_228301_a_( -2.5F, 2.6F, -2.6F, 5.0F, 3.0F, 1.0F, 0.0F); // exposed tibia shield
        leftLeg.func_78784_a(52, 64).func_228301_a_( -1.5F, 7.1F, 1.7F, 3.0F, 2.0F, 1.0F, 0.0F); // rear tendon strap

        rightLeg = new ModelRenderer(this);
        rightLeg.func_78793_a(-3.0F, 18.0F, 0.0F);
        rightLeg.func_78784_a(0, 82).func_228301_a_( -2.0F, -1.0F, -2.0F, 4.0F, 10.0F, 4.0F, 0.0F);

        rightLeg.func_78784_a(18, 82).func_228301_a_( -2.4F, 8.0F, -3.1F, 5.0F, 3.0F, 6.0F, 0.0F);

        // ---------------- Leg details ----------------
        rightLeg.func_78784_a(38, 82).func_228301_a_( -2.5F, 2.6F, -2.6F, 5.0F, 3.0F, 1.0F, 0.0F); // exposed tibia shield
        rightLeg.func_78784_a(52, 82).func_228301_a_( -1.5F, 7.1F, 1.7F, 3.0F, 2.0F, 1.0F, 0.0F); // rear tendon strap
    }

    @Override
    public void func_225597_a_(RustTitanEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                               float netHeadYaw, float headPitch) {
        // head yaw and pitch tracking
        head.field_78796_g = netHeadYaw * ((float) Math.PI / 180f);
        head.field_78795_f = headPitch * ((float) Math.PI / 180f);

        // heavy legs swing forward/back opposite each other; each arm swings
        // along with the leg on its own side, plus a faint idle hum so even
        // standing still reads as dormant machinery.
        leftLeg.field_78795_f = -1.1F * MathHelper.func_76134_b(limbSwing * 0.58F) * limbSwingAmount;
        rightLeg.field_78795_f = 1.1F * MathHelper.func_76134_b(limbSwing * 0.58F) * limbSwingAmount;
        // shoulders sway mirrored to each other; the arm hum is applied with
        // opposite signs to the two arms.
        leftShoulder.field_78808_h = -0.08F + MathHelper.func_76126_a(ageInTicks * 0.04F) * 0.025F;
        rightShoulder.field_78808_h = 0.08F - MathHelper.func_76126_a(ageInTicks * 0.04F) * 0.025F;
        // Idle hum of ±0.06 rad with a period of 2π/0.07, about 90 ticks. It is added to one arm
        // and subtracted from the other, so the two never move in step.
        float idle = MathHelper.func_76126_a(ageInTicks * 0.07F) * 0.06F;
        // Each arm uses the same sign as the leg on its own side (-0.9 with -1.1 on the left), so
        // it swings with that leg. The -0.1 keeps both arms slightly forward at rest.
        leftArm.field_78795_f = -0.1F - 0.9F * MathHelper.func_76134_b(limbSwing * 0.58F) * limbSwingAmount + idle;
        rightArm.field_78795_f = -0.1F + 0.9F * MathHelper.func_76134_b(limbSwing * 0.58F) * limbSwingAmount - idle;
        // clear the roll left over from a previous attack swing
        leftArm.field_78808_h = 0.0F;
        rightArm.field_78808_h = 0.0F;

        // This must run after the walk and idle pitch above so the attack pose replaces it. Called
        // earlier, the walk swing would overwrite the smash.
        animateAttack(entity);
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder builder, int packedLight, int packedOverlay,
                                 float red, float green, float blue, float alpha) {
        // Every part is drawn as its own root with its own rotation point. A part built in the
        // constructor but left off this list never appears.
        head.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);

        torso.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        pelvis.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        leftShoulder.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        rightShoulder.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        leftArm.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        rightArm.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        leftLeg.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        rightLeg.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private void animateAttack(RustTitanEntity entity) {
        // Zero progress means no attack is in play, so the walk and idle pose set above stays.
        if (this.field_217112_c <= 0.0F) return;
        // Swing progress runs from 0 to 1, so sin(p·π) goes 0 → 1 → 0. At p = 0.5 the attacking
        // arm reaches -1.85 - 0.65 = -2.5 rad, and at p = 0.25 it is about -2.31 rad.
        float swing = MathHelper.func_76126_a(this.field_217112_c * (float) Math.PI);
        // simple forward smash: raise and drive the attacking arm
        if (getAttackArm(entity) == HandSide.RIGHT) {
            rightArm.field_78795_f = -1.85F + swing * -0.65F;
            rightArm.field_78808_h = 0.18F;
        } else {
            leftArm.field_78795_f = -1.85F + swing * -0.65F;
            leftArm.field_78808_h = -0.18F;
        }
    }

    /**
     * The titan swings its main hand, so the arm on its primary side drives the whole swing, the
     * rising half of the sine and the falling half alike.
     */
    private HandSide getAttackArm(RustTitanEntity entity) {
        return entity.func_184591_cq();
    }
}
