/*
 * Runs a four-choice quiz over a slice of two parallel string arrays, where the mode extra picks
 * the slice and the title, every index in the slice is asked once in shuffled order, and the game
 * ends when the slice is used up or after three wrong answers. onCreate resets the counters and
 * builds the order, and loop draws one question and wires the four buttons. Each click updates the
 * counters and calls button, which colours the right answer and, after a delay, either calls loop
 * again or saves the best score for the mode and starts EndActivity. All game state lives in
 * static fields, so it is shared by every instance of the activity.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizActivity extends AppCompatActivity {

    /**
     * deb and the fin computed in onCreate bound the half-open index range [deb, fin) of both
     * arrays used by the current mode.
     */
    static int deb;
    /**
     * bon counts right answers and erreur wrong ones; erreur reaching 3 ends the game, and the
     * values 1 and 2 each hide one life logo in loop.
     */
    static int bon;
    static int erreur;
    /**
     * i is the position in num of the current question; each click increments it before button
     * compares it with size2.
     */
    static int i;
    /**
     * num holds every index of the range once, shuffled, so no question repeats within a game.
     */
    static ArrayList<Integer> num = new ArrayList<Integer>();
    /**
     * mode 0 uses the whole arrays and 1 to 5 pick fixed sub-ranges; it also selects the
     * preference key that the best score is saved under.
     */
    static int mode;
    static int size2;
    /**
     * tps is the delay in milliseconds before the next step: loop sets it to 600, and a wrong
     * click raises it to 1200 so the green answer stays on screen longer.
     */
    static int tps;
    /**
     * reverse 0 shows an entry of T and asks for the matching entry of C; 1 asks the other way
     * round.
     */
    int reverse;
    String titre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Banner banner = new Banner();
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        setContentView(R.layout.activity_main);

        tr.replace(R.id.pub, banner);
        tr.commit();
        FragmentManager fm = getFragmentManager();
        Dialog4 dialog4 = new Dialog4();
        // Dialog4 is shown over the first question, which loop draws right away without waiting
        // for it.
        dialog4.show(fm,"dialog4");
        dialog4.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        final String T[] = getResources().getStringArray(R.array.capitale);
        final String C[] = getResources().getStringArray(R.array.name);

        erreur = 0;
        bon = 0;
        i = 0;
        // Without extras, mode keeps the value it had in the previous game, because the field is
        // static.
        if (getIntent().getExtras() != null) {
            mode = getIntent().getExtras().getInt("JP");
        }

        deb = 0;
        titre = getString(R.string.monde);
        int fin = C.length;
        // Each mode narrows the range; for example, mode 2 gives deb 54 and fin 89, so size2 is 35
        // questions.
        if (mode == 1) {
            titre = getString(R.string.afrique);
            fin=54;
        }
        if (mode == 2) {
            deb=54;
            titre = getString(R.string.amerique);
            fin=89;
        }
        if (mode == 3) {
            deb=89;
            titre = getString(R.string.asie);
            fin=136;
        }
        if (mode == 4) {
            deb=136;
            titre = getString(R.string.europe);
            fin=183;
        }
        if (mode == 5) {
            deb=183;
            titre = getString(R.string.oceanie);
            fin=C.length;
        }

        // size2 must be at least 5, because loop reads alea.get(4) as a spare wrong answer.
        size2 = fin-deb;
        num = new ArrayList<Integer>(size2);
        for (int k=deb; k<fin;k=k+1) {
            num.add(k);
        }
        Collections.shuffle(num);
        loop(T,C,fin);

    }

    protected void loop(final String T[], final String C[], final int fin) {
        final TextView score;
        tps  = 600;
        score = findViewById(R.id.nbPts);
        score.setTypeface(null, Typeface.NORMAL);
        score.setText(getString(R.string.score2)+"    "+String.valueOf(bon));

        // One logo is hidden per mistake so far; a third mistake ends the game in button before
        // loop can run again.
        if (erreur == 1) findViewById(R.id.logo3).setVisibility(View.INVISIBLE);
        if (erreur == 2) findViewById(R.id.logo2).setVisibility(View.INVISIBLE);

        final Button button1;
        final Button button2;
        final Button button3;
        final Button button4;

        final View.OnClickListener listener1;
        final View.OnClickListener listener2;
        final View.OnClickListener listener3;
        final View.OnClickListener listener4;

        Random random = new Random();
        reverse = random.nextInt(2);
        int a = num.get(i);
        TextView text = findViewById(R.id.text);
        if (reverse == 0) text.setText(T[a]);
        else text.setText(C[a]);
        // The wrong choices are the first three values of a fresh shuffle of the range, and
        // alea.get(4) replaces whichever of them is the answer a. The values are distinct, so at
        // most one of the first three can equal a and the four choices never repeat; for example,
        // alea starting 7, a, 12, 30, 41 gives 7, 41, 12.
        ArrayList<Integer> alea = new ArrayList<Integer>(size2);
        for (int j=deb;j<fin;++j) {
            alea.add(j);
        }
        Collections.shuffle(alea);
        List<Integer> list = new ArrayList<Integer>(4);
        if (alea.get(0) == a) {
            list.add(alea.get(4));
        }else {
            list.add(alea.get(0));
        }
        if (alea.get(1) == a) {
            list.add(alea.get(4));
        }else {
            list.add(alea.get(1));
        }
        if (alea.get(2) == a) {
            list.add(alea.get(4));
        }else {
            list.add(alea.get(2));
        }
        list.add(a);
        Collections.shuffle(list);
        // After the shuffle, vrai is the button index from 0 to 3 that holds the answer.
        final int vrai = list.indexOf(a);

        button1 = findViewById(R.id.button1);
        // Each button gets the neutral drawable again, because the previous round left one button
        // red and one green.
        button1.setBackgroundResource(R.drawable.button);
        button2 = findViewById(R.id.button2);
        button2.setBackgroundResource(R.drawable.button);
        button3 = findViewById(R.id.button3);
        button3.setBackgroundResource(R.drawable.button);
        button4 = findViewById(R.id.button4);
        button4.setBackgroundResource(R.drawable.button);
        TextView question = findViewById(R.id.question);

        if (reverse == 0) {
            button1.setText(C[list.get(0)]);
            button2.setText(C[list.get(1)]);
            button3.setText(C[list.get(2)]);
            button4.setText(C[list.get(3)]);
            question.setText(R.string.qP);
        }
        else {
            button1.setText(T[list.get(0)]);
            button2.setText(T[list.get(1)]);
            button3.setText(T[list.get(2)]);
            button4.setText(T[list.get(3)]);
            question.setText(R.string.qC);
        }

        // Each listener first disables all four buttons so that a second tap cannot score twice,
        // then paints its own button red and scores by comparing its index with vrai; button then
        // paints the right one green, which covers the red when the tap was correct.
        listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setClickable(false);
                button2.setClickable(false);
                button3.setClickable(false);
                button4.setClickable(false);
                button1.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 0) {
                    bon = bon+1;
                }
                else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                // i advances on every answer, right or wrong, so size2 taps end the game.
                i = i+1;
                button(vrai, button1, button2, button3, button4, T, C, fin);

            }
        };
        listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setClickable(false);
                button2.setClickable(false);
                button3.setClickable(false);
                button4.setClickable(false);
                button2.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 1) {
                    bon = bon+1;
                }
                else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                i = i+1;
                button(vrai, button1, button2, button3, button4, T, C, fin);
            }
        };
        listener3 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setClickable(false);
                button2.setClickable(false);
                button3.setClickable(false);
                button4.setClickable(false);
                button3.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 2) {
                    bon = bon+1;
                }
                else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                i = i+1;
                button(vrai, button1, button2, button3, button4, T, C, fin);
            }
        };
        listener4 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                button1.setClickable(false);
                button2.setClickable(false);
                button3.setClickable(false);
                button4.setClickable(false);
                button4.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 3) {
                    bon = bon + 1;
                }
                else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                i = i+1;
                button(vrai, button1, button2, button3, button4, T, C, fin);
            }
        };
        button1.setOnClickListener(listener1);
        button2.setOnClickListener(listener2);
        button3.setOnClickListener(listener3);
        button4.setOnClickListener(listener4);
    }

    /**
     * Colours the correct choice and schedules the next step using the tps value that was current
     * at the click.
     */
    public void button(int vrai,Button button1, Button button2,Button button3, Button button4,final String T[], final String C[], final int fin) {
        if (vrai ==0){
            button1.setBackgroundResource(R.drawable.buttongreen);
        }
        if (vrai ==1){
            button2.setBackgroundResource(R.drawable.buttongreen);
        }
        if (vrai ==2){
            button3.setBackgroundResource(R.drawable.buttongreen);
        }
        if (vrai ==3){
            button4.setBackgroundResource(R.drawable.buttongreen);
        }

        // The Handler is created on the UI thread, so the delayed run executes there and can
        // update views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The best score for the mode is overwritten only when bon beats it, with keys
                // key0 to key5 matching modes 0 to 5; apply writes asynchronously.
                if (i == size2 || erreur == 3) {
                    Intent intent = new Intent(QuizActivity.this, EndActivity.class);
                    intent.putExtra("bon", bon);
                    intent.putExtra("MODE", mode);
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("Score", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    if(mode==0) {
                        if (sp.getInt("key0", 0) < bon) {
                            editor.putInt("key0", bon);
                        }
                    }
                    if(mode==1) {
                        if (sp.getInt("key1", 0) < bon) {
                            editor.putInt("key1", bon);
                        }
                    }
                    if(mode==2) {
                        if (sp.getInt("key2", 0) < bon) {
                            editor.putInt("key2", bon);
                        }
                    }
                    if(mode==3) {
                        if (sp.getInt("key3", 0) < bon) {
                            editor.putInt("key3", bon);
                        }
                    }
                    if(mode==4) {
                        if (sp.getInt("key4", 0) < bon) {
                            editor.putInt("key4", bon);
                        }
                    }
                    if(mode==5) {
                        if (sp.getInt("key5", 0) < bon) {
                            editor.putInt("key5", bon);
                        }
                    }

                    editor.apply();

                    // finish removes the quiz from the back stack, so going back from EndActivity
                    // does not return to the ended game.
                    startActivity(intent);
                    finish();
                } else {
                    // Otherwise loop draws the next question from num at the new i.
                    loop(T,C,fin);
                }
            }
        }, tps);
    }

    /**
     * Returns the title chosen in onCreate from the mode; it is null until onCreate sets it.
     */
    public String getTitre() {
        return titre;
    }

    @Override
    public void onBackPressed() {
        // Back shows Dialog3 and does not call super, so the back key by itself does not close the
        // quiz.
        FragmentManager fm = getFragmentManager();
        Dialog3 dialog3 = new Dialog3();
        dialog3.show(fm,"Dialog3");
        dialog3.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The string stored under l in the langue preferences, empty when unset, is passed to
        // MyContextWrapper.wrap before the base context is attached, so every resource lookup goes
        // through the wrapped context.
        SharedPreferences prefs = base.getSharedPreferences("langue", Context.MODE_PRIVATE);
        final String langue = prefs.getString("l", "");

        super.attachBaseContext(MyContextWrapper.wrap(base, langue));
    }
}
