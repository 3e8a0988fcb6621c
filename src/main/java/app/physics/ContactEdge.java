/*
 * A link node whose fields all start null; each Body creates two of them.
 */
package app.physics;

import dynamics.Shape;

public class ContactEdge {

    public Shape shapeA;

    public Body body;

    public ContactEdge prevEdge;

    public ContactEdge nextEdge;

    public ContactEdge() {
        shapeA = null;
        body = null;
        prevEdge = null;
        nextEdge = null;
    }
}
