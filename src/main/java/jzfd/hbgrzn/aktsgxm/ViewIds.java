/*
 * The view ids that screens read through one name, each the R id of the same name.
 */
package jzfd.hbgrzn.aktsgxm;

import yyzddily.quwei.zhaocawn.R;

/**
 * Screens and helpers such as RedoUndoController look views up through these copies, so a layout
 * must use the resource id of the same name for a lookup to find anything.
 */
public final class ViewIds {
    /**
     * The ad containers are only handed to the ad calls. With BaseActivity's banner code they stay
     * empty.
     */
    public static final int adContainer1 = R.id.adContainer1;
    public static final int adContainer2 = R.id.adContainer2;
    public static final int backImage = R.id.backImage;
    public static final int bannerContainer1 = R.id.bannerContainer1;
    public static final int bannerContainer2 = R.id.bannerContainer2;
    public static final int btnNext = R.id.btnNext;
    public static final int btnPrevious = R.id.btnPrevious;
    public static final int btnTip = R.id.btnTip;
    public static final int btn_graffiti_apply = R.id.btn_graffiti_apply;
    public static final int btn_graffiti_cancel = R.id.btn_graffiti_cancel;
    public static final int btn_paint_eraser = R.id.btn_paint_eraser;
    public static final int btn_paint_pen = R.id.btn_paint_pen;
    public static final int btn_pick_image = R.id.btn_pick_image;
    public static final int btn_text_apply = R.id.btn_text_apply;
    public static final int btn_text_cancel = R.id.btn_text_cancel;
    public static final int cl_graffiti = R.id.cl_graffiti;
    public static final int cl_text = R.id.cl_text;
    public static final int contentEdit = R.id.contentEdit;
    public static final int editButton = R.id.editButton;
    public static final int et_content = R.id.et_content;
    public static final int flFeed = R.id.flFeed;
    public static final int gameTypeButton = R.id.gameTypeButton;
    public static final int ivEdit = R.id.ivEdit;
    public static final int ivPoster = R.id.ivPoster;
    public static final int ivShake = R.id.ivShake;
    public static final int main_image = R.id.main_image;
    public static final int paint_view = R.id.paint_view;
    public static final int qtv_text_color = R.id.qtv_text_color;
    public static final int qtv_text_typeface = R.id.qtv_text_typeface;
    public static final int recyclerView = R.id.recyclerView;
    /**
     * RedoUndoController looks up undo_btn and redo_btn inside the panel it is given, not in the
     * whole window, so both must be children of that panel.
     */
    public static final int redo_btn = R.id.redo_btn;
    public static final int redo_undo_panel = R.id.redo_undo_panel;
    public static final int resultText = R.id.resultText;
    public static final int rv_paint_color = R.id.rv_paint_color;
    public static final int rv_text_color = R.id.rv_text_color;
    public static final int rv_tools = R.id.rv_tools;
    public static final int rv_typeface = R.id.rv_typeface;
    public static final int saveButton = R.id.saveButton;
    public static final int sb_paint_width = R.id.sb_paint_width;
    public static final int startButton = R.id.startButton;
    public static final int text_sticker = R.id.text_sticker;
    public static final int titleEdit = R.id.titleEdit;
    public static final int titleText = R.id.titleText;
    /**
     * topBar and top_bar are two separate resource names. Each screen finds only the one its own
     * code reads.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int tvContent = R.id.tvContent;
    public static final int tvQuestion = R.id.tvQuestion;
    public static final int tvTitle = R.id.tvTitle;
    public static final int typeGroup = R.id.typeGroup;
    public static final int undo_btn = R.id.undo_btn;
}
