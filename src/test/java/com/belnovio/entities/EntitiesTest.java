/*
 * Checks the Rust Titan, the Diamond Spike and the Piece Visual entities, each test on a freshly
 * started game. summon eats the fruit, uses the ability and returns the titan owned by that
 * player. first finds an entity by type, and ageWhenRemoved ticks until an entity leaves the world
 * and reports its age then. The assertions cover the titan's stats, following, target-command
 * rules, armour wear and life span, and the sizes, lifetimes and saved values of spikes and
 * visuals, including across a reload.
 */
package com.belnovio.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.world.GameType;
import net.minecraftforge.fml.network.NetworkHooks;
import org.junit.jupiter.api.Test;

/** Jobs 28-30: the Rust Titan, the Diamond Spike and Piece Visual entities, and the titan command on hits. */
class EntitiesTest {
    /**
     * The titan is matched by owner because some tests summon a second titan for another player.
     */
    private static RustTitanEntity summon(Main game, ServerPlayerEntity owner) {
        game.eat(owner, "sabi_sabi_no_mi");
        game.equipAndUse(owner, "rust_titan");
        for (Entity e : game.world.getEntities())
            if (e instanceof RustTitanEntity && ((RustTitanEntity) e).isOwnedBy(owner))
                return (RustTitanEntity) e;
        throw new AssertionError("no titan summoned");
    }

    /**
     * Returns the first match in world list order.
     */
    private static <T extends Entity> T first(Main game, Class<T> type) {
        for (Entity e : game.world.getEntities())
            if (type.isInstance(e))
                return type.cast(e);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Ticks until the entity has left the world; answers its age then. */
    private static int ageWhenRemoved(Main game, Entity entity) {
        // Capped at 400 ticks so a test cannot loop forever; the assertion after it fails if the
        // entity is still present.
        for (int i = 0; i < 400 && game.world.getEntities().contains(entity); i++)
            game.tick(1);
        assertFalse(game.world.getEntities().contains(entity));
        // Read after removal, so this is the age at which the entity ended.
        return entity.field_70173_aa;
    }

    private static void assertSize(Entity e, double width, double height) {
        assertEquals(width, e.func_213311_cf(), 1e-5);
        assertEquals(height, e.func_213302_cg(), 1e-5);
    }

    @Test
    void rustTitanFollowsItsOwnerAndSlapsTheZombieItIsSetOn() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        // The titan starts at 3.5 on the axis along which the test later moves the player.
        assertEquals(3.5D, titan.func_226281_cx_(), 1e-6);
        assertEquals(120.0F, titan.func_110143_aJ());
        assertEquals(10.0D, titan.func_233637_b_(Attributes.field_233823_f_));
        assertEquals(8.0D, titan.func_233637_b_(Attributes.field_233826_i_));
        assertEquals(18.0D, titan.func_233637_b_(Attributes.field_233819_b_));

        game.player.func_70634_a(0.5D, 64.0D, 15.5D);
        game.tick(10);
        // Nine steps of 0.24 over the ten ticks: 3.5 + 2.16 = 5.66.
        assertEquals(3.5D + 9 * 0.24D, titan.func_226281_cx_(), 1e-6);

        // Placed 2 beyond the titan, so the titan can reach it without walking.
        ZombieEntity zombie = game.spawnZombie(0.5D, 64.0D, titan.func_226281_cx_() + 2.0D);
        game.player.func_71059_n(zombie);
        game.tick(1);
        // 20 − 1 − 10 = 9: the player's hit takes 1 and the titan's slap takes 10.
        assertEquals(20.0F - 1.0F - 10.0F, zombie.func_110143_aJ(), 1e-4);
        assertTrue(zombie.func_70644_a(Effects.field_76437_t));
        assertTrue(zombie.func_70644_a(Effects.field_76419_f));
        assertTrue(zombie.func_70644_a(Effects.field_76421_d));
    }

    @Test
    void diamondSpikesAndTotemVisualsTakeTheirSizeAndEndAtTheirLifetime() {
        Main game = Main.start();
        game.eat(game.player, "kira_kira_no_mi");
        game.equipAndUse(game.player, "diamond_cataclysm");
        // 22 ticks give the cataclysm time to raise its first spike.
        game.tick(22);
        DiamondSpikeEntity spike = first(game, DiamondSpikeEntity.class);
        assertEquals(2.5D, spike.func_226281_cx_(), 1e-6);
        // 1.4 wide and 2.0 + 0.7 + 0.4 = 3.1 tall.
        assertSize(spike, 1.4D, 2.0D + 0.7D + 0.4D);
        NetworkHooks.SpawnEntity packet = (NetworkHooks.SpawnEntity) spike.func_213297_N();
        assertEquals("piece_reforged:diamond_spike", packet.getTypeId().toString());
        // The spawn packet carries both the registry id and this entity's id.
        assertEquals(spike.func_145782_y(), packet.getEntityId());
        // The spike ends at age 42.
        assertEquals(42, ageWhenRemoved(game, spike));

        ServerPlayerEntity healer = game.server.login("Healer");
        game.eat(healer, "chiyu_chiyu_no_mi");
        game.equipAndUse(healer, "healing_totem");
        PieceVisualEntity totem = first(game, PieceVisualEntity.class);
        assertEquals(PieceVisualEntity.HEALING_TOTEM, totem.getKind());
        // A 1.25 scale gives 2.25 × 4.5.
        assertSize(totem, 1.8D * 1.25D, 3.6D * 1.25D);
        assertEquals("piece_reforged:piece_visual", ((NetworkHooks.SpawnEntity) totem.func_213297_N()).getTypeId().toString());
        // The totem ends at age 180.
        assertEquals(180, ageWhenRemoved(game, totem));
    }

    @Test
    void aHitSetsEachSidesTitansOnTheOtherSide() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        ZombieEntity struck = game.spawnZombie(0.5D, 64.0D, 8.5D);
        game.player.func_71059_n(struck);
        // The order takes effect at once, before any tick.
        assertSame(struck, titan.func_70638_az());

        ZombieEntity biter = game.spawnZombie(3.5D, 64.0D, 0.5D);
        // The player takes damage from the biter, and after a tick the titan switches to it.
        game.player.func_70097_a(DamageSource.func_76358_a(biter), 3.0F);
        game.tick(1);
        assertSame(biter, titan.func_70638_az());

        // Only titans within 64 of the attacker take the order.
        game.player.func_70634_a(0.5D, 64.0D, 150.5D);
        ZombieEntity far = game.spawnZombie(0.5D, 64.0D, 152.5D);
        game.player.func_71059_n(far);
        // The attacker is far beyond 64 from the titan, so its target stays the biter.
        assertSame(biter, titan.func_70638_az());
    }

    @Test
    void titanIsNeverSetOnTitansItsOwnerOrCreativeAndSpectatorPlayers() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        ServerPlayerEntity other = game.server.login("Other");
        other.func_70634_a(8.5D, 64.0D, 0.5D);
        RustTitanEntity othersTitan = summon(game, other);

        // Hitting another titan, then ordering the titan onto its own owner or onto itself, are
        // all refused.
        game.player.func_71059_n(othersTitan);
        titan.commandTarget(game.player);
        titan.commandTarget(titan);
        assertNull(titan.func_70638_az());

        other.func_71033_a(GameType.CREATIVE);
        other.func_71059_n(game.player);
        // A creative attacker still directs its own titan.
        assertSame(game.player, othersTitan.func_70638_az());
        // A creative player is never made the victim's titan's target.
        assertNull(titan.func_70638_az());
        other.func_71033_a(GameType.SPECTATOR);
        other.func_71059_n(game.player);
        // A spectator is not made a target either.
        assertNull(titan.func_70638_az());

        other.func_71033_a(GameType.SURVIVAL);
        other.func_71059_n(game.player);
        // Only once the other player is in survival does the titan take them as its target.
        assertSame(other, titan.func_70638_az());
        // A target that turns creative afterwards is dropped on the next tick.
        other.func_71033_a(GameType.CREATIVE);
        game.tick(1);
        assertNull(titan.func_70638_az());
    }

    @Test
    void commandedTargetIsDroppedWhenDeadOrBeyond27AndNotTakenBack() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        ZombieEntity zombie = game.spawnZombie(0.5D, 64.0D, 20.5D);
        game.player.func_71059_n(zombie);
        // 26.5 beyond the titan is still within range, so the target is kept.
        zombie.func_70634_a(0.5D, 64.0D, titan.func_226281_cx_() + 26.5D);
        game.tick(1);
        assertSame(zombie, titan.func_70638_az());
        // 27.5 beyond the titan is past 27, so the target is dropped.
        zombie.func_70634_a(0.5D, 64.0D, titan.func_226281_cx_() + 27.5D);
        game.tick(1);
        assertNull(titan.func_70638_az());
        zombie.func_70634_a(0.5D, 64.0D, titan.func_226281_cx_() + 2.0D);
        game.tick(30);
        // Moving the zombie back close does not restore the dropped target.
        assertNull(titan.func_70638_az());
        // Only the player's 1 damage landed; the titan never slapped.
        assertEquals(19.0F, zombie.func_110143_aJ(), 1e-4);

        ZombieEntity dying = game.spawnZombie(0.5D, 64.0D, titan.func_226281_cx_() + 8.0D);
        game.player.func_71059_n(dying);
        // A target at zero health is dropped on the next tick.
        dying.func_70606_j(0.0F);
        game.tick(1);
        assertNull(titan.func_70638_az());
    }

    @Test
    void titanWalksBeyond4_5StopsAndLooksWithinAndJumpsBehindBeyond48WithoutDespawning() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        game.tick(11);
        // With the player within 4.5, the titan does not move.
        assertEquals(3.5D, titan.func_226281_cx_(), 1e-6);
        // cos(yaw) = −1 means a yaw of 180 degrees (mod 360), facing the player.
        assertEquals(-1.0D, Math.cos(Math.toRadians(titan.field_70177_z)), 1e-6);

        // 4.4 away is inside 4.5, so the titan stays put.
        game.player.func_70634_a(0.5D, 64.0D, 3.5D + 4.4D);
        game.tick(5);
        assertEquals(3.5D, titan.func_226281_cx_(), 1e-6);
        game.player.func_70634_a(0.5D, 64.0D, 3.5D + 4.6D);
        game.tick(6);
        // 4.6 away is beyond 4.5, so after 6 ticks it has taken one 0.24 step.
        assertEquals(3.5D + 0.24D, titan.func_226281_cx_(), 1e-6);

        game.player.func_70634_a(0.5D, 64.0D, 200.5D);
        game.tick(1);
        // Jumping far does not despawn the titan.
        assertTrue(game.world.getEntities().contains(titan));
        assertEquals(0.5D, titan.func_226277_ct_(), 1e-6);
        // The titan lands 2.2 behind the player: 200.5 − 2.2 = 198.3.
        assertEquals(200.5D - 2.2D, titan.func_226281_cx_(), 1e-6);
    }

    @Test
    void slapAndBurstWearOnlyArmourOnTheirCooldownsUntilItBreaks() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        ZombieEntity zombie = game.spawnZombie(0.5D, 64.0D, 11.5D);
        // A helmet that breaks once its damage would pass 12.
        ItemStack helmet = new ItemStack(new Item(new Item.Properties().maxDamage(12)));
        ItemStack sword = new ItemStack(Items.field_234754_kI_);
        zombie.func_184201_a(EquipmentSlotType.HEAD, helmet);
        zombie.func_184201_a(EquipmentSlotType.MAINHAND, sword);
        game.player.func_71059_n(zombie);
        game.tick(1);
        // The first slap wears the helmet by 6.
        assertEquals(6, helmet.getDamage());
        // Only the player's 1 damage reaches the zombie's health.
        assertEquals(19.0F, zombie.func_110143_aJ(), 1e-4);

        for (int i = 0; i < 40 && helmet.getDamage() < 10; i++)
            game.tick(1);
        // The next wear brings the helmet to exactly 10.
        assertEquals(10, helmet.getDamage());
        game.tick(23);
        // No further wear for 23 ticks, because of the cooldown.
        assertEquals(10, helmet.getDamage());
        game.tick(1);
        // On the 24th tick the wear passes the maximum of 12 and the helmet breaks.
        assertTrue(helmet.func_190926_b());
        // The sword in the hand is never worn.
        assertEquals(0, sword.getDamage());
        // Breaking the helmet does not end or replace the titan.
        assertSame(titan, first(game, RustTitanEntity.class));
    }

    @Test
    void titanKeepsOwnerTargetAndLifeAcrossAReloadAndEndsAt1200OrWithoutItsOwner() {
        Main game = Main.start();
        RustTitanEntity titan = summon(game, game.player);
        game.tick(599);
        ZombieEntity zombie = game.spawnZombie(0.5D, 64.0D, 20.5D);
        game.player.func_71059_n(zombie);
        // The reloaded titan must keep its owner, its target and the age reached so far.
        RustTitanEntity loaded = (RustTitanEntity) game.world.reloadEntity(titan);
        game.tick(1);
        assertSame(zombie, loaded.func_70638_az());
        // 599 + 1 + 600 = 1200 ticks, and the titan is still present.
        game.tick(600);
        assertTrue(game.world.getEntities().contains(loaded));
        game.tick(1);
        // One tick past 1200, the titan is gone.
        assertFalse(game.world.getEntities().contains(loaded));

        Main left = Main.start();
        RustTitanEntity alone = summon(left, left.player);
        // Once its owner logs out, the titan is removed on the next tick.
        left.server.logout(left.player);
        left.tick(1);
        assertFalse(left.world.getEntities().contains(alone));

        Main died = Main.start();
        RustTitanEntity orphan = summon(died, died.player);
        // A dead owner likewise ends the titan on the next tick.
        died.player.func_70606_j(0.0F);
        died.tick(1);
        assertFalse(died.world.getEntities().contains(orphan));
    }

    @Test
    void spikeAndVisualKeepTheirValuesAcrossAReloadAndFloorMissingKeys() {
        Main game = Main.start();
        // A spike of height 2.7 with lifetime 42, variant 7 and yaw 30.
        DiamondSpikeEntity spike = new DiamondSpikeEntity(game.world, 0.5D, 64.0D, 5.5D, 2.7F, 42, 7, 30.0F);
        PieceVisualEntity visual = new PieceVisualEntity(game.world, 2.5D, 64.0D, 0.5D, PieceVisualEntity.SNOW_COFFIN, 1.5F, 50, 3, 45.0F);
        game.world.func_217376_c(spike);
        game.world.func_217376_c(visual);
        DiamondSpikeEntity s = (DiamondSpikeEntity) game.world.reloadEntity(spike);
        PieceVisualEntity v = (PieceVisualEntity) game.world.reloadEntity(visual);
        // Width stays 1.4; height is 2.7 + 0.4 = 3.1.
        assertSize(s, 1.4D, 3.1D);
        assertEquals(42, s.getLifetime());
        assertEquals(7, s.getVariant());
        // Scale 1.5 gives 1.8 × 1.5 = 2.7 by 3.6 × 1.5 = 5.4.
        assertSize(v, 2.7D, 5.4D);
        assertEquals(PieceVisualEntity.SNOW_COFFIN, v.getKind());
        assertEquals(50, v.getLifetime());
        assertEquals(3, v.getVariant());
        assertEquals(45.0F, v.getVisualYaw());

        // Only an id is present, so every other saved value falls back to its floor.
        CompoundNBT bare = new CompoundNBT();
        bare.putString("id", "piece_reforged:diamond_spike");
        Entity bareSpike = EntityType.loadEntity(bare, game.world);
        bare.putString("id", "piece_reforged:piece_visual");
        Entity bareVisual = EntityType.loadEntity(bare, game.world);
        // With no height saved, the spike is 1.4 × 1.4.
        assertSize(bareSpike, 1.4D, 1.4D);
        // 0.36 × 0.72 is the visual's size at a scale of 0.2.
        assertSize(bareVisual, 0.36D, 0.72D);
        game.world.func_217376_c(bareSpike);
        game.world.func_217376_c(bareVisual);
        // A missing lifetime is floored so that both entities end after one tick.
        assertEquals(1, ageWhenRemoved(game, bareSpike));
        assertEquals(1, ageWhenRemoved(game, bareVisual));
    }
}
