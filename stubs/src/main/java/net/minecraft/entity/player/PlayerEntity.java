// Stand-in for Minecraft's PlayerEntity: a named entity.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class PlayerEntity extends Entity {
    private final String name;

    public PlayerEntity(String name) {
        this.name = name;
    }

    @Override
    public ITextComponent func_145748_c_() {
        // The game also applies team formatting here.
        return new StringTextComponent(name);
    }
}
