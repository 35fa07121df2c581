/*
 * Runs a quiz that asks who directed a film, showing the film's poster and a list of answer
 * options. initViews wires the back, previous, next and tip buttons and then builds the option
 * list. setupRecycler then calls loadData, which queues loadGuessesAsync. That method builds the
 * guesses from a fixed slice of article data and hands off to onDataLoaded, which shows the first
 * guess. currentIndex, lastIndex and currentGuess are shared by every handler. Moving forward,
 * whether by the next button, a confirmed tip or a correct answer, stops at lastIndex, and moving
 * back stops at 0.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jzfd.hbgrzn.aktsgxm.ad.BaseActivity;
import jzfd.hbgrzn.aktsgxm.ViewIds;
import jzfd.hbgrzn.aktsgxm.adapter.OptionAdapter;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;
import jzfd.hbgrzn.aktsgxm.entity.GuessAddModel;
import jzfd.hbgrzn.aktsgxm.entity.GuessModel;
import app.util.ArticleRepo;
import app.util.GuessUtils;
import jzfd.hbgrzn.aktsgxm.view.DialogAdd1;
import jzfd.hbgrzn.aktsgxm.view.game.DialogTip;

import yyzddily.quwei.zhaocawn.R;

public final class GuessActivity extends BaseActivity {
    /**
     * Maps view ids to views that have already been found, so repeated findViewCached calls skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * currentIndex is the guess being shown, and lastIndex is guesses.size() - 1, set after
     * loading. With 100 guesses it is 99, and the next button stops there.
     */
    private int currentIndex;
    private int lastIndex;
    private int activeCount;
    /**
     * With type 1, loadGuessesAsync replaces dataModels with a slice of the article repository
     * before building guesses.
     */
    private int guessType = 1;
    private GuessModel currentGuess;
    private List<GuessModel> guesses = new ArrayList<>();
    private List<DataModel> dataModels = new ArrayList<>();
    private OptionAdapter optionAdapter = new OptionAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuessActivity.onBackClick(GuessActivity.this, view);
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPrevious)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuessActivity.onPreviousClick(GuessActivity.this, view);
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuessActivity.onNextClick(GuessActivity.this, view);
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnTip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuessActivity.onTipClick(GuessActivity.this, view);
            }
        });
        setupRecycler();
    }

    /**
     * Must only run after guesses is loaded and currentIndex is valid. With an empty list, get(0)
     * throws.
     */
    private void showCurrentGuess() {
        this.currentGuess = this.guesses.get(this.currentIndex);
        // The question embeds the current film's title between 《 and 》.
        ((TextView) findViewCached(ViewIds.tvQuestion)).setText("《" + this.currentGuess.title + "》电影导演是谁？");
        Glide.with(this.hostActivity).load(this.currentGuess.img).into((QMUIRadiusImageView2) findViewCached(ViewIds.ivPoster));
        // The options come from the guess at currentIndex, so the rows the user taps line up with
        // the pos checked in onOptionClick.
        this.optionAdapter.submitList(this.guesses.get(this.currentIndex).mAddGuessModel.options);
    }

    private final void loadData() {
        this.dataModels.clear();
        Log.d("89757", "initData: " + this.activeCount);
        // The loading message is shown first, and the data work is posted to the RecyclerView's
        // queue. That way it runs after the current call chain, which includes initViews, has
        // returned.
        showLoading("加载中...");
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).post(() -> loadGuessesAsync(this));
    }

    /**
     * The option click listener is registered before loadData, so the rows can be tapped as soon
     * as the first guess appears.
     */
    private final void setupRecycler() {
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(this.hostActivity));
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).setAdapter(this.optionAdapter);
        this.optionAdapter.setOnItemClickListener((adapter, view, position) -> onOptionClick(this, adapter, view, position));
        loadData();
    }

    private static final void onBackClick(GuessActivity guessActivity, View view) {
        guessActivity.finish();
    }

    /**
     * At index 0 a short toast is shown and the index does not change. Otherwise the previous
     * guess is shown.
     */
    private static final void onPreviousClick(GuessActivity guessActivity, View view) {
        int index = guessActivity.currentIndex;
        if (index == 0) {
            Toast.makeText(guessActivity, "已经是第一个了", Toast.LENGTH_SHORT).show();
        } else {
            guessActivity.currentIndex = index - 1;
            guessActivity.showCurrentGuess();
        }
    }

    /**
     * At lastIndex a toast is shown instead of moving forward, so currentIndex never goes past the
     * end of guesses.
     */
    private static final void onNextClick(GuessActivity guessActivity, View view) {
        int index = guessActivity.currentIndex;
        if (index == guessActivity.lastIndex) {
            Toast.makeText(guessActivity, "已经是最后一个了", Toast.LENGTH_SHORT).show();
        } else {
            guessActivity.currentIndex = index + 1;
            guessActivity.showCurrentGuess();
        }
    }

    /**
     * The tip dialog gets the current guess's img. Confirming it moves forward by the same rule as
     * the next button.
     */
    private static final void onTipClick(GuessActivity guessActivity, View view) {
        DialogTip dialogTip = new DialogTip(guessActivity.hostActivity, guessActivity.guesses.get(guessActivity.currentIndex).img);
        dialogTip.setOnConfirmListener(() -> onTipConfirmed(guessActivity));
        dialogTip.show();
    }

    private static final void onTipConfirmed(GuessActivity guessActivity) {
        int index = guessActivity.currentIndex;
        if (index == guessActivity.lastIndex) {
            Toast.makeText(guessActivity, "已经是最后一个了", Toast.LENGTH_SHORT).show();
        } else {
            guessActivity.currentIndex = index + 1;
            guessActivity.showCurrentGuess();
        }
    }

    /**
     * Only type 1 changes dataModels, and it takes elements 70 to 169, which is 100 items. The
     * repository must hold at least 170 items, or subList throws IndexOutOfBoundsException.
     */
    private static final void loadGuessesAsync(GuessActivity guessActivity) {
        if (guessActivity.guessType == 1) {
            guessActivity.dataModels = ArticleRepo.getDataModels().subList(70, 170);
        }
        List<GuessModel> buildGuesses = GuessUtils.buildGuesses(guessActivity.dataModels, guessActivity.guessType);
        guessActivity.guesses = buildGuesses;
        // An empty result gives lastIndex -1, and onDataLoaded's call to showCurrentGuess would
        // then fail on get(0).
        guessActivity.lastIndex = buildGuesses.size() - 1;
        // The loading dialog is dismissed and the first guess is shown through runOnUiThread,
        // because both touch views.
        guessActivity.hostActivity.runOnUiThread(() -> onDataLoaded(guessActivity));
    }

    private static final void onDataLoaded(GuessActivity guessActivity) {
        guessActivity.hideLoading();
        guessActivity.showCurrentGuess();
    }

    /**
     * An answer is correct only when the tapped row position equals the current guess's pos. For
     * example, with pos 2 a tap on the third row opens DialogAdd1, and a tap on the first row
     * shows the wrong-guess toast.
     */
    private static final void onOptionClick(GuessActivity guessActivity, com.chad.library.adapter4.BaseQuickAdapter adapter, View view, int position) {
        GuessModel guessModel = guessActivity.currentGuess;
        GuessAddModel guessAddModel = guessModel == null ? null : guessModel.mAddGuessModel;
        boolean correct = guessAddModel != null && guessAddModel.pos == position;
        if (correct) {
            DialogAdd1 dialogAdd1 = new DialogAdd1(guessActivity.hostActivity);
            dialogAdd1.setOnAnswerListener(state -> onAnswerChosen(guessActivity, state));
            dialogAdd1.show();
        } else {
            Toast.makeText(guessActivity, "您猜错了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only state 1 moves to the next guess, and it stops at lastIndex the same way the next button
     * does. Any other state keeps the current guess on screen.
     */
    private static final void onAnswerChosen(GuessActivity guessActivity, int state) {
        if (state == 1) {
            int index = guessActivity.currentIndex;
            if (index == guessActivity.lastIndex) {
                Toast.makeText(guessActivity, "已经是最后一个了", Toast.LENGTH_SHORT).show();
            } else {
                guessActivity.currentIndex = index + 1;
                guessActivity.showCurrentGuess();
            }
        }
    }

    /**
     * A view that is not found returns null and is not cached, so a later call for the same id
     * searches again.
     */
    public View findViewCached(int viewId) {
        View viewById = this.viewCache.get(viewId);
        if (viewById == null) {
            viewById = findViewById(viewId);
            if (viewById == null) {
                return null;
            }
            this.viewCache.put(viewId, viewById);
        }
        return viewById;
    }
}
