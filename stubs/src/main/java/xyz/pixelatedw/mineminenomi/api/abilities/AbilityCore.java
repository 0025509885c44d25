// Stand-in for Mine Mine no Mi's AbilityCore (xyz.pixelatedw.mineminenomi.api.abilities): an ability's registry entry.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;

public class AbilityCore<A extends IAbility> extends ForgeRegistryEntry<AbilityCore<?>> {
    /** Makes an ability instance from its core. */
    public interface IFactory<A extends IAbility> {
        A create(AbilityCore<A> core);
    }

    /** Whether an entity may have the ability unlocked. */
    public interface IUnlockCheck {
        boolean canUnlock(LivingEntity user);
    }

    private final String name;
    private final String id;
    private final AbilityCategory category;
    private final AbilityType type;
    private final IFactory<A> factory;
    private final List<AbilityDescriptionLine.IDescriptionLine> description;
    private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescription;
    private final ResourceLocation icon;
    private final IUnlockCheck unlockCheck;
    private final SourceHakiNature hakiNature;
    private final List<SourceType> sourceTypes;
    private final SourceElement sourceElement;

    private AbilityCore(Builder<A> b) {
        name = b.name;
        id = b.id;
        category = b.category;
        type = b.type;
        factory = b.factory;
        description = Collections.unmodifiableList(b.description);
        advancedDescription = Collections.unmodifiableList(b.advancedDescription);
        icon = b.icon;
        unlockCheck = b.unlockCheck;
        hakiNature = b.hakiNature;
        sourceTypes = Collections.unmodifiableList(b.sourceTypes);
        sourceElement = b.sourceElement;
    }

    public A createAbility() {
        return factory.create(this);
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public AbilityType getType() {
        return type;
    }

    /** True when no unlock check was set or the check passes. */
    public boolean canUnlock(LivingEntity user) {
        return unlockCheck == null || unlockCheck.canUnlock(user);
    }

    public SourceHakiNature getSourceHakiNature() {
        return hakiNature;
    }

    public List<SourceType> getSourceTypes() {
        return sourceTypes;
    }

    public SourceElement getSourceElement() {
        return sourceElement;
    }

    @Override
    public String toString() {
        return "AbilityCore[" + (getRegistryName() != null ? getRegistryName() : id) + "]";
    }

    public static class Builder<A extends IAbility> {
        private final String name;
        private final String id;
        private final AbilityCategory category;
        private final AbilityType type;
        private final IFactory<A> factory;
        private final List<AbilityDescriptionLine.IDescriptionLine> description = new ArrayList<>();
        private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescription = new ArrayList<>();
        private ResourceLocation icon;
        private IUnlockCheck unlockCheck;
        private SourceHakiNature hakiNature = SourceHakiNature.UNKNOWN;
        private final List<SourceType> sourceTypes = new ArrayList<>();
        private SourceElement sourceElement = SourceElement.NONE;

        public Builder(String name, String id, AbilityCategory category, AbilityType type, IFactory<A> factory) {
            this.name = name;
            this.id = id;
            this.category = category;
            this.type = type;
            this.factory = factory;
        }

        public Builder<A> addDescriptionLine(ITextComponent... lines) {
            for (ITextComponent line : lines)
                description.add((user, ability) -> line);
            return this;
        }

        public Builder<A> addDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines) {
            description.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines) {
            advancedDescription.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> setIcon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder<A> setUnlockCheck(IUnlockCheck check) {
            this.unlockCheck = check;
            return this;
        }

        public Builder<A> setSourceHakiNature(SourceHakiNature nature) {
            this.hakiNature = nature;
            return this;
        }

        public Builder<A> setSourceType(SourceType... types) {
            sourceTypes.clear();
            sourceTypes.addAll(Arrays.asList(types));
            return this;
        }

        public Builder<A> setSourceElement(SourceElement element) {
            this.sourceElement = element;
            return this;
        }

        public AbilityCore<A> build() {
            return new AbilityCore<>(this);
        }
    }
}
