// Stand-in for Minecraft's Entity (net.minecraft.entity): anything that lives in the world.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.fml.network.NetworkHooks;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID field_96093_i = UUID.randomUUID();
    public World field_70170_p;
    public int field_70173_aa;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public boolean field_70145_X;
    public boolean field_70133_I;
    public float field_70143_R;
    public boolean field_70122_E;
    public boolean field_70128_L;
    protected final EntityDataManager field_70180_af;
    private double x;
    private double y;
    private double z;
    private Vector3d motion = Vector3d.ZERO;
    private EntitySize size;
    private float eyeHeight;
    private AxisAlignedBB box;
    private int fire;
    private int air = 300;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
        this.size = func_213305_a(Pose.STANDING);
        this.eyeHeight = func_213316_a(Pose.STANDING, size);
        func_70107_b(0.0D, 0.0D, 0.0D);
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(CompoundNBT compound);

    protected abstract void func_213281_b(CompoundNBT compound);

    public EntityType<?> func_200600_R() {
        return type;
    }

    public int func_145782_y() {
        return id;
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public ITextComponent func_200200_C_() {
        // Minecraft returns the custom name when one is set, else the type's translated name; this
        // stub has no custom name.
        return new StringTextComponent(type.getBuildName());
    }

    // Position, rotation and motion.

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public Vector3d func_213303_ch() {
        return new Vector3d(x, y, z);
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos(x, y, z);
    }

    public void func_70107_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = size.func_242285_a(x, y, z);
    }

    /** Moves there at once (a teleport), as the server does for commands and pins. */
    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
        field_70126_B = yaw;
        field_70127_C = pitch;
        func_70107_b(x, y, z);
    }

    public Vector3d func_213322_ci() {
        return motion;
    }

    public void func_213317_d(Vector3d motion) {
        this.motion = motion;
    }

    public void func_213293_j(double x, double y, double z) {
        this.motion = new Vector3d(x, y, z);
    }

    /** The unit vector the entity faces, from its yaw and pitch. */
    public Vector3d func_70040_Z() {
        double pitch = Math.toRadians(field_70125_A);
        double yaw = Math.toRadians(-field_70177_z);
        double flat = Math.cos(pitch);
        return new Vector3d(Math.sin(yaw) * flat, -Math.sin(pitch), Math.cos(yaw) * flat);
    }

    public Vector3d func_174824_e(float partialTicks) {
        double px = MathHelper.lerp((double) partialTicks, field_70169_q, x);
        double py = MathHelper.lerp((double) partialTicks, field_70167_r, y);
        double pz = MathHelper.lerp((double) partialTicks, field_70166_s, z);
        return new Vector3d(px, py + eyeHeight, pz);
    }

    public double func_70068_e(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // Size.

    public AxisAlignedBB func_174813_aQ() {
        return box;
    }

    /**
     * Minecraft reads the pose from synced entity data; this stub always reports standing.
     */
    public Pose func_213283_Z() {
        return Pose.STANDING;
    }

    public EntitySize func_213305_a(Pose pose) {
        return type.func_220334_j();
    }

    protected float func_213316_a(Pose pose, EntitySize size) {
        return size.field_220316_b * 0.85F;
    }

    public final float getEyeHeightAccess(Pose pose, EntitySize size) {
        return func_213316_a(pose, size);
    }

    /** Works the size out again from func_213305_a, lets EntityEvent.Size change it, and uses the result. */
    public void func_213323_x_() {
        Pose pose = func_213283_Z();
        EntityEvent.Size event = new EntityEvent.Size(this, pose, size, eyeHeight);
        event.setNewSize(func_213305_a(pose), true);
        MinecraftForge.EVENT_BUS.post(event);
        size = event.getNewSize();
        eyeHeight = event.getNewEyeHeight();
        func_70107_b(x, y, z);
    }

    public float func_213311_cf() {
        return size.field_220315_a;
    }

    public float func_213302_cg() {
        return size.field_220316_b;
    }

    public float func_70047_e() {
        return eyeHeight;
    }

    // Life.

    public void func_70071_h_() {
        // Minecraft's Entity.tick runs only the base tick, and subclasses move themselves; here
        // every entity also moves by travel each tick.
        func_70030_z();
        travel();
    }

    /** Per-tick basics: previous position, age, fire. */
    public void func_70030_z() {
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70173_aa++;
        // Minecraft also puts fire out in water or rain and sets entities alight in lava; this
        // stub only counts down, dealing 1 damage every 20 ticks on the server.
        if (fire > 0) {
            if (fire % 20 == 0 && !field_70170_p.field_72995_K)
                func_70097_a(DamageSource.ON_FIRE, 1.0F);
            fire--;
        }
    }

    protected double gravity() {
        return 0.0D;
    }

    protected double friction(boolean onGround) {
        return 0.98D;
    }

    /** Applies the motion (landing on solid blocks unless no-clip), then gravity and decay. */
    protected void travel() {
        Vector3d m = motion;
        double nx = x + m.field_72450_a, ny = y + m.field_72448_b, nz = z + m.field_72449_c;
        boolean ground = false;
        // Minecraft resolves collisions against block shapes on every axis, with step-up; this
        // stub checks only the one block at the new position while falling.
        if (!field_70145_X && m.field_72448_b <= 0.0D) {
            BlockPos feet = new BlockPos(nx, ny, nz);
            if (field_70170_p.isSolid(feet)) {
                ny = feet.func_177956_o() + 1;
                ground = true;
            }
        }
        if (ground)
            field_70143_R = 0.0F;
        else if (ny < y)
            field_70143_R += (float) (y - ny);
        field_70122_E = ground;
        func_70107_b(nx, ny, nz);
        double h = friction(ground);
        double vy = ground ? 0.0D : m.field_72448_b;
        vy -= gravity();
        motion = new Vector3d(m.field_72450_a * h, vy * 0.98D, m.field_72449_c * h);
    }

    public boolean func_70089_S() {
        return !field_70128_L;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public boolean func_70067_L() {
        return false;
    }

    /** Plain entities take no damage. */
    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    // Fire and air.

    public void func_70015_d(int seconds) {
        fire = Math.max(fire, seconds * 20);
    }

    public boolean func_70027_ad() {
        return fire > 0;
    }

    public int func_70086_ai() {
        return air;
    }

    public void func_70050_g(int air) {
        this.air = air;
    }

    public int func_205010_bg() {
        return 300;
    }

    // Saving.

    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /** The whole entity as the world stores it: its type id, base values and func_213281_b's. */
    public CompoundNBT saveToNBT() {
        // Minecraft saves position, motion and rotation as Pos, Motion and Rotation lists, plus
        // fall distance, on-ground state and custom name; this stub writes separate keys and none
        // of those extras.
        CompoundNBT tag = new CompoundNBT();
        if (type.getRegistryName() != null)
            tag.putString("id", type.getRegistryName().toString());
        tag.func_186854_a("UUID", field_96093_i);
        tag.putDouble("PosX", x);
        tag.putDouble("PosY", y);
        tag.putDouble("PosZ", z);
        tag.putDouble("MotionX", motion.field_72450_a);
        tag.putDouble("MotionY", motion.field_72448_b);
        tag.putDouble("MotionZ", motion.field_72449_c);
        tag.func_74776_a("Yaw", field_70177_z);
        tag.func_74776_a("Pitch", field_70125_A);
        tag.func_74768_a("Fire", fire);
        tag.func_74768_a("Air", air);
        func_213281_b(tag);
        return tag;
    }

    /** Reads what saveToNBT wrote, then func_70037_a. */
    public void loadFromNBT(CompoundNBT tag) {
        if (tag.func_186855_b("UUID"))
            field_96093_i = tag.func_186857_a("UUID");
        func_70012_b(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"),
                tag.func_74760_g("Yaw"), tag.func_74760_g("Pitch"));
        motion = new Vector3d(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        fire = tag.func_74762_e("Fire");
        air = tag.func_74762_e("Air");
        func_70037_a(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + func_200200_C_().getString() + ", id " + id + ", "
                + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
