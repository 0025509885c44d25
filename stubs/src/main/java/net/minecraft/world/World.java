// Stand-in for Minecraft's World (net.minecraft.world): blocks by position, entities, sounds, weather.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

/**
 * A server world keeps its own blocks and entities; a client world (field_72995_K true) is a view
 * of the current server's overworld, as in single player, but records its own sounds.
 */
public abstract class World {
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.of(new ResourceLocation("minecraft", "dimension"),
            new ResourceLocation("minecraft", "overworld"));

    /** One played sound. */
    public static final class Sound {
        public final PlayerEntity player;
        public final BlockPos pos;
        public final SoundEvent sound;
        public final SoundCategory category;
        public final float volume;
        public final float pitch;

        Sound(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
            this.player = player;
            this.pos = pos;
            this.sound = sound;
            this.category = category;
            this.volume = volume;
            this.pitch = pitch;
        }
    }

    public final boolean field_72995_K;
    public final Random field_73012_v = new Random();
    /** Every sound played through this world, oldest first. */
    public final List<Sound> sounds = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private boolean raining;
    private boolean thundering;
    private int clearWeatherTime;

    protected World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    /** Where the blocks and entities live: this world, or for a client world the current server's. */
    private World data() {
        if (!field_72995_K)
            return this;
        MinecraftServer server = MinecraftServer.get();
        return server == null ? this : server.func_241755_D_();
    }

    public RegistryKey<World> func_234923_W_() {
        return field_234918_g_;
    }

    // Blocks: flat ground, bedrock at y=0, stone up to y=63, air above; changes are kept by position.

    public BlockState func_180495_p(BlockPos pos) {
        BlockState changed = data().changedBlocks.get(pos);
        return changed != null ? changed : defaultState(pos.func_177956_o());
    }

    private static BlockState defaultState(int y) {
        if (y == 0)
            return Blocks.field_150357_h.func_176223_P();
        return (y > 0 && y <= 63 ? Blocks.STONE : Blocks.AIR).func_176223_P();
    }

    public boolean func_175656_a(BlockPos pos, BlockState state) {
        if (func_180495_p(pos).func_177230_c() == state.func_177230_c())
            return false;
        if (defaultState(pos.func_177956_o()).func_177230_c() == state.func_177230_c())
            data().changedBlocks.remove(pos);
        else
            data().changedBlocks.put(pos, state);
        return true;
    }

    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).isAir();
    }

    /** Whether entities stand on the block there. */
    public boolean isSolid(BlockPos pos) {
        return func_180495_p(pos).func_185904_a().isSolid();
    }

    /** Breaks the block (leaving air); false when there was only air. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        if (func_175623_d(pos))
            return false;
        return func_175656_a(pos, Blocks.AIR.func_176223_P());
    }

    // Entities.

    public boolean func_217376_c(Entity entity) {
        List<Entity> list = data().entities;
        if (list.contains(entity))
            return false;
        list.add(entity);
        return true;
    }

    /** The entities now in the world, in the order they were added. */
    public List<Entity> getEntities() {
        return Collections.unmodifiableList(new ArrayList<>(data().entities));
    }

    protected List<Entity> entityList() {
        return data().entities;
    }

    public Entity findByUuid(UUID id) {
        for (Entity e : data().entities)
            if (e.func_110124_au().equals(id))
                return e;
        return null;
    }

    /** Entities of the class, not removed, whose box meets the given one and that pass the filter (null: all). */
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : data().entities) {
            if (e.field_70128_L || !type.isInstance(e) || !e.func_174813_aQ().intersects(box))
                continue;
            T t = type.cast(e);
            if (filter == null || filter.test(t))
                out.add(t);
        }
        return out;
    }

    public List<? extends PlayerEntity> func_217369_A() {
        List<PlayerEntity> out = new ArrayList<>();
        for (Entity e : data().entities)
            if (e instanceof PlayerEntity)
                out.add((PlayerEntity) e);
        return out;
    }

    // Sounds and weather.

    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
        sounds.add(new Sound(player, pos, sound, category, volume, pitch));
    }

    public boolean func_72896_J() {
        return data().raining;
    }

    public boolean func_72911_I() {
        return data().thundering;
    }

    public int clearWeatherTime() {
        return data().clearWeatherTime;
    }

    protected void setWeather(int clearTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    protected void tickWeather() {
        if (clearWeatherTime > 0)
            clearWeatherTime--;
    }
}
