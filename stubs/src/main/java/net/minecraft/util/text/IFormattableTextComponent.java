// Stand-in for Minecraft's IFormattableTextComponent: text that can take a colour.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    /** mergeStyle */
    IFormattableTextComponent func_240699_a_(TextFormatting formatting);
}
