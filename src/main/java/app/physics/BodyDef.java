/*
 * Settings read once by the Body constructor. Defaults are a zero position, frequency 6, damping
 * ratio 0.8 and an unbounded maxForce, which Body only checks for sign.
 */
package app.physics;

import dynamics.Shape;
import math.Vec2;

public class BodyDef {

    public final Vec2 localPosition;

    public float maxForce;

    public float frequency;

    public float dampingRatio;

    public Shape bodyA;

    public Shape bodyB;

    public BodyDef() {
        localPosition = new Vec2();
        localPosition.setXY(0.0f, 0.0f);
        maxForce = Float.MAX_VALUE;
        frequency = 6f;
        dampingRatio = 0.8f;
    }
}
