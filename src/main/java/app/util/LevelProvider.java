/*
 * The differences of each spot-the-difference level, as indexes into the nine anchor points that
 * PickActivity builds (corners, edge middles and centre). A level with n differences uses n
 * anchors, starting at a different one each level; the counts are the ones PickActivity lists,
 * nine at most since there are nine anchors.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class LevelProvider {

    public static List<List<Integer>> easyPositions() {
        return levels(9, 6, 9, 7, 6, 9, 3, 4, 5, 3, 4, 5, 6, 4, 5, 6);
    }

    public static List<List<Integer>> normalPositions() {
        return levels(9, 8, 9, 9, 9, 8);
    }

    public static List<List<Integer>> hardPositions() {
        return levels(7, 6, 9, 8, 6, 9);
    }

    public static List<List<Integer>> nightmarePositions() {
        return levels(8, 8, 5, 8, 8, 6);
    }

    private static List<List<Integer>> levels(int... counts) {
        List<List<Integer>> levels = new ArrayList<>();
        for (int level = 0; level < counts.length; level++) {
            List<Integer> anchors = new ArrayList<>();
            for (int k = 0; k < counts[level]; k++) {
                anchors.add((level * 2 + k) % 9);
            }
            levels.add(anchors);
        }
        return levels;
    }
}
