package com.zenmefen.game.support

import com.zenmefen.game.network.SupabaseAuthManager

// The cloud client's other names in this package: all are the one SupabaseAuthManager object.
typealias SupabaseCloud = SupabaseAuthManager
typealias LibraryStore = SupabaseAuthManager
typealias DatabaseManager = SupabaseAuthManager
typealias FleetCloud = SupabaseAuthManager
typealias AccountService = SupabaseAuthManager
