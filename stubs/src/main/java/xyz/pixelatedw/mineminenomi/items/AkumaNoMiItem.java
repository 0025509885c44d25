// Stand-in for Mine Mine no Mi's AkumaNoMiItem (xyz.pixelatedw.mineminenomi.items): a devil fruit.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.events.ability.ModifyDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.EatDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

public class AkumaNoMiItem extends Item {
    private AbilityCore<?>[] abilities;

    public AkumaNoMiItem(AbilityCore<?>... abilities) {
        super(new Item.Properties().maxStackSize(1));
        this.abilities = abilities.clone();
    }

    public AbilityCore<?>[] getAbilities() {
        return abilities.clone();
    }

    public void setAbilities(AbilityCore<?>[] abilities) {
        this.abilities = abilities.clone();
    }

    /**
     * The eat action: sets the player's fruit, posts ModifyDevilFruitEvent with the fruit's
     * abilities, unlocks the abilities the event ends with, sends the player the ability sync,
     * then posts EatDevilFruitEvent.Post.
     */
    public void eat(PlayerEntity player) {
        DevilFruitCapability.get(player).setDevilFruit(this);
        ModifyDevilFruitEvent event = new ModifyDevilFruitEvent(player, this, abilities);
        MinecraftForge.EVENT_BUS.post(event);
        IAbilityData data = AbilityDataCapability.get(player);
        for (AbilityCore<?> core : event.getAbilities())
            data.addUnlockedAbility(core, AbilityUnlock.PROGRESSION);
        WyNetwork.sendTo(new SSyncAbilityDataPacket(player.func_145782_y(), data), player);
        MinecraftForge.EVENT_BUS.post(new EatDevilFruitEvent.Post(player, this));
    }
}
