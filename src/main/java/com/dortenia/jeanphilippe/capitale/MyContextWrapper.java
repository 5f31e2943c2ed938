package com.dortenia.jeanphilippe.capitale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language chosen in Language ("en", "fr", "pl" or "es") to a screen's context and
 * makes it the default locale, which ChallengeActivity reads; "" keeps the device language.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, String lang) {
        // With no saved choice, the context is returned as it is and the default locale is left
        // alone.
        if (lang.equals("")) {
            return context;
        }
        Locale locale = new Locale(lang);
        // Sets the JVM-wide default as well, not only this context's resources.
        Locale.setDefault(locale);
        // Works on a copy, so the base context's configuration is left unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}
