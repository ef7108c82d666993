/*
 * Defines a Spanish-language text table as one static map from dot-separated keys to display
 * strings, built once during class initialization. Keys are grouped by prefix into common buttons
 * and states, onboarding (permission explanations, language choice, intro), settings tabs and
 * options, the diagnostics lock screen, credits, and hub tiles. Two values,
 * settings.language.current and settings.language.missing, are format patterns with one positional
 * %1$s slot. The class has no methods, so lookups go straight through the map.
 */
package com.zenmefen.game.support;

import java.util.Map;

/**
 * Abstract with only a static field, so it cannot be instantiated directly and the strings are
 * read as LocalizedStrings6.strings. Several texts refer to labels defined elsewhere in the table:
 * onboard.perm.footer points to Ajustes › Créditos, which matches settings.title and
 * settings.tab.credits, and onboard.lang.subtitle says the language can be changed in Ajustes,
 * where settings.tab.language lives, so renaming those labels means updating these sentences too.
 */
public abstract class LocalizedStrings6 {

    /**
     * Each LocalizedString pairs a key with its text and mapOf assembles the pairs; every key
     * listed is distinct, so no entry shadows another. Several texts share a value, for example
     * common.on and common.yes are both SÍ and common.off and common.no are both NO, so the map
     * cannot be inverted from text back to key. Formatting 'Actual: %1$s' with Español yields
     * 'Actual: Español', and the missing-lines pattern with 12 yields '12 líneas sin traducir
     * todavía…'. Some values begin with emoji outside the Basic Multilingual Plane, such as 🌍 and
     * 🔒, which take two chars each in String.length().
     */
    public static final Map<String, String> strings = MapUtilsKt.mapOf(
            new LocalizedString("common.ok", "ACEPTAR"),
            new LocalizedString("common.cancel", "CANCELAR"),
            new LocalizedString("common.back", "ATRÁS"),
            new LocalizedString("common.next", "SIGUIENTE"),
            new LocalizedString("common.continue", "CONTINUAR"),
            new LocalizedString("common.close", "CERRAR"),
            new LocalizedString("common.done", "LISTO"),
            new LocalizedString("common.save", "GUARDAR"),

            new LocalizedString("common.on", "SÍ"),
            new LocalizedString("common.off", "NO"),
            new LocalizedString("common.yes", "SÍ"),
            new LocalizedString("common.no", "NO"),
            new LocalizedString("common.enter", "INTRO"),
            new LocalizedString("common.skip", "OMITIR"),
            new LocalizedString("common.loading", "CARGANDO…"),

            new LocalizedString("onboard.perm.title", "ANTES DE DESPLEGAR"),
            new LocalizedString("onboard.perm.intro",
                    "Skirmish solicita algunos permisos de Android. Aquí tienes exactamente para qué " +
                            "sirve cada uno. No se recopila nada para venderlo y no hace falta cuenta para " +
                            "jugar."),
            new LocalizedString("onboard.perm.nearby.title", "DISPOSITIVOS CERCANOS · BLUETOOTH · WI-FI"),
            new LocalizedString("onboard.perm.nearby.body",
                    "Encuentra a otros jugadores en la misma sala para combatir cara a cara sin " +
                            "ninguna conexión a internet."),
            new LocalizedString("onboard.perm.location.title", "UBICACIÓN"),
            new LocalizedString("onboard.perm.location.body",
                    "Android lo exige antes de permitir que una app busque dispositivos cercanos. " +
                            "Skirmish no te rastrea ni guarda tu posición."),
            new LocalizedString("onboard.perm.notifications.title", "NOTIFICACIONES"),
            new LocalizedString("onboard.perm.notifications.body",
                    "Te avisa cuando termina una batalla que dejaste en marcha o cuando un " +
                            "comandante cercano te desafía."),
            new LocalizedString("onboard.perm.camera.title", "CÁMARA"),
            new LocalizedString("onboard.perm.camera.body",
                    "Solo se usa para escanear el código QR de un cartucho cuando un amigo te " +
                            "comparte un mecha."),
            new LocalizedString("onboard.perm.storage.title", "ARCHIVOS"),
            new LocalizedString("onboard.perm.storage.body",
                    "Permite exportar un mecha que hayas construido e importar el que te envían."),
            new LocalizedString("onboard.perm.steps.title", "ACTIVIDAD Y PASOS"),
            new LocalizedString("onboard.perm.steps.body",
                    "Opcional. Convierte los pasos que das en la vida real en materiales de " +
                            "construcción. Si lo desactivas, el juego funciona exactamente igual."),
            new LocalizedString("onboard.perm.overlay.title", "MOSTRAR SOBRE OTRAS APPS"),
            new LocalizedString("onboard.perm.overlay.body",
                    "Opcional. Muestra el HUD del reactor táctico sobre otras apps mientras una " +
                            "batalla corre en segundo plano."),
            new LocalizedString("onboard.perm.optional",
                    "Todos son opcionales y puedes rechazarlos. Decir que no no te bloquea nada: " +
                            "simplemente la función correspondiente queda desactivada."),
            new LocalizedString("onboard.perm.agree", "ENTENDIDO — CONTINUAR"),
            new LocalizedString("onboard.perm.footer", "Puedes revisarlo cuando quieras en Ajustes › Créditos."),

            new LocalizedString("onboard.lang.title", "ELIGE TU IDIOMA"),
            new LocalizedString("onboard.lang.subtitle",
                    "Se usará en los menús, el tutorial y la voz. Cámbialo cuando quieras en Ajustes."),
            new LocalizedString("onboard.lang.confirm", "CONFIRMAR"),
            new LocalizedString("onboard.lang.detected", "Detectado de tu dispositivo"),

            new LocalizedString("onboard.intro.title", "SKIRMISH SQUAD OS"),
            new LocalizedString("onboard.intro.l1", "Eres un comandante. Tu ejército es un escuadrón de mechas que diseñas tú."),
            new LocalizedString("onboard.intro.l2", "Cada chasis, arma y extremidad es una pieza real con peso, alcance y coste reales."),
            new LocalizedString("onboard.intro.l3", "Constrúyelos en el Garaje. Pruébalos en el Simulador. Demuéstralos en el Campeonato."),
            new LocalizedString("onboard.intro.l4", "El Protocolo de Arranque te guiará paso a paso por tu primer escuadrón."),
            new LocalizedString("onboard.intro.begin", "INICIAR PROTOCOLO DE ARRANQUE"),
            new LocalizedString("onboard.intro.skip", "OMITIR — SÉ LO QUE HAGO"),

            new LocalizedString("settings.title", "AJUSTES"),
            new LocalizedString("settings.tab.profile", "PERFIL"),
            new LocalizedString("settings.tab.tactical", "TÁCTICA"),
            new LocalizedString("settings.tab.visuals", "GRÁFICOS"),
            new LocalizedString("settings.tab.steps", "PASOS"),
            new LocalizedString("settings.tab.hardware", "HARDWARE"),
            new LocalizedString("settings.tab.broken", "AVERÍAS"),
            new LocalizedString("settings.tab.cognition", "COGNICIÓN"),
            new LocalizedString("settings.tab.language", "IDIOMA"),
            new LocalizedString("settings.tab.credits", "CRÉDITOS"),

            new LocalizedString("settings.language.title", "IDIOMA DEL JUEGO"),
            new LocalizedString("settings.language.desc",
                    "Se aplica al instante en todas las pantallas y en la voz táctica."),
            new LocalizedString("settings.language.current", "Actual: %1$s"),
            new LocalizedString("settings.language.missing",
                    "%1$s líneas sin traducir todavía — se mostrarán en inglés."),
            new LocalizedString("settings.language.complete", "Traducción completa."),

            new LocalizedString("settings.onboarding", "INTRODUCCIÓN"),
            new LocalizedString("settings.rerun", "⚡ REPETIR PROTOCOLO DE ARRANQUE"),
            new LocalizedString("settings.rerun.toast", "⚡ El PROTOCOLO DE ARRANQUE se repetirá en el panel"),
            new LocalizedString("settings.replay.intro", "🌍 REPETIR INTRO Y ELECCIÓN DE IDIOMA"),

            new LocalizedString("settings.diag.label", "Enlace de diagnóstico"),
            new LocalizedString("settings.diag.desc", "Muestra sensores avanzados y telemetría del amperímetro."),

            new LocalizedString("diag.locked.title", "🔒 DIAGNÓSTICO BLOQUEADO"),
            new LocalizedString("diag.locked.body",
                    "El diagnóstico expone las tripas del motor, telemetría de hardware y " +
                            "herramientas de prueba destructivas. No forma parte del juego normal y puede " +
                            "corromper la partida."),
            new LocalizedString("diag.prompt", "INTRODUCE EL CÓDIGO DE ACCESO"),
            new LocalizedString("diag.placeholder", "código de acceso"),
            new LocalizedString("diag.submit", "DESBLOQUEAR"),
            new LocalizedString("diag.wrong", "ACCESO DENEGADO"),
            new LocalizedString("diag.unlocked", "DIAGNÓSTICO DESBLOQUEADO"),
            new LocalizedString("diag.relocked", "DIAGNÓSTICO BLOQUEADO"),

            new LocalizedString("credits.title", "CRÉDITOS Y CÓDIGO ABIERTO"),
            new LocalizedString("credits.intro",
                    "Skirmish Squad OS se apoya en el trabajo de mucha otra gente. Cada biblioteca " +
                            "de abajo se usa bajo su propia licencia, y todas aparecen aquí lo exija su " +
                            "licencia o no."),
            new LocalizedString("credits.section.engine", "MOTOR Y GRÁFICOS"),
            new LocalizedString("credits.section.libs", "BIBLIOTECAS"),
            new LocalizedString("credits.section.assets", "RECURSOS DE ARTE Y AUDIO"),
            new LocalizedString("credits.section.privacy", "PRIVACIDAD Y PERMISOS"),
            new LocalizedString("credits.privacy.body",
                    "Skirmish no vende datos, no exige cuenta para jugar y no sube nada que no " +
                            "hayas compartido tú. Los permisos se explican al detalle abajo."),
            new LocalizedString("credits.viewPermissions", "REVISAR PERMISOS"),
            new LocalizedString("credits.thanks",
                    "Gracias a todos los que publican su trabajo para que otros construyan sobre " +
                            "él."),

            new LocalizedString("hub.cartridge.title", "CARTUCHO"),
            new LocalizedString("hub.cartridge.sub", "GUÍAS · EXPORTAR · IMPORTAR"),
            new LocalizedString("hub.fleet.title", "LABORATORIO DE FLOTA"),
            new LocalizedString("hub.fleet.sub", "FORJAR Y MEJORAR"),
            new LocalizedString("hub.arena.title", "UNIRSE A LA ARENA"),
            new LocalizedString("hub.arena.sub", "MÓVIL COMO MANDO"),
            new LocalizedString("hub.arena.connected", "CONECTADO AL SERVIDOR"),
            new LocalizedString("hub.mp.title", "MULTIJUGADOR"),
            new LocalizedString("hub.mp.sub", "SALA LOCAL")
    );
}
