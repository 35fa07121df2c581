/*
 * Supplies two fixed colour palettes, one for text and one for brush strokes, held in static lists
 * that are filled lazily. Each getter fills its list on the first call while the list is empty,
 * then returns that same shared list on every call. A change a caller makes to a returned list is
 * therefore seen by all later callers.
 */
package app.util;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorPalette {

    public static boolean textColorsEnabled = false;
    /**
     * Text palette. Once filled it holds 24 entries: black, white, three greys, then colours.
     */
    private static final ArrayList<Integer> textColors = new ArrayList<>();
    /**
     * Brush palette. Once filled it holds 9 entries.
     */
    private static final ArrayList<Integer> brushColors = new ArrayList<>();


    public static ArrayList<Integer> getTextColors() {
        // The fill depends only on isEmpty, so if a caller clears the returned list, the next call
        // refills it with the same 24 colours in the same order.
        if (textColors.isEmpty()) {
            textColors.add(Color.BLACK);
            textColors.add(Color.WHITE);
            // Color.parseColor throws IllegalArgumentException on a malformed hex string, so a bad
            // entry stops the fill partway and leaves a partial list that the next call will not
            // refill.
            textColors.add(Color.parseColor("#333333"));
            textColors.add(Color.parseColor("#666666"));
            textColors.add(Color.parseColor("#999999"));
            textColors.add(Color.parseColor("#DDAEA4"));
            textColors.add(Color.parseColor("#C67670"));
            textColors.add(Color.parseColor("#B5607D"));
            textColors.add(Color.parseColor("#B83B5D"));
            textColors.add(Color.parseColor("#D6447D"));
            textColors.add(Color.parseColor("#D64431"));
            textColors.add(Color.parseColor("#B7574C"));
            textColors.add(Color.parseColor("#7F3728"));
            textColors.add(Color.parseColor("#B66233"));
            textColors.add(Color.parseColor("#D59D65"));
            textColors.add(Color.parseColor("#F6E668"));
            textColors.add(Color.parseColor("#F4E4B4"));
            textColors.add(Color.parseColor("#74BD4E"));
            textColors.add(Color.parseColor("#7EC681"));
            textColors.add(Color.parseColor("#4B6B77"));
            textColors.add(Color.parseColor("#6CB0F1"));
            textColors.add(Color.parseColor("#2E51EC"));
            textColors.add(Color.parseColor("#0000EA"));
            textColors.add(Color.parseColor("#4E13EA"));
        }
        return textColors;
    }


    public static ArrayList<Integer> getBrushColors() {
        // Same lazy-fill rule for the 9 brush colours. The order is fixed, so an index taken from
        // this list always names the same colour.
        if (brushColors.isEmpty()) {
            brushColors.add(Color.WHITE);
            brushColors.add(Color.parseColor("#B2B2B2"));
            brushColors.add(Color.BLACK);
            brushColors.add(Color.parseColor("#FE1D1D"));
            brushColors.add(Color.parseColor("#671414"));
            brushColors.add(Color.parseColor("#FFA216"));
            brushColors.add(Color.parseColor("#12AAFF"));
            brushColors.add(Color.parseColor("#4908FF"));
            brushColors.add(Color.parseColor("#F619FB"));
        }
        return brushColors;
    }


}
