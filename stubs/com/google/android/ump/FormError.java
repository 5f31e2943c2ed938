// Stand-in for Google's User Messaging Platform, which no registry here serves: the error type of
// its listeners. This stand-in never fails.
package com.google.android.ump;

public class FormError {
}
