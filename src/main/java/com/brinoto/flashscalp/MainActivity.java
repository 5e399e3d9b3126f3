/*
 * Sets up the launcher screen. It points UserDefaults at the app, then loads the question bank
 * from a raw resource. Next it fills the premium pager with three cards and the free-coins pager
 * with nine, and the free-coins adapter also receives the question list. Each card click passes
 * its position to showChosen, which toasts it, and the two buttons start the notifications and
 * results history activities.
 */
package com.brinoto.flashscalp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.brinoto.flashscalp.Adapters.CardItem;
import com.brinoto.flashscalp.Adapters.FreeCoinsCardAdapter;
import com.brinoto.flashscalp.Adapters.PremiumCardAdapter;
import com.brinoto.flashscalp.Helpers.UserDefaults;
import com.brinoto.flashscalp.Models.QuestionModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the premium and free-coin card pagers, and the ways into both history screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Filled by readQuestions during onCreate; tests read it to look up the answer to the question
     * a quiz shows.
     */
    List<QuestionModel> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs first so that any UserDefaults call made later has a context.
        UserDefaults.setContext(this);
        // Loads the bank before the adapter that takes the list is created.
        readQuestions();

        // Positions come zero-based from the pager; for example, the second card toasts "Premium
        // card 1 chosen".
        PremiumCardAdapter premiumAdapter = new PremiumCardAdapter(this, position -> showChosen("Premium card " + position));
        for (int i = 0; i < 3; i++)
            premiumAdapter.addCardItem(new CardItem(R.drawable.card_premium, R.drawable.card_button));
        ((ViewPager) findViewById(R.id.premiumPager)).setAdapter(premiumAdapter);

        FreeCoinsCardAdapter freeCoinsAdapter = new FreeCoinsCardAdapter(this, questions, position -> showChosen("Free coins card " + position));
        for (int i = 0; i < 9; i++)
            freeCoinsAdapter.addCardItem(new CardItem(R.drawable.card_free, R.drawable.card_button));
        ((ViewPager) findViewById(R.id.freeCoinsPager)).setAdapter(freeCoinsAdapter);

        findViewById(R.id.notifications_btn).setOnClickListener(v -> startActivity(new Intent(this, NotificationsHistoryActivity.class)));
        findViewById(R.id.results_btn).setOnClickListener(v -> startActivity(new Intent(this, ResultsHistoryActivity.class)));
    }

    private void showChosen(String card) {
        MDToast.makeText(this, card + " chosen", MDToast.LENGTH_SHORT, 0).show();
    }

    /** One "question|answer" pair a line. */
    private void readQuestions() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.questions)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // The pipe is escaped because split takes a regular expression, where a bare |
                // means alternation. For "a|b|c", the question is a, the answer is b, and c is
                // dropped.
                String[] pair = line.split("\\|");
                questions.add(new QuestionModel(pair[0], pair[1]));
            }
        } catch (IOException e) {
            // A read failure aborts onCreate with an unchecked exception, because the free-coins
            // cards are built with the question list.
            throw new IllegalStateException(e);
        }
    }
}
