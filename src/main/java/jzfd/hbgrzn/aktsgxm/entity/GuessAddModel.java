/*
 * A question's options and the position of the right one.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import java.util.List;

public class GuessAddModel {
    public List<String> options;
    public int pos;
}
