// The app's name for a Compose-hosting activity: the real androidx.activity.ComponentActivity.
package com.zenmefen.game.support;

public class ComposeHostActivity extends androidx.activity.ComponentActivity {
}
