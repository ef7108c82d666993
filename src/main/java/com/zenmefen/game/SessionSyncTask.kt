package com.zenmefen.game

/** MainActivity.onPause's session save: the same coroutine body as SaveGameTask (context, session). */
typealias SessionSyncTask = SaveGameTask
