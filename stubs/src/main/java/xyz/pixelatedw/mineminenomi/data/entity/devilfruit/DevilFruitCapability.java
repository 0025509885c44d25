// Stand-in for Mine Mine no Mi's DevilFruitCapability (xyz.pixelatedw.mineminenomi.data.entity.devilfruit): per-entity fruit data.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class DevilFruitCapability {
    /**
     * As with ability data, fruit data sit only in this in-memory weak map and are never saved,
     * unlike the mod's Forge capability on the entity.
     */
    private static final Map<LivingEntity, IDevilFruit> DATA = new WeakHashMap<>();

    private DevilFruitCapability() {
    }

    public static IDevilFruit get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new DevilFruitBase());
    }

    private static class DevilFruitBase implements IDevilFruit {
        private ResourceLocation fruit;
        private String zoanPoint = "";
        private final List<MorphInfo> morphs = new ArrayList<>();

        public Optional<ResourceLocation> getDevilFruit() {
            return Optional.ofNullable(fruit);
        }

        public boolean hasDevilFruit(AkumaNoMiItem item) {
            return item != null && fruit != null && fruit.equals(item.getRegistryName());
        }

        public void setDevilFruit(AkumaNoMiItem item) {
            fruit = item == null ? null : item.getRegistryName();
        }

        public String getZoanPoint() {
            return zoanPoint;
        }

        public void setZoanPoint(String form) {
            zoanPoint = form == null ? "" : form;
        }

        public boolean addMorph(MorphInfo morph) {
            return morph != null && !morphs.contains(morph) && morphs.add(morph);
        }

        public boolean removeMorph(MorphInfo morph) {
            return morphs.remove(morph);
        }

        public boolean hasMorph(MorphInfo morph) {
            return morphs.contains(morph);
        }
    }
}
