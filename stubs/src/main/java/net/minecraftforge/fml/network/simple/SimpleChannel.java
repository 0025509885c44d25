// Stand-in for FML's SimpleChannel (net.minecraftforge.fml.network.simple): indexed mod packets.
package net.minecraftforge.fml.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Nothing goes over a network. send encodes each message into a buffer and decodes it again at
 * once for each receiver. It logs the decoded copy in one list shared by all channels. It runs the
 * handler on the calling thread, with a new Context, only when the receiver is the local client's
 * player. Forge instead sends the packet and handles it on the receiving side.
 */
public class SimpleChannel {
    private static final List<Delivery> SENT = new ArrayList<>();

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, PacketBuffer> encoder,
            Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255 || byIndex.containsKey(index) || byClass.containsKey(type))
            throw new IllegalArgumentException("Bad or duplicate message " + index + " / " + type + " on " + name);
        Message<MSG> m = new Message<>(index, encoder, decoder, handler);
        byIndex.put(index, m);
        byClass.put(type, m);
    }

    /** Encodes and decodes the message for each receiver, records it, and handles it on the client's own player. */
    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Message<MSG> m = (Message<MSG>) byClass.get(message.getClass());
        if (m == null)
            throw new IllegalArgumentException("Message " + message.getClass() + " not registered on " + name);
        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity local = mc == null ? null : mc.field_71439_g;
        for (ServerPlayerEntity player : target.getReceivers()) {
            PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
            buf.writeByte(m.index);
            m.encoder.accept(message, buf);
            Message<MSG> got = (Message<MSG>) byIndex.get(buf.readByte() & 0xFF);
            MSG received = got.decoder.apply(buf);
            synchronized (SENT) {
                SENT.add(new Delivery(name, player, received));
            }
            if (local != null && local.func_145782_y() == player.func_145782_y()) {
                NetworkEvent.Context context = new NetworkEvent.Context();
                got.handler.accept(received, () -> context);
            }
        }
    }

    /** Every delivery on every channel so far, in order: one per receiving player. */
    public static List<Delivery> sent() {
        synchronized (SENT) {
            return Collections.unmodifiableList(new ArrayList<>(SENT));
        }
    }

    public static final class Delivery {
        public final ResourceLocation channel;
        public final ServerPlayerEntity player;
        /** The message as the receiver decoded it. */
        public final Object message;

        Delivery(ResourceLocation channel, ServerPlayerEntity player, Object message) {
            this.channel = channel;
            this.player = player;
            this.message = message;
        }

        @Override
        public String toString() {
            return channel + " -> " + player.func_145782_y() + ": " + message;
        }
    }

    private static final class Message<MSG> {
        final int index;
        final BiConsumer<MSG, PacketBuffer> encoder;
        final Function<PacketBuffer, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        Message(int index, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.index = index;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }
    }
}
