// Stand-in for FML's PacketDistributor (net.minecraftforge.fml.network): which players a packet goes to.
package net.minecraftforge.fml.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Differs from Forge in which players it picks: TRACKING_ENTITY_AND_SELF here takes every player
 * in the same world object, while Forge's version reaches only players tracking the entity, those
 * near enough to be sent its updates, plus the entity itself when it is a player.
 */
public class PacketDistributor<T> {
    /** Players in the point's dimension closer than its radius. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(PacketDistributor::near);
    /** Players in the entity's world, and the entity itself when it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(PacketDistributor::trackingAndSelf);

    private final Function<T, List<ServerPlayerEntity>> receivers;

    private PacketDistributor(Function<T, List<ServerPlayerEntity>> receivers) {
        this.receivers = receivers;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> receivers.apply(input.get()));
    }

    private static List<ServerPlayerEntity> players() {
        MinecraftServer server = MinecraftServer.get();
        return server == null ? Collections.<ServerPlayerEntity>emptyList() : new ArrayList<>(server.getPlayers());
    }

    private static List<ServerPlayerEntity> near(TargetPoint point) {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (ServerPlayerEntity p : players()) {
            double dx = p.func_226277_ct_() - point.x;
            double dy = p.func_226278_cu_() - point.y;
            double dz = p.func_226281_cx_() - point.z;
            if (p.field_70170_p.func_234923_W_().equals(point.dim) && dx * dx + dy * dy + dz * dz < point.radius * point.radius)
                out.add(p);
        }
        return out;
    }

    private static List<ServerPlayerEntity> trackingAndSelf(Entity entity) {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (ServerPlayerEntity p : players())
            if (p.field_70170_p == entity.field_70170_p)
                out.add(p);
        if (entity instanceof ServerPlayerEntity && !out.contains(entity))
            out.add((ServerPlayerEntity) entity);
        return out;
    }

    /**
     * This stub's TargetPoint has no excluded player, unlike Forge's, so NEAR here cannot leave
     * one player out.
     */
    public static final class TargetPoint {
        public final double x;
        public final double y;
        public final double z;
        public final double radius;
        public final RegistryKey<World> dim;

        public TargetPoint(double x, double y, double z, double radius, RegistryKey<World> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.radius = radius;
            this.dim = dim;
        }
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayerEntity>> receivers;

        PacketTarget(Supplier<List<ServerPlayerEntity>> receivers) {
            this.receivers = receivers;
        }

        /** The receiving players, worked out now. */
        public List<ServerPlayerEntity> getReceivers() {
            return receivers.get();
        }
    }
}
