package math;

/**
 * A 2-D vector of floats. Every operation changes this vector in place and returns it, so calls
 * chain.
 */
public class Vec2 {

    public float x;

    public float y;

    public Vec2 setXY(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vec2 set(Vec2 v) {
        return setXY(v.x, v.y);
    }

    public Vec2 add(Vec2 v) {
        return setXY(x + v.x, y + v.y);
    }

    public Vec2 subtract(Vec2 v) {
        return setXY(x - v.x, y - v.y);
    }

    public Vec2 scale(float s) {
        return setXY(x * s, y * s);
    }

    public Vec2 negate() {
        return setXY(-x, -y);
    }
}
