/*
 * Tests the film-director quiz screen, reached from home through menu entry 2, and the question
 * builder in GuessUtils. optionAt() takes the film title out of the question, looks up its
 * director in entries 70 to 169 of ArticleRepo's data, and matches that against the adapter's
 * items to find a right or a wrong option. The tests tap options, use the tip dialog and the
 * previous and next buttons, and read toasts and dialog text to see the outcome.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.clickText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.latestDialogText;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.launch;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.next;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.openMenu;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.settle;
import static jzfd.hbgrzn.aktsgxm.activity.HomeActivityTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.lang3.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.ArticleRepo;
import app.util.GuessUtils;
import jzfd.hbgrzn.aktsgxm.adapter.OptionAdapter;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;
import jzfd.hbgrzn.aktsgxm.entity.GuessAddModel;
import yyzddily.quwei.zhaocawn.R;

@RunWith(RobolectricTestRunner.class)
public class GuessActivityTest {
    private GuessActivity quiz;

    @Before
    public void openQuiz() {
        HomeActivity home = launch();
        next(home);
        quiz = (GuessActivity) openMenu(home, 2);
        settle();
    }

    private String question() {
        return ((TextView) quiz.findViewById(R.id.tvQuestion)).getText().toString();
    }

    /**
     * The film is the text between 《 and 》, and the last entry with that title gives the director.
     * If no entry matches, director stays null, so asking for the right option throws and asking
     * for a wrong one gives index 0.
     */
    private int optionAt(boolean right) {
        String film = StringUtils.substringBetween(question(), "《", "》");
        String director = null;
        for (DataModel model : ArticleRepo.getDataModels().subList(70, 170)) {
            if (model.getTitle().equals(film)) director = model.getType();
        }
        List<String> options = ((OptionAdapter) ((RecyclerView) quiz.findViewById(R.id.recyclerView)).getAdapter()).getItems();
        for (int i = 0; i < options.size(); i++) {
            // Returns the first index whose equality with the director equals right. Example:
            // options [甲, 乙, 丙] with director 乙 give 1 for right and 0 for wrong.
            if (options.get(i).equals(director) == right) return i;
        }
        throw new AssertionError(options + " " + director);
    }

    @Test
    public void rightAnswerOffersTheNextFilmAndWrongAnswerSaysSo() {
        String first = question();
        assertTrue(first, first.matches("《.+》电影导演是谁？"));
        tapItem(quiz.findViewById(R.id.recyclerView), optionAt(false));
        assertEquals("您猜错了", ShadowToast.getTextOfLatestToast());

        // A dialog appears only after a right answer, and its 下一题 button moves on to another
        // question.
        tapItem(quiz.findViewById(R.id.recyclerView), optionAt(true));
        assertTrue(latestDialogText().contains("您猜对了"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下一题");
        assertNotEquals(first, question());
    }

    @Test
    public void previousAndNextStopAtBothEndsAndTipMovesOn() {
        String first = question();
        quiz.findViewById(R.id.btnPrevious).performClick();
        assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
        assertEquals(first, question());

        quiz.findViewById(R.id.btnTip).performClick();
        // The tip dialog's 下一题 advances just as the 下一题 after a right answer does.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下一题");
        String second = question();
        assertNotEquals(first, second);
        quiz.findViewById(R.id.btnPrevious).performClick();
        assertEquals(first, question());

        // From the first question, 99 clicks reach index 99, the last of the 100 entries that
        // optionAt searches. One more click must stay put and show a toast.
        for (int i = 0; i < 99; i++) quiz.findViewById(R.id.btnNext).performClick();
        String last = question();
        quiz.findViewById(R.id.btnNext).performClick();
        assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
        assertEquals(last, question());
    }

    @Test
    public void answerIsAnOptionForCommaTypesAndTitleQuestions() {
        List<DataModel> films = List.of(new DataModel("某电影", "", "", "导演甲,导演乙"));
        // Mode 1 makes the answer the director text before the comma, and mode 2 makes it the
        // title. pos indexes the answer within options.
        GuessAddModel byDirector = GuessUtils.buildGuesses(films, 1).get(0).mAddGuessModel;
        assertEquals("导演甲", byDirector.options.get(byDirector.pos));
        GuessAddModel byTitle = GuessUtils.buildGuesses(films, 2).get(0).mAddGuessModel;
        assertEquals("某电影", byTitle.options.get(byTitle.pos));
    }
}
