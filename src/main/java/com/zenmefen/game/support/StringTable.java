/*
 * Builds a fixed Portuguese string table once, when the class is first initialized. A static block
 * fills a 92-slot array of LocalizedString entries, each a dotted key with its display text, and
 * passes it to MapFactory.mapOf to produce the shared strings map. Keys are grouped by screen
 * prefix (common, onboard, settings, diag, credits, hub), and all 92 keys are distinct.
 */
package com.zenmefen.game.support;

import java.util.Map;

public abstract class StringTable {
    /**
     * Raw Map, assigned exactly once by the static block from the pairs array.
     */
    public static final Map strings;

    // Static initialization block
    static {
        // The length must equal the number of filled slots: indices run 0 to 91 with no gap, and a
        // slot left unfilled stays null when the array reaches mapOf. Adding an entry means
        // raising this size and using the next index.
        LocalizedString[] pairs = new LocalizedString[92];
        
        // Common strings
        pairs[0] = new LocalizedString("common.ok", "OK");
        // Values in the common group are short upper-case labels, such as CANCELAR here.
        pairs[1] = new LocalizedString("common.cancel", "CANCELAR");
        pairs[2] = new LocalizedString("common.back", "VOLTAR");
        pairs[3] = new LocalizedString("common.next", "PRÓXIMO");
        pairs[4] = new LocalizedString("common.continue", "CONTINUAR");
        pairs[5] = new LocalizedString("common.close", "FECHAR");
        pairs[6] = new LocalizedString("common.done", "PRONTO");
        pairs[7] = new LocalizedString("common.save", "SALVAR");
        pairs[8] = new LocalizedString("common.on", "LIGADO");
        pairs[9] = new LocalizedString("common.off", "DESLIGADO");
        pairs[10] = new LocalizedString("common.yes", "SIM");
        pairs[11] = new LocalizedString("common.no", "NÃO");
        // The enter label stays ENTER, the same as the key's last segment, like OK for common.ok.
        pairs[12] = new LocalizedString("common.enter", "ENTER");
        pairs[13] = new LocalizedString("common.skip", "PULAR");
        // The loading text ends with a single ellipsis character, not three periods.
        pairs[14] = new LocalizedString("common.loading", "CARREGANDO…");
        
        // Onboarding strings
        pairs[15] = new LocalizedString("onboard.perm.title", "ANTES DE IMPLANTAR");
        // Body texts are full sentences in mixed case, unlike the upper-case titles.
        pairs[16] = new LocalizedString("onboard.perm.intro", "O Skirmish pede algumas permissões do Android. Aqui está exatamente para que serve cada uma. Nada é coletado para venda e não é preciso conta para jogar.");
        // Permission entries come in title and body pairs under onboard.perm, one pair for each of
        // nearby devices, location, notifications, camera, storage, steps and overlay.
        pairs[17] = new LocalizedString("onboard.perm.nearby.title", "DISPOSITIVOS PRÓXIMOS · BLUETOOTH · WI-FI");
        pairs[18] = new LocalizedString("onboard.perm.nearby.body", "Encontra outros jogadores na mesma sala para vocês batalharem cara a cara sem nenhuma conexão com a internet.");
        pairs[19] = new LocalizedString("onboard.perm.location.title", "LOCALIZAÇÃO");
        // The location body explains that the platform requires this permission before
        // nearby-device scanning.
        pairs[20] = new LocalizedString("onboard.perm.location.body", "O Android exige isso antes de permitir que um app procure dispositivos próximos. O Skirmish não rastreia onde você está e nunca guarda sua posição.");
        pairs[21] = new LocalizedString("onboard.perm.notifications.title", "NOTIFICAÇÕES");
        pairs[22] = new LocalizedString("onboard.perm.notifications.body", "Avisa quando uma batalha que você deixou rodando termina, ou quando um comandante próximo desafia você.");
        pairs[23] = new LocalizedString("onboard.perm.camera.title", "CÂMERA");
        pairs[24] = new LocalizedString("onboard.perm.camera.body", "Usada apenas para ler o QR de um cartucho quando um amigo compartilha um mecha com você.");
        pairs[25] = new LocalizedString("onboard.perm.storage.title", "ARQUIVOS");
        pairs[26] = new LocalizedString("onboard.perm.storage.body", "Permite exportar um mecha que você construiu e importar um que te enviaram.");
        pairs[27] = new LocalizedString("onboard.perm.steps.title", "ATIVIDADE E PASSOS");
        // The steps and overlay bodies both begin with the word for optional, marking features
        // that can stay off.
        pairs[28] = new LocalizedString("onboard.perm.steps.body", "Opcional. Converte os passos que você dá na vida real em materiais de construção. Desligue e o jogo funciona exatamente igual.");
        pairs[29] = new LocalizedString("onboard.perm.overlay.title", "SOBREPOR OUTROS APPS");
        pairs[30] = new LocalizedString("onboard.perm.overlay.body", "Opcional. Mostra o HUD do reator tático sobre outros apps enquanto uma batalha roda em segundo plano.");
        // States that every permission may be refused and only the matching feature turns off.
        pairs[31] = new LocalizedString("onboard.perm.optional", "Todas são opcionais e podem ser recusadas. Dizer não não bloqueia nada — apenas o recurso correspondente fica desligado.");
        pairs[32] = new LocalizedString("onboard.perm.agree", "ENTENDI — CONTINUAR");
        // The footer points to the credits section in settings, which has its own review entry,
        // credits.viewPermissions.
        pairs[33] = new LocalizedString("onboard.perm.footer", "Você pode revisar isso quando quiser em Configurações › Créditos.");
        // Entries for the language picker share the onboard.lang prefix; detected labels a
        // language found from the device.
        pairs[34] = new LocalizedString("onboard.lang.title", "ESCOLHA SEU IDIOMA");
        pairs[35] = new LocalizedString("onboard.lang.subtitle", "Menus, tutorial e a voz vão usá-lo. Mude quando quiser nas Configurações.");
        pairs[36] = new LocalizedString("onboard.lang.confirm", "CONFIRMAR");
        pairs[37] = new LocalizedString("onboard.lang.detected", "Detectado do seu aparelho");
        pairs[38] = new LocalizedString("onboard.intro.title", "SKIRMISH SQUAD OS");
        // The intro lines are numbered l1 to l4 in their keys.
        pairs[39] = new LocalizedString("onboard.intro.l1", "Você é um comandante. Seu exército é um esquadrão de mechas que você mesmo projeta.");
        pairs[40] = new LocalizedString("onboard.intro.l2", "Cada chassi, arma e membro é uma peça real com peso, alcance e custo reais.");
        pairs[41] = new LocalizedString("onboard.intro.l3", "Construa na Garagem. Teste no Simulador. Prove no Campeonato.");
        pairs[42] = new LocalizedString("onboard.intro.l4", "O Protocolo de Inicialização vai te guiar passo a passo pelo primeiro esquadrão.");
        pairs[43] = new LocalizedString("onboard.intro.begin", "INICIAR PROTOCOLO");
        // This skip label is a separate key from common.skip and has a longer text.
        pairs[44] = new LocalizedString("onboard.intro.skip", "PULAR — EU SEI O QUE ESTOU FAZENDO");
        
        // Settings strings
        pairs[45] = new LocalizedString("settings.title", "CONFIGURAÇÕES");
        // Tab labels share the settings.tab prefix, nine in all from profile to credits.
        pairs[46] = new LocalizedString("settings.tab.profile", "PERFIL");
        pairs[47] = new LocalizedString("settings.tab.tactical", "TÁTICA");
        pairs[48] = new LocalizedString("settings.tab.visuals", "GRÁFICOS");
        pairs[49] = new LocalizedString("settings.tab.steps", "PASSOS");
        pairs[50] = new LocalizedString("settings.tab.hardware", "HARDWARE");
        pairs[51] = new LocalizedString("settings.tab.broken", "AVARIAS");
        pairs[52] = new LocalizedString("settings.tab.cognition", "COGNIÇÃO");
        pairs[53] = new LocalizedString("settings.tab.language", "IDIOMA");
        pairs[54] = new LocalizedString("settings.tab.credits", "CRÉDITOS");
        pairs[55] = new LocalizedString("settings.language.title", "IDIOMA DO JOGO");
        pairs[56] = new LocalizedString("settings.language.desc", "Aplica-se na hora em todas as telas e na voz tática.");
        // Takes one positional format argument, %1$s, which the caller must supply.
        pairs[57] = new LocalizedString("settings.language.current", "Atual: %1$s");
        // Also takes one %1$s argument, which leads the sentence about lines not yet translated.
        pairs[58] = new LocalizedString("settings.language.missing", "%1$s linhas ainda não traduzidas — aparecerão em inglês.");
        pairs[59] = new LocalizedString("settings.language.complete", "Totalmente traduzido.");
        pairs[60] = new LocalizedString("settings.onboarding", "INTRODUÇÃO");
        // The rerun label and its toast both begin with a lightning symbol, and the intro replay
        // begins with a globe.
        pairs[61] = new LocalizedString("settings.rerun", "⚡ REPETIR PROTOCOLO DE INICIALIZAÇÃO");
        pairs[62] = new LocalizedString("settings.rerun.toast", "⚡ O PROTOCOLO será repetido no painel");
        pairs[63] = new LocalizedString("settings.replay.intro", "🌍 REPETIR INTRO E ESCOLHA DE IDIOMA");
        // The diagnostics settings label and description come before the separate diag group
        // below.
        pairs[64] = new LocalizedString("settings.diag.label", "Link de diagnóstico");
        pairs[65] = new LocalizedString("settings.diag.desc", "Revela sensores avançados e telemetria do amperímetro.");
        // The diag keys drop the settings prefix; the locked and relocked titles differ only by
        // the leading padlock symbol.
        pairs[66] = new LocalizedString("diag.locked.title", "🔒 DIAGNÓSTICO BLOQUEADO");
        pairs[67] = new LocalizedString("diag.locked.body", "O diagnóstico expõe as entranhas do motor, telemetria de hardware e ferramentas de teste destrutivas. Não faz parte do jogo normal e pode corromper o save.");
        // The prompt, placeholder, submit, wrong and unlocked texts cover entering an access code.
        pairs[68] = new LocalizedString("diag.prompt", "DIGITE O CÓDIGO DE ACESSO");
        pairs[69] = new LocalizedString("diag.placeholder", "código de acesso");
        pairs[70] = new LocalizedString("diag.submit", "DESBLOQUEAR");
        pairs[71] = new LocalizedString("diag.wrong", "ACESSO NEGADO");
        pairs[72] = new LocalizedString("diag.unlocked", "DIAGNÓSTICO DESBLOQUEADO");
        pairs[73] = new LocalizedString("diag.relocked", "DIAGNÓSTICO BLOQUEADO");
        
        // Credits strings
        pairs[74] = new LocalizedString("credits.title", "CRÉDITOS E CÓDIGO ABERTO");
        // The credits intro states that every library is listed whether or not its license
        // requires it.
        pairs[75] = new LocalizedString("credits.intro", "O Skirmish Squad OS é construído sobre o trabalho de muita gente. Cada biblioteca abaixo é usada sob a própria licença, e todas estão listadas exija a licença ou não.");
        // Section headers cover engine and graphics, libraries, art and audio, and privacy.
        pairs[76] = new LocalizedString("credits.section.engine", "MOTOR E GRÁFICOS");
        pairs[77] = new LocalizedString("credits.section.libs", "BIBLIOTECAS");
        pairs[78] = new LocalizedString("credits.section.assets", "ARTE E ÁUDIO");
        pairs[79] = new LocalizedString("credits.section.privacy", "PRIVACIDADE E PERMISSÕES");
        // The privacy body says that no account is required and nothing unshared is sent.
        pairs[80] = new LocalizedString("credits.privacy.body", "O Skirmish não vende dados, não exige conta para jogar e não envia nada que você não tenha compartilhado. As permissões estão explicadas em detalhe abaixo.");
        pairs[81] = new LocalizedString("credits.viewPermissions", "REVER PERMISSÕES");
        pairs[82] = new LocalizedString("credits.thanks", "Obrigado a todos que publicam seu trabalho para outros construírem em cima.");
        
        // Hub strings
        pairs[83] = new LocalizedString("hub.cartridge.title", "CARTUCHO");
        // Hub entries pair a title with a sub line; arena adds a connected status text.
        pairs[84] = new LocalizedString("hub.cartridge.sub", "GUIAS · EXPORTAR · IMPORTAR");
        pairs[85] = new LocalizedString("hub.fleet.title", "LAB DA FROTA");
        pairs[86] = new LocalizedString("hub.fleet.sub", "FORJAR E MELHORAR");
        pairs[87] = new LocalizedString("hub.arena.title", "ENTRAR NA ARENA");
        pairs[88] = new LocalizedString("hub.arena.sub", "CELULAR COMO CONTROLE");
        pairs[89] = new LocalizedString("hub.arena.connected", "CONECTADO AO SERVIDOR");
        pairs[90] = new LocalizedString("hub.mp.title", "MULTIJOGADOR");
        // The last entry sits at index 91, the final slot of the 92-slot array.
        pairs[91] = new LocalizedString("hub.mp.sub", "SALA LOCAL");
        
        // The map is built only after all 92 slots are filled, and this is the single assignment
        // to strings.
        strings = MapFactory.mapOf(pairs);
    }
}
