// Stand-in for FML's NetworkEvent (net.minecraftforge.fml.network): the context a packet handler gets.
package net.minecraftforge.fml.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    /** Context of a packet received by the client. */
    public static class Context {
        private boolean packetHandled;

        /** Runs the work on the client's main thread, at its next tick. */
        public void enqueueWork(Runnable work) {
            Minecraft.func_71410_x().execute(work);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
