package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Confirmation shown after a successful login; its button closes the dialog returned by getNL(),
 * the Soumettre dialog and itself.
 */
public class LoginOk extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.server, container, false);
        Button button = rootView.findViewById(R.id.buttonY);
        TextView textView = rootView.findViewById(R.id.text);
        textView.setText(getString(R.string.loginOk));

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((EndActivityChallenge) getActivity()).getSoumettreDialog().getNL().dismiss();
                ((EndActivityChallenge) getActivity()).getSoumettreDialog().dismiss();
                // The host must be an EndActivityChallenge with a Soumettre dialog whose getNL() is
                // non-null, otherwise this click throws.
                dismiss();
            }});
        return rootView;
    }
}
