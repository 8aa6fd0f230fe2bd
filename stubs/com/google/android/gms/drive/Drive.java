// Stand-in for Google Drive's scope of the app folder (where Play Games keeps saved games).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class Drive {
    public static final Scope SCOPE_APPFOLDER = new Scope("appfolder");
}
