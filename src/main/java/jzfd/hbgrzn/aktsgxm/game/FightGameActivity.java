/*
 * Gomoku for two players taking turns on one device.
 */
package jzfd.hbgrzn.aktsgxm.game;

public class FightGameActivity extends SingleGameActivity {
    @Override
    protected boolean isVsComputer() {
        return false;
    }
}
