// Stand-in for Minecraft's ITextComponent (net.minecraft.util.text): a piece of chat text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();
}
