/*
 * One quiz question: the item it asks about, its picture, its options and its title.
 */
package jzfd.hbgrzn.aktsgxm.entity;

public class GuessModel {
    public DataModel dm;
    public String img;
    public GuessAddModel mAddGuessModel;
    public String title;

    public GuessModel(DataModel dm, String img, GuessAddModel mAddGuessModel, String title) {
        this.dm = dm;
        this.img = img;
        this.mAddGuessModel = mAddGuessModel;
        this.title = title;
    }
}
