// Stand-in for the Google User Messaging Platform (a form error; the stand-in never fails).
package com.google.android.ump;

public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
