/*
 * Shows where a score ranks among the 1000 highest entries, ordered by their score child. The
 * query stays attached, and every snapshot recomputes two ranks: cl for the activity's login and
 * clscore for the place the game's getBon score would take. An empty login shows clscore and any
 * other login shows cl, with >1000 when the rank was not found. OK closes the activity's login or
 * Soumettre dialog like Server does, and onStop detaches the query.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class ServerOk extends DialogFragment {

    FirebaseDatabase database;
    ValueEventListener listener;
    Query query;
    /**
     * cl stays -1 when the login is not among the fetched entries.
     */
    long cl = -1;
    /**
     * clscore stays -1 when every fetched entry scores more than the game's score.
     */
    long clscore = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server, container, false);

        final TextView text = view.findViewById(R.id.text);

        database = FirebaseDatabase.getInstance();
        // limitToLast after orderByChild keeps the 1000 highest scores and delivers them in
        // ascending order, so the child counted i from 1 has rank nb - i + 1; for example, nb 1000
        // and i 1000 give rank 1.
        query = database.getReference().orderByChild("score").limitToLast(1000);

        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                int i = 0;
                // Each snapshot ranks anew.
                cl = -1;
                clscore = -1;
                long nb = snapshot.getChildrenCount();
                for (DataSnapshot datasnap : snapshot.getChildren()) {
                    ++i;

                    Score pers = datasnap.getValue(Score.class);

                    if (pers.getNom().equals(((EndActivityChallenge) getActivity()).getLogin())) {
                        // Because children arrive in ascending order, a login present several
                        // times ends with the rank of its highest score.
                        cl = nb - i + 1;
                    }

                    // Last entry scoring at most this game's score; its rank is where the new score
                    // places, e.g. child 990 of 1000 gives rank 11.
                    if (pers.getScore() <= ((EndActivityChallenge) getActivity()).getBon()) {
                        clscore = nb - i + 1;
                    }
                }
                // An empty login means there is no stored entry to look up, so the rank that the
                // game's score would reach is shown instead.
                if (((EndActivityChallenge) getActivity()).getLogin().equals("")) {
                    if (clscore == -1) {
                        String t = getString(R.string.connectionOk) + " >1000";
                        text.setText(t);

                    }
                    else {
                        String t = getString(R.string.connectionOk) + " " + clscore;
                        text.setText(t);
                    }
                }
                else {
                    if (cl == -1) {
                        String t = getString(R.string.connectionOk) + " >1000";
                        text.setText(t);
                    }
                    else {
                        String t = getString(R.string.connectionOk) + " " + cl;
                        text.setText(t);
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        query.addValueEventListener(listener);

        Button ok = view.findViewById(R.id.buttonY);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((EndActivityChallenge) getActivity()).getLogin().equals("")) {
                    ((EndActivityChallenge) getActivity()).getLoginDialog().dismiss();
                }
                else {
                    ((EndActivityChallenge) getActivity()).getSoumettreDialog().dismiss();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStop(){
        super.onStop();
        if(listener != null) {
            // Detaching here stops snapshots from updating the text after the dialog has stopped;
            // the query field is the same one that was attached in onCreateView.
            query.removeEventListener(listener);
        }
    }
}
