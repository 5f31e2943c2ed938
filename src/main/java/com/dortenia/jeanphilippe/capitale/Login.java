/*
 * Dialog that takes a player name and, if the name is free, has the host EndActivityChallenge
 * submit a dated score under it. The OK click checks the name against PSEUDO, then listens at the
 * database path named by it. A child "nom" there means the name is taken and opens ExistLogin;
 * otherwise soumettre is called once, with a Score built from getBon() and today's date. A
 * 3-second timer shows the Server dialog unless success has been set by then. onStop cancels the
 * timer and the listener.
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

import java.util.Calendar;

public class Login extends DialogFragment {
    /** A pseudo is a database key: not empty, with no "/", ".", "#", "$", "[", "]" or control character. */
    static final String PSEUDO = "[^/.#$\\[\\]\\x00-\\x1f\\x7f]+";
    /**
     * Bound to the looper of the thread that creates the fragment, and used only for the timeout;
     * onStop clears it.
     */
    Handler handler =new Handler();
    DatabaseReference ref;
    ValueEventListener listener;
    /**
     * Stays 0 until the name is found taken or setSuccess is called; the timeout reads it.
     */
    int success;
    /**
     * Stays true while the listener may still act, and is set false before submitting so a later
     * change at the same path does not submit again.
     */
    boolean stop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login, container, false);

        Button button = rootView.findViewById(R.id.buttonY);
        Button button2 = rootView.findViewById(R.id.buttonN);
        final EditText text = rootView.findViewById(R.id.ident);

        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {dismiss();}});

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new try drops the listener of the one before.
                if (listener!=null){ref.removeEventListener(listener);}
                final String login = text.getText().toString();
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                // Each try resets both flags, which every pending callback shares.
                success=0;
                stop=true;
                // An empty name, or one with a character that a database key forbids, gets the same
                // "exist" dialog as a taken one.
                if (!login.matches(PSEUDO)){
                    FragmentManager fm = getFragmentManager();
                    ExistLogin dialogFragment = new ExistLogin();
                    dialogFragment.show(fm, "exist");
                    dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
                } else {
                    // The entered name is the database path.
                    ref = database.getReference(login);
                    listener=new ValueEventListener(){
                        public void onDataChange(DataSnapshot snapshot) {
                            if(stop){
                                if (snapshot.hasChild("nom")){//utilisateur déjà existant
                                    success=1;
                                    FragmentManager fm = getFragmentManager();
                                    ExistLogin dialogFragment = new ExistLogin();
                                    dialogFragment.show(fm, "exist");
                                    dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
                                } else if(getActivity()!=null){//utilisateur pas dans la base de donnée
                                    stop=false;
                                    // The host must be an EndActivityChallenge, or this cast
                                    // throws ClassCastException.
                                    int gagnottes=((EndActivityChallenge) getActivity()).getBon();
                                    Calendar c = Calendar.getInstance();
                                    int year = c.get(Calendar.YEAR);
                                    // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
                                    int month = c.get(Calendar.MONTH)+1;
                                    int day = c.get(Calendar.DAY_OF_MONTH);
                                    Score score =new Score(login,gagnottes,year,month,day);
                                    // Both buttons stop taking clicks, so the dialog can neither
                                    // start another try nor be cancelled while the submit runs.
                                    button.setClickable(false);
                                    button2.setClickable(false);
                                    ((EndActivityChallenge) getActivity()).soumettre(ref,score,login);
                                }
                            }
                        }
                        public void onCancelled(DatabaseError error) {}
                    };
                    // A value listener fires once with the current data and again on each change,
                    // which is why stop guards it.
                    ref.addValueEventListener(listener);

                    //si connexion ne repond pas
                    handler.postDelayed(new Runnable(){
                        public void run(){
                            // The new-name branch leaves success at 0, so unless setSuccess is
                            // called within the 3 s, the listener is removed and the Server dialog
                            // still shows.
                            if(success==0){
                                if (listener!=null){ref.removeEventListener(listener);}
                                FragmentManager fm = getFragmentManager();
                                Server dialogFragment = new Server();
                                dialogFragment.show(fm, "server");
                                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
                            }
                        }
                    },3000);
                }
            }
        });
        return rootView;
    }

    public void setSuccess(){success=1;}

    @Override
    public void onStop () {
        super.onStop();
        // A null token removes every pending callback, including the timers of earlier tries.
        handler.removeCallbacksAndMessages(null);
        if (listener!=null){ref.removeEventListener(listener);}
    }
}
