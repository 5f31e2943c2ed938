/*
 * Lets the player replace their login inside EndActivityChallenge. The OK handler checks the typed
 * name against Login.PSEUDO, then listens on the database node named by it, and a child nom there
 * means the name is taken. A free name locks both buttons and passes the old and new login to the
 * activity's modifier. Every valid try also starts a three-second timer that shows the Server
 * dialog unless success has become 1 by then, either because the name was found taken or because
 * setSuccessNL was called. onStop cancels the timer and the listener.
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
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NewLogin extends DialogFragment {
    /**
     * ref and listener always belong to the latest try, so that the next try and onStop can detach
     * it.
     */
    DatabaseReference ref;
    ValueEventListener listener;
    Handler handler = new Handler();
    /**
     * success 0 means the current try has no answer yet; the delayed timer reads it to decide
     * whether to show the Server dialog.
     */
    int success;
    /**
     * stop is true while a try awaits its answer and turns false once modifier is called, so any
     * later update of the same node is ignored.
     */
    boolean stop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login, container, false);

        final Button ok = view.findViewById(R.id.buttonY);
        Button cancel = view.findViewById(R.id.buttonN);
        final EditText text = view.findViewById(R.id.ident);
        // The old login is read once, when the view is built, and later passed to modifier
        // together with the new one.
        final String oldLogin = ((EndActivityChallenge) getActivity()).getLogin();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EndActivityChallenge) getActivity()).getSoumettreDialog().dismiss();
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new try drops the listener of the one before.
                if (listener != null) {
                    ref.removeEventListener(listener);
                }
                final String newLogin = text.getText().toString();
                final FirebaseDatabase database = FirebaseDatabase.getInstance();
                // Both flags are reset on each tap, so the new timer and listener judge only this
                // try.
                success = 0;
                stop = true;
                // An empty name, or one with a character that a database key forbids, never reaches
                // the database and is answered with the same dialog as a taken name.
                if (!newLogin.matches(Login.PSEUDO)) {
                    FragmentManager fm = getFragmentManager();
                    ExistLogin dialog = new ExistLogin();
                    dialog.show(fm, "exist");
                    dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                }
                else {
                    ref = database.getReference(newLogin);
                    listener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snap) {
                            if (!stop) {
                                return;
                            }
                            if (snap.hasChild("nom")) {
                               success = 1;
                                FragmentManager fm = getFragmentManager();
                                ExistLogin dialog = new ExistLogin();
                                dialog.show(fm, "exist");
                                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            }
                            else {
                                // Without an activity the dialog is detached, so nothing is
                                // changed and stop stays true.
                                if (getActivity() != null) {
                                    stop = false;
                                    // Both buttons are locked so that no further tap reaches their
                                    // handlers once the change has been handed over.
                                    ok.setClickable(false);
                                    cancel.setClickable(false);
                                    ((EndActivityChallenge) getActivity()).modifier(oldLogin, newLogin);
                                }
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {}
                    };
                    database.getReference(newLogin).addValueEventListener(listener);
                    // The timer is not tied to the listener's answer: for a free name success
                    // stays 0 unless setSuccessNL is called within 3000 ms, and otherwise the
                    // Server dialog appears.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (success == 0) {
                                if (listener != null) {
                                    ref.removeEventListener(listener);
                                }
                                FragmentManager fm = getFragmentManager();
                                Server dialog = new Server();
                                dialog.show(fm, "server");
                                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            }
                        }
                    }, 3000);
                }
            }
        });
        return view;
    }

    public void setSuccessNL() {
        success = 1;
    }

    @Override
    public void onStop(){
        super.onStop();
        // A null token removes every pending callback of this handler, so no Server dialog pops up
        // after the dialog has stopped.
        handler.removeCallbacksAndMessages(null);
        if(listener != null) {
            ref.removeEventListener(listener);
        }
    }

}
