/*
 * A difference already found on the current level, kept by its anchor point.
 */
package jzfd.hbgrzn.aktsgxm.entity;

public class CountModel extends PointEntity {
    public CountModel(int x, int y) {
        super(x, y);
    }
}
