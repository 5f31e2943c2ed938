/*
 * Shows a one-button message that must be hosted by EndActivityChallenge, since its OK handler
 * casts to it; NewLogin shows it when its three-second timer finds no success.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Connection-error dialog; OK closes the activity's Login dialog when the login is empty, otherwise
 * its Soumettre dialog.
 */
public class Server extends DialogFragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       rootView = inflater.inflate(R.layout.server, container, false);

        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(R.string.connection));

        Button ok = rootView.findViewById(R.id.buttonY);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-login check decides which of the activity's two dialogs to close;
                // equals is called on the returned value, so getLogin must not return null.
                if ( ((EndActivityChallenge) getActivity()).getLogin().equals("")) {
                    ((EndActivityChallenge) getActivity()).getLoginDialog().dismiss();
                }
                else {
                    ((EndActivityChallenge) getActivity()).getSoumettreDialog().dismiss();
                }
                dismiss();
            }
        });
        return rootView;
    }


}
