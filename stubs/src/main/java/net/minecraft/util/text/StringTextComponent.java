// Stand-in for Minecraft's StringTextComponent: plain text.
package net.minecraft.util.text;

public class StringTextComponent implements IFormattableTextComponent {
    private final String text;
    private TextFormatting formatting;

    public StringTextComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public TextFormatting getFormatting() {
        return formatting;
    }

    @Override
    public String toString() {
        return text;
    }
}
