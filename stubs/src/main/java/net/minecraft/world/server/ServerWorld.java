// Stand-in for Minecraft's ServerWorld (net.minecraft.world.server): the world the server ticks.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class ServerWorld extends World {
    /** One particle spawn as the server sent it. */
    public static final class ParticleSpawn {
        public final IParticleData type;
        public final double x;
        public final double y;
        public final double z;
        public final int count;
        public final double xOffset;
        public final double yOffset;
        public final double zOffset;
        public final double speed;

        ParticleSpawn(IParticleData type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.z = z;
            this.count = count;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.zOffset = zOffset;
            this.speed = speed;
        }
    }

    private final MinecraftServer server;
    /** Every particle spawn, oldest first. */
    public final List<ParticleSpawn> particles = new ArrayList<>();

    public ServerWorld(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public Entity func_217461_a(UUID id) {
        return findByUuid(id);
    }

    @Override
    public List<ServerPlayerEntity> func_217369_A() {
        List<ServerPlayerEntity> out = new ArrayList<>();
        for (Entity e : entityList())
            if (e instanceof ServerPlayerEntity)
                out.add((ServerPlayerEntity) e);
        return out;
    }

    /**
     * Records the spawn and sends it to the client, which makes count particles spread by the
     * offsets (one exact particle with the offsets times speed as velocity when count is 0).
     * Answers how many players are within 32 blocks of it.
     */
    public <T extends IParticleData> int func_195598_a(T type, double x, double y, double z, int count,
            double xOffset, double yOffset, double zOffset, double speed) {
        particles.add(new ParticleSpawn(type, x, y, z, count, xOffset, yOffset, zOffset, speed));
        Minecraft client = Minecraft.func_71410_x();
        if (client != null && client.field_71452_i != null) {
            if (count == 0) {
                client.field_71452_i.func_199280_a(type, x, y, z, xOffset * speed, yOffset * speed, zOffset * speed);
            } else {
                for (int i = 0; i < count; i++) {
                    client.field_71452_i.func_199280_a(type,
                            x + field_73012_v.nextGaussian() * xOffset, y + field_73012_v.nextGaussian() * yOffset,
                            z + field_73012_v.nextGaussian() * zOffset, field_73012_v.nextGaussian() * speed,
                            field_73012_v.nextGaussian() * speed, field_73012_v.nextGaussian() * speed);
                }
            }
        }
        int near = 0;
        for (ServerPlayerEntity p : func_217369_A()) {
            double dx = p.func_226277_ct_() - x, dy = p.func_226278_cu_() - y, dz = p.func_226281_cx_() - z;
            if (dx * dx + dy * dy + dz * dz < 32.0D * 32.0D)
                near++;
        }
        return near;
    }

    /** Sets the weather: clear for clearTime ticks, or rain/thunder. */
    public void func_241113_a_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        setWeather(clearTime, raining, thundering);
    }

    /** One world tick: each entity (removed ones skipped), then drops removed and dead entities. */
    public void tick() {
        tickWeather();
        for (Entity e : new ArrayList<>(entityList()))
            if (!e.field_70128_L)
                e.func_70071_h_();
        Iterator<Entity> it = entityList().iterator();
        while (it.hasNext()) {
            Entity e = it.next();
            if (e instanceof LivingEntity && !(e instanceof PlayerEntity) && !e.func_70089_S())
                e.func_70106_y();
            if (e.field_70128_L)
                it.remove();
        }
    }

    /** Stores the entity and loads it back, as the world does when its area unloads and reloads. */
    public Entity reloadEntity(Entity entity) {
        entityList().remove(entity);
        Entity loaded = EntityType.loadEntity(entity.saveToNBT(), this);
        func_217376_c(loaded);
        return loaded;
    }

    /** Takes a player out of the world (logout). */
    public void removePlayer(PlayerEntity player) {
        entityList().remove(player);
    }
}
