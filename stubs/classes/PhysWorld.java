package classes;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Replacement for the physics engine's world (the engine is not to be had). It hands the
 * simulation to JBox2D, 10 px to the metre. The gravity is the fan's push: its strength (the
 * thrust's force) and its direction are kept apart, so the direction survives a force of 0.
 * Gravity is in px/s^2, fixed point with 12 fraction bits; each step is one 40 ms tick.
 */
public final class PhysWorld {
    static final float PX_PER_METRE = 10f;
    private static final float STEP_SECONDS = 0.04f;

    // where PhysicsGameCanvas last drew the balloon
    public static int ballX, ballY;

    private final World world = new World(new org.jbox2d.common.Vec2());
    private int iterations = 8;
    private PhysBody[] bodies = new PhysBody[0];
    private Terrain terrain;
    // the regulator starts at frame 3 of 0..4, a force of 3 steps of 131072, pushing down
    private int force = 3 * 131072;
    private double direction = Math.PI / 2;
    private final Thrust thrust = new Thrust();

    public PhysWorld() {
        world.setContactListener(new ContactListener() {
            public void beginContact(Contact contact) {
            }

            public void endContact(Contact contact) {
            }

            // a bounce keeps the share of speed that both sides' elasticities give together
            public void preSolve(Contact contact, Manifold oldManifold) {
                contact.setRestitution(contact.getFixtureA().getRestitution()
                        * contact.getFixtureB().getRestitution());
            }

            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
    }

    // solver iterations for each step
    public final void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public final void setTerrain(Terrain terrain) {
        this.terrain = terrain;
        Body lines = world.createBody(new BodyDef());
        for (int j = 0; j < terrain.getCount(); j++) {
            EdgeShape edge = new EdgeShape();
            edge.set(metres(terrain.getStart(j)), metres(terrain.getEnd(j)));
            lines.createFixture(edge, 0).setRestitution(1);
        }
    }

    public final void addBody(PhysBody b) {
        BodyDef def = new BodyDef();
        def.type = b.dynamic ? BodyType.DYNAMIC : BodyType.STATIC;
        def.position.set(b.x / PX_PER_METRE, b.y / PX_PER_METRE);
        def.angle = (float) Math.toRadians(b.angle);
        def.allowSleep = false;
        FixtureDef fixture = new FixtureDef();
        if (b.shape.radius > 0) {
            fixture.shape = new CircleShape();
            fixture.shape.m_radius = b.shape.radius / PX_PER_METRE;
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(b.shape.width / 2f / PX_PER_METRE, b.shape.height / 2f / PX_PER_METRE);
            fixture.shape = box;
        }
        fixture.density = 1;
        fixture.restitution = b.shape.elasticity / 100f;
        b.body = world.createBody(def);
        b.body.createFixture(fixture);

        PhysBody[] grown = new PhysBody[bodies.length + 1];
        System.arraycopy(bodies, 0, grown, 0, bodies.length);
        grown[bodies.length] = b;
        bodies = grown;
    }

    public final synchronized void step() {
        Vec2 g = getGravity();
        world.setGravity(metres(g));
        world.step(STEP_SECONDS, iterations, iterations);
    }

    public final Vec2 getGravity() {
        return new Vec2((int) Math.round(force * Math.cos(direction)),
                (int) Math.round(force * Math.sin(direction)));
    }

    public final void setGravity(Vec2 gravity) {
        force = (int) Math.round(Math.sqrt((double) gravity.xFx * gravity.xFx
                + (double) gravity.yFx * gravity.yFx));
        if (force > 0) {
            direction = Math.atan2(gravity.yFx, gravity.xFx);
        }
    }

    public final PhysBody[] getBodies() {
        return bodies;
    }

    public final int getBodyCount() {
        return bodies.length;
    }

    public final Terrain getTerrain() {
        return terrain;
    }

    public final Thrust getThrust() {
        return thrust;
    }

    static org.jbox2d.common.Vec2 metres(Vec2 v) {
        return new org.jbox2d.common.Vec2(v.xFx / 4096f / PX_PER_METRE, v.yFx / 4096f / PX_PER_METRE);
    }

    static Vec2 fixed(org.jbox2d.common.Vec2 m) {
        return new Vec2(Math.round(m.x * PX_PER_METRE * 4096), Math.round(m.y * PX_PER_METRE * 4096));
    }

    /** The strength of the fan's push: the gravity's magnitude along its direction. */
    public final class Thrust {
        public final int getForce() {
            return force;
        }

        public final void removeForce(int amount) {
            force -= amount;
        }

        // adds to the force there is
        public final void setForce(long amount) {
            force += (int) amount;
        }
    }
}
