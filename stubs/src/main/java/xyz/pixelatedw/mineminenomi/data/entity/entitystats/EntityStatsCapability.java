// Stand-in for Mine Mine no Mi's EntityStatsCapability (xyz.pixelatedw.mineminenomi.data.entity.entitystats): per-entity stats.
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;

public class EntityStatsCapability {
    /**
     * Stats are held in memory only and never saved here, unlike the mod's Forge capability.
     */
    private static final Map<LivingEntity, IEntityStats> DATA = new WeakHashMap<>();

    private EntityStatsCapability() {
    }

    public static IEntityStats get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new EntityStatsBase());
    }

    private static class EntityStatsBase implements IEntityStats {
        private double doriki;
        private String faction = "";

        public double getDoriki() {
            return doriki;
        }

        public void setDoriki(double doriki) {
            this.doriki = doriki;
        }

        public String getFaction() {
            return faction;
        }

        public void setFaction(String faction) {
            this.faction = faction == null ? "" : faction;
        }
    }
}
