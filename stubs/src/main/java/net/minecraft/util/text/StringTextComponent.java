// Stand-in for Minecraft's StringTextComponent (net.minecraft.util.text): literal text.
package net.minecraft.util.text;

public class StringTextComponent implements ITextComponent {
    private final String text;

    public StringTextComponent(String text) {
        // Null becomes "" here; Minecraft stores the argument as given.
        this.text = text == null ? "" : text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTextComponent && ((StringTextComponent) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
