/*
 * Reads the score and mode from the starting intent and shows them in the challenge end layout,
 * with its submit and leaderboard buttons hidden. It shows the score beside the best read for that
 * mode, then offers the menu or a new quiz in the same mode. The best is only read here, never
 * written.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Score screen shown after a world or continent quiz: the score, the best of that mode, back to
 * the menu or the same quiz again. It is the challenge's end screen without the online part.
 */
public class EndActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is used unchecked, so an intent without any extras makes this line throw. A
        // present bundle that lacks "bon" or "MODE" gives 0 for that value.
        final int bon = getIntent().getExtras().getInt("bon");
        final int mode = getIntent().getExtras().getInt("MODE");
        setContentView(R.layout.activity_end_challenge);
        Banner ban = new Banner();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The banner fragment fills the layout's pub container, replacing whatever fragment was
        // there.
        fragmentTransaction.replace(R.id.pub, ban);
        fragmentTransaction.commit();
        TextView textBon = findViewById(R.id.textBon);
        textBon.setText(getString(R.string.score) + " " + bon);
        TextView textBest = findViewById(R.id.textBest);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Score", Context.MODE_PRIVATE);
        // The key is built from the mode: mode 3 reads "key3". A mode never played shows a best of
        // 0.
        textBest.setText(getString(R.string.thebest) + " " + prefs.getInt("key" + mode, 0));
        // Hiding these two buttons removes the online part from the shared layout. GONE also frees
        // the space they would take.
        findViewById(R.id.buttonSub).setVisibility(View.GONE);
        findViewById(R.id.buttonL).setVisibility(View.GONE);
        Button menu = findViewById(R.id.buttonM);
        Button retry = findViewById(R.id.buttonR);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EndActivity.this, Menu.class));
                finish();
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EndActivity.this, QuizActivity.class);
                // The same mode goes to a new quiz under the "JP" extra. This screen finishes so
                // that back from the quiz does not return to an old score.
                intent.putExtra("JP", mode);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language under "l" in the "langue" preferences is applied before the screen
        // inflates anything; a missing value reads as "", which leaves the device language.
        super.attachBaseContext(MyContextWrapper.wrap(newBase,
                newBase.getSharedPreferences("langue", Context.MODE_PRIVATE).getString("l", "")));
    }
}
