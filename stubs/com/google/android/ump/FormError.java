// Stand-in for the User Messaging Platform's FormError (UMP is not served here): the plug-in only
// receives it, so it carries no details.
package com.google.android.ump;

public class FormError {
}
