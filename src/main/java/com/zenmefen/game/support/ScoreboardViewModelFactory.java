package com.zenmefen.game.support;

import com.zenmefen.game.client.ChampionshipDeckActivity;

import java.util.Objects;

public final class ScoreboardViewModelFactory implements ViewModelFactory {

    public final ChampionshipDeckActivity activity;

    public ScoreboardViewModelFactory(ChampionshipDeckActivity championshipDeckActivity) {
        this.activity = championshipDeckActivity;
    }

    /**
     * Ignores the requested class and always builds a ChampionSetupViewModel from the activity's
     * application and intent. If either is null, this throws NullPointerException.
     */
    @Override
    public final androidx.lifecycle.ViewModel create(Class cls) {
        ChampionshipDeckActivity championshipDeckActivity = this.activity;
        return new ChampionSetupViewModel(Objects.requireNonNull(championshipDeckActivity.getApplication()), Objects.requireNonNull(championshipDeckActivity.getIntent()));
    }

    /**
     * The creation extras are ignored.
     */
    @Override
    public final androidx.lifecycle.ViewModel create(Class cls, androidx.lifecycle.viewmodel.CreationExtras creationExtras) {
        return create(cls);
    }
}
