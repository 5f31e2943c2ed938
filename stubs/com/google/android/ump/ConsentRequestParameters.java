// Stand-in for Google's User Messaging Platform, which no registry here serves: the parameters of
// a consent request, none set.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
