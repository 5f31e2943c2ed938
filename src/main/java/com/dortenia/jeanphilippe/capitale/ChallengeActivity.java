/*
 * Runs a three-round timed capital-and-country quiz with four answer buttons per question.
 * onCreate builds shuffled question orders and three 30-second timers, then starts round one with
 * loopR1. Each loop method fills the question and buttons and installs click listeners. A click
 * updates the static counters bon, erreur and i and calls button1, button2 or button3, which mark
 * the right answer green and, after a delay of tps milliseconds, either ask the next question or
 * end the round. The dialogs read the counters and scores through the getters, and when round
 * three's timer runs out the best total is stored in shared preferences.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * Activity holding the whole challenge; the round state is split between static fields that
 * survive across instances and instance fields such as the scores, the totals and the reverse
 * flag.
 */
public class ChallengeActivity extends AppCompatActivity {


    /**
     * One countdown per round, each built in onCreate with a 30-second length and one-second
     * ticks; this class never calls start() on them, but onPause and the end-of-round code cancel
     * them, and getCountDownR1 to getCountDownR3 expose them.
     */
    public CountDownTimer mCountDownR1;
    public CountDownTimer mCountDownR2;
    public CountDownTimer mCountDownR3;


    /**
     * Single shared end-of-round dialog instances; button1, button2 and the R1 and R2 timer
     * callbacks all show these same objects, and getDiag1 and getDiag2 return them.
     */
    static DialogChallengeEndR1 dialogEndR1 = new DialogChallengeEndR1();
    static DialogChallengeEndR2 dialogEndR2 = new DialogChallengeEndR2();
    /**
     * Shuffled permutation of every index of the country array, rebuilt in onCreate; loopR3 reads
     * its entry at position i as the answer for that question.
     */
    static ArrayList<Integer> numR3 = new ArrayList<>();
    /**
     * Round-two question order: the numbers 0 to 20 shuffled, where the value at position i
     * selects which of num0 to num20 supplies the four answers.
     */
    static ArrayList<Integer> num = new ArrayList<>();
    /**
     * num0 to num8 hold four consecutive indexes each (0 to 35) and are never shuffled, so their
     * first entry, which loopR2 takes as the right answer, is always the lowest one, for example
     * 12 for num3.
     */
    static ArrayList<Integer> num0 = new ArrayList<>();
    static ArrayList<Integer> num1 = new ArrayList<>();
    static ArrayList<Integer> num2 = new ArrayList<>();
    static ArrayList<Integer> num3 = new ArrayList<>();
    static ArrayList<Integer> num4 = new ArrayList<>();
    static ArrayList<Integer> num5 = new ArrayList<>();
    static ArrayList<Integer> num6 = new ArrayList<>();
    static ArrayList<Integer> num7 = new ArrayList<>();
    static ArrayList<Integer> num8 = new ArrayList<>();
    /**
     * num9 to num20 hold country indexes for the current language and are shuffled in onCreate, so
     * the right answer loopR2 picks is whichever entry lands first.
     */
    static ArrayList<Integer> num9 = new ArrayList<>();
    static ArrayList<Integer> num10 = new ArrayList<>();
    static ArrayList<Integer> num11 = new ArrayList<>();
    static ArrayList<Integer> num12 = new ArrayList<>();
    static ArrayList<Integer> num13 = new ArrayList<>();
    static ArrayList<Integer> num14 = new ArrayList<>();
    static ArrayList<Integer> num15 = new ArrayList<>();
    static ArrayList<Integer> num16 = new ArrayList<>();
    static ArrayList<Integer> num17 = new ArrayList<>();
    static ArrayList<Integer> num18 = new ArrayList<>();
    static ArrayList<Integer> num19 = new ArrayList<>();
    static ArrayList<Integer> num20 = new ArrayList<>();
    /**
     * Ten answer indexes for round one, two drawn from each of the five slices bounded by size20
     * to size23 and the array length, in slice order; loopR1 relies on that order when it picks
     * the slice for distractors.
     */
    static ArrayList<Integer> numR1 = new ArrayList<>();
    /**
     * Round-one score is overwritten with bon*100 on each correct answer, while score2 and score3
     * accumulate by 100; all three may then get a time bonus or be summed into the stored best
     * total.
     */
    int score1;
    int score2=0;
    int score3=0;
    /**
     * Shared wrong-answer and right-answer counters for the round in progress; every answer
     * listener increments one of them, and each end-of-round path resets both to zero.
     */
    static int erreur;
    static int bon;
    /**
     * Question counter within the current round, used as the index into numR1, num or numR3; it is
     * incremented before button1 to button3 test it against size and reset to zero when a round
     * ends.
     */
    static int i;
    /**
     * Delay in milliseconds before the next question is shown; each loop method sets it to 600,
     * and a wrong answer raises it to 1200 so the green right answer stays on screen twice as
     * long.
     */
    static int tps;
    int total1;
    int total2;
    int total3;
    /**
     * 0 shows a capital and asks for the country, 1 shows a country and asks for the capital;
     * redrawn randomly for every question.
     */
    int reverse;
    /**
     * Slice boundaries over the country array: 0 to 53, 54 to 88, 89 to 135, 136 to 182, and 183
     * to the end, giving slices of 54, 35, 47 and 47 entries before the last one.
     */
    static int size20=54;
    static int size21=89;
    static int size22=136;
    static int size23=183;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         Banner banner = new Banner();
         // The banner fragment replaces whatever is in R.id.pub; the replace runs after
         // setContentView so that the container exists in the inflated layout.
         FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        setContentView(R.layout.activity_challenge);
        FragmentManager fm = getFragmentManager();
        fragmentTransaction.replace(R.id.pub, banner);
        fragmentTransaction.commit();


        // Opening dialog shown without a title and not cancelable, so it can only be closed
        // through its own controls.
        DialogChallenge1 dialog1 = new DialogChallenge1();
        dialog1.show(fm, "dialogc1");
        dialog1.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog1.setCancelable(false);

        // Only the language code is read here and compared with pl, fr and es to pick the index
        // tables below.
        String langue = Locale.getDefault().getLanguage();

        // The static counters may still hold values from a previous instance of this activity, so
        // they are cleared before the first question.
        erreur = 0;
        bon = 0;
        i = 0;

        // All four arrays are indexed by the numbers in numR1, num0 to num20 and numR3; listcap is
        // read with round-two group numbers 0 to 8 and listpay with indexes 0 to 35.
        String[] capitaleCh = getResources().getStringArray(R.array.capitale);
        String[] paysCh = getResources().getStringArray(R.array.name);
        String[] listpayCh = getResources().getStringArray(R.array.challenge);
        String[] listcapCh = getResources().getStringArray(R.array.challengepays);







        //Ordre des questions de l'annexe (révision 2)
        int size = 21;
        num = new ArrayList<>(size);
        // This loop variable i shadows the static question counter, so the counter itself is not
        // touched while the order is built.
        for (int i = 0; i < size; i++) {
            num.add(i);
        }
        // num is shuffled here and again after the tables are filled; either shuffle alone already
        // gives a random order of the 21 group numbers.
        Collections.shuffle(num);
        //Ordre des pays pour la révision 3
        int size2 = paysCh.length;
        // numR3 is sized from the country array, so round three can ask each country at most once
        // in a single pass through the list.
        numR3 = new ArrayList<>(size2);
        for (int j = 0; j < size2; j++) {
            numR3.add(j);
        }
        Collections.shuffle(numR3);
        //Tableau pour la récapitulation de annexe(capitale)
        num0 = new ArrayList<>();
        num1 = new ArrayList<>();
        num2 = new ArrayList<>();
        num3 = new ArrayList<>();
        num4 = new ArrayList<>();
        num5 = new ArrayList<>();
        num6 = new ArrayList<>();
        num7 = new ArrayList<>();
        num8 = new ArrayList<>();
        num9 = new ArrayList<>();
        num10 = new ArrayList<>();
        num11 = new ArrayList<>();
        num12 = new ArrayList<>();
        num13 = new ArrayList<>();
        num14 = new ArrayList<>();
        num15 = new ArrayList<>();
        num16 = new ArrayList<>();
        num17 = new ArrayList<>();
        num18 = new ArrayList<>();
        num19 = new ArrayList<>();
        num20 = new ArrayList<>();
        // Fallback tables for every language other than pl, fr and es; the four language tests are
        // mutually exclusive, so exactly one block fills the lists on each run.
        if (!langue.contentEquals("pl") && !langue.contentEquals("fr") && !langue.contentEquals("es")) {
                    num0.add(0);
                    num0.add(1);
                    num0.add(2);
                    num0.add(3);

                    num1.add(4);
                    num1.add(5);
                    num1.add(6);
                    num1.add(7);

                    num2.add(8);
                    num2.add(9);
                    num2.add(10);
                    num2.add(11);

                    num3.add(12);
                    num3.add(13);
                    num3.add(14);
                    num3.add(15);

                    num4.add(16);
                    num4.add(17);
                    num4.add(18);
                    num4.add(19);

                    num5.add(20);
                    num5.add(21);
                    num5.add(22);
                    num5.add(23);

                    num6.add(24);
                    num6.add(25);
                    num6.add(26);
                    num6.add(27);

                    num7.add(28);
                    num7.add(29);
                    num7.add(30);
                    num7.add(31);

                    num8.add(32);
                    num8.add(33);
                    num8.add(34);
                    num8.add(35);

                    // From num9 on, the numbers index the localized capital and country arrays, so
                    // the values differ between language blocks and must be kept in step with the
                    // order of that language's arrays.
                    num9.add(57);
                    num9.add(72);
                    num9.add(75);
                    num9.add(83);

                    // num10 has five entries in every language, but loopR2 reads only the first
                    // four after shuffling, so one of the five is left out of each such question.
                    num10.add(33);
                    num10.add(73);
                    num10.add(85);
                    num10.add(193);
                    num10.add(198);

                    num11.add(131);
                    num11.add(108);
                    num11.add(128);
                    num11.add(133);

                    num12.add(41);
                    num12.add(48);
                    num12.add(93);
                    num12.add(121);

                    num13.add(16);
                    num13.add(105);
                    num13.add(106);
                    num13.add(130);

                    num14.add(8);
                    num14.add(20);
                    num14.add(153);
                    num14.add(171);

                    num15.add(147);
                    num15.add(158);
                    num15.add(160);
                    num15.add(90);

                    num16.add(15);
                    num16.add(77);
                    num16.add(92);
                    num16.add(187);

                    num17.add(2);
                    num17.add(19);
                    num17.add(21);
                    num17.add(49);

                    num18.add(58);
                    num18.add(64);
                    num18.add(68);
                    num18.add(74);

                    num19.add(136);
                    num19.add(157);
                    num19.add(162);
                    num19.add(166);

                    num20.add(79);
                    num20.add(80);
                    num20.add(84);
                    num20.add(87);
                }
        // French tables; the first nine groups match the fallback, and the differing values from
        // num9 onward follow the French array order.
        if (langue.contentEquals("fr")) {
                    num0.add(0);
                    num0.add(1);
                    num0.add(2);
                    num0.add(3);

                    num1.add(4);
                    num1.add(5);
                    num1.add(6);
                    num1.add(7);

                    num2.add(8);
                    num2.add(9);
                    num2.add(10);
                    num2.add(11);

                    num3.add(12);
                    num3.add(13);
                    num3.add(14);
                    num3.add(15);

                    num4.add(16);
                    num4.add(17);
                    num4.add(18);
                    num4.add(19);

                    num5.add(20);
                    num5.add(21);
                    num5.add(22);
                    num5.add(23);

                    num6.add(24);
                    num6.add(25);
                    num6.add(26);
                    num6.add(27);

                    num7.add(28);
                    num7.add(29);
                    num7.add(30);
                    num7.add(31);

                    num8.add(32);
                    num8.add(33);
                    num8.add(34);
                    num8.add(35);

                    num9.add(57);
                    num9.add(71);
                    num9.add(74);
                    num9.add(82);

                    num10.add(30);
                    num10.add(72);
                    num10.add(86);
                    num10.add(194);
                    num10.add(198);

                    num11.add(132);
                    num11.add(111);
                    num11.add(120);
                    num11.add(128);

                    num12.add(42);
                    num12.add(48);
                    num12.add(94);
                    num12.add(124);

                    num13.add(13);
                    num13.add(109);
                    num13.add(110);
                    num13.add(133);

                    num14.add(17);
                    num14.add(37);
                    num14.add(153);
                    num14.add(172);

                    num15.add(148);
                    num15.add(158);
                    num15.add(160);
                    num15.add(91);

                    num16.add(20);
                    num16.add(76);
                    num16.add(93);
                    num16.add(186);

                    num17.add(3);
                    num17.add(16);
                    num17.add(18);
                    num17.add(50);

                    num18.add(58);
                    num18.add(64);
                    num18.add(67);
                    num18.add(73);

                    num19.add(136);
                    num19.add(157);
                    num19.add(162);
                    num19.add(166);

                    num20.add(78);
                    num20.add(79);
                    num20.add(85);
                    num20.add(87);
                }
        // Polish tables, built the same way as the other language blocks with their own index
        // values from num9 onward.
        if (langue.contentEquals("pl")) {
                    num0.add(0);
                    num0.add(1);
                    num0.add(2);
                    num0.add(3);

                    num1.add(4);
                    num1.add(5);
                    num1.add(6);
                    num1.add(7);

                    num2.add(8);
                    num2.add(9);
                    num2.add(10);
                    num2.add(11);

                    num3.add(12);
                    num3.add(13);
                    num3.add(14);
                    num3.add(15);

                    num4.add(16);
                    num4.add(17);
                    num4.add(18);
                    num4.add(19);

                    num5.add(20);
                    num5.add(21);
                    num5.add(22);
                    num5.add(23);

                    num6.add(24);
                    num6.add(25);
                    num6.add(26);
                    num6.add(27);

                    num7.add(28);
                    num7.add(29);
                    num7.add(30);
                    num7.add(31);

                    num8.add(32);
                    num8.add(33);
                    num8.add(34);
                    num8.add(35);

                    num9.add(57);
                    num9.add(66);
                    num9.add(70);
                    num9.add(82);

                    num10.add(31);
                    num10.add(68);
                    num10.add(86);
                    num10.add(191);
                    num10.add(195);

                    num11.add(131);
                    num11.add(110);
                    num11.add(127);
                    num11.add(132);

                    num12.add(40);
                    num12.add(46);
                    num12.add(94);
                    num12.add(108);

                    num13.add(10);
                    num13.add(106);
                    num13.add(109);
                    num13.add(130);

                    num14.add(14);
                    num14.add(37);
                    num14.add(171);
                    num14.add(180);

                    num15.add(148);
                    num15.add(159);
                    num15.add(160);
                    num15.add(91);

                    num16.add(17);
                    num16.add(76);
                    num16.add(93);
                    num16.add(197);

                    num17.add(2);
                    num17.add(13);
                    num17.add(15);
                    num17.add(47);

                    num18.add(58);
                    num18.add(64);
                    num18.add(69);
                    num18.add(73);

                    num19.add(136);
                    num19.add(145);
                    num19.add(157);
                    num19.add(162);

                    num20.add(78);
                    num20.add(79);
                    num20.add(85);
                    num20.add(87);
                }
        // Spanish tables, built the same way as the other language blocks with their own index
        // values from num9 onward.
        if (langue.contentEquals("es")) {
                    num0.add(0);
                    num0.add(1);
                    num0.add(2);
                    num0.add(3);

                    num1.add(4);
                    num1.add(5);
                    num1.add(6);
                    num1.add(7);

                    num2.add(8);
                    num2.add(9);
                    num2.add(10);
                    num2.add(11);

                    num3.add(12);
                    num3.add(13);
                    num3.add(14);
                    num3.add(15);

                    num4.add(16);
                    num4.add(17);
                    num4.add(18);
                    num4.add(19);

                    num5.add(20);
                    num5.add(21);
                    num5.add(22);
                    num5.add(23);

                    num6.add(24);
                    num6.add(25);
                    num6.add(26);
                    num6.add(27);

                    num7.add(28);
                    num7.add(29);
                    num7.add(30);
                    num7.add(31);

                    num8.add(32);
                    num8.add(33);
                    num8.add(34);
                    num8.add(35);

                    num9.add(57);
                    num9.add(72);
                    num9.add(75);
                    num9.add(83);

                    num10.add(28);
                    num10.add(73);
                    num10.add(86);
                    num10.add(194);
                    num10.add(198);

                    num11.add(113);
                    num11.add(129);
                    num11.add(131);
                    num11.add(133);

                    num12.add(39);
                    num12.add(47);
                    num12.add(93);
                    num12.add(99);

                    num13.add(12);
                    num13.add(111);
                    num13.add(112);
                    num13.add(132);

                    num14.add(15);
                    num14.add(34);
                    num14.add(155);
                    num14.add(175);

                    num15.add(150);
                    num15.add(160);
                    num15.add(162);
                    num15.add(91);

                    num16.add(18);
                    num16.add(77);
                    num16.add(94);
                    num16.add(186);

                    num17.add(2);
                    num17.add(14);
                    num17.add(16);
                    num17.add(48);

                    num18.add(58);
                    num18.add(64);
                    num18.add(67);
                    num18.add(74);

                    num19.add(136);
                    num19.add(159);
                    num19.add(164);
                    num19.add(168);

                    num20.add(79);
                    num20.add(80);
                    num20.add(85);
                    num20.add(87);
                }


        // num0 to num8 are left unshuffled here on purpose, because loopR2 treats their first
        // entry as the right answer and shows their texts from listpay in a fixed slot order
        // before its own shuffle.
        Collections.shuffle(num);
        Collections.shuffle(num9);
        Collections.shuffle(num10);
        Collections.shuffle(num11);
        Collections.shuffle(num12);
        Collections.shuffle(num13);
        Collections.shuffle(num14);
        Collections.shuffle(num15);
        Collections.shuffle(num16);
        Collections.shuffle(num17);
        Collections.shuffle(num18);
        Collections.shuffle(num19);
        Collections.shuffle(num20);



        /* Révision 1 : deux pays tirés dans chaque tranche du tableau */
        numR1 = new ArrayList<>(10);
        // First slice, indexes 0 to 53: shuffling and taking the first two gives two distinct
        // random picks, and the other slices repeat the same pattern.
        ArrayList<Integer> small = new ArrayList<>(size20);
        for (int n = 0; n < size20; n++) {
            small.add(n);
        }
        Collections.shuffle(small);
        numR1.add(small.get(0));
        numR1.add(small.get(1));
        // Capacity hints only; each slice list is filled from its lower bound up to, but not
        // including, the next bound, for example 54 to 88 for medium.
        ArrayList<Integer> medium = new ArrayList<>(size21-size20);
        for (int m = size20; m < size21; m++) {
            medium.add(m);
        }
        Collections.shuffle(medium);
        numR1.add(medium.get(0));
        numR1.add(medium.get(1));
        ArrayList<Integer> large = new ArrayList<>(size22-size21);
        // Loop variable shadows the static counter i, as in the earlier loop.
        for (int i = size21; i < size22; i++) {
            large.add(i);
        }
        Collections.shuffle(large);
        numR1.add(large.get(0));
        numR1.add(large.get(1));
        ArrayList<Integer> xLarge = new ArrayList<>(size23-size22);
        for (int i = size22; i < size23; i++) {
            xLarge.add(i);
        }
        Collections.shuffle(xLarge);
        numR1.add(xLarge.get(0));
        numR1.add(xLarge.get(1));
        // Last slice runs from 183 to the full country count, so the country array needs at least
        // 185 entries for get(1) to succeed.
        ArrayList<Integer> xxLarge = new ArrayList<>(size2-size23);
        for (int i = size23; i < size2; i++) {
            xxLarge.add(i);
        }
        Collections.shuffle(xxLarge);
        numR1.add(xxLarge.get(0));
        numR1.add(xxLarge.get(1));



        /**
         * Progresse Bar and Timer R1, R2, R3
         */
        mCountDownR1= new CountDownTimer(30000, 1000) {




            // Fires when the 30 seconds run out; the dialog is shown only if fewer than ten
            // answers were counted, because after ten button1 has already cancelled this timer and
            // shown the dialog itself.
            public void onFinish() {
                if (i < 10) {
                    FragmentManager fragm = getFragmentManager();
                    dialogEndR1.show(fragm, "dialogendR1");
                    dialogEndR1.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    dialogEndR1.setCancelable(false);
                    // Counters are reset after showing the dialog, so a round that times out gets
                    // no time bonus: score1 keeps only bon*100 from its last correct answer.
                    erreur = 0;
                    bon = 0;
                    i = 0;
                    // Forcing the bar to 0 also stops a pending button1 callback from asking
                    // another question, because it continues only while the progress is above 1.
                    ProgressBar progress=findViewById(R.id.progressBarToday);
                    progress.setProgress(0);
                }
            }

            // The bar doubles as the clock: its value is the whole seconds left, which button1,
            // button2 and getTime read back for the bonus and the continue check.
            public void onTick(long millisUntilFinished) {


                TextView timer = findViewById(R.id.timer);
                // Integer division truncates, so 29,500 ms left shows 29 and the last tick before
                // onFinish usually shows 0 or 1.
                timer.setText(String.valueOf(millisUntilFinished / 1000));
                long a=millisUntilFinished/1000;
                ProgressBar progress=findViewById(R.id.progressBarToday);
                // The long is widened to float and Math.round(float) returns an int, which is the
                // type setProgress accepts.
                progress.setProgress(Math.round(a));
            }
        };
        // Round-two timer with the same tick and timeout handling as round one, but showing
        // dialogEndR2.
        mCountDownR2= new CountDownTimer(30000, 1000) {
            public void onFinish() {

                // Like round one, the dialog is shown here only below ten answers; at ten, button2
                // shows it, and only when size equals ten.
                if (i < 10) {
                    FragmentManager fragm = getFragmentManager();
                    dialogEndR2.show(fragm, "dialogendR2");
                    dialogEndR2.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    dialogEndR2.setCancelable(false);
                    erreur = 0;
                    bon = 0;
                    i = 0;
                    ProgressBar progress=findViewById(R.id.progressBarToday);
                    progress.setProgress(0);
                }
            }

            public void onTick(long millisUntilFinished) {

                TextView timer = findViewById(R.id.timer);
                timer.setText(String.valueOf(millisUntilFinished / 1000));
                long a=millisUntilFinished/1000;
                ProgressBar progress=findViewById(R.id.progressBarToday);
                progress.setProgress(Math.round(a));
            }
        };

        // Round three has no question limit, so this timer is the only way it ends; onFinish
        // always shows a new end dialog and then updates the record.
        mCountDownR3 = new CountDownTimer(30000, 1000) {
            public void onFinish() {
                FragmentManager fragm = getFragmentManager();
                DialogChallengeEndR3 dialogendR3 = new DialogChallengeEndR3();
                dialogendR3.show(fragm, "dialogendR3");
                dialogendR3.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                dialogendR3.setCancelable(false);
                //Score Recorder
                SharedPreferences sharedPref= getApplicationContext().getSharedPreferences("Score",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPref.edit();
                // Example: score1 940, score2 700 and score3 500 give a total of 2140, which
                // replaces a stored 2000 but not a stored 2140.
                int total= score1+score2+score3;
                if(sharedPref.getInt("key6",0)<total) {
                    editor.putInt("key6", total);
                    editor.apply();

                }

            }

            public void onTick(long millisUntilFinished) {

                TextView timer =  findViewById(R.id.timer);
                timer.setText(String.valueOf(millisUntilFinished / 1000));
                long a=millisUntilFinished/1000;
                ProgressBar progress=findViewById(R.id.progressBarToday);
                progress.setProgress(Math.round(a));
            }
        };

        // Round one starts right away with ten questions; the strings are passed down the call
        // chain so later questions and rounds reuse them without reloading.
        loopR1(capitaleCh,paysCh,listpayCh,listcapCh,10);

    }



    protected  void loopR1(final String[] capitale, final String[] pays, final String[] listpay, final String[] listcap, final int size){
          // Resets the delay to its short value for each new question; a wrong answer raises it
          // again in the listeners.
          tps=600;

        /**TROUVER LAYOUT LE SCORE*/
        TextView score = findViewById(R.id.nbPts);
        score.setTypeface(null, Typeface.NORMAL);
        // Shows right answers over questions asked so far, before this question is answered, for
        // example 3 / 4 while the fifth question is on screen.
        score.setText(getString(R.string.score2)+"    "+bon+" / "+i);

        Random rand = new Random();
        reverse = rand.nextInt(2);


        // The answer for question i comes from numR1, whose entries at positions 2k and 2k+1 lie
        // in slice k, so r always falls inside the slice chosen below.
        final int r = numR1.get(i);

        // tranche du tableau dans laquelle sont tirés les distracteurs
        int start;
        int stop;
        // Questions 0 and 1 take distractors from the first slice, 2 and 3 from the second, and so
        // on, so every option on screen comes from the same slice as the answer.
        if(i==0 || i==1){
            start=0;
            stop=size20;
        }
        else if (i==2 || i==3){
            start=size20;
            stop=size21;
        }
        else if (i==4 || i==5){
            start=size21;
            stop=size22;
        }
        else if (i==6 || i==7){
            start=size22;
            stop=size23;
        }
        else {
            start=size23;
            stop=pays.length;
        }

        // Builds and shuffles all indexes of the chosen slice; the first three serve as
        // distractors and the fifth is a spare, so the slice needs at least five entries.
        ArrayList<Integer> Countries = new ArrayList<>(stop- start);
        for (int j = start; j < stop; j++) {
            Countries.add(j);
        }
        Collections.shuffle(Countries);

        //TABLEAU DE REPONSE AL UN TABLEAU de nombre entre 0 et 3 fixé.
        int n0 = 0;
        int n1 = 1;
        int n2 = 2;
        int n3 = 3;
        ArrayList<Integer> reponse = new ArrayList<>(4);

        // If r landed in one of the first three slots it is swapped for the spare at index 4; the
        // list is a permutation, so r appears at most once and the spare can never be r, which
        // keeps the four options distinct.
        if (Countries.get(n0)==r) {
            reponse.add(Countries.get(4));
        }else reponse.add(Countries.get(n0));
        if (Countries.get(n1)==r) {
            reponse.add(Countries.get(4));
        }else reponse.add(Countries.get(n1));
        if (Countries.get(n2)==r) {
            reponse.add(Countries.get(4));
        }else reponse.add(Countries.get(n2));
        // r is added last and then shuffled in, so its position is random; vrai records where it
        // ended up.
        reponse.add(r);
        Collections.shuffle(reponse);
        TextView questio = findViewById(R.id.text);
        // With reverse 0 the capital is shown and the buttons list countries; with 1 the country
        // is shown and the buttons list capitals.
        if (reverse == 0){
            questio.setText(capitale[r]);
        }else{
            questio.setText(pays[r]);
        }
        // Position 0 to 3 of the right answer, which each listener compares with its own button
        // number and button1 uses to paint the green button.
        final int vrai = reponse.indexOf(r);

        // Each button is reset to the neutral background, undoing the red and green marks from the
        // previous question.
        final Button reponse1 = findViewById(R.id.button1);
        reponse1.setBackgroundResource(R.drawable.button);

        final Button reponse2 = findViewById(R.id.button2);
        reponse2.setBackgroundResource(R.drawable.button);

        final Button reponse3 = findViewById(R.id.button3);
        reponse3.setBackgroundResource(R.drawable.button);

        final Button reponse4 = findViewById(R.id.button4);
        reponse4.setBackgroundResource(R.drawable.button);

        TextView question = findViewById(R.id.question);

        if (reverse == 0){
            reponse1.setText(pays[reponse.get(n0)]);
            reponse2.setText(pays[reponse.get(n1)]);
            reponse3.setText(pays[reponse.get(n2)]);
            reponse4.setText(pays[reponse.get(n3)]);
            question.setText(R.string.qP);
        }else {
            reponse1.setText(capitale[reponse.get(n0)]);
            reponse2.setText(capitale[reponse.get(n1)]);
            reponse3.setText(capitale[reponse.get(n2)]);
            reponse4.setText(capitale[reponse.get(n3)]);
            question.setText(R.string.qC);
        }


        // Each listener scores its own button; the four differ only in the button they mark red
        // and the position they compare with vrai.
        final View.OnClickListener buttonListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling all four blocks a second tap from being counted while the delay runs;
                // setOnClickListener in the next loopR1 makes them clickable again.
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);

                // The tapped button is marked red first; if it was right, button1 repaints it
                // green, so only a wrong choice stays red.
                reponse1.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 0) {
                    bon = bon + 1;
                    // Round one keeps an absolute score, for example 7 right answers give score1
                    // 700, before any time bonus.
                    score1=bon*100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                // Stored for getNB1; bon+erreur equals the number of answers given in this round.
                total1=bon+erreur;
                i = i + 1;
                // i is incremented before the call, so button1 sees the count of answered
                // questions and ends the round when it equals size.
                button1(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        final View.OnClickListener buttonListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse2.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 1) {

                    bon = bon + 1;
                    score1=bon*100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total1=bon+erreur;


                i = i + 1;
                button1(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        final View.OnClickListener buttonListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse3.setBackgroundResource(R.drawable.buttonred);


                if (vrai == 2) {


                    bon = bon + 1;
                    score1=bon*100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total1=bon+erreur;


                i = i + 1;
                button1(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        final View.OnClickListener buttonListener4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse4.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 3) {
                    bon = bon + 1;
                    score1=bon*100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total1=bon+erreur;


                i = i + 1;
                button1(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        // Replacing the listeners on every question rebinds them to this question's vrai and makes
        // the buttons clickable again.
        reponse1.setOnClickListener(buttonListener1);
        reponse2.setOnClickListener(buttonListener2);
        reponse3.setOnClickListener(buttonListener3);
        reponse4.setOnClickListener(buttonListener4);

    }

    /** REVISION 2 OR ANNEXE*/
    protected  void loopR2(final String[] capitale, final String[] pays, final String[] listpay, final String[] listcap, final int size){
        // Round two draws each question from the fixed groups num0 to num20 chosen by num; the
        // answers come from the group itself, not from a random slice.
        tps=600;
        //TROUVER LAYOUT LE SCORE
        TextView score = findViewById(R.id.nbPts);
        score.setTypeface(null, Typeface.NORMAL);
        score.setText(getString(R.string.score2)+"    "+bon+" / "+i);

        Random rand = new Random();
        // Groups 0 to 8 force reverse to 1 whatever was drawn, because their question and answers
        // come from listcap and listpay instead.
        reverse = rand.nextInt(2);
        // Placeholder answer; every value 0 to 20 from num matches one of the blocks below, which
        // overwrite r and fill reponse.
        int r=num0.get(0);
        if(num.get(i)<9){
            reverse=1;
        }
        ArrayList<Integer> reponse = new ArrayList<>(4);

        // Each block copies the first four entries of its group and takes the first as the answer;
        // for the unshuffled num0 that is always index 0.
        if(num.get(i)==0){
            r=num0.get(0);
            reponse.add(num0.get(0));
            reponse.add(num0.get(1));
            reponse.add(num0.get(2));
            reponse.add(num0.get(3));
        }
        if(num.get(i)==1){
            r=num1.get(0);
            reponse.add(num1.get(0));
            reponse.add(num1.get(1));
            reponse.add(num1.get(2));
            reponse.add(num1.get(3));
        }
        if(num.get(i)==2){
            r=num2.get(0);
            reponse.add(num2.get(0));
            reponse.add(num2.get(1));
            reponse.add(num2.get(2));
            reponse.add(num2.get(3));
        }
        if(num.get(i)==3){
            r=num3.get(0);
            reponse.add(num3.get(0));
            reponse.add(num3.get(1));
            reponse.add(num3.get(2));
            reponse.add(num3.get(3));
        }
        if(num.get(i)==4){
            r=num4.get(0);
            reponse.add(num4.get(0));
            reponse.add(num4.get(1));
            reponse.add(num4.get(2));
            reponse.add(num4.get(3));
        }
        if(num.get(i)==5){
            r=num5.get(0);
            reponse.add(num5.get(0));
            reponse.add(num5.get(1));
            reponse.add(num5.get(2));
            reponse.add(num5.get(3));
        }
        if(num.get(i)==6){
            r=num6.get(0);
            reponse.add(num6.get(0));
            reponse.add(num6.get(1));
            reponse.add(num6.get(2));
            reponse.add(num6.get(3));
        }
        if(num.get(i)==7){
            r=num7.get(0);
            reponse.add(num7.get(0));
            reponse.add(num7.get(1));
            reponse.add(num7.get(2));
            reponse.add(num7.get(3));
        }
        if(num.get(i)==8){
            r=num8.get(0);
            reponse.add(num8.get(0));
            reponse.add(num8.get(1));
            reponse.add(num8.get(2));
            reponse.add(num8.get(3));
        }
        if(num.get(i)==9){
            r=num9.get(0);
            reponse.add(num9.get(0));
            reponse.add(num9.get(1));
            reponse.add(num9.get(2));
            reponse.add(num9.get(3));
        }
        if(num.get(i)==10){
            r=num10.get(0);
            reponse.add(num10.get(0));
            reponse.add(num10.get(1));
            reponse.add(num10.get(2));
            reponse.add(num10.get(3));
        }
        if(num.get(i)==11){
            r=num11.get(0);
            reponse.add(num11.get(0));
            reponse.add(num11.get(1));
            reponse.add(num11.get(2));
            reponse.add(num11.get(3));
        }
        if(num.get(i)==12){
            r=num12.get(0);
            reponse.add(num12.get(0));
            reponse.add(num12.get(1));
            reponse.add(num12.get(2));
            reponse.add(num12.get(3));
        }
        if(num.get(i)==13){
            r=num13.get(0);
            reponse.add(num13.get(0));
            reponse.add(num13.get(1));
            reponse.add(num13.get(2));
            reponse.add(num13.get(3));
        }
        if(num.get(i)==14){
            r=num14.get(0);
            reponse.add(num14.get(0));
            reponse.add(num14.get(1));
            reponse.add(num14.get(2));
            reponse.add(num14.get(3));
        }
        if(num.get(i)==15){
            r=num15.get(0);
            reponse.add(num15.get(0));
            reponse.add(num15.get(1));
            reponse.add(num15.get(2));
            reponse.add(num15.get(3));
        }
        if(num.get(i)==16){
            r=num16.get(0);
            reponse.add(num16.get(0));
            reponse.add(num16.get(1));
            reponse.add(num16.get(2));
            reponse.add(num16.get(3));
        }
        if(num.get(i)==17){
            r=num17.get(0);
            reponse.add(num17.get(0));
            reponse.add(num17.get(1));
            reponse.add(num17.get(2));
            reponse.add(num17.get(3));
        }
        if(num.get(i)==18){
            r=num18.get(0);
            reponse.add(num18.get(0));
            reponse.add(num18.get(1));
            reponse.add(num18.get(2));
            reponse.add(num18.get(3));
        }
        if(num.get(i)==19){
            r=num19.get(0);
            reponse.add(num19.get(0));
            reponse.add(num19.get(1));
            reponse.add(num19.get(2));
            reponse.add(num19.get(3));
        }
        if(num.get(i)==20){
            r=num20.get(0);
            reponse.add(num20.get(0));
            reponse.add(num20.get(1));
            reponse.add(num20.get(2));
            reponse.add(num20.get(3));
        }
        // Shuffling moves the answer to a random slot, and indexOf then finds its position for
        // vrai; the group entries must be distinct for that position to be the only match.
        Collections.shuffle(reponse);
        TextView questio = findViewById(R.id.text);
        if (reverse == 0){
            questio.setText(capitale[r]);
        }else{questio.setText(pays[r]);}
        final int vrai = reponse.indexOf(r);

        final Button reponse1 = findViewById(R.id.button1);
        reponse1.setBackgroundResource(R.drawable.button);
        final Button reponse2 = findViewById(R.id.button2);
        reponse2.setBackgroundResource(R.drawable.button);
        final Button reponse3 = findViewById(R.id.button3);
        reponse3.setBackgroundResource(R.drawable.button);
        final Button reponse4 = findViewById(R.id.button4);
        reponse4.setBackgroundResource(R.drawable.button);
        TextView question=findViewById(R.id.question);

        // Answer texts are set from capitale or pays first; for groups 0 to 8 they are then
        // overwritten with listpay entries and the question with the listcap entry at the group
        // number.
        if (reverse == 0){
            reponse1.setText(pays[reponse.get(0)]);
            reponse2.setText(pays[reponse.get(1)]);
            reponse3.setText(pays[reponse.get(2)]);
            reponse4.setText(pays[reponse.get(3)]);
            question.setText(R.string.qP);
        }else {
            reponse1.setText(capitale[reponse.get(0)]);
            reponse2.setText(capitale[reponse.get(1)]);
            reponse3.setText(capitale[reponse.get(2)]);
            reponse4.setText(capitale[reponse.get(3)]);
            // num.get(i) below 9 always has reverse 1 here, so this branch is the only place
            // listcap and listpay are shown.
            if(num.get(i)<9) {
                questio.setText(listcap[num.get(i)]);
                reponse1.setText(listpay[reponse.get(0)]);
                reponse2.setText(listpay[reponse.get(1)]);
                reponse3.setText(listpay[reponse.get(2)]);
                reponse4.setText(listpay[reponse.get(3)]);
            }
            question.setText(R.string.qC);
        }

        final View.OnClickListener buttonListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse1.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 0) {
                    bon = bon + 1;
                    // Round two accumulates 100 per right answer, and score2 is never reset in
                    // this class, so it starts from the 0 it was given when the activity was
                    // created.
                    score2=score2+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                // Stored for getNB2 with the same meaning as total1.
                total2=bon+erreur;


                i = i + 1;
                // i is incremented first, so button2 can end the round when the answered count
                // reaches size.
                button2(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        final View.OnClickListener buttonListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse2.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 1) {
                    bon = bon + 1;
                    score2=score2+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total2=bon+erreur;


                i = i + 1;
                button2(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        final View.OnClickListener buttonListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse3.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 2) {
                    bon = bon + 1;
                    score2=score2+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total2=bon+erreur;


                i = i + 1;
                button2(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        final View.OnClickListener buttonListener4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse4.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 3) {
                    bon = bon + 1;
                    score2=score2+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total2=bon+erreur;


                i = i + 1;
                button2(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays,listpay,listcap,size);

            }
        };
        reponse1.setOnClickListener(buttonListener1);
        reponse2.setOnClickListener(buttonListener2);
        reponse3.setOnClickListener(buttonListener3);
        reponse4.setOnClickListener(buttonListener4);

    }

    /** REVISION 3 */
    protected  void loopR3(final String[] capitale, final String[] pays){
        // Round three asks countries in the shuffled numR3 order and draws distractors from the
        // whole country array rather than one slice.
        tps=600;
        //TROUVER LAYOUT LE SCORE
        TextView score = findViewById(R.id.nbPts);
        score.setTypeface(null, Typeface.NORMAL);
        score.setText(getString(R.string.score2)+"    "+bon+" / "+i);

        Random rand = new Random();
        reverse = rand.nextInt(2);

        // Each question takes the next index of the permutation, so no country repeats while the
        // round lasts.
        int r=numR3.get(i);

        // Same distractor scheme as round one, over all countries: the first three shuffled
        // indexes, with the spare at index 4 replacing r if it appears.
        ArrayList<Integer> Countries = new ArrayList<>(pays.length);
        for (int j = 0; j < pays.length; j++) {
            Countries.add(j);
        }
        Collections.shuffle(Countries);
        //TABLEAU DE REPONSE AL UN TABLEAU de nombre entre 0 et 3 fixé.
        int n0 = 0;
        int n1 = 1;
        int n2 = 2;
        int n3 = 3;
        ArrayList<Integer> reponse = new ArrayList<>(4);

        if (Countries.get(n0)==r) {
            reponse.add(Countries.get(4));
        }else reponse.add(Countries.get(n0));
        if (Countries.get(n1)==r) {
            reponse.add(Countries.get(4));
        }else reponse.add(Countries.get(n1));
        if (Countries.get(n2)==r) {
            reponse.add(Countries.get(4));
        }else reponse.add(Countries.get(n2));
        reponse.add(r);
        Collections.shuffle(reponse);
        TextView questio = findViewById(R.id.text);
        // Same reverse meaning as in the other rounds: 0 shows a capital, 1 shows a country.
        if (reverse == 0){
            questio.setText(capitale[r]);
        }else questio.setText(pays[r]);
        final int vrai = reponse.indexOf(r);

        final Button reponse1 = findViewById(R.id.button1);
        reponse1.setBackgroundResource(R.drawable.button);
        final Button reponse2 = findViewById(R.id.button2);
        reponse2.setBackgroundResource(R.drawable.button);
        final Button reponse3 = findViewById(R.id.button3);
        reponse3.setBackgroundResource(R.drawable.button);
        final Button reponse4 = findViewById(R.id.button4);
        reponse4.setBackgroundResource(R.drawable.button);
        TextView question = findViewById(R.id.question);

        if (reverse == 0){
            reponse1.setText(pays[reponse.get(0)]);
            reponse2.setText(pays[reponse.get(1)]);
            reponse3.setText(pays[reponse.get(2)]);
            reponse4.setText(pays[reponse.get(3)]);
            question.setText(R.string.qP);
        }else{
            reponse1.setText(capitale[reponse.get(0)]);
            reponse2.setText(capitale[reponse.get(1)]);
            reponse3.setText(capitale[reponse.get(2)]);
            reponse4.setText(capitale[reponse.get(3)]);
            question.setText(R.string.qC);}



        final View.OnClickListener buttonListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse1.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 0) {
                    bon = bon + 1;
                    // Round three accumulates 100 per right answer with no time bonus; the timer's
                    // onFinish adds it to the other two scores.
                    score3=score3+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                // Stored for getNB3; in this round it is the only count of answers, since there is
                // no fixed size.
                total3=bon+erreur;


                i = i + 1;
                // i is incremented before button3, so the next loopR3 reads the next entry of
                // numR3.
                button3(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays);

            }
        };
        final View.OnClickListener buttonListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse2.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 1) {
                    bon = bon + 1;
                    score3=score3+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total3=bon+erreur;


                i = i + 1;
                button3(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays);

            }
        };
        final View.OnClickListener buttonListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse3.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 2) {
                    bon = bon + 1;
                    score3=score3+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total3=bon+erreur;


                i = i + 1;
                button3(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays);

            }
        };
        final View.OnClickListener buttonListener4 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reponse1.setClickable(false);
                reponse2.setClickable(false);
                reponse3.setClickable(false);
                reponse4.setClickable(false);
                reponse4.setBackgroundResource(R.drawable.buttonred);
                if (vrai == 3) {
                    bon = bon + 1;
                    score3=score3+100;
                } else {
                    erreur = erreur + 1;
                    tps = 1200;
                }
                total3=bon+erreur;


                i = i + 1;
                button3(vrai, reponse1, reponse2, reponse3, reponse4, capitale, pays);

            }
        };
        reponse1.setOnClickListener(buttonListener1);
        reponse2.setOnClickListener(buttonListener2);
        reponse3.setOnClickListener(buttonListener3);
        reponse4.setOnClickListener(buttonListener4);

    }

    /**
     * Shared continuation for round one: marks the right button green, then after tps milliseconds
     * either ends the round or asks the next question.
     */
    public void button1(final int vrai, final Button reponse1, Button reponse2, Button reponse3, Button reponse4, final String[] capitale, final String[] pays, final String[] listpay, final String[] listcap, final int size) {
        // vrai is always 0 to 3, so exactly one of these tests paints a button green.
        if(vrai==0){
            reponse1.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==1){
            reponse2.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==2){
            reponse3.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==3){
            reponse4.setBackgroundResource(R.drawable.buttongreen);
        }

        // The handler is created on the main thread, so the runnable also runs there and can touch
        // the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With size 10 the round ends after the tenth answer: the timer is cancelled first
                // so its onFinish cannot show the same dialog again.
                if (i == size) {
                    mCountDownR1.cancel();
                    FragmentManager fragmrevR1 = getFragmentManager();
                    dialogEndR1.show(fragmrevR1, "dialogendR1");
                    dialogEndR1.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    dialogEndR1.setCancelable(false);

                    // Counters are cleared for the next round before the bonus is computed; the
                    // bonus reads the progress bar, not these fields.
                    erreur = 0;
                    bon = 0;
                    i = 0;
                    //bonus de temps ajouté au score
                    ProgressBar progress=findViewById(R.id.progressBarToday);
                    // Time bonus of 20 points per whole second left, for example 12 seconds add
                    // 240, so 7 right answers give 700 + 240 = 940.
                    score1=score1+progress.getProgress()*20;
                } else {
                    ProgressBar progress=findViewById(R.id.progressBarToday);
                    // A value of 1 or less means the timer has just about run out, so no new
                    // question is shown and the timer's onFinish ends the round.
                    if(progress.getProgress()>1){
                        loopR1(capitale, pays, listpay, listcap, size);}
                }
            }
        },tps);
    }

    /**
     * Round-two counterpart of button1, with the same green marking, delay, ten-answer ending and
     * 20-points-per-second bonus on score2.
     */
    public void button2(int vrai, Button reponse1, Button reponse2, Button reponse3, Button reponse4, final String[] capitale, final String[] pays, final String[] listpay, final String[] listcap, final int size) {
        if(vrai==0){
            reponse1.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==1){
            reponse2.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==2){
            reponse3.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==3){
            reponse4.setBackgroundResource(R.drawable.buttongreen);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The round ends when i reaches the size loopR2 was given; the R2 timer's onFinish
                // skips its dialog only from ten answers on.
                if (i == size) {
                    mCountDownR2.cancel();
                    FragmentManager fragmrevR2 = getFragmentManager();
                    dialogEndR2.show(fragmrevR2, "dialogendR2");
                    dialogEndR2.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    dialogEndR2.setCancelable(false);
                    erreur = 0;
                    bon = 0;
                    i = 0;
                    ProgressBar progress=findViewById(R.id.progressBarToday);
                    score2=score2+progress.getProgress()*20;
                } else {
                    ProgressBar progress=findViewById(R.id.progressBarToday);
                    if(progress.getProgress()>1){
                        loopR2(capitale, pays, listpay, listcap, size);}
                }
            }
        },tps);
    }

    /**
     * Round-three continuation: marks the right button green and always asks the next question
     * after the delay, with no count or time check.
     */
    public void button3(int vrai, Button reponse1, Button reponse2, Button reponse3, Button reponse4, final String[] capitale, final String[] pays) {


        if(vrai==0){
            reponse1.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==1){
            reponse2.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==2){
            reponse3.setBackgroundResource(R.drawable.buttongreen);
        }
        if(vrai==3){
            reponse4.setBackgroundResource(R.drawable.buttongreen);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Questions keep coming until the R3 timer finishes and shows its dialog; each
                // call advances one entry through numR3.
                loopR3(capitale, pays);
            }
        },tps);
    }

    @Override
    public void onBackPressed(){
        // Back does not leave the activity directly, because super.onBackPressed is not called; a
        // confirmation dialog is shown instead, and it can be dismissed since setCancelable is not
        // set to false.
        FragmentManager fm = getFragmentManager();
        DialogChallengeBack cb = new DialogChallengeBack();
        cb.show(fm,"Dialogcb");
        cb.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    protected void onPause(){
        // Any pause ends the challenge: all three timers are stopped so no callback runs on a
        // finishing activity, and the activity is finished.
        super.onPause();
        mCountDownR1.cancel();
        mCountDownR2.cancel();
        mCountDownR3.cancel();
        finish();

    }

    /**
     * Return the shared static end-of-round dialogs, the same objects the timers and button
     * handlers show.
     */
    public DialogChallengeEndR1 getDiag1(){
        return dialogEndR1;
    }

    public DialogChallengeEndR2 getDiag2(){
        return dialogEndR2;
    }

    /**
     * Answer counts and scores as last written by the listeners and the end-of-round code, read by
     * the dialogs after each round.
     */
    public int getNB1(){return total1;}
    public int getNB2(){return total2;}
    public int getNB3(){return total3;}
    public int getScore1(){return score1;}
    public int getScore2(){return score2;}
    public int getScore3(){return score3;}
    /**
     * Seconds left in the current round, read from the progress bar that the running timer's
     * onTick updates.
     */
    public int getTime(){
        ProgressBar progress=findViewById(R.id.progressBarToday);
        return progress.getProgress();
    }
    /**
     * Expose the round timers so code outside this class can start or cancel them; onCreate only
     * builds them.
     */
    public CountDownTimer getCountDownR1(){ return mCountDownR1;}
    public CountDownTimer getCountDownR2(){ return mCountDownR2;}
    public CountDownTimer getCountDownR3(){ return mCountDownR3;}


    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the string arrays loaded there come through the wrapped
        // context; the language code comes from key l in the langue preferences, with an empty
        // string as the default.
        SharedPreferences sharedPref= newBase.getSharedPreferences("langue",Context.MODE_PRIVATE);
        String codeL= sharedPref.getString("l","");
        super.attachBaseContext(MyContextWrapper.wrap(newBase,codeL));
    }
}
