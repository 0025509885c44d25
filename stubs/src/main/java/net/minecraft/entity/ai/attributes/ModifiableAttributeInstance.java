// Stand-in for Minecraft's ModifiableAttributeInstance (net.minecraft.entity.ai.attributes): one entity's attribute.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ModifiableAttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public ModifiableAttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public void func_111128_a(double value) {
        base = value;
    }

    /** Adds a modifier; one with the same id already there is an error, as in the game. */
    public void func_233767_b_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a()))
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    public void func_188479_b(UUID id) {
        modifiers.remove(id);
    }

    /** Base plus additions, then each MULTIPLY_BASE adds amount x that, each MULTIPLY_TOTAL multiplies by 1 + amount. */
    public double func_111126_e() {
        double added = base;
        for (AttributeModifier m : modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.ADDITION)
                added += m.func_111164_d();
        double value = added;
        for (AttributeModifier m : modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_BASE)
                value += added * m.func_111164_d();
        for (AttributeModifier m : modifiers.values())
            if (m.func_220375_c() == AttributeModifier.Operation.MULTIPLY_TOTAL)
                value *= 1.0D + m.func_111164_d();
        return attribute.func_111109_a(value);
    }
}
