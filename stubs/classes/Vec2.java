/*
 * Coordinates stay raw; the getters drop the 12 fraction bits by shifting.
 */
package classes;

/**
 * Replacement for the physics engine's vector (the engine is not to be had): fixed point with 12
 * fraction bits, so 1 px is 4096.
 */
public final class Vec2 {
    public int xFx;
    public int yFx;

    public Vec2(int xFx, int yFx) {
        this.xFx = xFx;
        this.yFx = yFx;
    }

    public final int getX() {
        return xFx >> 12;
    }

    public final int getY() {
        return yFx >> 12;
    }
}
