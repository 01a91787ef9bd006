// Stand-in for Minecraft's StringTextComponent: plain text.
package net.minecraft.util.text;

public class StringTextComponent implements IFormattableTextComponent {
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        // The colour is dropped; the game stores it in the style.
        return this;
    }

    @Override
    public String toString() {
        return text;
    }
}
