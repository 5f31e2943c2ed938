/*
 * Shows one button per continent, each labelled with the best score saved for it, and starts
 * QuizActivity with that button's number, 1 to 5, under the "JP" extra, then closes itself. Best
 * scores come from the "Score" preferences under key1 to key5, in the same order as the buttons.
 * The toolbar's up arrow and the back button both go to Menu. attachBaseContext applies the saved
 * language before any string is loaded.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class FirstActivity extends AppCompatActivity {


    /* Activité à partir de laquelle les quizz par continent sont lancés */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Banner ban = new Banner();
        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        // setContentView runs before the banner transaction is committed, so the pub container
        // exists when the transaction executes.
        setContentView(R.layout.activity_first);
        fragmentTransaction.add(R.id.pub, ban);
        fragmentTransaction.commit();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        /* Title Actionbar */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The icon is read after setDisplayHomeAsUpEnabled(true), which gives the toolbar the up
        // arrow tinted here.
        myToolbar.getNavigationIcon().setColorFilter(Color.parseColor("#1565c0"), PorterDuff.Mode.SRC_ATOP);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstActivity.this, Menu.class);
                startActivity(intent);
                finish();
            }
        });
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Score", Context.MODE_PRIVATE);
        Button b1 = findViewById(R.id.button8);
        Button b2 = findViewById(R.id.button9);
        Button b3 = findViewById(R.id.button10);
        Button b4 = findViewById(R.id.button11);
        Button b5 = findViewById(R.id.button12);

        /* On retrouve les meilleurs scores précédents sur chaque continent */
        int hi1 = prefs.getInt("key1", 0);
        // A missing key reads as 0. Each label is the continent name, a line break, then the best
        // score over a fixed total typed into the string, in small text. For example, with key1 at
        // 12 the first button shows "Best 12/54". The totals are not read from the quiz.
        b1.setText(Html.fromHtml(getString(R.string.afrique)+ "<br/><small><small>Best " + hi1 + "/54</small>"));
        int hi2 = prefs.getInt("key2", 0);
        b2.setText(Html.fromHtml(getString(R.string.amerique)+ "<br/><small><small>Best " + hi2 + "/35</small>"));
        int hi3 = prefs.getInt("key3", 0);
        b3.setText(Html.fromHtml(getString(R.string.asie)+ "<br/><small><small>Best " + hi3 + "/47</small>"));
        int hi4 = prefs.getInt("key4", 0);
        b4.setText(Html.fromHtml(getString(R.string.europe)+ "<br/><small><small>Best " + hi4 + "/47</small>"));
        int hi5 = prefs.getInt("key5", 0);
        b5.setText(Html.fromHtml(getString(R.string.oceanie)+ "<br/><small><small>Best " + hi5 + "/16</small>"));

        /* Lancement du quizz */
        View.OnClickListener gave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The five listeners differ only in the "JP" value, 1 to 5, which follows the
                // button order b1 to b5 and the key order above. Because this screen finishes,
                // leaving the quiz cannot return here through the back stack.
                Intent intent = new Intent(FirstActivity.this, QuizActivity.class);
                intent.putExtra("JP", 1);
                startActivity(intent);
                finish();
            }
        };

        View.OnClickListener gave1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(FirstActivity.this, QuizActivity.class);
                intent1.putExtra("JP", 2);
                startActivity(intent1);
                finish();

            }
        };

        View.OnClickListener gave2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent2 = new Intent(FirstActivity.this, QuizActivity.class);
                intent2.putExtra("JP", 3);
                startActivity(intent2);
                finish();
            }
        };

        View.OnClickListener gave3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent3 = new Intent(FirstActivity.this, QuizActivity.class);
                intent3.putExtra("JP", 4);
                startActivity(intent3);
                finish();
            }
        };

        View.OnClickListener gave4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent4 = new Intent(FirstActivity.this, QuizActivity.class);
                intent4.putExtra("JP", 5);
                startActivity(intent4);
                finish();
            }
        };
        b1.setOnClickListener(gave);
        b2.setOnClickListener(gave1);
        b3.setOnClickListener(gave2);
        b4.setOnClickListener(gave3);
        b5.setOnClickListener(gave4);
    }

    /**
     * Back always opens Menu and closes this screen, the same as the toolbar arrow, whatever
     * screen was below it.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this,Menu.class);
        startActivity(intent);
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
