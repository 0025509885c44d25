/*
 * Coats the user's arm in fire while a continuous toggle runs. The start shows an arm overlay,
 * marks the held weapon and plays a sound. Each tick either stops the toggle when the user lacks
 * the Mera fruit, or re-marks the held weapon and spawns flame particles around the arm. Marking
 * writes a true boolean under WEAPON_FIRE_TAG on the main-hand stack and remembers that stack in
 * markedWeapons. The end hides the overlay, removes the key from the hand slots, from a player's
 * inventory lists and from every remembered stack, then empties the set.
 */
package com.belnovio.abilities;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShootableItem;
import net.minecraft.item.TieredItem;
import net.minecraft.item.TridentItem;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.abilities.mera.MeraHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModResources;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class HonoNoKenAbility extends Ability {
   public static final float HAND_DAMAGE_BONUS = 4.0F;
   public static final float WEAPON_DAMAGE_BONUS = 6.0F;
   public static final int HAND_BURN_SECONDS = 5;
   public static final int WEAPON_BURN_SECONDS = 7;
   /**
    * The end of the continuity removes this key rather than setting it to false, so a stack either
    * carries the key or does not.
    */
   public static final String WEAPON_FIRE_TAG = "belnoVioHonoNoKenActive";
   private static final AbilityOverlay FIRE_COATING_OVERLAY = new AbilityOverlay.Builder()
      .setOverlayPart(AbilityOverlay.OverlayPart.ARM)
      .setTexture(ModResources.DOKU_COATING)
      .setRenderType(AbilityOverlay.RenderType.ENERGY)
      .setColor(new Color(255, 92, 0))
      .build();
   public static final AbilityCore<HonoNoKenAbility> INSTANCE = new AbilityCore.Builder<>(
         "Hono no Ken", "hono_no_ken", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, HonoNoKenAbility::new
      )
      .addDescriptionLine(new StringTextComponent("Ignites the user's fists or held weapon, increasing melee damage and burning enemies."))
      .addDescriptionLine(new StringTextComponent("Must have the Mera Mera no Mi equipped."))
      .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip())
      .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/hono_no_ken.png"))
      .setUnlockCheck(HonoNoKenAbility::hasMeraFruit)
      .setSourceHakiNature(SourceHakiNature.SPECIAL)
      .setSourceType(SourceType.FIST, SourceType.SLASH)
      .setSourceElement(SourceElement.FIRE)
      .build();
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
      .addStartEvent(this::onStartContinuity)
      .addTickEvent(this::onTickContinuity)
      .addEndEvent(this::onEndContinuity);
   private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, FIRE_COATING_OVERLAY);
   /** Every stack marked while the continuity runs, so the end clears it wherever it lies by then. */
   private final Set<ItemStack> markedWeapons = new HashSet<>();

   public HonoNoKenAbility(AbilityCore<HonoNoKenAbility> core) {
      super(core);
      this.isNew = true;
      this.addComponents(this.continuousComponent, this.skinOverlayComponent);
      this.addCanUseCheck(MeraHelper::canUseMeraAbilities);
      this.addUseEvent(this::onUse);
   }

   public boolean isFireCoatingActive() {
      return this.continuousComponent.isContinuous();
   }

   public static boolean isHoldingWeapon(LivingEntity user) {
      return isWeapon(user.func_184614_ca());
   }

   /**
    * For example, an empty stack returns false at once, a bow passes through ShootableItem and a
    * trident through TridentItem, and any other item qualifies only when func_77984_f is true.
    */
   public static boolean isWeapon(ItemStack stack) {
      if (stack.func_190926_b()) {
         return false;
      } else {
         Item item = stack.func_77973_b();
         return item instanceof TieredItem || item instanceof TridentItem || item instanceof ShootableItem || stack.func_77984_f();
      }
   }

   private void onUse(LivingEntity user, IAbility ability) {
      // This handler checks neither side nor fruit; the can-use check from the constructor and the
      // per-tick fruit check gate the effect.
      this.continuousComponent.triggerContinuity(user);
   }

   private void onStartContinuity(LivingEntity user, IAbility ability) {
      this.skinOverlayComponent.showAll(user);
      markHeldWeapon(user);
      user.field_70170_p.func_184133_a(
         null, user.func_233580_cy_(), ModSounds.MERA_SFX.get(), SoundCategory.PLAYERS, 1.4F, 1.05F
      );
   }

   private void onTickContinuity(LivingEntity user, IAbility ability) {
      if (!hasMeraFruit(user)) {
         this.continuousComponent.stopContinuity(user);
      } else {
         // Re-marking on every tick picks up a weapon swapped into the main hand mid-continuity;
         // adding an already remembered stack again leaves the set unchanged.
         markHeldWeapon(user);
         spawnFireCoatingParticles(user);
      }
   }

   private void onEndContinuity(LivingEntity user, IAbility ability) {
      this.skinOverlayComponent.hideAll(user);
      // Clears by slot scan first, then through the remembered set, which also reaches marked
      // stacks that no longer sit in any scanned slot. Emptying the set afterwards means the next
      // run does not revisit stacks from this one.
      clearWeaponMarks(user);
      this.markedWeapons.forEach(HonoNoKenAbility::clearWeaponMark);
      this.markedWeapons.clear();
   }

   private static boolean hasMeraFruit(LivingEntity user) {
      IDevilFruit devilFruitProps = DevilFruitCapability.get(user);
      // Accepts the user when hasDevilFruit matches directly. Failing that, it accepts the user
      // when the fruit id from getDevilFruit equals the Mera registry name. A null registry name
      // or an empty Optional yields false.
      if (devilFruitProps.hasDevilFruit(ModAbilities.MERA_MERA_NO_MI)) {
         return true;
      } else {
         ResourceLocation meraFruitId = ModAbilities.MERA_MERA_NO_MI.getRegistryName();
         return meraFruitId != null && devilFruitProps.getDevilFruit().map(meraFruitId::equals).orElse(false);
      }
   }

   private void markHeldWeapon(LivingEntity user) {
      ItemStack stack = user.func_184614_ca();
      if (isWeapon(stack)) {
         stack.func_196082_o().func_74757_a(WEAPON_FIRE_TAG, true);
         this.markedWeapons.add(stack);
      }
   }

   private static void clearWeaponMarks(LivingEntity user) {
      clearWeaponMark(user.func_184614_ca());
      clearWeaponMark(user.func_184592_cb());
      // Non-player entities get only the main-hand and off-hand checks; players also have
      // field_70462_a and field_184439_c of field_71071_by scanned.
      if (user instanceof PlayerEntity) {
         PlayerEntity player = (PlayerEntity)user;
         player.field_71071_by.field_70462_a.forEach(HonoNoKenAbility::clearWeaponMark);
         player.field_71071_by.field_184439_c.forEach(HonoNoKenAbility::clearWeaponMark);
      }
   }

   private static void clearWeaponMark(ItemStack stack) {
      // Removes the key only from a non-empty stack for which func_77942_o holds and the key is
      // present, so unmarked stacks are left as they are.
      if (!stack.func_190926_b() && stack.func_77942_o() && stack.func_77978_p().func_74764_b(WEAPON_FIRE_TAG)) {
         stack.func_77978_p().func_82580_o(WEAPON_FIRE_TAG);
      }
   }

   private static void spawnFireCoatingParticles(LivingEntity user) {
      // Runs only when field_72995_K is false, the world is a ServerWorld and field_70173_aa is
      // even, so particles appear on every second value of that counter.
      if (!user.field_70170_p.field_72995_K && user.field_70173_aa % 2 == 0 && user.field_70170_p instanceof ServerWorld) {
         ServerWorld world = (ServerWorld)user.field_70170_p;
         double bodyYawRad = Math.toRadians(user.field_70761_aq);
         // For example, body yaw 0 gives forward (0, 0, 1) and right (-1, 0, 0), while yaw 90
         // gives forward (-1, 0, 0) and right (0, 0, -1).
         Vector3d forward = new Vector3d(-Math.sin(bodyYawRad), 0.0, Math.cos(bodyYawRad));
         Vector3d right = new Vector3d(-forward.field_72449_c, 0.0, forward.field_72450_a);
         // A value of +1 puts the point on the right vector's side when func_184591_cq is RIGHT,
         // and -1 mirrors it to the other side.
         double handSide = user.func_184591_cq() == HandSide.RIGHT ? 1.0 : -1.0;
         // Approximate shoulder position on the primary hand's side
         Vector3d arm = new Vector3d(user.func_226277_ct_(), user.func_226278_cu_() + user.func_213302_cg() * 0.56, user.func_226281_cx_())
            .func_178787_e(right.func_186678_a(0.36 * handSide))
            .func_178787_e(forward.func_186678_a(0.02));
         // The forearm point sits 0.08 below the shoulder point; the fist sits 0.04 further
         // forward and 0.26 below it.
         Vector3d forearm = arm.func_72441_c(0.0, -0.08, 0.0);
         Vector3d fist = arm.func_178787_e(forward.func_186678_a(0.04)).func_72441_c(0.0, -0.26, 0.0);
         // Each spawning pass sends 5 and 3 particles at the forearm and 4 and 3 at the fist, 15
         // in all. The MERA2 bursts are slightly smaller and shorter-lived.
         world.func_195598_a(meraParticle(0.78F, 13), forearm.field_72450_a, forearm.field_72448_b, forearm.field_72449_c, 5, 0.045, 0.12, 0.045, 0.014);
         world.func_195598_a(mera2Particle(0.62F, 11), forearm.field_72450_a, forearm.field_72448_b + 0.02, forearm.field_72449_c, 3, 0.04, 0.1, 0.04, 0.012);
         world.func_195598_a(meraParticle(0.72F, 12), fist.field_72450_a, fist.field_72448_b, fist.field_72449_c, 4, 0.04, 0.1, 0.04, 0.012);
         world.func_195598_a(mera2Particle(0.58F, 10), fist.field_72450_a, fist.field_72448_b, fist.field_72449_c, 3, 0.035, 0.085, 0.035, 0.01);
      }
   }

   /**
    * Builds a new MERA particle description with the given size and life and with scale decay on;
    * mera2Particle does the same for MERA2.
    */
   private static SimpleParticleData meraParticle(float size, int life) {
      return new SimpleParticleData(ModParticleTypes.MERA.get()).setSize(size).setLife(life).setHasScaleDecay(true);
   }

   private static SimpleParticleData mera2Particle(float size, int life) {
      return new SimpleParticleData(ModParticleTypes.MERA2.get()).setSize(size).setLife(life).setHasScaleDecay(true);
   }
}
