/*
 * Fills the shared yes/no question layout with the quit text. Yes starts the menu and finishes the
 * host activity. No only closes the dialog, so the game under it keeps its state and goes on from
 * where it stopped.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Asked on back during a quiz (and, as DialogChallengeBack, a challenge): yes goes back to the
 * menu, no lets the game go on.
 */
public class Dialog3 extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.question, container, false);
        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(R.string.quit));
        Button yes = rootView.findViewById(R.id.buttonY);
        Button no = rootView.findViewById(R.id.buttonN);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The menu is started first, then the host is finished. The dialog is never
                // dismissed here: it is destroyed along with the finishing activity that holds it.
                startActivity(new Intent(getActivity(), Menu.class));
                getActivity().finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the dialog goes away; the host activity is not touched, and neither is any
                // timer it runs.
                dismiss();
            }
        });
        return rootView;
    }
}
