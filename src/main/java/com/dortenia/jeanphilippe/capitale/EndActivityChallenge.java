package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Score screen shown after a challenge game. The static flag active lets asynchronous Firebase
 * callbacks know whether this screen is still in the foreground before they open dialogs.
 */
public class EndActivityChallenge extends AppCompatActivity {
    int bon;
    Score newScore;
    String log;
    Login ident;
    Soumettre soum;
    /**
     * Static, so it is shared by every instance: set true in onCreate and onStart and false in
     * onStop, it reflects whichever instance changed it last.
     */
    static boolean active;


    /* Activité de fin d'enregistrement des scores.
    Si l'utilisateur est connecté, l'enregistrement est immédiat. S'il n'est pas connecté, il
    rentre son pseudo ce qui le connecte automatiquement.
    L'utilisateur aura la possibilité de modifier un pseudo existant.
    Il peut aussi visualiser le classement général.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        Intent intent = getIntent();
        // The null check guards only bon. The MODE read below still calls getExtras() and throws
        // if the intent has no extras.
        if (intent.getExtras() != null) {
            bon = intent.getExtras().getInt("bon");
        }
        // Passed back unchanged as "JP" when the player retries, so a new game starts in the same
        // mode.
        final int mode = intent.getExtras().getInt("MODE");
        setContentView(R.layout.activity_end_challenge);
        Banner ban = new Banner();
        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.pub, ban);
        fragmentTransaction.commit();
        final TextView textBon = findViewById(R.id.textBon);
        textBon.setText(getString(R.string.score)+" "+bon);
        TextView textBest = findViewById(R.id.textBest);
        // The best score is read from key6 of the "Score" preferences. A missing key shows 0.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Score", Context.MODE_PRIVATE);
        int best = prefs.getInt("key6",0);
        textBest.setText(getString(R.string.thebest)+" "+best);
        Button menu = findViewById(R.id.buttonM);
        Button retry = findViewById(R.id.buttonR);
        Button sub = findViewById(R.id.buttonSub);
        Button lead = findViewById(R.id.buttonL);


        /* Affichage du menu */
        View.OnClickListener gave = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EndActivityChallenge.this,Menu.class);
                startActivity(intent);
                finish();
            }
        };

        /* Relancer une partie */
        View.OnClickListener gave1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(EndActivityChallenge.this,ChallengeActivity.class);
                intent1.putExtra("JP",mode);
                startActivity(intent1);
                finish();
            }
        };

        /* Enregistrement du score dans Firebase */
        View.OnClickListener gave2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty "nom" in "login7" means no pseudo is stored on this device. log is kept
                // in a field because soumettre later checks it to pick which dialog to notify.
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("login7", Context.MODE_PRIVATE);
                log = prefs.getString("nom","");

                /* Connecté, l'utilisateur peut soumettre son score */
                if (!log.equals("")) {
                    android.app.FragmentManager fm = getFragmentManager();
                    soum = new Soumettre();
                    soum.show(fm, "soum");
                    // setStyle is called after show(). It is the dialog that applies it, when it
                    // creates its view.
                    soum.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                }

                /* Non connecté, l'utilisateur rentre un pseudo */
                else {
                    FragmentManager fm = getFragmentManager();
                    ident = new Login();
                    ident.show(fm, "login");
                    ident.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                }
            }
        };

        /* Affichage du classement général */
        View.OnClickListener Higher = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EndActivityChallenge.this,LeaderBoard.class);
                startActivity(intent);
            }
        };

        menu.setOnClickListener(gave);
        retry.setOnClickListener(gave1);
        sub.setOnClickListener(gave2);
        lead.setOnClickListener(Higher);

    }

    /**
     * Writes sc at dr. On success, and only while this screen is active, it shows the
     * confirmation, stores login as the device pseudo and notifies the dialog that made the
     * request. On failure nothing is shown and nothing is stored.
     */
    public void soumettre (DatabaseReference dr, Score sc, final String login) {
        dr.setValue(sc, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // Skipping the dialog once onStop has run avoids showing a fragment on a stopped
                // activity. It also skips saving the pseudo.
                if (databaseError == null && active == true) {

                    /* Le pseudo est enregistré */
                    FragmentManager fm = getFragmentManager();
                    ServerOk server = new ServerOk();
                    server.show(fm, "serverok");
                    server.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

                    /* On associe ce pseudo à l'appareil */
                    Context context = getApplicationContext();
                    SharedPreferences prefs = context.getSharedPreferences("login7", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("nom", login);
                    editor.apply();
                    // log was read when the submit button was clicked. An empty value means the
                    // Login dialog was opened, otherwise the Soumettre dialog was.
                    if (log.equals("")) {
                        ident.setSuccess();
                    }
                    else {
                        soum.setSuccess2();
                    }
                }
            }
        });
    }

    /**
     * Renames a pseudo: copies the entry at oldLogin to newLogin with the same score and date,
     * then deletes the old entry. Nothing happens if this screen is no longer active.
     */
    public void modifier (final String oldLogin, final String newLogin) {

        if (active == true) {
            final FirebaseDatabase database = FirebaseDatabase.getInstance();

        /* On récupère le pseudo à modifier dans la base de données */
        DatabaseReference dref = database.getReference(oldLogin);
        dref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no entry at oldLogin there is nothing to move, and nothing is written.
                Score score = dataSnapshot.getValue(Score.class);
                if (score == null) {
                    return;
                }
                /* On crée une entrée avec le pseudo modifié et les mêmes valeurs */
                newScore = new Score(newLogin, score.getScore(), score.getYear(), score.getMonth(), score.getDay());
                // Database keys are pseudos. Writing to an existing newLogin overwrites that
                // entry.
                DatabaseReference dr = database.getReference(newLogin);

                /* L'enregistrement avec le nouveau pseudo se fait avec sa réussite */
                dr.setValue(newScore, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError == null && active == true) {
                            FragmentManager fm = getFragmentManager();
                            LoginOk ok = new LoginOk();
                            ok.show(fm, "loginok");
                            ok.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

                            /* On associe comme précédemment le pseudo avec l'appareil */
                            Context context = getApplicationContext();
                            SharedPreferences prefs = context.getSharedPreferences("login7", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("nom", newLogin);
                            editor.apply();
                            // soum must be set, meaning this path requires that the submit dialog
                            // was opened earlier.
                            soum.getNL().setSuccessNL();

                            /* On supprime l'entrée sous l'ancien pseudo */
                            DatabaseReference dref2 = database.getReference(oldLogin);
                            dref2.removeValue();
                        }
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    }

    public int getBon () {
        return bon;
    }

    public String getLogin () {
        return log;
    }

    public Login getLoginDialog() {
        return ident;
    }

    public Soumettre getSoumettreDialog() {
        return soum;
    }

    /**
     * Back from the leaderboard, the screen is in the foreground again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * Clearing the flag here makes later Firebase callbacks skip their UI work.
     */
    public void onStop () {
        super.onStop();
        active = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences langue = newBase.getSharedPreferences("langue", Context.MODE_PRIVATE);
        String lang = langue.getString("l","");
        Context context = MyContextWrapper.wrap(newBase,lang);
        super.attachBaseContext(context);
    }
}
