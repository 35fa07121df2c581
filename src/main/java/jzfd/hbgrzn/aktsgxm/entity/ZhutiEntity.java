/*
 * A topic: its title, its type (0 turntable, 1 lottery, 2 shake) and the sysId its options point to.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import org.litepal.crud.LitePalSupport;

public class ZhutiEntity extends LitePalSupport {
    private long id;
    private long sysId;
    private String title;
    private int type;

    public long getId() {
        return id;
    }

    public long getSysId() {
        return sysId;
    }

    public void setSysId(long sysId) {
        this.sysId = sysId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
