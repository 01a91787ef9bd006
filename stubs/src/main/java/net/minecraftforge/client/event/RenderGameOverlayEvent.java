// Stand-in for Forge's RenderGameOverlayEvent: Pre (cancelable), Text with the debug lists, and Post.
package net.minecraftforge.client.event;

import java.util.ArrayList;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    /**
     * Only ALL and TEXT exist here, while Forge has a value for each overlay part.
     */
    public enum ElementType {
        ALL, TEXT
    }

    private final MatrixStack matrixStack;
    private final ElementType type;

    /**
     * Only the matrix stack and type are kept. Forge's event also carries partial ticks and the
     * window, and its Pre and Post wrap a parent event.
     */
    public RenderGameOverlayEvent(MatrixStack matrixStack, ElementType type) {
        this.matrixStack = matrixStack;
        this.type = type;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public ElementType getType() {
        return type;
    }

    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }

    public static class Text extends Pre {
        private final ArrayList<String> left;
        private final ArrayList<String> right;

        public Text(MatrixStack matrixStack, ArrayList<String> left, ArrayList<String> right) {
            super(matrixStack, ElementType.TEXT);
            this.left = left;
            this.right = right;
        }

        public ArrayList<String> getLeft() {
            return left;
        }

        public ArrayList<String> getRight() {
            return right;
        }
    }
}
