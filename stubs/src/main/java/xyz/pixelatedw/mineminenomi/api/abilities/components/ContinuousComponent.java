// Stand-in for Mine Mine no Mi's ContinuousComponent (xyz.pixelatedw.mineminenomi.api.abilities.components).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.BiConsumer;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** An ability state that runs over ticks: start, tick and end events; a duration ends it by itself. */
public class ContinuousComponent extends AbilityComponent {
    private final boolean stopOnReuse;
    private final Events startEvents = new Events();
    private final Events tickEvents = new Events();
    private final Events endEvents = new Events();
    private boolean continuous;
    private float time;
    private float threshold;

    public ContinuousComponent(IAbility ability) {
        this(ability, false);
    }

    /** stopOnReuse: a trigger while running stops it (a toggle); otherwise such a trigger is ignored. */
    public ContinuousComponent(IAbility ability, boolean stopOnReuse) {
        super(ability);
        this.stopOnReuse = stopOnReuse;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (user, ability) -> new StringTextComponent("Continuous");
    }

    /** Tooltip for a duration given in ticks. */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks) {
        return (user, ability) -> new StringTextComponent("Duration: " + (ticks / 20f) + " seconds");
    }

    public ContinuousComponent addStartEvent(BiConsumer<LivingEntity, IAbility> event) {
        return addStartEvent(0, event);
    }

    public ContinuousComponent addStartEvent(int priority, BiConsumer<LivingEntity, IAbility> event) {
        startEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addTickEvent(BiConsumer<LivingEntity, IAbility> event) {
        tickEvents.add(0, event);
        return this;
    }

    public ContinuousComponent addEndEvent(BiConsumer<LivingEntity, IAbility> event) {
        endEvents.add(0, event);
        return this;
    }

    /** Starts with no time limit, or stops a running continuity when it toggles. */
    public void triggerContinuity(LivingEntity user) {
        triggerContinuity(user, -1);
    }

    /** Starts for the given ticks (<= 0: until stopped), or stops a running continuity when it toggles. */
    public void triggerContinuity(LivingEntity user, float ticks) {
        if (continuous) {
            if (stopOnReuse)
                stopContinuity(user);
            return;
        }
        startContinuity(user, ticks);
    }

    private void startContinuity(LivingEntity user, float ticks) {
        continuous = true;
        time = 0;
        threshold = ticks;
        startEvents.fire(user, ability);
    }

    public void stopContinuity(LivingEntity user) {
        if (!continuous)
            return;
        continuous = false;
        endEvents.fire(user, ability);
    }

    public boolean isContinuous() {
        return continuous;
    }

    @Override
    public void tick(LivingEntity user) {
        if (!continuous)
            return;
        time++;
        tickEvents.fire(user, ability);
        if (continuous && threshold > 0 && time >= threshold)
            stopContinuity(user);
    }
}
