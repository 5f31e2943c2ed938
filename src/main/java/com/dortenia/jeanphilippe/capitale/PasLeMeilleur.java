/*
 * Shows a one-button notice that must be hosted by EndActivityChallenge, because its OK handler
 * casts getActivity() to that class to reach the Soumettre dialog.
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
 * Message dialog reusing the server layout with the "notbest" text; OK also closes the activity's
 * Soumettre dialog.
 */
public class PasLeMeilleur extends DialogFragment {

    /**
     * The root view is kept in a field, but only onCreateView uses it.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide the text and buttonY views; only the text is replaced.
        rootView = inflater.inflate(R.layout.server, container, false);

        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(R.string.notbest));

        Button ok = rootView.findViewById(R.id.buttonY);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EndActivityChallenge) getActivity()).getSoumettreDialog().dismiss();
                dismiss();
            }
        });
        return rootView;
    }


}
