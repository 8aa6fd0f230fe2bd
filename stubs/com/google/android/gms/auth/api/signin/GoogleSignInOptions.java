// Stand-in for Google sign-in's options: the games sign-in and the extra scopes asked for. The
// stand-in's sign-in grants every scope, so none is kept.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public Scope[] getScopeArray() { return new Scope[0]; }

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestScopes(Scope scope) { return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
