package dynamics;

import math.Vec2;

/**
 * The world that bodies are created in. It lends one scratch vector that its bodies share for
 * their intermediate results, so a step allocates nothing.
 */
public class World {

    private final Vec2 tempVector = new Vec2();

    public Vec2 getTempVector() {
        return tempVector;
    }
}
