// AndroidX's ViewModelProvider.Factory under the code's own name ViewModelFactory.
package com.zenmefen.game.support;

public interface ViewModelFactory extends androidx.lifecycle.ViewModelProvider.Factory {
}
