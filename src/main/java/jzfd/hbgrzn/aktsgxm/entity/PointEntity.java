/*
 * A point on the spot-the-difference picture, in pixels.
 */
package jzfd.hbgrzn.aktsgxm.entity;

public class PointEntity {
    private final int x;
    private final int y;

    public PointEntity(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
