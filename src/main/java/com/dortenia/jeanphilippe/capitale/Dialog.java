package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Opened by the menu's "apps" image: yes opens the store's list of the maker's other apps.
 */
public class Dialog extends DialogFragment {
    /** What the dialog asks, and the store page that yes opens. */
    int message = R.string.apps;
    String page = "market://search?q=pub:Dortenia";

    /**
     * Reads message and page only when the view is built, so a subclass must set both before
     * calling this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.question, container, false);
        TextView text = rootView.findViewById(R.id.text);
        text.setText(getString(message));
        Button yes = rootView.findViewById(R.id.buttonY);
        Button no = rootView.findViewById(R.id.buttonN);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
                // The dialog closes right after the store is started, so it is gone when the user
                // comes back.
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
