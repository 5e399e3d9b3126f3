package com.brinoto.flashscalp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Builds the database nodes the tests start from, and reads what a list shows. */
final class TestData {

    static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return node;
    }

    /** Replaces the whole node at the top of the tree, so no earlier test's data stays. */
    static void replace(String key, Map<String, Object> value) {
        FirebaseDatabase.getInstance().getReference().updateChildren(node(key, value));
    }

    /** The text of the view with this id in each row that the list shows, top first. */
    static List<String> rows(RecyclerView recycler, int id) {
        shadowOf(getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            texts.add(((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
