// The app's name for a Compose-hosting activity: the real androidx.activity.ComponentActivity.
package com.zenmefen.game.support;

public class BaseComposeActivity extends androidx.activity.ComponentActivity {
    // Declared in Java so that Kotlin subclasses may take the permissions as Array<out String>, as
    // the platform's Activity does.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
