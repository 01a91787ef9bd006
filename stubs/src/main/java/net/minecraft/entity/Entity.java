// Stand-in for Minecraft's Entity: id, position and look.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private int entityId = NEXT_ID.incrementAndGet();
    /** rotationYaw, rotationPitch */
    public float field_70177_z;
    public float field_70125_A;
    /**
     * Position stays 0, 64, 0 and never moves, unlike the game's entities.
     */
    private final double posX = 0.0D;
    private final double posY = 64.0D;
    private final double posZ = 0.0D;

    /** getEntityId */
    public int func_145782_y() {
        return entityId;
    }

    /** setEntityId */
    public void func_145769_d(int id) {
        entityId = id;
    }

    /** getHorizontalFacing */
    public Direction func_174811_aO() {
        return Direction.func_176733_a(field_70177_z);
    }

    public double func_226277_ct_() {
        return posX;
    }

    public double func_226281_cx_() {
        return posZ;
    }

    /** getBoundingBox */
    public AxisAlignedBB func_174813_aQ() {
        return new AxisAlignedBB(posY);
    }

    /** getDisplayName */
    public ITextComponent func_145748_c_() {
        return new StringTextComponent(getClass().getSimpleName());
    }

    /** sendMessage: only players take messages */
    public void func_145747_a(ITextComponent message, UUID sender) {
    }
}
