/*
 * A saved drawing: the path of its picture.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import org.litepal.crud.LitePalSupport;

public class MyModel extends LitePalSupport {
    private long id;
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
