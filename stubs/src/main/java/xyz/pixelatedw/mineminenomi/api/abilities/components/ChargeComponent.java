// Stand-in for Mine Mine no Mi's ChargeComponent (xyz.pixelatedw.mineminenomi.api.abilities.components).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.BiConsumer;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A charge over ticks: start and tick events, then the end event once the charge time has passed. */
public class ChargeComponent extends AbilityComponent {
    private final Events startEvents = new Events();
    private final Events tickEvents = new Events();
    private final Events endEvents = new Events();
    private boolean charging;
    private float chargeTime;
    private float maxChargeTime;

    public ChargeComponent(IAbility ability) {
        super(ability);
    }

    /** Tooltip for a charge time given in ticks. */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks) {
        return (user, ability) -> new StringTextComponent("Charge Time: " + (ticks / 20f) + " seconds");
    }

    public ChargeComponent addStartEvent(BiConsumer<LivingEntity, IAbility> event) {
        startEvents.add(0, event);
        return this;
    }

    public ChargeComponent addTickEvent(BiConsumer<LivingEntity, IAbility> event) {
        tickEvents.add(0, event);
        return this;
    }

    public ChargeComponent addEndEvent(BiConsumer<LivingEntity, IAbility> event) {
        endEvents.add(0, event);
        return this;
    }

    /** Starts a charge of the given ticks; ignored while already charging. */
    public void startCharging(LivingEntity user, float ticks) {
        if (charging)
            return;
        charging = true;
        chargeTime = 0;
        maxChargeTime = ticks;
        startEvents.fire(user, ability);
    }

    /** Ends the charge now; the end events run. */
    public void forceStopCharging(LivingEntity user) {
        if (!charging)
            return;
        charging = false;
        endEvents.fire(user, ability);
    }

    @Override
    public void tick(LivingEntity user) {
        if (!charging)
            return;
        chargeTime++;
        tickEvents.fire(user, ability);
        if (charging && chargeTime >= maxChargeTime)
            forceStopCharging(user);
    }
}
