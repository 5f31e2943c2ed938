/*
 * Main menu. It sets the ad request configuration and runs the consent check, adds a banner, shows
 * the best scores stored in the "Score" preferences on the mode buttons, and wires seven controls
 * to other screens or dialogs. requestConsentInfoUpdate is called twice with the same parameters.
 * Only the second success callback acts: it loads a form if one is available. loadForm shows the
 * form while the status is REQUIRED and loads it again after each dismissal. The screen language
 * comes from the "langue" preferences through attachBaseContext.
 */
package com.dortenia.jeanphilippe.capitale;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class Menu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        // Ads are requested as child-directed.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                        .build();
        // Applied before the banner fragment is added further down.
        MobileAds.setRequestConfiguration(configuration);
        // No extra parameters are set, so the builder's defaults apply.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        // Assigned before either request, because the callbacks and loadForm read this field.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // First request: both its listeners do nothing.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        // Second request: on success it checks whether a form exists before loading one.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        //affichage de la pub
        Banner banner = new Banner();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The banner fragment goes into R.id.pub; commit only schedules the transaction.
        transaction.add(R.id.pub, banner);
        transaction.commit();

        //mise a jour de la progression
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Score", Context.MODE_PRIVATE);
        Button button = findViewById(R.id.button7);
        Button button1 = findViewById(R.id.button8);
        Button button2 = findViewById(R.id.button9);
        Button button3 = findViewById(R.id.button10);
        ImageView button4 = findViewById(R.id.button11);
        ImageView button5 = findViewById(R.id.like);
        ImageView button6 = findViewById(R.id.apps);
        // key0 holds the best world score, shown out of 199.
        button.setText(Html.fromHtml(getString(R.string.monde)+"<br/><small><small>"+"Best "+prefs.getInt("key0", 0)+"/199</small>"));
        // key6 holds the challenge best, shown with no maximum.
        button2.setText(Html.fromHtml(getString(R.string.challenge)+"<br/><small><small>Best "+prefs.getInt("key6", 0)));
        // The continent line shows the sum of the five bests stored under key1 to key5, out of the
        // same 199.
        int score = (prefs.getInt("key1", 0))+(prefs.getInt("key2", 0))+(prefs.getInt("key3", 0))+(prefs.getInt("key4", 0))+(prefs.getInt("key5", 0));
        button1.setText(Html.fromHtml(getString(R.string.continent)+"<br/><small><small>"+"Best "+score+"/199</small>"));
        button3.setText(Html.fromHtml(getString(R.string.learn)));

        //access au mode correspondant
        View.OnClickListener click1 = new View.OnClickListener()
        {public void onClick(View v) {
            // The world quiz opens with JP = 0; each launch below finishes Menu, so it leaves the
            // back stack.
            Intent intent = new Intent(Menu.this,QuizActivity.class);
            intent.putExtra("JP", 0);
            startActivity(intent);
            finish();
        }};

        View.OnClickListener click2 = new View.OnClickListener()
        {public void onClick(View v) {
            // The continent screen is started with no extra.
            Intent intent = new Intent(Menu.this,FirstActivity.class);
            startActivity(intent);
            finish();
        }};

        View.OnClickListener click3 = new View.OnClickListener()
        {public void onClick(View v) {
            // The challenge opens with JP = 6.
            Intent intent = new Intent(Menu.this,ChallengeActivity.class);
            intent.putExtra("JP", 6);
            startActivity(intent);
            finish();
        }};

        View.OnClickListener click4 = new View.OnClickListener()
        {public void onClick(View v) {
            Intent intent = new Intent(Menu.this,Learn.class);
            startActivity(intent);
            finish();
        }};

        View.OnClickListener click5 = new View.OnClickListener()
        {public void onClick(View v) {
            Intent intent = new Intent(Menu.this,Language.class);
            startActivity(intent);
            finish();
        }};

        View.OnClickListener click6 = new View.OnClickListener()
        {public void onClick(View v) {
            // The like image opens Dialog2 without a title bar.
            FragmentManager fm = getFragmentManager();
            Dialog2 dialogFragment = new Dialog2();
            dialogFragment.show(fm, "Dialog2");
            dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
        }};

        View.OnClickListener click7 = new View.OnClickListener()
        {public void onClick(View v) {
            // The apps image opens Dialog the same way.
            FragmentManager fm = getFragmentManager();
            Dialog dialogFragment = new Dialog();
            dialogFragment.show(fm, "Dialog");
            dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
        }};

        // button7 opens the world quiz, button8 continents, button9 the challenge and button10
        // Learn; the images open Language, Dialog2 and Dialog.
        button.setOnClickListener(click1);
        button1.setOnClickListener(click2);
        button2.setOnClickListener(click3);
        button3.setOnClickListener(click4);
        button4.setOnClickListener(click5);
        button5.setOnClickListener(click6);
        button6.setOnClickListener(click7);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same wrapper as the other screens, so the chosen language applies before any view is
        // inflated.
        super.attachBaseContext(MyContextWrapper.wrap(newBase,
                newBase.getSharedPreferences("langue", Context.MODE_PRIVATE).getString("l", "")));
    }

    //ads consent
    private ConsentForm consentForm;
    /**
     * Set in onCreate; consentForm holds the last form loaded.
     */
    private ConsentInformation consentInformation;

    /**
     * The form is shown only when the status is REQUIRED. Its dismissal calls loadForm again, so
     * the form keeps reappearing until the status changes. A load failure is ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(this,new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        Menu.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(Menu.this, new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                    Menu.this.loadForm();
                                }
                            });
                        }
                    }
                },new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                });
    }
}
