// Stand-in for Google sign-in's API: a sign-in activity's result (any result intent) signs the
// local player in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignIn.account = new GoogleSignInAccount();
        return new GoogleSignInResult(GoogleSignIn.account);
    }
}
