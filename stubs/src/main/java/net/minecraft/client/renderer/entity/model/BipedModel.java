// Stand-in for Minecraft's BipedModel (net.minecraft.client.renderer.entity.model): a humanoid of head, body, arms, legs.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.MathHelper;

public class BipedModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Minecraft's BipedModel also has a headwear part, which this stub lacks.
     */
    public final ModelRenderer head, body, rightArm, leftArm;
    /** Left and right leg. */
    public final ModelRenderer field_178722_k, field_178721_j;

    public BipedModel() {
        field_78090_t = 64;
        field_78089_u = 64;
        head = part(0, 0, 0, 0, 0, -4, -8, -4, 8, 8, 8);
        body = part(16, 16, 0, 0, 0, -4, 0, -2, 8, 12, 4);
        rightArm = part(40, 16, -5, 2, 0, -3, -2, -2, 4, 12, 4);
        leftArm = part(32, 48, 5, 2, 0, -1, -2, -2, 4, 12, 4);
        field_178721_j = part(0, 16, -1.9F, 12, 0, -2, 0, -2, 4, 12, 4);
        field_178722_k = part(16, 48, 1.9F, 12, 0, -2, 0, -2, 4, 12, 4);
    }

    protected ModelRenderer part(int u, int v, float px, float py, float pz, float x, float y, float z,
                                 float w, float h, float d) {
        ModelRenderer part = new ModelRenderer(this);
        part.func_78793_a(px, py, pz);
        part.func_78784_a(u, v).func_228301_a_(x, y, z, w, h, d, 0.0F);
        return part;
    }

    protected List<ModelRenderer> parts() {
        List<ModelRenderer> list = new ArrayList<>();
        list.add(head);
        list.add(body);
        list.add(rightArm);
        list.add(leftArm);
        list.add(field_178721_j);
        list.add(field_178722_k);
        return list;
    }

    /**
     * Minecraft's pose swings limbs with frequency 0.6662 and leg amplitude 1.4, adds idle arm
     * sway from ageInTicks, and handles sneaking, riding and arm poses; this stub ignores
     * ageInTicks and uses fixed factors of its own.
     */
    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                               float netHeadYaw, float headPitch) {
        head.field_78796_g = netHeadYaw * ((float) Math.PI / 180F);
        head.field_78795_f = headPitch * ((float) Math.PI / 180F);
        float swing = MathHelper.func_76134_b(limbSwing * 0.6F) * limbSwingAmount;
        field_178721_j.field_78795_f = 1.2F * swing;
        field_178722_k.field_78795_f = -1.2F * swing;
        rightArm.field_78795_f = -0.8F * swing;
        leftArm.field_78795_f = 0.8F * swing;
        if (field_217112_c > 0.0F)
            rightArm.field_78795_f = -1.6F * MathHelper.func_76126_a(field_217112_c * (float) Math.PI);
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder builder, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        for (ModelRenderer part : parts())
            part.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
