/*
 * A dialog with one button that shows the existlogin message and closes itself when the button is
 * tapped.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ExistLogin extends DialogFragment{
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the server layout; its text view is given the existlogin string below, so that
        // string replaces whatever text the layout holds.
        View rootView = inflater.inflate(
                R.layout.server, container, false);
        Button ok = rootView.findViewById(R.id.buttonY);
        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(R.string.existlogin));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }
}
