/*
 * The paint panel's colours, from ColorPalette's brush colours.
 */
package jzfd.hbgrzn.aktsgxm.adapter;

import app.util.ColorPalette;

public class PaintColorAdapter extends ColorAdapter {
    public PaintColorAdapter() {
        super(ColorPalette.getBrushColors());
    }
}
