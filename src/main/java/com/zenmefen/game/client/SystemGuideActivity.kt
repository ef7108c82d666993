package com.zenmefen.game.client

import com.zenmefen.game.support.BaseComposeActivity

/** The system guide: dock, cargo, items, fleet and traits pages (DispatchLambda2 kind 14). */
class SystemGuideActivity : BaseComposeActivity()
