// Stand-in for Minecraft's PlayerModel (net.minecraft.client.renderer.entity.model): a biped with trouser layers.
package net.minecraft.client.renderer.entity.model;

import java.util.List;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * Minecraft's PlayerModel also has sleeve, jacket, cape and ear parts and a slim-arm option; this
 * stub adds only the two trouser layers.
 */
public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
    /** Left and right trouser layers, drawn just outside the legs. */
    public final ModelRenderer field_178733_c, field_178731_d;

    public PlayerModel() {
        field_178733_c = layer(0, 48, field_178722_k);
        field_178731_d = layer(0, 32, field_178721_j);
    }

    private ModelRenderer layer(int u, int v, ModelRenderer leg) {
        ModelRenderer layer = new ModelRenderer(this);
        layer.copyFrom(leg);
        layer.func_78784_a(u, v).func_228301_a_(-2, 0, -2, 4, 12, 4, 0.25F);
        return layer;
    }

    @Override
    protected List<ModelRenderer> parts() {
        List<ModelRenderer> list = super.parts();
        list.add(field_178733_c);
        list.add(field_178731_d);
        return list;
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                               float netHeadYaw, float headPitch) {
        super.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        field_178733_c.copyFrom(field_178722_k);
        field_178731_d.copyFrom(field_178721_j);
    }
}
