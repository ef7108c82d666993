package com.zenmefen.game.support

/** The scene's camera paths read the mutable double vector under this name. */
typealias Vector3d = Vec3
