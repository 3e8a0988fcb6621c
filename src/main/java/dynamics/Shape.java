package dynamics;

import math.Vec2;

/**
 * A rigid body's mass properties and motion: its mass, the inverse of it (zero for a body of no
 * mass, which forces do not move), the world position of its centre and its velocity.
 */
public class Shape {

    public final Vec2 center = new Vec2();

    public final Vec2 velocity = new Vec2();

    public float inverseMass;

    private final float mass;

    public Shape(float mass) {
        this.mass = mass;
        inverseMass = mass > 0.0f ? 1.0f / mass : 0.0f;
    }

    public float getMass() {
        return mass;
    }

    public Vec2 getWorldCenter() {
        return center;
    }
}
