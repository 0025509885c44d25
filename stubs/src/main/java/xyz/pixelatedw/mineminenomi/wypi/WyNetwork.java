// Stand-in for Mine Mine no Mi's WyNetwork (xyz.pixelatedw.mineminenomi.wypi): sends packets to clients.
package xyz.pixelatedw.mineminenomi.wypi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

/**
 * One JVM plays both sides and the client sees the server's entities and their data, so a
 * delivery is the record of (receiving player, packet), readable through sent().
 */
public class WyNetwork {
    private static final List<Sent> SENT = new ArrayList<>();

    private WyNetwork() {
    }

    /** One delivery. */
    public static final class Sent {
        public final PlayerEntity player;
        public final Object packet;

        Sent(PlayerEntity player, Object packet) {
            this.player = player;
            this.packet = packet;
        }
    }

    public static void sendTo(Object packet, PlayerEntity player) {
        synchronized (SENT) {
            SENT.add(new Sent(player, packet));
        }
    }

    /** To every player in the entity's world, the entity itself included when it is a player. */
    public static void sendToAllTrackingAndSelf(Object packet, LivingEntity entity) {
        List<PlayerEntity> receivers = new ArrayList<>();
        MinecraftServer server = MinecraftServer.get();
        if (server != null)
            for (ServerPlayerEntity p : server.getPlayers())
                if (p.field_70170_p == entity.field_70170_p)
                    receivers.add(p);
        if (entity instanceof PlayerEntity && !receivers.contains(entity))
            receivers.add((PlayerEntity) entity);
        for (PlayerEntity p : receivers)
            sendTo(packet, p);
    }

    /** Every delivery so far, in order. */
    public static List<Sent> sent() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }

    /** The packets the player was sent, in order. */
    public static List<Object> sentTo(PlayerEntity player) {
        List<Object> out = new ArrayList<>();
        for (Sent s : sent())
            if (s.player == player)
                out.add(s.packet);
        return out;
    }
}
