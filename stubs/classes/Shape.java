package classes;

/**
 * Replacement for the physics engine's body shape (the engine is not to be had): a rectangle or a
 * circle, sized in pixels, with its bounce.
 */
public final class Shape {
    final int width;
    final int height;
    final int radius;
    // bounce in percent of the speed kept
    int elasticity;

    private Shape(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    public static Shape createRectangle(int width, int height) {
        return new Shape(width, height, 0);
    }

    public static Shape createCircle(int radius) {
        return new Shape(2 * radius, 2 * radius, radius);
    }

    public final void setElasticity(int percent) {
        elasticity = percent;
    }

    public final int getRadiusFx() {
        return radius << 12;
    }
}
