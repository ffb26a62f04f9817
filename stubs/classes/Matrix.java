package classes;

/**
 * Replacement for the physics engine's rotation matrix (the engine is not to be had). Angles are
 * radians in fixed point with 24 fraction bits.
 */
public final class Matrix {
    private final double cos;
    private final double sin;

    private Matrix(double angle) {
        cos = Math.cos(angle);
        sin = Math.sin(angle);
    }

    public static Matrix createRotation(int angleFx) {
        return new Matrix(angleFx / (double) (1 << 24));
    }

    // the vector turned by this matrix
    public final Vec2 multiply(Vec2 v) {
        return new Vec2((int) Math.round(v.xFx * cos - v.yFx * sin),
                (int) Math.round(v.xFx * sin + v.yFx * cos));
    }
}
