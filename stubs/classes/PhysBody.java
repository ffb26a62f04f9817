package classes;

import org.jbox2d.dynamics.Body;

/**
 * Replacement for the physics engine's body (the engine is not to be had): a shape at a place in
 * pixels, simulated by JBox2D once it is added to a {@link PhysWorld}.
 */
public final class PhysBody {
    final int x;
    final int y;
    final Shape shape;
    final boolean dynamic;
    // turn in degrees, clockwise on screen
    int angle;
    Body body;

    public PhysBody(int x, int y, Shape shape, boolean dynamic) {
        this.x = x;
        this.y = y;
        this.shape = shape;
        this.dynamic = dynamic;
    }

    public final void rotate(int degrees) {
        angle += degrees;
    }

    public final Shape getShape() {
        return shape;
    }

    public final Vec2 getPosition() {
        return PhysWorld.fixed(body.getPosition());
    }

    /**
     * The centre of a circle; the corners of a rectangle in world space, starting top-left and
     * ending top-right before it is turned.
     */
    public final Vec2[] getVertices() {
        if (shape.radius > 0) {
            return new Vec2[] {getPosition()};
        }
        float w = shape.width / 2f / PhysWorld.PX_PER_METRE;
        float h = shape.height / 2f / PhysWorld.PX_PER_METRE;
        float[][] corners = {{-w, -h}, {-w, h}, {w, h}, {w, -h}};
        Vec2[] vertices = new Vec2[4];
        for (int i = 0; i < 4; i++) {
            vertices[i] = PhysWorld.fixed(body.getWorldPoint(
                    new org.jbox2d.common.Vec2(corners[i][0], corners[i][1])));
        }
        return vertices;
    }
}
