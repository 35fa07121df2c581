/*
 * Lists the articles whose title holds the keyword; a tap opens the article.
 */
package jzfd.hbgrzn.aktsgxm.activity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.util.ArticleRepo;

import jzfd.hbgrzn.aktsgxm.entity.DataModel;

/**
 * Reuses TypesActivity's layout and list. The "key" extra holds the keyword, which also becomes
 * the top bar title.
 */
public class SearchGameActivity extends TypesActivity {

    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchGameActivity.class).putExtra("key", keyword));
    }

    @Override
    protected List<DataModel> loadItems(String keyword) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel model : ArticleRepo.getDataModels()) {
            // The match is case-sensitive, and an empty keyword matches every title. For example,
            // "" lists all the articles.
            if (model.getTitle().contains(keyword)) list.add(model);
        }
        return list;
    }
}
