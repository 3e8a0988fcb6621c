/*
 * Pulls a Shape's velocity toward a target position with a spring set by stiffness and damping.
 * The constructor records the target from BodyDef.localPosition and its offset from shapeB's world
 * center. Each step must call step before solveVelocity. step builds the effective mass, the bias
 * and the inverted Sweep matrix; solveVelocity reuses them to compute an impulse, which is added
 * to tmpC and applied to the velocity. gravity is the World's temp vector and is overwritten on
 * every solveVelocity call.
 */
package app.physics;

import dynamics.Shape;
import dynamics.World;
import math.Sweep;
import math.Vec2;

public class Body {

    public Body bodyA;

    public Body bodyB;

    public ContactEdge bodyC;

    public ContactEdge offset;

    private Shape shapeA;

    private Shape shapeB;

    public boolean awake;

    private float biasFactor;

    private float effectiveMass;

    private final Vec2 gravity;

    private final Vec2 tmpA;

    private final Vec2 tmpB;

    private final Vec2 position;

    private final Vec2 tmpC;

    private final Sweep sweep;

    private float savedScale;

    private float stiffness;

    private float damping;

    private Body(Vec2 vec2, BodyDef bodyDef) {
        bodyA = null;
        bodyB = null;
        biasFactor = 0.0f;
        effectiveMass = 0.0f;
        tmpA = new Vec2();
        tmpB = new Vec2();
        position = new Vec2();
        tmpC = new Vec2();
        sweep = new Sweep();

        gravity = vec2;
        shapeA = bodyDef.bodyA;
        shapeB = bodyDef.bodyB;
        awake = false;
        bodyC = new ContactEdge();
        offset = new ContactEdge();
        // If any of the three settings is negative, setup stops here: position and tmpA stay at
        // zero and stiffness and damping stay 0. step then computes f5 = 0, so an effective mass
        // of 0 is never inverted, and biasFactor stays 0.
        if (bodyDef.frequency < 0.0f || bodyDef.maxForce < 0.0f
                || bodyDef.dampingRatio < 0.0f) return;
        position.set(bodyDef.localPosition);
        tmpA.set(position).subtract(shapeB.getWorldCenter());
        stiffness = bodyDef.frequency;
        damping = bodyDef.dampingRatio;
    }

    public static Body create(World world, BodyDef bodyDef) {
        return new Body(world.getTempVector(), bodyDef);
    }

    public final Shape getBodyA() {
        return shapeA;
    }

    public final Shape getBodyB() {
        return shapeB;
    }

    public Vec2 getPosition() {
        return position;
    }

    public void step(Shape shape, float f) {
        savedScale = shapeB.inverseMass;
        float f1 = stiffness * 6.2831855f;
        float f3 = shapeB.getMass() * 2.0f * damping * f1;
        float f4 = shapeB.getMass() * (f1 * f1) * f;
        float f5 = f3 + f4;
        // 1.1920929E-7 is the float machine epsilon. Worked example: with stiffness 6, mass 1,
        // damping 0.8 and f = 1/60, the angular term is 37.70, f3 = 60.32, f4 = 23.69 and f5 =
        // 84.01. effectiveMass then becomes 1.400 and is inverted to 0.714, giving biasFactor =
        // 16.92.
        if (f5 > 1.1920929E-7f) {
            effectiveMass = f * f5;
        }
        if (effectiveMass != 0.0f) {
            effectiveMass = 1.0f / effectiveMass;
        }
        biasFactor = effectiveMass * f4;
        sweep.col1.x = savedScale + effectiveMass;
        sweep.col2.y = savedScale + effectiveMass;
        sweep.invert();
        // tmpB holds the position error, the shape center minus the stored offset and target,
        // scaled by biasFactor; solveVelocity adds it into each impulse.
        tmpB.set(shape.center).subtract(tmpA).subtract(position).scale(biasFactor);
        // Applies the impulse accumulated in tmpC by earlier solveVelocity calls, scaled by the
        // inverse mass saved above.
        shape.velocity.x += savedScale * tmpC.x;
        shape.velocity.y += savedScale * tmpC.y;
    }

    public void setDamping(float f) {
        damping = f;
    }

    public void setStiffness(float f) {
        stiffness = f;
    }

    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public void applyForce(Vec2 vec2) {
        position.set(vec2);
    }

    public void solveVelocity(Shape shape) {
        // Computes impulse = -Sweep * (tmpC * effectiveMass + tmpB + velocity) in the shared temp
        // vector, adds it to tmpC and applies it to the velocity scaled by savedScale.
        gravity.set(tmpC);
        Vec2 vec2 = gravity;
        vec2.scale(effectiveMass).add(tmpB).add(shape.velocity).negate();
        Sweep.multiply(sweep, gravity, gravity);
        tmpC.add(gravity);
        shape.velocity.add(gravity.scale(savedScale));
    }
}
