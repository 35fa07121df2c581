/*
 * The article data, read once from assets/articles.json: game articles of four types, then films
 * whose type is their director.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.hbgrzn.aktsgxm.entity.DataModel;

/**
 * Holds the parsed articles in one static list, so every screen shares the same DataModel objects
 * for the life of the process.
 */
public class ArticleRepo {
    private static List<DataModel> dataModels;

    /**
     * The method is synchronized so concurrent first calls parse only once. The field is set only
     * after the whole array has parsed, so a JSON error leaves it null and the next call tries
     * again.
     */
    public static synchronized List<DataModel> getDataModels() {
        if (dataModels == null) {
            List<DataModel> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(GuessUtils.readAssetText("articles.json"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // A missing title or type makes getString throw, which fails the whole load; a
                    // missing img or content falls back to optString's default instead.
                    list.add(new DataModel(o.getString("title"), o.optString("img"), o.optString("content"), o.getString("type")));
                }
            } catch (JSONException e) {
                // Turns the checked parse error into an unchecked one, so callers need no try
                // block.
                throw new IllegalStateException("articles.json", e);
            }
            dataModels = list;
        }
        return dataModels;
    }

    /**
     * The match is exact and case-sensitive through equals, so a null or unknown type gives an
     * empty list rather than an error.
     */
    public static List<DataModel> getDataByType(String type) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : getDataModels()) {
            if (model.getType().equals(type)) list.add(model);
        }
        return list;
    }

    /**
     * Titles come in file order, with duplicates kept.
     */
    public static List<String> getTitleList() {
        List<String> list = new ArrayList<>();
        for (DataModel model : getDataModels()) list.add(model.getTitle());
        return list;
    }

    /** The types that are not article categories: the directors. */
    public static List<String> getTypeList() {
        List<String> list = new ArrayList<>();
        for (DataModel model : getDataModels()) {
            // Keeps first-appearance order and skips repeats. For example, types [射击, A, A, B]
            // give [A, B].
            if (!list.contains(model.getType()) && !getCategoryList().contains(model.getType())) list.add(model.getType());
        }
        return list;
    }

    /** The four article categories. */
    public static List<String> getCategoryList() {
        // Builds a new fixed-size list on each call, so add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList("音乐游戏", "射击", "休闲", "角色扮演");
    }
}
