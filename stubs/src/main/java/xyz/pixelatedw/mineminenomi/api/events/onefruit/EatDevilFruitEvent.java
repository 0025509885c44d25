// Stand-in for Mine Mine no Mi's EatDevilFruitEvent (xyz.pixelatedw.mineminenomi.api.events.onefruit).
package xyz.pixelatedw.mineminenomi.api.events.onefruit;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class EatDevilFruitEvent extends Event {
    private final PlayerEntity player;
    private final AkumaNoMiItem fruit;

    public EatDevilFruitEvent(PlayerEntity player, AkumaNoMiItem fruit) {
        this.player = player;
        this.fruit = fruit;
    }

    public PlayerEntity getPlayer() {
        return player;
    }

    public AkumaNoMiItem getDevilFruit() {
        return fruit;
    }

    /** Posted after the fruit was eaten and its abilities unlocked. */
    public static class Post extends EatDevilFruitEvent {
        public Post(PlayerEntity player, AkumaNoMiItem fruit) {
            super(player, fruit);
        }
    }
}
