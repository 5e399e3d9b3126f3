/*
 * Drives the launcher under Robolectric against the Firebase database, seeding a credit of 10 for
 * the signed-in uid before each test. The tests click the history buttons and card buttons, then
 * run the free-coins quiz on card 6 and check the credit, the toast and the cooldown that follows.
 * The card helper scrolls a pager to a position and idles the main looper before views are looked
 * up. creditPoint reads the stored value through a database listener.
 */
package com.brinoto.flashscalp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinoto.flashscalp.Adapters.CardAdapter;
import com.brinoto.flashscalp.Models.QuestionModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.brinoto.flashscalp.TestData.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read once per test instance; the seeded user node and every credit read use this uid.
     */
    final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    MainActivity activity;

    @Before
    public void start() {
        // Every test starts from a credit of 10, the base that the quiz tests compare 12 and 10
        // against.
        TestData.replace("users", node(uid, node("creditPoint", 10)));
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void buttonsOpenBothHistories() {
        activity.findViewById(R.id.notifications_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assert sees only the
        // results button's intent.
        assertEquals(NotificationsHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.results_btn).performClick();
        assertEquals(ResultsHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardButtonsHandTheirPositionToTheListener() {
        // Positions are zero-based: card 1 is the second premium card, and card 7 is the eighth of
        // nine free-coins cards.
        card(R.id.premiumPager, 1, R.id.package_btn).performClick();
        assertEquals("Premium card 1 chosen", ShadowToast.getTextOfLatestToast());
        card(R.id.freeCoinsPager, 7, R.id.package_btn).performClick();
        assertEquals("Free coins card 7 chosen", ShadowToast.getTextOfLatestToast());
        // Pins that package_gif is hidden on card 7 but shown on card 8, the last free-coins card.
        assertEquals(View.GONE, card(R.id.freeCoinsPager, 7, R.id.package_gif).getVisibility());
        assertEquals(View.VISIBLE, card(R.id.freeCoinsPager, 8, R.id.package_gif).getVisibility());
    }

    @Test
    public void rightQuizAnswerInAnyCaseEarnsTwoPointsThenTheCooldownRuns() {
        AlertDialog quiz = openQuiz();
        EditText answer = quiz.findViewById(R.id.answer_quiz_edit);
        // Submitting an empty field must set an error on it and keep the dialog open.
        quiz.findViewById(R.id.submit_answer_btn).performClick();
        assertEquals("Enter Answer", answer.getError());
        assertTrue(quiz.isShowing());

        // Upper-casing the correct answer checks that comparison ignores case; for example, an
        // answer "paris" typed as "PARIS" still counts.
        answer.setText(answerTo(quiz).toUpperCase());
        quiz.findViewById(R.id.submit_answer_btn).performClick();
        // Runs the main-thread work queued by the submit before the credit and toast are checked.
        shadowOf(getMainLooper()).idle();
        // The seeded 10 plus 2 for a right answer gives 12.
        assertEquals(12, creditPoint());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations!"));
        assertCooldownShown();

        // During the cooldown, clicking the timer area must give a toast starting with "Sorry".
        card(R.id.freeCoinsPager, 6, R.id.timerLay).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry"));
    }

    @Test
    public void wrongQuizAnswerEarnsNothingAndStartsTheCooldown() {
        AlertDialog quiz = openQuiz();
        ((EditText) quiz.findViewById(R.id.answer_quiz_edit)).setText("not " + answerTo(quiz));
        quiz.findViewById(R.id.submit_answer_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // A wrong answer must leave the seeded 10 unchanged.
        assertEquals(10, creditPoint());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your answer is incorrect"));
        assertCooldownShown();
    }

    /** Moves the pager to the card first, so that the pager has made it. */
    private View card(int pager, int position, int id) {
        ViewPager viewPager = activity.findViewById(pager);
        // Passing false moves to the page at once, so a single idle is enough for the pager to
        // create it.
        viewPager.setCurrentItem(position, false);
        shadowOf(getMainLooper()).idle();
        // Both pagers' adapters are cast to CardAdapter so the card view can be fetched by
        // position.
        return ((CardAdapter) viewPager.getAdapter()).getCardViewAt(position).findViewById(id);
    }

    private AlertDialog openQuiz() {
        // Card 6's package button opens the quiz, and the most recently shown AlertDialog is taken
        // to be that quiz.
        card(R.id.freeCoinsPager, 6, R.id.package_btn).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String answerTo(AlertDialog quiz) {
        String question = ((TextView) quiz.findViewById(R.id.question_quiz)).getText().toString();
        // Matches the shown question exactly against the bank the activity loaded; a question
        // missing from the bank fails the test.
        for (QuestionModel questionModel : activity.questions)
            if (questionModel.getQuestionText().equals(question))
                return questionModel.getAnswerText();
        throw new AssertionError("not in the bank: " + question);
    }

    private void assertCooldownShown() {
        assertEquals(View.VISIBLE, card(R.id.freeCoinsPager, 6, R.id.timerLay).getVisibility());
        assertEquals(View.GONE, card(R.id.freeCoinsPager, 6, R.id.package_btn).getVisibility());
        // Accepts 35 or 36 hours followed by two-digit minutes and seconds, such as "35:59:58", so
        // the check does not depend on how many seconds passed since the submit.
        assertTrue(((TextView) card(R.id.freeCoinsPager, 6, R.id.adTimer)).getText().toString().matches("3[56]:\\d\\d:\\d\\d"));
    }

    private int creditPoint() {
        // A one-element array lets the anonymous listener store a value that the method then
        // returns.
        int[] value = new int[1];
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("creditPoint").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Integer.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Returns right after registering, so it counts on onDataChange having run during the
        // addValueEventListener call; otherwise it returns 0.
        return value[0];
    }
}
