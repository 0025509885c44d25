// Stand-in for Minecraft's ClientWorld (net.minecraft.client.world): the client's view of the single-player world.
package net.minecraft.client.world;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Remote (field_72995_K true); its blocks and entities are the current server overworld's (one JVM). */
public class ClientWorld extends World {
    public ClientWorld() {
        super(true);
    }

    /**
     * Packed light (block light << 4 | sky light << 20). No light engine here: open air has full
     * sky light, a solid block none.
     */
    public int lightAt(double x, double y, double z) {
        BlockPos pos = new BlockPos(x, y, z);
        return isSolid(pos) ? 0 : 15 << 20;
    }
}
