/*
 * Lists the ten highest scores stored at the top of the Firebase database, with a name and a score
 * per row, and keeps the list live while the screen exists. The query sorts entries by their score
 * child and keeps the last ten. Each delivery fills the numbered rows from the bottom up. Back
 * simply finishes, returning to the screen that opened it.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class LeaderBoard extends AppCompatActivity {

    FirebaseDatabase database;
    Query query;
    /**
     * Kept so onDestroy can remove exactly the listener that was added.
     */
    ValueEventListener listener;

    /* Affichage des 10 meilleurs scores de tous les utilisateurs connectés */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        Banner ban = new Banner();
        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pub, ban);
        fragmentTransaction.commit();
        database = FirebaseDatabase.getInstance();
        // addValueEventListener keeps listening, so the view refreshes on every change while the
        // screen exists. It is removed in onDestroy.
        query = database.getReference().orderByChild("score").limitToLast(10);
        query.addValueEventListener(listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long h = dataSnapshot.getChildrenCount();
                long i = 0;

                /* Les scores arrivent par ordre croissant : le premier reçu est le dernier classé */
                for (DataSnapshot datum : dataSnapshot.getChildren()) {

                    // Children arrive lowest score first, so the rank counts down from the total.
                    // With 10 children the first gets g = 9, rank 10, and the last gets g = 0,
                    // rank 1. With only 3 entries, ranks 3, 2 and 1 are filled and rows 4 to 10
                    // keep their earlier text.
                    final long g = h - i - 1;
                    i = i + 1;
                    final Score score = datum.getValue(Score.class);
                    String scoreString = "score" + (g + 1);
                    // Row views are looked up by name, so the layout needs ids score1 to score10
                    // for names and scor1 to scor10 for scores.
                    TextView text = findViewById(getResources().getIdentifier(scoreString, "id", getPackageName()));
                    text.setText(((g + 1) + ". " + score.getNom()));
                    String scorString = "scor" + (g + 1);
                    TextView score1 = findViewById(getResources().getIdentifier(scorString, "id", getPackageName()));
                    score1.setText(score.getScore() + "");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        query.removeEventListener(listener);
    }

    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences langue = newBase.getSharedPreferences("langue", Context.MODE_PRIVATE);
        String lang = langue.getString("l","");
        Context context = MyContextWrapper.wrap(newBase,lang);
        super.attachBaseContext(context);
    }
}
