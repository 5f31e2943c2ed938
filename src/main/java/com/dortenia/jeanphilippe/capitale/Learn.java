/*
 * Opens the per-continent lists. It uses the same activity_first layout as FirstActivity, but its
 * five buttons open Liste instead of a quiz, passing the continent number 1 to 5 under the "JP"
 * extra, and the screen closes itself. Button labels stay as the layout defines them, with no best
 * scores added. The toolbar arrow and back both go to Menu, and attachBaseContext applies the
 * saved language first.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Learn extends AppCompatActivity {

    //Partie Cours
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Banner ban = new Banner();
        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        // Same layout as FirstActivity, so button8 to button12 below are the same five buttons
        // that FirstActivity labels by continent, in the same order.
        setContentView(R.layout.activity_first);
        fragmentTransaction.add(R.id.pub, ban);
        fragmentTransaction.commit();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        /* Title Actionbar */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tinted after setDisplayHomeAsUpEnabled(true), which gives the toolbar the up arrow read
        // here.
        myToolbar.getNavigationIcon().setColorFilter(Color.parseColor("#1565c0"), PorterDuff.Mode.SRC_ATOP);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Learn.this, Menu.class);
                startActivity(intent);
                finish();
            }
        });
        // These lookups rely on setContentView above having run; before it they would find no
        // views.
        Button b1 = findViewById(R.id.button8);
        Button b2 = findViewById(R.id.button9);
        Button b3 = findViewById(R.id.button10);
        Button b4 = findViewById(R.id.button11);
        Button b5 = findViewById(R.id.button12);

        /* Affichage de la liste du continent choisi */
        View.OnClickListener gave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // JP values follow FirstActivity's, 1 for b1 through 5 for b5, so a given number
                // refers to the same button in both screens. Because this screen finishes,
                // returning from Liste cannot land back here through the back stack.
                Intent intent = new Intent(Learn.this, Liste.class);
                intent.putExtra("JP", 1);
                startActivity(intent);
                finish();
            }
        };

        View.OnClickListener gave1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(Learn.this, Liste.class);
                intent1.putExtra("JP", 2);
                startActivity(intent1);
                finish();

            }
        };

        View.OnClickListener gave2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent2 = new Intent(Learn.this, Liste.class);
                intent2.putExtra("JP", 3);
                startActivity(intent2);
                finish();
            }
        };

        View.OnClickListener gave3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent3 = new Intent(Learn.this, Liste.class);
                intent3.putExtra("JP", 4);
                startActivity(intent3);
                finish();
            }
        };

        View.OnClickListener gave4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent4 = new Intent(Learn.this, Liste.class);
                intent4.putExtra("JP", 5);
                startActivity(intent4);
                finish();
            }
        };

        View.OnClickListener Ok = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Learn.this,Menu.class);
                startActivity(intent);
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
     * Back opens Menu and closes this screen, the same as the toolbar arrow.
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
