/*
 * One item of the article data: a game article, or a film whose type is its director.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import java.io.Serializable;

public class DataModel implements Serializable {
    private String title;
    private String img;
    private String content;
    private String type;

    public DataModel(String title, String img, String content, String type) {
        this.title = title;
        this.img = img;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
