package math;

/**
 * A 2-by-2 matrix held as its two columns: col1 = (m11, m21), col2 = (m12, m22). Starts as zero.
 */
public class Sweep {

    public final Vec2 col1 = new Vec2();

    public final Vec2 col2 = new Vec2();

    /** Replaces this matrix by its inverse; a singular matrix becomes zero. */
    public void invert() {
        float a = col1.x;
        float b = col2.x;
        float c = col1.y;
        float d = col2.y;
        float det = a * d - b * c;
        if (det != 0.0f) {
            det = 1.0f / det;
        }
        col1.setXY(det * d, -det * c);
        col2.setXY(-det * b, det * a);
    }

    /** Writes matrix * v into out; out may be v itself. */
    public static void multiply(Sweep matrix, Vec2 v, Vec2 out) {
        float x = matrix.col1.x * v.x + matrix.col2.x * v.y;
        float y = matrix.col1.y * v.x + matrix.col2.y * v.y;
        out.setXY(x, y);
    }
}
