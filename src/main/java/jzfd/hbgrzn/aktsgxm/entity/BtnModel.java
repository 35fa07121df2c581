/*
 * One of the article tab's type buttons.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import java.util.ArrayList;
import java.util.List;

public class BtnModel {
    public final String title;

    public BtnModel(String title) {
        this.title = title;
    }

    /**
     * Builds a new list on each call, one button per fixed title, in the order the array gives
     * them.
     */
    public static List<BtnModel> getData() {
        List<BtnModel> list = new ArrayList<>();
        for (String title : new String[]{"音乐游戏", "射击", "休闲", "角色扮演"}) {
            list.add(new BtnModel(title));
        }
        return list;
    }
}
