/*
 * One spot-the-difference level: its name, whether it is passed and whether it is unlocked (1).
 */
package jzfd.hbgrzn.aktsgxm.entity;

import org.litepal.crud.LitePalSupport;

public class PickModel extends LitePalSupport {
    private int id;
    private String level;
    private int ispass;
    private int isLock;

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getIspass() {
        return ispass;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }
}
