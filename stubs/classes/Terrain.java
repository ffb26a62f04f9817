/*
 * Segment endpoints are kept in two parallel lists sharing one index; the faces argument is
 * ignored.
 */
package classes;

import java.util.Vector;

/**
 * Replacement for the physics engine's landscape (the engine is not to be had): fixed lines that
 * the bodies bounce off, from either side.
 */
public final class Terrain {
    private final Vector starts = new Vector();
    private final Vector ends = new Vector();

    public final void addSegment(Vec2 start, Vec2 end, short faces) {
        starts.addElement(start);
        ends.addElement(end);
    }

    public final int getCount() {
        return starts.size();
    }

    public final Vec2 getStart(int j) {
        return (Vec2) starts.elementAt(j);
    }

    public final Vec2 getEnd(int j) {
        return (Vec2) ends.elementAt(j);
    }
}
