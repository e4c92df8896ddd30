// Stand-in for Minecraft 1.20.1's PoseStack (intermediary class_4587): a stack of 2D transforms
// that class_332 applies when it draws; only the members this project calls.
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new AffineTransform());
    }

    public void method_22903() {
        stack.push(new AffineTransform(stack.peek()));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        // z is dropped here, while Minecraft's pose keeps a 3D matrix.
        stack.peek().translate(x, y);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    /** Stand-in only: the current transform. */
    public AffineTransform last() {
        return stack.peek();
    }
}
