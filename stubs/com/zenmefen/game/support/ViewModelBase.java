// AndroidX's AndroidViewModel under the code's own name ViewModelBase.
package com.zenmefen.game.support;

import android.app.Application;

public class ViewModelBase extends androidx.lifecycle.AndroidViewModel {
    public ViewModelBase(Application application) {
        super(application);
    }
}
