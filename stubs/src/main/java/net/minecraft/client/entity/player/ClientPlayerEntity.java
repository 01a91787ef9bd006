// Stand-in for Minecraft's ClientPlayerEntity: the client's own player, whose messages go to the chat.
package net.minecraft.client.entity.player;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.ITextComponent;

public class ClientPlayerEntity extends PlayerEntity {
    public final List<String> chat = new CopyOnWriteArrayList<>();

    public ClientPlayerEntity(String name, int entityId) {
        super(name);
        func_145769_d(entityId);
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        chat.add(message.getString());
    }
}
