/*
 * Lets the user pick the interface language: each of four buttons stores a code under "l" in the
 * "langue" preferences, then opens Menu and closes this screen. Every screen shown reads that key
 * in attachBaseContext before it loads strings. The choice therefore takes effect from the next
 * screen created, starting with Menu. Back and the toolbar arrow return to Menu without saving
 * anything.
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

public class Language extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Banner ban = new Banner();
        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        setContentView(R.layout.language);
        fragmentTransaction.add(R.id.pub, ban);
        fragmentTransaction.commit();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        /* Title Actionbar */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tinted after setDisplayHomeAsUpEnabled(true), which supplies the up arrow.
        myToolbar.getNavigationIcon().setColorFilter(Color.parseColor("#1565c0"), PorterDuff.Mode.SRC_ATOP);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Language.this, Menu.class);
                startActivity(intent);
                finish();
            }
        });

        // The editor is created once and captured by all four listeners. apply updates the
        // in-memory preferences at once and writes to disk later, so Menu, started right after,
        // already reads the new value in its attachBaseContext.
        final SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("langue", Context.MODE_PRIVATE).edit();
        Button b1 = findViewById(R.id.button8);
        Button b2 = findViewById(R.id.button9);
        Button b3 = findViewById(R.id.button10);
        Button b4 = findViewById(R.id.button14);

        /* Choix de la langue puis retour au menu */
        View.OnClickListener gave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Language.this, Menu.class);
                // Buttons map to codes in order: b1 "en", b2 "fr", b3 "pl", b4 "es". b4 is
                // button14 in this layout, not button11.
                editor.putString("l","en");
                editor.apply();
                startActivity(intent);
                finish();
            }
        };

        View.OnClickListener gave1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(Language.this, Menu.class);
                editor.putString("l","fr");
                editor.apply();
                startActivity(intent1);
                finish();

            }
        };

        View.OnClickListener gave2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent2 = new Intent(Language.this, Menu.class);
                editor.putString("l","pl");
                editor.apply();
                startActivity(intent2);
                finish();
            }
        };

        View.OnClickListener gave3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent3 = new Intent(Language.this, Menu.class);
                editor.putString("l","es");
                editor.apply();
                startActivity(intent3);
                finish();
            }
        };

        b1.setOnClickListener(gave);
        b2.setOnClickListener(gave1);
        b3.setOnClickListener(gave2);
        b4.setOnClickListener(gave3);

    }

    @Override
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
