package com.zenmefen.game.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import com.google.android.filament.android.TextureHelper
import com.zenmefen.game.server.PhysicsEngine.UnitSnapshot
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class MapScene(
    val context: Context,
    val engine: Engine,
    val view: View,
    val teamCount: Int,
    val teamColors: Array<FloatArray>,
    val dnaPatternsEnabled: Boolean,
    val camoTextureCache: TextureCache,
    val meshRegistry: MeshRegistry,
    val effectSettings: EffectSettings,
    val scratchMatrix: FloatArray,
    val tempVector: FloatArray,
    val scratchIndices: IntArray,
    val tempColor: FloatArray,
    val tempTransform: FloatArray,
    val tempQuaternion: FloatArray
) {

    lateinit var masterMechaMaterial: Material
    lateinit var erosionMaterial: Material
    lateinit var reservedInstance: MaterialInstance
    lateinit var glowingCoreMaterial: Material
    lateinit var glowingCoreMatInstance: MaterialInstance
    lateinit var plasmaWeaveMaterial: Material
    var glassMaterial: Material? = null
    var lastTimestamp: Long = 0L
    var elapsedSeconds: Double = 0.0
    lateinit var customCamoMaterial: Material
    var isActive = false
    var animationTime = 0f
    var renderState: RenderState? = null
    var frameCounter: Long = 0L

    /**
     * Keyed by the look string built in resolveUnitMaterial, so units that look the same share one
     * instance.
     */
    val materialCache = ConcurrentHashMap<String, MaterialInstance>()
    val createdInstances: MutableSet<MaterialInstance> = LinkedHashSet()
    val loggedUnitIds: MutableSet<String> = LinkedHashSet()

    // Textures dropped from the camo cache, paired with the frame number they are scheduled for.
    val pendingTextureDestroys = ArrayList<Pair<Texture, Long>>()
    val entityMap = LinkedHashMap<String, Any>()
    var gameMode: String? = null
    val visibleIds = LinkedHashSet<String>()

    /**
     * Stations always share the single glowing core instance. All other units get an instance
     * keyed by their look.
     */
    fun resolveUnitMaterial(snapshot: UnitSnapshot, intensity: Float): MaterialInstance {
        if (snapshot.type == "station") {
            return glowingCoreMatInstance
        }
        val isStatic = snapshot.camoFinish?.contains("static") == true
        // Any non-null finish that does not contain "static" counts as glass, not only "glass"
        // itself. A null finish is never glass.
        val isGlass = snapshot.camoFinish == "glass" || (snapshot.camoFinish != null && !isStatic)
        // A "_static" suffix is stripped for lookup, so "chrome_static" gives the "chrome" finish
        // with isStatic true and isGlass false.
        val finish = snapshot.camoFinish?.removeSuffix("_static") ?: "default"

        // A hit returns the instance exactly as first built, so inputs missing from this key
        // (intensity, hp, level, game mode) keep their first values. Example: DNA "ACGT", team 1,
        // no squad colour, camo or finish gives "ACGT_1_0_none_none_false".
        val cacheKey = "${snapshot.dnaSequence}_${snapshot.teamIndex}_${snapshot.squadColor ?: 0}_" +
                "${snapshot.customCamoPath ?: "none"}_${snapshot.camoFinish ?: "none"}_$isGlass"
        val cached = materialCache[cacheKey]
        if (cached != null) {
            return cached
        }

        val customCamoPath = snapshot.customCamoPath
        if (customCamoPath != null && customCamoPath.isNotEmpty()) {
            // return@load leaves this block with a cached texture, skipping the decode and build
            // below.
            val texture: Texture? = run load@{
                // The cached entry is dropped and the code falls through to decode again, so a
                // changed preview file under the same path is picked up.
                if (customCamoPath.contains("temp_preview_camo")) {
                    // Preview camos are always reloaded; the old texture is retired a few frames later.
                    val stale = camoTextureCache.remove(customCamoPath)
                    if (stale != null) {
                        // The old texture is queued with a frame number three frames ahead, not
                        // destroyed here.
                        pendingTextureDestroys.add(Pair(stale, frameCounter + 3L))
                    }
                } else if (camoTextureCache.containsKey(customCamoPath)) {
                    return@load camoTextureCache.get(customCamoPath)
                }

                val bitmap: Bitmap? = run decode@{
                    try {
                        // A bare name with no slash is looked up in filesDir as "<name>.jpg", then
                        // "<name>.png", then the name as-is. Anything with a slash is used as a
                        // path directly.
                        val file: File? = if (!customCamoPath.startsWith("/") && !customCamoPath.contains("/")) {
                            if (File(context.filesDir, "$customCamoPath.jpg").exists()) {
                                File(context.filesDir, "$customCamoPath.jpg")
                            } else if (File(context.filesDir, "$customCamoPath.png").exists()) {
                                File(context.filesDir, "$customCamoPath.png")
                            } else if (File(context.filesDir, customCamoPath).exists()) {
                                File(context.filesDir, customCamoPath)
                            } else {
                                null
                            }
                        } else {
                            File(customCamoPath)
                        }
                        // Only a missing file falls through to the asset lookups. A file that
                        // exists but fails to decode, or throws, yields null here with no
                        // fallback.
                        if (file != null && file.exists()) {
                            return@decode BitmapFactory.decodeFile(file.absolutePath)
                        }
                    } catch (e: Exception) {
                        Log.e("Tactical3D", "Failed to decode camo bitmap: $customCamoPath", e)
                        return@decode null
                    }

                    // Fall back to bundled assets, trying each location in turn.
                    try {
                        // A name with a dot is opened as an asset path as given. Otherwise
                        // "camos/<name>.png" is tried first, then the next two locations.
                        val assetPath = if (customCamoPath.contains(".")) customCamoPath else "camos/$customCamoPath.png"
                        return@decode context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // try the next location
                    }
                    try {
                        return@decode context.assets.open("camos/$customCamoPath.jpg").use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // try the next location
                    }
                    try {
                        return@decode context.assets.open("textures/$customCamoPath.png").use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // no location had the camo
                    }
                    null
                }

                if (bitmap == null) {
                    null
                } else {
                    try {
                        // levels(255) asks for the full chain, which Filament clamps to what the
                        // size allows. For example, a 1024x512 bitmap gets 11 levels.
                        val built = Texture.Builder()
                            .width(bitmap.width)
                            .height(bitmap.height)
                            .sampler(Texture.Sampler.SAMPLER_2D)
                            .format(Texture.InternalFormat.SRGB8_A8)
                            .levels(255)
                            .build(engine)
                        // Level 0 must be uploaded before generateMipmaps, which builds every
                        // smaller level from it.
                        TextureHelper.setBitmap(engine, built, 0, bitmap)
                        built.generateMipmaps(engine)
                        // Only a texture that uploaded without throwing is cached, so a failed
                        // camo is tried again on the next call.
                        camoTextureCache.put(customCamoPath, built)
                        bitmap.recycle()
                        built
                    } catch (e: Exception) {
                        Log.e("Tactical3D", "Failed to build texture for camo: $customCamoPath", e)
                        null
                    }
                }
            }

            // With no texture, from a bad path, decode or build, the code falls through to the
            // stat-based material below.
            if (texture != null) {
                val instance = customCamoMaterial.createInstance()
                val sampler = TextureSampler(
                    TextureSampler.MinFilter.LINEAR,
                    TextureSampler.MagFilter.LINEAR,
                    TextureSampler.WrapMode.REPEAT
                )
                if (instance.material.hasParameter("camoTexture")) {
                    instance.setParameter("camoTexture", texture, sampler)
                }
                if (instance.material.hasParameter("textureScale")) {
                    instance.setParameter("textureScale", 0.15f)
                }
                if (instance.material.hasParameter("useLocalSpace")) {
                    instance.setParameter("useLocalSpace", 1.0f)
                }
                if (instance.material.hasParameter("baseColor")) {
                    instance.setParameter("baseColor", 1.0f, 1.0f, 1.0f, 1.0f)
                }
                applyGlowIntensity(instance, intensity)

                // metallic, roughness, reflectance, prestige mix
                val (metallic, roughness, reflectance, prestigeMix) = when (finish.lowercase(Locale.ROOT)) {
                    "chrome" -> floatArrayOf(1.0f, 0.05f, 1.0f, 0.0f)
                    "rubber" -> floatArrayOf(0.0f, 0.78f, 0.3f, 0.0f)
                    "velvet" -> floatArrayOf(0.0f, 1.0f, 0.08f, 0.0f)
                    "plastic" -> floatArrayOf(0.0f, 0.15f, 0.9f, 0.0f)
                    "gold" -> floatArrayOf(1.0f, 0.1f, 0.8f, 1.0f)
                    "alloy" -> floatArrayOf(0.1f, 0.85f, 0.5f, 0.0f)
                    "jelly" -> floatArrayOf(0.0f, 0.06f, 1.0f, 0.0f)
                    "titan" -> floatArrayOf(0.9f, 0.6f, 0.5f, 0.0f)
                    else -> floatArrayOf(0.0f, 0.5f, 0.5f, 0.0f)
                }
                if (instance.material.hasParameter("baseMetallic")) {
                    instance.setParameter("baseMetallic", metallic)
                }
                if (instance.material.hasParameter("baseRoughness")) {
                    instance.setParameter("baseRoughness", roughness)
                }
                if (instance.material.hasParameter("baseReflectance")) {
                    instance.setParameter("baseReflectance", reflectance)
                }
                if (instance.material.hasParameter("prestigeMix")) {
                    instance.setParameter("prestigeMix", prestigeMix)
                }
                if (instance.material.hasParameter("useLocalSpace")) {
                    // This replaces the 1.0 set above: only static finishes sample in local space.
                    instance.setParameter("useLocalSpace", if (isStatic) 1.0f else 0.0f)
                }
                if (instance.material.hasParameter("baseAlpha")) {
                    instance.setParameter("baseAlpha", if (isGlass) 0.3f else 1.0f)
                }

                // High-level units get a prestige finish on top of the camo.
                val unitLevel = snapshot.unitLevel
                // Level bands: 200–499 get a polished look with half coat, 500–799 have their glow
                // forced to 2.0 over the given intensity, and 800 and up are tinted gold.
                // Parameter names fall back to "metallic", "roughness" and "prestigeMix" when the
                // base names are absent.
                if (unitLevel >= 200) {
                    val metallicParam = if (instance.material.hasParameter("baseMetallic")) "baseMetallic" else "metallic"
                    val roughnessParam = if (instance.material.hasParameter("baseRoughness")) "baseRoughness" else "roughness"
                    val coatParam = if (instance.material.hasParameter("clearCoat")) "clearCoat" else "prestigeMix"
                    if (unitLevel in 200 until 500) {
                        if (instance.material.hasParameter(metallicParam)) {
                            instance.setParameter(metallicParam, 0.9f)
                        }
                        if (instance.material.hasParameter(roughnessParam)) {
                            instance.setParameter(roughnessParam, 0.1f)
                        }
                        if (instance.material.hasParameter(coatParam)) {
                            instance.setParameter(coatParam, 0.5f)
                        }
                    } else if (unitLevel in 500 until 800) {
                        if (instance.material.hasParameter(metallicParam)) {
                            instance.setParameter(metallicParam, 0.9f)
                        }
                        if (instance.material.hasParameter(roughnessParam)) {
                            instance.setParameter(roughnessParam, 0.2f)
                        }
                        applyGlowIntensity(instance, 2.0f)
                    } else {
                        if (instance.material.hasParameter("baseColor")) {
                            instance.setParameter("baseColor", 1.0f, 0.76f, 0.03f, 1.0f)
                        }
                        if (instance.material.hasParameter(metallicParam)) {
                            instance.setParameter(metallicParam, 1.0f)
                        }
                        if (instance.material.hasParameter(roughnessParam)) {
                            instance.setParameter(roughnessParam, 0.05f)
                        }
                        if (instance.material.hasParameter(coatParam)) {
                            instance.setParameter(coatParam, 1.0f)
                        }
                    }
                }

                // The clamp keeps the value in 0..1 even when hp is above maxHp or below zero.
                val damage = (1.0 - snapshot.hp / snapshot.maxHp).coerceIn(0.0, 1.0).toFloat()
                if (instance.material.hasParameter("damageRadius")) {
                    instance.setParameter("damageRadius", damage)
                }
                instance.setCullingMode(Material.CullingMode.NONE)
                if (dnaPatternsEnabled) {
                    applyDnaPattern(instance, snapshot.dnaSequence)
                }
                instance.setDepthWrite(true)
                return instance
            }
        }

        // Without an explicit finish, pick one from the unit's stats.
        val finishKey = when (finish.lowercase(Locale.ROOT)) {
            "chrome", "rubber", "velvet", "plastic", "gold", "alloy", "gloss", "jelly", "titan" ->
                finish.lowercase(Locale.ROOT)
            else -> when {
                // The first matching rule wins, so level 3 or higher gives gold whatever the other
                // stats are.
                snapshot.unitLevel >= 3 -> "gold"
                snapshot.mobilityPower > 85 -> "chrome"
                snapshot.massTb >= 2.0 -> "titan"
                snapshot.defenseLevel > 0.7 -> "alloy"
                // These two keys pick their own materials below rather than a parameter set on the
                // master material.
                snapshot.dnaSequence.contains("AAAA") -> "legacy_glow"
                snapshot.dnaSequence.contains("CCCC") -> "legacy_plasma"
                else -> "default"
            }
        }

        val glass = glassMaterial
        // Glass needs glassMaterial to be loaded. Without it a glass unit gets the usual material,
        // still with 0.3 alpha in its base colour.
        val material: Material = if (isGlass && glass != null) {
            glass
        } else if (finishKey == "legacy_glow") {
            glowingCoreMaterial
        } else if (finishKey == "legacy_plasma") {
            plasmaWeaveMaterial
        } else {
            masterMechaMaterial
        }

        val instance = material.createInstance()
        // Stat-based parameters apply only to the master material, and the effect inputs start at
        // neutral zero values.
        if (material === masterMechaMaterial && instance.material.hasParameter("baseMetallic")) {
            // metallic, roughness, reflectance, prestige mix
            val params = when (finishKey) {
                "chrome" -> floatArrayOf(1.0f, 0.05f, 1.0f, 0.0f)
                "rubber" -> floatArrayOf(0.0f, 0.78f, 0.3f, 0.0f)
                "velvet" -> floatArrayOf(0.0f, 1.0f, 0.08f, 0.0f)
                "plastic" -> floatArrayOf(0.0f, 0.15f, 0.9f, 0.0f)
                "gold" -> floatArrayOf(1.0f, 0.1f, 0.8f, 1.0f)
                "alloy" -> floatArrayOf(0.15f, 0.85f, 0.5f, 0.0f)
                "gloss" -> floatArrayOf(0.0f, 0.35f, 0.6f, 0.0f)
                "jelly" -> floatArrayOf(0.0f, 0.06f, 1.0f, 0.0f)
                "titan" -> floatArrayOf(0.9f, 0.6f, 0.5f, 0.0f)
                else -> floatArrayOf(0.05f, 0.55f, 0.5f, 0.0f)
            }
            instance.setParameter("baseMetallic", params[0])
            instance.setParameter("baseRoughness", params[1])
            instance.setParameter("baseReflectance", params[2])
            instance.setParameter("prestigeMix", params[3])
            instance.setParameter("stealthFactor", 0.0f)
            instance.setParameter("shieldColor", 0.0f, 0.0f, 0.0f)
            instance.setParameter("shieldPulse", 0.0f)
            instance.setParameter("weatherWetness", 0.0f)
        }

        // Championship mode ignores squad and team colours: team 0 is cyan and every other team is
        // red.
        if (gameMode == "championship") {
            val color = if (snapshot.teamIndex == 0) {
                floatArrayOf(0.0f, 0.7f, 1.0f)
            } else {
                floatArrayOf(1.0f, 0.2f, 0.2f)
            }
            if (instance.material.hasParameter("baseColor")) {
                instance.setParameter("baseColor", color[0], color[1], color[2], if (isGlass) 0.3f else 1.0f)
            }
        } else if (snapshot.squadColor != null) {
            val squadColor: Int = snapshot.squadColor!!
            if (instance.material.hasParameter("baseColor")) {
                instance.setParameter(
                    "baseColor",
                    (squadColor shr 16 and 0xff) / 255.0f,
                    (squadColor shr 8 and 0xff) / 255.0f,
                    (squadColor and 0xff) / 255.0f,
                    if (isGlass) 0.3f else 1.0f
                )
            }
        } else {
            // teamIndex is clamped into the palette. teamCount must be at least 1, or coerceIn
            // throws for max below min.
            val color = teamColors[snapshot.teamIndex.coerceIn(0, teamCount - 1)]
            if (instance.material.hasParameter("baseColor")) {
                instance.setParameter("baseColor", color[0], color[1], color[2], if (isGlass) 0.3f else 1.0f)
            }
        }
        // Glow is applied after the base colour is set.
        applyGlowIntensity(instance, intensity)

        // Glass gets a smooth, non-metallic, fully reflective surface whatever finish was chosen.
        if (isGlass) {
            if (instance.material.hasParameter("roughness")) {
                instance.setParameter("roughness", 0.05f)
            }
            if (instance.material.hasParameter("metallic")) {
                instance.setParameter("metallic", 0.0f)
            }
            if (instance.material.hasParameter("reflectance")) {
                instance.setParameter("reflectance", 1.0f)
            }
        } else if (material === erosionMaterial) {
            if (instance.material.hasParameter("damagePos")) {
                instance.setParameter("damagePos", 0.0f, 0.0f, 0.0f)
            }
            if (instance.material.hasParameter("damageRadius")) {
                instance.setParameter("damageRadius", 0.0f)
            }
            if (instance.material.hasParameter("noiseScale")) {
                instance.setParameter("noiseScale", 5.0f)
            }
        }

        // Log the chosen tint once per unit.
        if (DebugFlags.enabled && loggedUnitIds.add(snapshot.id)) {
            val hasBaseColorParam = instance.material.hasParameter("baseColor")
            val tint = if (gameMode == "championship") {
                if (snapshot.teamIndex == 0) "champ-cyan" else "champ-red"
            } else if (snapshot.squadColor != null) {
                // Masked to 24 bits so the hex shows RRGGBB only.
                String.format("squadColor=#%06X", snapshot.squadColor!! and 0xffffff)
            } else {
                "team[${snapshot.teamIndex}]"
            }
            Log.i(
                "BenchColor",
                "unit=${snapshot.id} type=${snapshot.type} teamIdx=${snapshot.teamIndex} lvl=${snapshot.unitLevel}" +
                        " finish=$finish mode=$gameMode tint=$tint hasBaseColorParam=$hasBaseColorParam glass=$isGlass"
            )
        }

        instance.setCullingMode(Material.CullingMode.NONE)
        if (dnaPatternsEnabled) {
            applyDnaPattern(instance, snapshot.dnaSequence)
        }
        instance.setDepthWrite(true)
        // Only this path stores the instance in the cache and in createdInstances.
        materialCache[cacheKey] = instance
        createdInstances.add(instance)
        return instance
    }
}
