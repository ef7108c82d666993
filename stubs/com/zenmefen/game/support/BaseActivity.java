// The app's name for its plain screen activity: the real androidx.activity.ComponentActivity
// (through BaseComposeActivity, the same class under another name).
package com.zenmefen.game.support;

public class BaseActivity extends BaseComposeActivity {
}
