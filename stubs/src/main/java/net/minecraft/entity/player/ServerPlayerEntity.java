// Stand-in for Minecraft's ServerPlayerEntity: a player on the server and its connection.
package net.minecraft.entity.player;

import net.minecraft.network.play.ServerPlayNetHandler;

public class ServerPlayerEntity extends PlayerEntity {
    /** connection */
    public ServerPlayNetHandler field_71135_a;

    public ServerPlayerEntity(String name) {
        super(name);
    }
}
