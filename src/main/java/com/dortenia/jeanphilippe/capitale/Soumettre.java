/*
 * Shows the player's pseudo and score in a dialog and lets them submit the score to a Firebase
 * Realtime Database entry keyed by that pseudo, pick another pseudo, or close. Submitting reads
 * the stored Score once, then either hands a new dated Score to the host activity or shows the
 * PasLeMeilleur dialog. A 3-second timer shows the Server dialog unless the success flag was set
 * first, either by the comparison here or through setSuccess2. onStop cancels that timer and
 * detaches the listener.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class Soumettre extends DialogFragment {

    NewLogin nl;
    /**
     * Holds 0 while a submission's outcome is pending and 1 once it is known, which stops the
     * delayed Server dialog.
     */
    int success;
    DatabaseReference ref;
    ValueEventListener listener;
    Handler handler = new Handler();
    /**
     * Set true just before the listener is attached; the first snapshot turns it off, so later
     * changes at the same path, which keep firing a value listener, are ignored.
     */
    boolean stop;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.soumettre, container, false);
        final Button ok = v.findViewById(R.id.buttonY);
        final Button change = v.findViewById(R.id.buttonN);
        Button cancel = v.findViewById(R.id.buttonC);
        final TextView t = v.findViewById(R.id.text2);
        // Both values come from the host, which must be an EndActivityChallenge or these casts
        // throw.
        final int bon = ((EndActivityChallenge) getActivity()).getBon();
        final String login = ((EndActivityChallenge) getActivity()).getLogin();
        t.setText(getString(R.string.login) + " " + login + "\n" + getString(R.string.score)+" "+bon);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                // The entry lives at the root path named by the pseudo, so each pseudo holds a
                // single Score.
                ref = database.getReference(login);
                success = 0;
                stop = true;
                listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // only the first snapshot is handled
                        if(stop) {
                            stop = false;
                            Score s = snapshot.getValue(Score.class);
                            // Only a strictly higher score is submitted, or any score when the
                            // pseudo has no entry yet; an equal or lower one shows PasLeMeilleur.
                            if (s == null || s.getScore() < bon) {
                                // The snapshot may arrive after the dialog is detached;
                                // getActivity then returns null and nothing is submitted.
                                if (getActivity() != null) {
                                    Calendar c = Calendar.getInstance();
                                    int year = c.get(Calendar.YEAR);
                                    // Calendar months start at zero, so March reads 2 and is
                                    // stored as 3.
                                    int month = 1 + c.get(Calendar.MONTH);
                                    int day = c.get(Calendar.DAY_OF_MONTH);
                                    Score mScore = new Score(login, bon, year, month, day);
                                    // Locking all three buttons keeps a second tap from attaching
                                    // another listener or closing the dialog while the write is
                                    // pending.
                                    ok.setClickable(false);
                                    change.setClickable(false);
                                    cancel.setClickable(false);
                                    ((EndActivityChallenge) getActivity()).soumettre(ref, mScore, login);
                                }
                            } else {
                                // The outcome is known here, so the timer will not show Server;
                                // the listener is removed because no write follows.
                                success = 1;
                                if (listener != null) {
                                    ref.removeEventListener(listener);
                                }
                                ok.setClickable(false);
                                change.setClickable(false);
                                cancel.setClickable(false);
                                FragmentManager fm = getFragmentManager();
                                PasLeMeilleur plm = new PasLeMeilleur();
                                plm.show(fm, "plm");
                                plm.setStyle(STYLE_NO_TITLE, 0);
                            }
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };
                ref.addValueEventListener(listener);
                // show the server error dialog if nothing succeeded within 3 seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // On the submit path this class never sets success itself, so only
                        // setSuccess2 keeps the Server dialog from appearing.
                        if(success == 0){
                            if (listener != null) {
                                ref.removeEventListener(listener);
                            }
                            FragmentManager fm = getFragmentManager();
                            Server server = new Server();
                            server.show(fm, "server");
                            server.setStyle(STYLE_NO_TITLE, 0);
                        }
                    }
                }, 3000);
            }
        });


        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();
                // Kept in nl so the host can reach the new dialog through getNL.
                nl = new NewLogin();
                nl.show(fm, "nl");
                nl.setStyle(STYLE_NO_TITLE, 0);
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        return v;
    }


    public void setSuccess2(){
        success = 1;
    }

    /**
     * Returns null until the change button has been tapped.
     */
    public NewLogin getNL(){
        return nl;
    }

    @Override
    public void onStop(){
        super.onStop();
        // Dropping pending callbacks keeps the timer from showing Server after the dialog stops;
        // listener is non-null only once ref is set, so the removal never reaches a null ref.
        handler.removeCallbacksAndMessages(null);
        if(listener != null) {
            ref.removeEventListener(listener);
        }
    }

}
