// Stand-in for Minecraft's BlockParticleData (net.minecraft.particles): a particle showing a block state.
package net.minecraft.particles;

import net.minecraft.block.BlockState;

/**
 * No getter or packet write for the state here, unlike the game's class.
 */
public class BlockParticleData implements IParticleData {
    private final ParticleType<BlockParticleData> type;
    private final BlockState state;

    public BlockParticleData(ParticleType<BlockParticleData> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public ParticleType<BlockParticleData> getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + " " + state;
    }
}
