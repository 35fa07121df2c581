/*
 * Turns data models into multiple-choice quiz items and reads text assets. buildGuesses wraps each
 * DataModel in a GuessModel with its image, its title and an option set from buildOptions.
 * buildOptions chooses the answer and the pool of other choices from index, draws up to four
 * distinct options at random, shuffles them and records where the answer landed.
 */
package app.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jzfd.hbgrzn.aktsgxm.App;
import jzfd.hbgrzn.aktsgxm.entity.DataModel;
import jzfd.hbgrzn.aktsgxm.entity.GuessAddModel;
import jzfd.hbgrzn.aktsgxm.entity.GuessModel;

import org.apache.commons.lang3.StringUtils;

public class GuessUtils {

    /**
     * Gives one GuessModel per input item, in input order, and uses the same index for every item.
     * An empty list gives an empty result.
     */
    public static List<GuessModel> buildGuesses(List<DataModel> data, int index) {
        List<GuessModel> guesses = new ArrayList<>();
        for (DataModel d: data) {
            guesses.add(new GuessModel(d, d.getImg(), buildOptions(d, index), d.getTitle()));
        }
        return guesses;
    }

    /**
     * Returns a value in [s, e): for s=0, e=5 the result is 0 to 4. e must be greater than s,
     * because Random.nextInt throws for a bound of zero or less.
     */
    public static int randomInt(int s, int e) {
        return new Random().nextInt(e - s) + s;
    }

    private static GuessAddModel buildOptions(DataModel model, int index) {
        GuessAddModel guessAddModel = new GuessAddModel();
        List<String> options = new ArrayList<>();
        List<String> candidates = new ArrayList<>();
        String answer;

        switch (index) {
            case 0:
                answer = model.getType();
                candidates = ArticleRepo.getTypeList();
                break;
            case 1:
                answer = StringUtils.substringBefore(model.getType(), ",");
                candidates = ArticleRepo.getTypeList();
                break;
            case 2:
                answer = model.getTitle();
                candidates = ArticleRepo.getTitleList();
                break;
            case 3:
                answer = model.getType();
                candidates = ArticleRepo.getCategoryList();
                break;
            default:
                answer = "";
                break;
        }

        // The answer goes in first, so it is always among the options even when the pool is empty.
        options.add(answer);

        //? build options list: random picks, at most one pass over the candidates
        for (int i = 0; i < candidates.size(); i++) {
            // Draws are with replacement, and a repeated value is skipped rather than drawn again.
            // With a pool of 10 the loop makes at most 10 draws, so it can end with fewer than 4
            // options.
            String random = candidates.get(GuessUtils.randomInt(0, candidates.size()));
            if (!options.contains(random)) {
                options.add(random);
            }
            //?  if we have choosed 4, it's enough
            if (options.size() == 4) {
                break;
            }
        }

        // Shuffling moves the answer away from position 0, so its position has to be looked up
        // again below.
        Collections.shuffle(options);
        guessAddModel.options = options;
        switch (index) {
            case 0:
                answer = model.getType();
                break;
            case 1:
                answer = StringUtils.substringBefore(model.getType(), ",");
                break;
            case 2:
                answer = model.getTitle();
                break;
            case 3:
                answer = model.getType();
                break;
            // The default case returns without setting pos on the new GuessAddModel.
            default:
                return guessAddModel;
        }
        // indexOf gives -1 when the looked-up string is not among the options.
        guessAddModel.pos = options.indexOf(answer);
        return guessAddModel;
    }

    /**
     * Lines are joined with no separator, so "a\nb" in the file becomes "ab". Any exception is
     * printed and whatever was read before it is returned, which is an empty string if the asset
     * could not be opened.
     */
    public static String readAssetText(String path) {
        StringBuffer sb = new StringBuffer();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(App.getInstance().getAssets().open(path)))) {
            String line;
            while((line = reader.readLine()) != null){
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
