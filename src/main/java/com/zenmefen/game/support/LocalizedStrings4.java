/*
 * Builds one lookup of Turkish display text when the class is first initialized. Each statement in
 * the static block pairs a message key with its text through MathUtils.pairOf. The pairs are then
 * gathered into a single array and handed to PairMaps.mapOf, and that result becomes the messages
 * field. No method here reads or changes the field afterwards, so callers fetch entries by the
 * exact key string. Most values are finished text, sometimes holding emoji, separators or line
 * breaks. Others are java.util.Formatter patterns with positional arguments such as %1$s.
 */
package com.zenmefen.game.support;

import java.util.Map;

/**
 * Declared abstract and holding only a static field and a static initializer, so it cannot be
 * instantiated directly. Code reaches the text through LocalizedStrings4.messages, and the first
 * such access triggers the static block below once for the class loader. The field uses the raw
 * Map type, so a lookup hands back Object, and callers must cast it or call toString to get text.
 */
public abstract class LocalizedStrings4 {
    // Turkish UI strings, keyed by message id.
    public static final Map messages;

    static {
        // Statements run top to bottom during class initialization. Each pairOf call takes the key
        // first and the display text second. The text literals use Unicode escapes, which javac
        // converts to real characters before compiling. As a result the stored values hold letters
        // such as dotted capital I, S-cedilla and G-breve, while the source file stays plain
        // ASCII. If any call here throws, initialization of the whole class fails.
        Pair3 noContacts = MathUtils.pairOf("g.no_contacts", "\u0130LET\u0130\u015e\u0130M YOK");
        Pair3 awaitingDeployment = MathUtils.pairOf("g.awaiting_deployment", "DA\u011eITIM BEKLEN\u0130YOR");
        Pair3 camoEncodingFailed = MathUtils.pairOf("g.camo_encoding_failed", "CAMO KODLAMASI BA\u015eARISIZ");
        // The value opens with a surrogate pair, two char units that together form one
        // supplementary code point. String.length counts it as 2, and cutting this text at an
        // arbitrary char index could split the pair and leave an unpaired surrogate.
        Pair3 neuralExtractionIntercept = MathUtils.pairOf("g.neural_extraction_intercept", "\ud83d\udea8 S\u0130N\u0130R \u00c7IKARMA DURA\u011eI");
        // The value ends with two line breaks, so anything concatenated onto it starts after a
        // blank line. The "5/5" inside the parentheses is fixed text, not a placeholder, and has
        // no percent sign, so passing it through a Formatter leaves it unchanged.
        Pair3 youHaveCompletelyBypassed = MathUtils.pairOf("g.you_have_completely_bypassed", "Bu filonun taktik \u015fifrelemesini tamamen a\u015ft\u0131n\u0131z (5/5 Yenilgi)!\n\n");
        Pair3 extractBlueprint = MathUtils.pairOf("g.extract_blueprint", "\u00d6ZET PLANI");
        Pair3 dismiss = MathUtils.pairOf("g.dismiss", "AZLETMEK");
        Pair3 readError = MathUtils.pairOf("g.read_error", "OKUMA HATASI");
        Pair3 neuralInterceptSuccessfulFleet = MathUtils.pairOf("g.neural_intercept_successful_fleet", "N\u00d6RAL DURDURMA BA\u015eARILI: F\u0130LO G\u00dcNCELLEND\u0130");
        // The arrow before the word is a single BMP character, one char unit, unlike the
        // surrogate-pair emoji elsewhere. The separate key g.back_2 further down holds the same
        // word without the arrow, so the two keys must be edited independently.
        Pair3 back = MathUtils.pairOf("g.back", "\u2190 GER\u0130");
        // Three identical square glyphs frame each side of the heading. Each glyph is one BMP
        // char, so the value's length is the word plus six glyph chars plus the two spaces.
        Pair3 cartridgeBay = MathUtils.pairOf("g.cartridge_bay", "\u25fc\u25fc\u25fc KARTU\u015e B\u00d6LMES\u0130 \u25fc\u25fc\u25fc");
        // This long sentence has no embedded line breaks. Any wrapping is therefore left to
        // whatever widget shows it, and its semicolon is plain punctuation, not a separator the
        // code splits on.
        Pair3 aCartridgeIsA = MathUtils.pairOf("g.a_cartridge_is_a", "Kartu\u015f, bir sava\u015f filosunun payla\u015f\u0131labilir kart\u0131d\u0131r. Ordunuzdan bir tane olu\u015fturun ve onu bir g\u00f6r\u00fcnt\u00fc olarak payla\u015f\u0131n; di\u011fer komutanlar hayaletinizle sava\u015fmak i\u00e7in onu y\u00fckler, siz de onlar\u0131nkini y\u00fcklersiniz.");
        Pair3 tipBuildACard = MathUtils.pairOf("g.tip_build_a_card", "\u0130PUCU: Bir kart olu\u015fturun, onu bir arkada\u015f\u0131n\u0131zla payla\u015f\u0131n ve ard\u0131ndan onlar\u0131nkini d\u00fcelloya geri y\u00fckleyin.");
        Pair3 library = MathUtils.pairOf("g.library", "\u25fc K\u00dcT\u00dcPHANE \u25fc");
        // The heading opens with a surrogate-pair emoji and uses an em dash character as its
        // separator. The shorter g.global_exchange entry further down reuses the same emoji with a
        // different wording, so the two headings are separate strings that need separate edits.
        Pair3 globalExchangeTradeSealed = MathUtils.pairOf("g.global_exchange_trade_sealed", "\ud83c\udf10 GLOBAL BORSA \u2014 D\u00dcNYA \u00c7APINDA T\u0130CARET M\u00dcH\u00dcRL\u00dc F\u0130LOLAR");
        // The two line breaks split this value into a heading and a body paragraph. The body
        // begins on the character directly after the second break, so any change to spacing there
        // shows up at the start of the second paragraph.
        Pair3 noCartridgesFoundExport = MathUtils.pairOf("g.no_cartridges_found_export", "KARTU\u015e BULUNAMADI\n\nEKitapl\u0131\u011f\u0131n\u0131z\u0131 doldurmak i\u00e7in filonuzu d\u0131\u015fa aktar\u0131n veya bir kartu\u015fu i\u00e7e aktar\u0131n.");
        // Three distinct keys, g.close, g.close_2 and g.close_3, carry different forms of a close
        // label: bracketed, bare, and with a leading triangle. A caller picks one by key, so
        // rewording one leaves the others unchanged.
        Pair3 close = MathUtils.pairOf("g.close", "[KAPALI]");
        // The prompt ends with a colon and no trailing space. Any text placed directly after it
        // needs to supply its own spacing.
        Pair3 tapMechaToSelect = MathUtils.pairOf("g.tap_mecha_to_select", "Y\u00dcKSELTME \u0130\u00c7\u0130N SE\u00c7MEK \u0130\u00c7\u0130N MECHA'YA DOKUNUN:");
        // The em dash is a single Unicode character, not two hyphens. It is followed by a space
        // before the second clause, a pattern repeated in many headings below.
        Pair3 sealBrokenUnitsReclaimed = MathUtils.pairOf("g.seal_broken_units_reclaimed", "\ud83d\udca5 M\u00dcH\u00dcR KIRIK \u2014 B\u0130R\u0130MLER GER\u0130 ALINDI");
        // The parenthesised lowercase clause is part of the stored text. It is not a separate key
        // and is not added at runtime.
        Pair3 unsealFailedOwnCartridges = MathUtils.pairOf("g.unseal_failed_own_cartridges", "M\u00dcH\u00dcR\u00dcN A\u00c7ILMASI BA\u015eARISIZ (yaln\u0131zca kendi kartu\u015flar\u0131n\u0131z)");
        Pair3 mechaUpgradedLevel1 = MathUtils.pairOf("g.mecha_upgraded_level_1", "MECHA Y\u00dcKSELT\u0130LD\u0130: SEV\u0130YE +1");
        Pair3 respawnTimesIncreased = MathUtils.pairOf("g.respawn_times_increased", "YEN\u0130DEN DO\u011eMA S\u00dcRELER\u0130 ARTTI!");
        Pair3 tacticalPlayLine = MathUtils.pairOf("g.tactical_play_line", "TAKT\u0130K OYUN HATTI");
        // The apostrophe before the Turkish suffix is an ordinary character inside a Java
        // double-quoted literal and needs no escaping.
        Pair3 dragMechasHereTo = MathUtils.pairOf("g.drag_mechas_here_to", "GRUP G\u00d6NDER\u0130M\u0130N\u0130 \u0130ST\u0130FLEMEK \u0130\u00c7\u0130N MECHAS'I BURAYA S\u00dcR\u00dcKLEY\u0130N");
        Pair3 launch = MathUtils.pairOf("g.launch", "\u00d6\u011eLE YEME\u011e\u0130");
        // Two separate keys hold "empty" wording: this bare form and g.empty_2, which wraps the
        // lowercase word in hyphens. Which one appears depends only on the key the caller passes.
        Pair3 empty = MathUtils.pairOf("g.empty", "BO\u015e");
        Pair3 noEnemyContactsOn = MathUtils.pairOf("g.no_enemy_contacts_on", "IZGARADA D\u00dc\u015eMANLA TEMAS YOK");
        // The leading symbol is followed by the variation selector U+FE0F. That adds one extra
        // char that renders nothing by itself, so the value is one char longer than it looks.
        Pair3 leaveBattlefield = MathUtils.pairOf("g.leave_battlefield", "\u26a0\ufe0f BATTLEFIELD'DAN AYRILMAK MI?");
        // A plain two-sentence explanation with no line breaks. It sits in the same dialog group
        // as the keys around it, which are separate entries.
        Pair3 activeMatchIsIn = MathUtils.pairOf("g.active_match_is_in", "Aktif ma\u00e7 devam ediyor. Ayr\u0131lmak konumunuzu teslim edecektir.");
        Pair3 resumeBattle = MathUtils.pairOf("g.resume_battle", "SAVA\u015eA DEVAM ET");
        Pair3 leaveMatch = MathUtils.pairOf("g.leave_match", "MA\u00c7TAN AYRIL");
        // The value holds a heading, a blank line, and a one-line instruction. The mode name
        // inside the instruction is fixed text, so renaming that mode elsewhere would leave this
        // wording as it is.
        Pair3 noUnitsFieldedSwitch = MathUtils.pairOf("g.no_units_fielded_switch", "ALANDA B\u0130R\u0130M YOK\n\nREZERVE moduna ge\u00e7in ve konu\u015fland\u0131r\u0131n.");
        Pair3 openRecordsRewards = MathUtils.pairOf("g.open_records_rewards", "KAYITLARI VE \u00d6D\u00dcLLER\u0130 A\u00c7IN");
        Pair3 finish = MathUtils.pairOf("g.finish", "SONA ERMEK");
        Pair3 rivalArmyBuilder = MathUtils.pairOf("g.rival_army_builder", "RAK\u0130P ORDU OLU\u015eTURUCU");
        Pair3 thisIsTheArmy = MathUtils.pairOf("g.this_is_the_army", "Bu, di\u011fer oyuncular\u0131n kart\u0131n\u0131z\u0131 y\u00fckledi\u011finde sava\u015ft\u0131\u011f\u0131 ordudur. Olu\u015fturun, sonra payla\u015f\u0131n.");
        // The em dash divides a label from a lowercase-free instruction. The whole value is stored
        // uppercase already, so it needs no case conversion.
        Pair3 yourUnitsTapOne = MathUtils.pairOf("g.your_units_tap_one", "B\u0130R\u0130MLER\u0130N\u0130Z \u2014 EKLEMEK \u0130\u00c7\u0130N B\u0130R\u0130NE DOKUNUN");
        Pair3 noDronesInRoster = MathUtils.pairOf("g.no_drones_in_roster", "L\u0130STEDE DRON YOK");
        Pair3 whenEachUnitJoins = MathUtils.pairOf("g.when_each_unit_joins", "HER B\u0130R\u0130M KATILDI\u011eINDA \u2014 YEN\u0130 ZAMANA S\u00dcR\u00dcKLEY\u0130N");
        Pair3 emptyTapAUnit = MathUtils.pairOf("g.empty_tap_a_unit", "BO\u015e \u2014 EKLEMEK \u0130\u00c7\u0130N YUKARIDAK\u0130 B\u0130R B\u0130R\u0130ME DOKUNUN");
        Pair3 start = MathUtils.pairOf("g.start", "BA\u015eLANGI\u00c7");
        // A full sentence with a semicolon. The colour it names is only words here; nothing in
        // this class links it to a drawn colour.
        Pair3 everyoneMustJoinBefore = MathUtils.pairOf("g.everyone_must_join_before", "Herkes k\u0131rm\u0131z\u0131 \u00e7izgiden \u00f6nce kat\u0131lmak zorundad\u0131r; bu \u00e7izgiyi ge\u00e7en birimler kaybedilir.");
        Pair3 battleOrderWhenEach = MathUtils.pairOf("g.battle_order_when_each", "SAVA\u015e D\u00dcZEN\u0130 - HER B\u0130R\u0130 KATILDI\u011eINDA VE NEREYE \u0130N\u0130R");
        Pair3 nothingAddedYetTap = MathUtils.pairOf("g.nothing_added_yet_tap", "HEN\u00dcZ EKLENEN B\u0130R \u015eEY YUKARIDAK\u0130 B\u0130R B\u0130R\u0130ME DOKUNUN");
        // This label ends with a colon, and the next entry is a lowercase hint. Each is a separate
        // key, so a caller can show them side by side or apart.
        Pair3 behavior = MathUtils.pairOf("g.behavior", "DAVRANI\u015e:");
        Pair3 tapToChange = MathUtils.pairOf("g.tap_to_change", "de\u011fi\u015ftirmek i\u00e7in dokunun");
        Pair3 exportFailed = MathUtils.pairOf("g.export_failed", "DI\u015eA AKTARMA BA\u015eARISIZ");
        Pair3 championshipHub = MathUtils.pairOf("g.championship_hub", "\u015eAMP\u0130YONLUK MERKEZ\u0130");
        Pair3 theBrainVsThe = MathUtils.pairOf("g.the_brain_vs_the", "BEY\u0130N ELE KAR\u015eI \u2014 B\u0130R STRATEJ\u0130 KAYDED\u0130N, CANLI M\u00dcCADELE ED\u0130N, REKABETLER OLU\u015eTURUN.");
        Pair3 threatDetected = MathUtils.pairOf("g.threat_detected", "\u26a0 TEHD\u0130T TESP\u0130T ED\u0130LD\u0130");
        Pair3 cartridgeDataCorrupt = MathUtils.pairOf("g.cartridge_data_corrupt", "KARTU\u015e VER\u0130LER\u0130 BOZUK");
        Pair3 deploymentBrainWaveOrder = MathUtils.pairOf("g.deployment_brain_wave_order", "DA\u011eITIM BEYN\u0130 \u2014 DALGA D\u00dcZEN\u0130");
        // The cancel label with a leading arrow sits under g.cancel. A different wording without
        // the arrow lives under g.cancel_2, so the two can diverge.
        Pair3 cancel = MathUtils.pairOf("g.cancel", "\u2190 \u0130PTAL");
        Pair3 squadLoadout = MathUtils.pairOf("g.squad_loadout", "TAKIM Y\u00dcKLENMES\u0130");
        // The parentheses are part of the stored value, so a caller showing this entry should not
        // add its own.
        Pair3 noProfiles = MathUtils.pairOf("g.no_profiles", "(PROF\u0130L YOK)");
        Pair3 selectCartridgeFromLibrary = MathUtils.pairOf("g.select_cartridge_from_library", "K\u00dcT\u00dcPHANEDEN KARTU\u015e SE\u00c7\u0130N");
        Pair3 noCartridgesFoundIn = MathUtils.pairOf("g.no_cartridges_found_in", "Kitapl\u0131\u011f\u0131n\u0131zda kartu\u015f bulunamad\u0131.");
        Pair3 close2 = MathUtils.pairOf("g.close_2", "KAPALI");
        Pair3 squadAssignment = MathUtils.pairOf("g.squad_assignment", "TAKIM ATAMA");
        Pair3 newSquad = MathUtils.pairOf("g.new_squad", "+ YEN\u0130 TAKIM");
        Pair3 saveLoadoutProfile = MathUtils.pairOf("g.save_loadout_profile", "Y\u00dcKLEME PROF\u0130L\u0130N\u0130 KAYDET");
        // A prompt ending in a colon. No input placeholder is embedded, so whatever the user types
        // is shown or handled outside this text.
        Pair3 enterProfileName = MathUtils.pairOf("g.enter_profile_name", "Profil ad\u0131n\u0131 girin:");
        Pair3 save = MathUtils.pairOf("g.save", "KAYDETMEK");
        Pair3 cancel2 = MathUtils.pairOf("g.cancel_2", "\u0130PTAL ETMEK");
        Pair3 addNewSquadBin = MathUtils.pairOf("g.add_new_squad_bin", "YEN\u0130 TAKIM B\u00d6LMES\u0130 EKLE");
        // The squad name inside the parentheses is only example wording within the prompt. It is
        // not a placeholder and is never replaced.
        Pair3 enterSquadNameE = MathUtils.pairOf("g.enter_squad_name_e", "Tak\u0131m ad\u0131n\u0131 girin (\u00f6rn. DELTA):");
        Pair3 add = MathUtils.pairOf("g.add", "EKLEMEK");
        // The unit cap is written into the text as the literal digit 5. Changing a deployment
        // limit anywhere else would not update this message.
        Pair3 deployCap5Units = MathUtils.pairOf("g.deploy_cap_5_units", "YERLE\u015eT\u0130RME KAPISI: MAKS. 5 B\u0130R\u0130M");
        Pair3 recordsRewards = MathUtils.pairOf("g.records_rewards", "KAYITLAR VE \u00d6D\u00dcLLER");
        Pair3 chargingStations = MathUtils.pairOf("g.charging_stations", "\u26a1 \u015eARJ \u0130STASYONLARI");
        // Middle dot characters separate three clauses, and the equals signs are literal. There
        // are no format specifiers, so a Formatter pass would return it unchanged.
        Pair3 dockMechasToHarvest = MathUtils.pairOf("g.dock_mechas_to_harvest", "C\u0130HAZ G\u00dcC\u00dcN\u00dc TOPLAMAK \u0130\u00c7\u0130N MECHAS'I YERLE\u015eT\u0130R\u0130N \u00b7 \u015eARJ = GER\u0130 Y\u00dcKLEME \u00b7 F\u0130\u015eTEN \u00c7IKARIN = DNA'YI HARVE ED\u0130N");
        // The surrogate-pair emoji is followed by a mix of uppercase and lowercase words. The
        // value is not uniformly uppercase, so casing here is exactly as stored.
        Pair3 reactorDocks = MathUtils.pairOf("g.reactor_docks", "\ud83d\udc8e REAKT\u00d6R r\u0131ht\u0131mlar\u0131");
        Pair3 closeInterface = MathUtils.pairOf("g.close_interface", "ARAY\u00dcZ\u00dc KAPAT");
        // A line break splits the value into two lines. The figure uses a period as the thousands
        // separator, written literally, so it never follows the runtime locale the way a %,d
        // pattern would.
        Pair3 locked1000g = MathUtils.pairOf("g.locked_1_000g", "K\u0130L\u0130TL\u0130\n[1.000G]");
        // Same words as g.dock_mecha_2 below, except this one breaks the line after the plus sign
        // and the first word. The two keys give a two-line and a one-line form of the same label.
        Pair3 dockMecha = MathUtils.pairOf("g.dock_mecha", "+ DOCK\nMECHA");
        Pair3 dockMecha2 = MathUtils.pairOf("g.dock_mecha_2", "+ DOCK MECHA");
        // The key starts with a digit after the prefix, g.2_base_charge. The character after the 2
        // is the multiplication sign U+00D7, not the letter x, which matters to anyone searching
        // for or comparing this text.
        Pair3 doubleBaseCharge = MathUtils.pairOf("g.2_base_charge", "2\u00d7 TABAN \u00dcCRET");
        Pair3 neverDivided = MathUtils.pairOf("g.never_divided", "ASLA B\u00d6L\u00dcNMEZ");
        // The arrow is a single BMP char, and the "3" with multiplication sign is literal. The
        // related ratios in g.a_premium_dock_charges below are likewise fixed words.
        Pair3 ownBoth3Each = MathUtils.pairOf("g.own_both_3_each", "HER \u0130K\u0130S\u0130NE SAH\u0130P OLUN \u2192 HER B\u0130R\u0130 3\u00d7");
        Pair3 reactorDock = MathUtils.pairOf("g.reactor_dock", "\ud83d\udc8e REAKT\u00d6R DOKULU");
        // The multiplier figures are written as "2x" and "3x" with a plain letter x here. The
        // heading entries just above use the multiplication sign character, so searches for one
        // form will miss the other.
        Pair3 aPremiumDockCharges = MathUtils.pairOf("g.a_premium_dock_charges", "Birinci s\u0131n\u0131f bir dock, \u00fcnitesini HAYIR b\u00f6lmeli 2x ger\u00e7ek amplifikat\u00f6rde \u015farj eder. Her iki reakt\u00f6r iskelesine de sahip olun ve her biri 3x h\u0131z\u0131nda \u00e7al\u0131\u015f\u0131r; birbirlerine g\u00fc\u00e7 sa\u011flarlar.");
        Pair3 alphaUnlock = MathUtils.pairOf("g.alpha_unlock", "ALFA K\u0130L\u0130T A\u00c7MA");
        Pair3 undockMecha = MathUtils.pairOf("g.undock_mecha", "MECHA'YI \u00c7IKAR");
        Pair3 allUnitsAreDeployed = MathUtils.pairOf("g.all_units_are_deployed", "T\u00dcM B\u0130R\u0130MLER YERLE\u015eT\u0130R\u0130LM\u0130\u015e VEYA ZATEN YERLE\u015eT\u0130R\u0130LM\u0130\u015eT\u0130R.");
        // The trailing arrow character follows a space. Trimming the string would not remove it,
        // because only whitespace is trimmed.
        Pair3 dock = MathUtils.pairOf("g.dock", "DOCK \u2794");
        // The key g.2d_map begins with a digit. The value opens with a left-pointing triangle
        // character.
        Pair3 map2d = MathUtils.pairOf("g.2d_map", "\u25c0 2D HAR\u0130TA");
        Pair3 unit = MathUtils.pairOf("g.unit", "B\u0130R\u0130M");
        Pair3 visor = MathUtils.pairOf("g.visor", "V\u0130Z\u00d6R");
        Pair3 mfdDiagnostics = MathUtils.pairOf("g.mfd_diagnostics", "MFD D\u0130YAGNOST\u0130KLER\u0130");
        Pair3 harvestGps = MathUtils.pairOf("g.harvest_gps", "\u26cf HASAT GPS");
        // A complete uppercase instruction with no placeholder. The map dimension is spelled into
        // the words.
        Pair3 selectAUnitOn = MathUtils.pairOf("g.select_a_unit_on", "\u00c7UBU\u011eU ALMAK \u0130\u00c7\u0130N 2B HAR\u0130TADAN B\u0130R B\u0130R\u0130M SE\u00c7\u0130N");
        Pair3 thrust = MathUtils.pairOf("g.thrust", "\u0130TME");
        Pair3 blackMarketStore = MathUtils.pairOf("g.black_market_store", "KARABORSA MA\u011eAZASI");
        // Between the word and the closing hyphens sit two U+200B characters. They take no width
        // on screen but count in length and equality checks, so this value differs from a visually
        // identical one typed without them.
        Pair3 gold = MathUtils.pairOf("g.gold", "-- ALTIN \u200b\u200b--");
        // Unlike the gold heading above, this hyphen-framed heading has no zero-width characters,
        // so the two frames do not have matching lengths.
        Pair3 oil = MathUtils.pairOf("g.oil", "-- YA\u011e --");
        Pair3 materials = MathUtils.pairOf("g.materials", "-- MALZEMELER --");
        Pair3 kineticStepTracker = MathUtils.pairOf("g.kinetic_step_tracker", "K\u0130NET\u0130K ADIM TAK\u0130P\u00c7\u0130S\u0130");
        Pair3 enhancedTrackingLocked = MathUtils.pairOf("g.enhanced_tracking_locked", "GEL\u0130\u015eT\u0130R\u0130LM\u0130\u015e \u0130ZLEME K\u0130L\u0130TL\u0130");
        // Embedded line breaks each followed by a hyphen and space build a bulleted list inside
        // one value. Adding or removing a bullet means editing this single literal.
        Pair3 upgradeToProTo = MathUtils.pairOf("g.upgrade_to_pro_to", "Kilidi a\u00e7mak i\u00e7in PRO'ye y\u00fckseltin:\n- Geli\u015fmi\u015f Malzemeler\n- G\u00f6rev takibi\n- \u00c7\u0131k\u0131\u015f seviyesi y\u00fckseltmeleri\n- PRO Kinetik \u015earj (Amp tabanl\u0131 verimler, Alt\u0131n/Ya\u011f sentezi ve par\u00e7ac\u0131k kullan\u0131c\u0131 aray\u00fcz\u00fc)");
        Pair3 statusActive = MathUtils.pairOf("g.status_active", "DURUM: AKT\u0130F");
        // A label and value joined by a colon, all in one fixed string. The level is not a
        // placeholder here.
        Pair3 claimRewardOutputLevel = MathUtils.pairOf("g.claim_reward_output_level", "TALEP \u00d6D\u00dcL\u00dc: \u00c7IKTI SEV\u0130YES\u0130 Y\u00dcKSELT\u0130");
        Pair3 keepWalkingToUpgrade = MathUtils.pairOf("g.keep_walking_to_upgrade", "\u00c7IKTIYI Y\u00dcKSELTMEK \u0130\u00c7\u0130N Y\u00dcR\u00dcMEYE DEVAM ED\u0130N");
        Pair3 quickDeployConfiguration = MathUtils.pairOf("g.quick_deploy_configuration", "HIZLI DA\u011eITIM YAPILANDIRMASI");
        Pair3 assignYourDronesTo = MathUtils.pairOf("g.assign_your_drones_to", "LANSMANDAN \u00d6NCE DRONLARINIZI TAKIMLARA ATIN");
        Pair3 noActiveDronesFound = MathUtils.pairOf("g.no_active_drones_found", "F\u0130LO LABORATUVARINDA AKT\u0130F \u0130HA BULUNAMADI. \u00d6NCE DRONLARI YAPIN.");
        Pair3 abort = MathUtils.pairOf("g.abort", "DURDUR");
        Pair3 launchBattle = MathUtils.pairOf("g.launch_battle", "SAVA\u015eI BA\u015eLAT");
        Pair3 multiplayerTacticalLink = MathUtils.pairOf("g.multiplayer_tactical_link", "\u00c7OK OYUNCULU TAKT\u0130K BA\u011eLANTI");
        Pair3 configureLocalMultiplayerSettings = MathUtils.pairOf("g.configure_local_multiplayer_settings", "YEREL \u00c7OK OYUNCULU AYARLARI YAPILANDIRIN");
        Pair3 fleetReserves = MathUtils.pairOf("g.fleet_reserves", "F\u0130LO REZERVLER\u0130");
        Pair3 hostLocalArenaServer = MathUtils.pairOf("g.host_local_arena_server", "YEREL ARENA SUNUCUSUNU BARINDIRIN");
        Pair3 configureThisDeviceAs = MathUtils.pairOf("g.configure_this_device_as", "Bu cihaz\u0131 birincil a\u011f ana bilgisayar\u0131 olarak yap\u0131land\u0131r\u0131n.");
        Pair3 protocolRiskAdvisory = MathUtils.pairOf("g.protocol_risk_advisory", "\u26a0\ufe0f PROTOKOL R\u0130SK DANI\u015eMANLI\u011eI");
        // The collateral figure uses a period as thousands separator and is fixed text. The
        // paragraph has no line breaks, so the whole warning wraps as one block.
        Pair3 hostingRequiresACollateral = MathUtils.pairOf("g.hosting_requires_a_collateral", "Bar\u0131nd\u0131rma, 1.000 Hammaddeden olu\u015fan bir teminat kilidi gerektirir. Sunucuyu durdurmak, uygulamay\u0131 arka plana koymak veya ma\u00e7 bitmeden ba\u011flant\u0131y\u0131 kesmek, yerel ba\u011flant\u0131 b\u00fct\u00fcnl\u00fc\u011f\u00fcn\u00fc ihlal eder ve teminat\u0131n kal\u0131c\u0131 olarak kaybedilmesine neden olur. Temiz tamamlama teminat\u0131 iade eder.");
        // A consent sentence stored as a single value. Nothing here records whether the user
        // agreed.
        Pair3 iConsentToHosting = MathUtils.pairOf("g.i_consent_to_hosting", "Bar\u0131nd\u0131rma \u015fartlar\u0131n\u0131 ve teminat riskini kabul ediyorum.");
        Pair3 lobbyQrCode = MathUtils.pairOf("g.lobby_qr_code", "LOB\u0130 QR KODU");
        Pair3 scanWithControllerTo = MathUtils.pairOf("g.scan_with_controller_to", "SAVA\u015eA KATILMAK \u0130\u00c7\u0130N KONTROL C\u0130HAZI \u0130LE TARAMA");
        // A short fixed error label with no argument slot. Any error detail would have to be shown
        // by other means.
        Pair3 errorGeneratingQr = MathUtils.pairOf("g.error_generating_qr", "HATA OLU\u015eTURUYORUZ QR");
        Pair3 matchDuration = MathUtils.pairOf("g.match_duration", "MA\u00c7 S\u00dcRES\u0130");
        Pair3 commanderCloudLink = MathUtils.pairOf("g.commander_cloud_link", "\u2601 KOMUTAN BULUT BA\u011eLANTISI");
        // A sentence with no placeholder and no terminal line break. Any text joined after it
        // continues on the same line.
        Pair3 cloudSavesRequireAn = MathUtils.pairOf("g.cloud_saves_require_an", "Bulut kay\u0131tlar\u0131 bir hesap ve etkin bir abonelik gerektirir. Yazma i\u015flemleri uygulan\u0131r");
        Pair3 email = MathUtils.pairOf("g.email", "E-POSTA");
        Pair3 password = MathUtils.pairOf("g.password", "\u015e\u0130FRE");
        Pair3 signIn = MathUtils.pairOf("g.sign_in", "OTURUM A\u00c7");
        Pair3 signUp = MathUtils.pairOf("g.sign_up", "\u00dcYE OLMAK");
        // Middle dots separate three feature names after the em dash. The leading symbol is a
        // single BMP char, not a surrogate pair.
        Pair3 proClearanceActiveCloud = MathUtils.pairOf("g.pro_clearance_active_cloud", "\u2b50 PRO G\u00dcMR\u00dcKLEME AKT\u0130F \u2014 bulut kay\u0131tlar\u0131 \u00b7 takas yay\u0131nlama \u00b7 tam demirci katmanlar\u0131");
        Pair3 goPro = MathUtils.pairOf("g.go_pro", "\u2b50PRO'YE G\u0130T");
        Pair3 buyProGooglePay = MathUtils.pairOf("g.buy_pro_google_pay", "PRO (GOOGLE PAY) SATIN ALIN");
        // The em dash separates two action words in one button label. It is one char, not a hyphen
        // pair.
        Pair3 iPaidRefresh = MathUtils.pairOf("g.i_paid_refresh", "\u00d6DED\u0130Y\u0130M \u2014 YEN\u0130LE");
        Pair3 inAppSubscriptionThrough = MathUtils.pairOf("g.in_app_subscription_through", "Google Play Store (Google Pay) arac\u0131l\u0131\u011f\u0131yla Uygulama \u0130\u00e7i Abonelik. Test lisans\u0131 onaylar\u0131 ve retleri desteklenir.");
        Pair3 cloudSave = MathUtils.pairOf("g.cloud_save", "BULUTA KAYDET");
        Pair3 uploadSaveNow = MathUtils.pairOf("g.upload_save_now", "\u2b06 Y\u00dcKLE \u015e\u0130MD\u0130 KAYDET");
        // The parenthetical warning, with its exclamation mark, is part of the stored label. It is
        // shown together with the action text whenever this key is used.
        Pair3 restoreFromCloudOverwrites = MathUtils.pairOf("g.restore_from_cloud_overwrites", "\u2b07 BULUTTAN GER\u0130 Y\u00dcKLE (yerel \u00fczerine yazar!)");
        // Begins with a surrogate-pair emoji. That character counts as two char units before the
        // uppercase label.
        Pair3 clearCloudSave = MathUtils.pairOf("g.clear_cloud_save", "\ud83d\uddd1 BULUT TASARRUFUNU TEM\u0130ZLE");
        Pair3 signOut = MathUtils.pairOf("g.sign_out", "OTURUMU KAPAT");
        Pair3 cloudSaveCartridgesRestored = MathUtils.pairOf("g.cloud_save_cartridges_restored", "BULUT TASARRUFU VE KARTU\u015eLAR GER\u0130 Y\u00dcKLEND\u0130");
        Pair3 diplomacyLink = MathUtils.pairOf("g.diplomacy_link", "D\u0130PLOMAS\u0130 BA\u011eLANTISI");
        Pair3 systemOfflineDiplomacyLink = MathUtils.pairOf("g.system_offline_diplomacy_link", "S\u0130STEM \u00c7EVR\u0130MDI\u015eI: AYARLARDA D\u0130PLOMAS\u0130 BA\u011eLANTISI DEVRE DI\u015eI BIRAKILDI");
        // The ally label is stored in lowercase and the betray label just below starts with a
        // capital. Any consistent casing has to be applied by the caller, since the stored text
        // differs.
        Pair3 ally = MathUtils.pairOf("g.ally", "m\u00fcttefik");
        Pair3 betray = MathUtils.pairOf("g.betray", "\u0130hanet");
        Pair3 confirm = MathUtils.pairOf("g.confirm", "ONAYLAMAK");
        // The minimum of one unit is literal text inside the error. It does not read any limit.
        Pair3 requisitionErrorMin1 = MathUtils.pairOf("g.requisition_error_min_1", "TALEP HATASI: MIN 1 B\u0130R\u0130M GEREKL\u0130");
        Pair3 noUnitsForged = MathUtils.pairOf("g.no_units_forged", "H\u0130\u00c7B\u0130R B\u0130R\u0130M OLU\u015eTURULMADI");
        Pair3 linkFailureUnableTo = MathUtils.pairOf("g.link_failure_unable_to", "BA\u011eLANTI HATASI: BA\u011eLANIYOR");
        Pair3 syncEstablished = MathUtils.pairOf("g.sync_established", "SENKRON\u0130ZASYON KURULDU");
        Pair3 selectASealedCartridge = MathUtils.pairOf("g.select_a_sealed_cartridge", "Sava\u015fmak i\u00e7in yerel k\u00fct\u00fcphanenizden m\u00fch\u00fcrl\u00fc bir kartu\u015f se\u00e7in:");
        // The heading, then a blank line, then an instruction. It mirrors
        // g.no_local_cartridges_seal below, whose wording differs, so the two are maintained
        // separately.
        Pair3 noSealedCartridgesFound = MathUtils.pairOf("g.no_sealed_cartridges_found", "M\u00dcH\u00dcRL\u00dc F\u0130\u015eEK BULUNAMADI\n\n\u00d6nce Kartu\u015f Yuvas\u0131ndaki bir filoyu m\u00fch\u00fcrleyin.");
        // Ends with a space and an arrow character. Callers that trim would keep the arrow.
        Pair3 select = MathUtils.pairOf("g.select", "SE\u00c7 \u2794");
        Pair3 globalExchange = MathUtils.pairOf("g.global_exchange", "\ud83c\udf10 K\u00dcRESEL DE\u011e\u0130\u015e\u0130M");
        Pair3 neuralLinkOffline = MathUtils.pairOf("g.neural_link_offline", "N\u00d6RAL BA\u011eLANTI \u00c7EVR\u0130MDI\u015eI");
        // A single line break, not a blank line, separates the two sentences, so they appear on
        // consecutive lines.
        Pair3 signInToBrowse = MathUtils.pairOf("g.sign_in_to_browse", "D\u00fcnya \u00e7ap\u0131ndaki borsaya g\u00f6z atmak i\u00e7in oturum a\u00e7\u0131n.\nAboneler kendi m\u00fch\u00fcrl\u00fc filolar\u0131n\u0131 yay\u0131nlayabilir.");
        Pair3 openCloudLink = MathUtils.pairOf("g.open_cloud_link", "BULUT BA\u011eLANTISINI A\u00c7");
        Pair3 uplinkFailed = MathUtils.pairOf("g.uplink_failed", "UPLINK BA\u015eARISIZ");
        // The retry label keeps its square brackets as part of the stored value, in the same style
        // as the bracketed close label above.
        Pair3 retry = MathUtils.pairOf("g.retry", "[YEN\u0130DEN DENE]");
        // The heading, a blank line, then an invitation sentence. The split relies on the two
        // consecutive line breaks in the literal.
        Pair3 theExchangeIsEmpty = MathUtils.pairOf("g.the_exchange_is_empty", "DE\u011e\u0130\u015e\u0130M BO\u015e\n\nM\u00fch\u00fcrl\u00fc bir filo yay\u0131nlayan ilk komutan olun.");
        // The five-cartridge cap appears as the literal "MAKS. 5", with a single line break before
        // the second sentence. The same cap appears again as fixed text in
        // g.transmit_limit_reached_max, so both need editing if the limit changes.
        Pair3 transmitASealedCartridge = MathUtils.pairOf("g.transmit_a_sealed_cartridge", "D\u00dcNYA \u00c7APINDAK\u0130 DE\u011e\u0130\u015eT\u0130RMEYE M\u00dcH\u00dcRL\u00dc B\u0130R KARTU\u015e G\u00d6NDER\u0130N (MAKS. 5 AKT\u0130F KARTU\u015e).\nABONE G\u00dcVENL\u0130\u011e\u0130 GEREKL\u0130 \u2014 SUNUCU TARAFINDAN ZORUNLU.");
        Pair3 noLocalCartridgesSeal = MathUtils.pairOf("g.no_local_cartridges_seal", "YEREL F\u0130\u015eEK YOK\n\n\u00d6nce Kartu\u015f K\u00f6rfezi'nde bir filo m\u00fch\u00fcrleyin.");
        // Ends with a symbol plus variation selector U+FE0F. Those are two chars that render as
        // one mark.
        Pair3 engagingRivalCartridge = MathUtils.pairOf("g.engaging_rival_cartridge", "ETK\u0130LEY\u0130C\u0130 RAK\u0130P F\u0130\u015eEK \u2694\ufe0f");
        Pair3 corruptCartridgePayload = MathUtils.pairOf("g.corrupt_cartridge_payload", "BOZUK KARTU\u015e Y\u00dcK\u00dc");
        Pair3 streamFailed = MathUtils.pairOf("g.stream_failed", "AKI\u015e BA\u015eARISIZ");
        Pair3 cartridgeTooLargeFor = MathUtils.pairOf("g.cartridge_too_large_for", "KARTU\u015e UPLINK \u0130\u00c7\u0130N \u00c7OK B\u00dcY\u00dcK");
        Pair3 fleetPublishedWorldwide = MathUtils.pairOf("g.fleet_published_worldwide", "F\u0130LO D\u00dcNYA \u00c7APINDA YAYINLANDI \ud83c\udf10");
        // The cap of five is written out again here. It stays independent of the cap text in
        // g.transmit_a_sealed_cartridge.
        Pair3 transmitLimitReachedMax = MathUtils.pairOf("g.transmit_limit_reached_max", "\u0130LET\u0130M SINIRINA ULA\u015eILDI: MAKS. 5 KARTU\u015eA \u0130Z\u0130N VER\u0130L\u0130R");
        Pair3 subscriberClearanceRequired = MathUtils.pairOf("g.subscriber_clearance_required", "ABONE \u0130ZN\u0130 GEREKL\u0130");
        Pair3 phylinkTelemetry = MathUtils.pairOf("g.phylink_telemetry", "PHYLINK TELEMETR\u0130S\u0130");
        Pair3 eruptionInProgress = MathUtils.pairOf("g.eruption_in_progress", "PATLAMA \u0130LERL\u0130YOR...");
        Pair3 classXSignatureContained = MathUtils.pairOf("g.class_x_signature_contained", "SINIF-X \u0130MZASI BULUNMAKTADIR");
        Pair3 componentSynced = MathUtils.pairOf("g.component_synced", "B\u0130LE\u015eEN SENKRON\u0130ZE ED\u0130LD\u0130");
        Pair3 disconnect = MathUtils.pairOf("g.disconnect", "\u2b0e BA\u011eLANTIYI KES\u0130N");
        Pair3 insufficientMaterials = MathUtils.pairOf("g.insufficient_materials", "YETERL\u0130 MALZEME");
        // A surrogate-pair emoji leads the label. The rest is uppercase Turkish stored as-is.
        Pair3 freeExtractionApplied = MathUtils.pairOf("g.free_extraction_applied", "\ud83e\uddec \u00dcCRETS\u0130Z \u00c7IKARMA UYGULANIYOR");
        Pair3 forgeFailed = MathUtils.pairOf("g.forge_failed", "OLU\u015eTURMA BA\u015eARISIZ");
        Pair3 hudForge = MathUtils.pairOf("g.hud_forge", "\ud83c\udfa8HUD D\u00d6VME");
        // A two-clause sentence joined by a semicolon. No placeholders, so it needs no Formatter
        // pass.
        Pair3 customizeTheFloatingReactor = MathUtils.pairOf("g.customize_the_floating_reactor", "Y\u00fczen reakt\u00f6r HUD'yi \u00f6zelle\u015ftirin. G\u00fcncellemeleri canl\u0131 olarak \u00f6nizleyin; g\u00f6r\u00fcn\u00fcm\u00fcn\u00fcz\u00fc se\u00e7in, daha fazlas\u0131n\u0131 kullanmak i\u00e7in paketlerin kilidini a\u00e7\u0131n.");
        // The arrows are single BMP chars placed between settings path segments. The path names
        // are plain text and are not tied to real menu identifiers by this class.
        Pair3 enableTheHudIn = MathUtils.pairOf("g.enable_the_hud_in", "Di\u011fer uygulamalar\u0131n \u00fczerinde s\u00fcz\u00fcld\u00fc\u011f\u00fcn\u00fc g\u00f6rmek i\u00e7in Ayarlar \u2192 G\u00d6RSELLER \u2192 Taktiksel Yer Payla\u015f\u0131m\u0131 HUD'de HUD'yi etkinle\u015ftirin.");
        Pair3 unlocksEveryOptionIn = MathUtils.pairOf("g.unlocks_every_option_in", "HUD reakt\u00f6r\u00fcn\u00fcz i\u00e7in bu paketteki t\u00fcm se\u00e7eneklerin kilidini a\u00e7ar.");
        Pair3 hydroDipPatternCalibration = MathUtils.pairOf("g.hydro_dip_pattern_calibration", "H\u0130DRO-DIP DESEN KAL\u0130BRASYONU");
        Pair3 applyDip = MathUtils.pairOf("g.apply_dip", "DIP UYGULAYIN \ud83c\udfa8");
        Pair3 diminishingReturns = MathUtils.pairOf("g.diminishing_returns", "\ud83d\udcc9 AZALAN \u0130ADELER");
        // The speed threshold 10 is literal text inside the sentence. It does not track any
        // numeric constant.
        Pair3 radarRangeRevealScale = MathUtils.pairOf("g.radar_range_reveal_scale", "Radar menzili ve ortaya \u00e7\u0131karma \u00f6l\u00e7e\u011fi DO\u011eRUSAL OLARAK H\u0131z A\u015f\u0131rtma 10'a kadar, ard\u0131ndan g\u00fcnl\u00fck e\u011frisine yava\u015flar");
        Pair3 overclock = MathUtils.pairOf("g.overclock", "HIZLANDIRMA");
        Pair3 keepOil = MathUtils.pairOf("g.keep_oil", "YA\u011e TUTUN");
        Pair3 linkCopiedToClipboard = MathUtils.pairOf("g.link_copied_to_clipboard", "BA\u011eLANTI PANOYA KOPYALANDI");
        Pair3 neuralLinkGuide = MathUtils.pairOf("g.neural_link_guide", "N\u00d6RAL BA\u011eLANTI KILAVUZU");
        Pair3 materials2 = MathUtils.pairOf("g.materials_2", "MALZEMELER");
        Pair3 squadSize = MathUtils.pairOf("g.squad_size", "TAKIM BOYUTU");
        Pair3 skip = MathUtils.pairOf("g.skip", "ATLAMAK");
        // The double slash inside the literal is ordinary text, not a Java comment, because it
        // sits between the quotes.
        Pair3 squadronOsCore = MathUtils.pairOf("g.squadron_os_core", "SQUADRON OS // \u00c7EK\u0130RDEK");
        // The value keeps an English word unchanged. The stored text is simply returned for this
        // key.
        Pair3 skirmish = MathUtils.pairOf("g.skirmish", "SKIRMISH");
        Pair3 tacticalCommandInterface = MathUtils.pairOf("g.tactical_command_interface", "TAKT\u0130K KOMUTA ARAY\u00dcZ\u00dc");
        Pair3 squadronOsBootSequence = MathUtils.pairOf("g.squadron_os_boot_sequence", "SQUADRON OS // \u00d6NY\u00dcKLEME SIRASI");
        Pair3 identifyCommander = MathUtils.pairOf("g.identify_commander", "KOMUTANIN TANIMI");
        Pair3 enterTacticalCallsignTo = MathUtils.pairOf("g.enter_tactical_callsign_to", "DEVAM ETMEK \u0130\u00c7\u0130N TAKT\u0130K \u00c7A\u011eRI \u0130\u015eARET\u0130 G\u0130R\u0130N");
        Pair3 initializeNeuralLink = MathUtils.pairOf("g.initialize_neural_link", "S\u0130N\u0130R BA\u011eLANTISINI BA\u015eLAT");
        Pair3 joinMultiplayerArena = MathUtils.pairOf("g.join_multiplayer_arena", "\u00c7OK OYUNCULU ARENAYA KATILIN");
        // The endpoint shown in parentheses is example wording inside the sentence. It is never
        // parsed or used as a connection target by this class.
        Pair3 enterTheHostS = MathUtils.pairOf("g.enter_the_host_s", "Taktik terminalinizi ba\u011flamak i\u00e7in Sunucunun IP'sini ve Ba\u011flant\u0131 Noktas\u0131n\u0131 (\u00f6rne\u011fin 192.168.1.5:8080) girin.");
        // The colon is part of the label text, placed between the two field names.
        Pair3 ipPort = MathUtils.pairOf("g.ip_port", "IP:BA\u011eLANTI NOKTASI");
        Pair3 establishLink = MathUtils.pairOf("g.establish_link", "BA\u011eLANTI KUR");
        Pair3 earningsLedger = MathUtils.pairOf("g.earnings_ledger", "\ud83d\udcb0 KAZAN\u00c7 DEFTER\u0130");
        // Box-drawing horizontal characters, two on each side, frame this section heading. The two
        // headings that follow use the same frame characters.
        Pair3 materialsEarned = MathUtils.pairOf("g.materials_earned", "\u2500\u2500 KAZANILAN MALZEMELER \u2500\u2500");
        Pair3 lootBattles = MathUtils.pairOf("g.loot_battles", "\u2500\u2500 YA\u011eMUR / SAVA\u015eLAR \u2500\u2500");
        Pair3 rarityBoosters = MathUtils.pairOf("g.rarity_boosters", "\u2500\u2500 NAD\u0130RL\u0130K ARTIRICILARI \u2500\u2500");
        // A sentence with a semicolon, with the plus sign written literally. No format specifier
        // is present.
        Pair3 goldOilFeedThe = MathUtils.pairOf("g.gold_oil_feed_the", "Alt\u0131n + petrol demir oca\u011f\u0131n\u0131 besler; daha y\u00fcksek nadirlik oranlar\u0131 i\u00e7in demir oca\u011f\u0131na daha fazla harcay\u0131n.");
        Pair3 sessionQuarantined = MathUtils.pairOf("g.session_quarantined", "\u26a0 OTURUM KARANT\u0130NAYA ALINDI");
        Pair3 factoryWipe = MathUtils.pairOf("g.factory_wipe", "FABR\u0130KA MEND\u0130L\u0130");
        Pair3 terminateTacticalLink = MathUtils.pairOf("g.terminate_tactical_link", "TAKT\u0130K BA\u011eLANTI SONLANDIRILACAK MI?");
        Pair3 disconnectController = MathUtils.pairOf("g.disconnect_controller", "DENETLEY\u0130C\u0130N\u0130N BA\u011eLANTISI KES\u0130LMEK M\u0130?");
        Pair3 terminateMultiplayerLobby = MathUtils.pairOf("g.terminate_multiplayer_lobby", "\u00c7OK OYUNCULU LOB\u0130 SONLANDIRILACAK MI?");
        // Ends with two line breaks, so text appended after it starts after an empty line. The
        // parenthetical list is fixed wording.
        Pair3 thisDeviceSHardware = MathUtils.pairOf("g.this_device_s_hardware", "Bu cihaz\u0131n donan\u0131m imzas\u0131 de\u011fi\u015fti (i\u015fletim sistemi g\u00fcncellemesi, geri y\u00fckleme veya yeni telefon).\n\n");
        // Two single line breaks, then a blank line before the closing question. That puts the
        // question in its own paragraph.
        Pair3 allDronesAndMaterials = MathUtils.pairOf("g.all_drones_and_materials", "T\u00fcm dronlar ve malzemeler kal\u0131c\u0131 olarak yok edilecek.\nBu geri al\u0131namaz.\n\nDevam edilsin mi?");
        // Ends with the same blank-line-then-question tail as the other shutdown and disconnect
        // dialogs. Each copy is a separate literal, so rewording the question means editing all of
        // them.
        Pair3 thisWillShutdownThe = MathUtils.pairOf("g.this_will_shutdown_the", "Bu, yerel oyun sunucusunu kapatacak ve t\u00fcm kumandalar\u0131n ve TV ekranlar\u0131n\u0131n ba\u011flant\u0131s\u0131n\u0131 kesecektir.\n\nDevam edilsin mi?");
        Pair3 thisWillTerminateYour = MathUtils.pairOf("g.this_will_terminate_your", "Bu, oyun sunucusuyla olan ba\u011flant\u0131n\u0131z\u0131 sonland\u0131racak ve kontrol cihaz\u0131 aray\u00fcz\u00fcn\u00fc kapatacakt\u0131r.\n\nDevam edilsin mi?");
        // The _2 key holds a longer variant of g.this_will_shutdown_the. It mentions the lobby as
        // well, so the two are not interchangeable.
        Pair3 thisWillShutdownThe2 = MathUtils.pairOf("g.this_will_shutdown_the_2", "Bu, yerel oyun sunucusunu kapatacak, bar\u0131nd\u0131rma lobisini kapatacak ve ba\u011fl\u0131 t\u00fcm oyuncular\u0131n ba\u011flant\u0131s\u0131n\u0131 kesecektir.\n\nDevam edilsin mi?");
        Pair3 neuralRecalibration = MathUtils.pairOf("g.neural_recalibration", "N\u00d6RAL YEN\u0130DEN KAL\u0130BRASYON");
        Pair3 wipeDrive = MathUtils.pairOf("g.wipe_drive", "S\u00dcR\u00dcC\u00dcY\u00dc S\u0130L");
        Pair3 stopServer = MathUtils.pairOf("g.stop_server", "SUNUCUYU DURDUR");
        Pair3 disconnect2 = MathUtils.pairOf("g.disconnect_2", "BA\u011eLANTIYI KES");
        Pair3 stopLobby = MathUtils.pairOf("g.stop_lobby", "LOB\u0130Y\u0130 DURDUR");
        Pair3 later = MathUtils.pairOf("g.later", "DAHA SONRA");
        // The leading check mark is a single BMP character. The em dash joins two status phrases.
        Pair3 recalibratedSessionRestored = MathUtils.pairOf("g.recalibrated_session_restored", "\u2713 YEN\u0130DEN AYARLANDI \u2014 OTURUM GER\u0130 Y\u00dcKLEND\u0130");
        // Mixed-case sentence with a plain hyphen as separator, unlike the em dash in most
        // headings.
        Pair3 couldntStartHost = MathUtils.pairOf("g.couldn_t_start_host", "Ana makine hizmeti ba\u015flat\u0131lamad\u0131 - izinleri verin ve yeniden deneyin");
        Pair3 forgeGarage = MathUtils.pairOf("g.forge_garage", "\ud83d\udd27 D\u00d6VME GARAJI");
        Pair3 buildYourOwnMecha = MathUtils.pairOf("g.build_your_own_mecha", "Kendi mecha'n\u0131z\u0131 par\u00e7a par\u00e7a olu\u015fturun. Burada yapt\u0131\u011f\u0131n\u0131z \u015fey, sava\u015f alan\u0131nda sava\u015fan \u015feydir.");
        // Step numbers are written into each of the four step values. The keys themselves start
        // with digits, such as g.1_load_a_preset, so reordering or inserting a step means
        // renumbering the text by hand.
        Pair3 step1LoadAPreset = MathUtils.pairOf("g.1_load_a_preset", "1. Bir \u00f6n ayar\u0131 Y\u00dcKLEY\u0130N veya birisinin size g\u00f6nderdi\u011fi bir \u00f6n ayar\u0131 \u0130\u00c7E AKTARIN.");
        Pair3 step2TapAnyPart = MathUtils.pairOf("g.2_tap_any_part", "2. Se\u00e7mek i\u00e7in herhangi bir par\u00e7aya dokunun. Ta\u015f\u0131y\u0131n, yeniden boyutland\u0131r\u0131n ve d\u00f6nd\u00fcr\u00fcn veya farkl\u0131 bir \u015fekille DE\u011e\u0130\u015eT\u0130R\u0130N.");
        // Contains a surrogate-pair emoji after the step number and an em dash. The step number
        // stays part of the literal.
        Pair3 step3TransformFlipTo = MathUtils.pairOf("g.3_transform_flip_to", "3. \ud83d\udd04 D\u00d6N\u00dc\u015eT\u00dcR \u2014 A\u00c7ILI\u015e'a \u00e7evirin ve par\u00e7alar\u0131 tekrar pozland\u0131r\u0131n. Mecha'n\u0131z sava\u015fta ikisi aras\u0131nda canlanacak.");
        Pair3 step4BakeToSee = MathUtils.pairOf("g.4_bake_to_see", "4. Bitmi\u015f kat\u0131 modeli g\u00f6rmek i\u00e7in P\u0130\u015e\u0130R\u0130N, ard\u0131ndan kaydetmek veya payla\u015fmak i\u00e7in DI\u015eA AKTAR'a t\u0131klay\u0131n.");
        // A two-sentence reassurance with no placeholder and no line break.
        Pair3 nothingHereCanBreak = MathUtils.pairOf("g.nothing_here_can_break", "Burada hi\u00e7bir \u015fey hi\u00e7bir \u015feyi k\u0131ramaz. Deney.");
        Pair3 startBuilding = MathUtils.pairOf("g.start_building", "\u0130N\u015eAATA BA\u015eLA");
        Pair3 theForgeGarage = MathUtils.pairOf("g.the_forge_garage", "D\u00d6VME GARAJI");
        Pair3 load = MathUtils.pairOf("g.load", "Y\u00dcK");
        // The local is named importLabel because import is a reserved word in Java and cannot be a
        // variable name. The key still reads g.import.
        Pair3 importLabel = MathUtils.pairOf("g.import", "\u0130\u00c7E AKTARMAK");
        Pair3 export = MathUtils.pairOf("g.export", "\u0130HRACAT");
        Pair3 addPart = MathUtils.pairOf("g.add_part", "+ PAR\u00c7A EKLE");
        Pair3 bakingSettings = MathUtils.pairOf("g.baking_settings", "P\u0130\u015e\u0130RME AYARLARI");
        Pair3 noteHighResolutionTakes = MathUtils.pairOf("g.note_high_resolution_takes", "Not: Y\u00fcksek \u00e7\u00f6z\u00fcn\u00fcrl\u00fc\u011f\u00fcn pi\u015firilmesi daha fazla zaman al\u0131r.");
        // The emoji directly precedes the word with no space. This differs from many headings
        // where a space separates them.
        Pair3 transform = MathUtils.pairOf("g.transform", "\ud83d\udd04D\u00d6N\u00dc\u015e\u00dcM");
        Pair3 pickAStateMove = MathUtils.pairOf("g.pick_a_state_move", "Bir eyalet se\u00e7. Par\u00e7alar\u0131 hareket ettirin. \u0130\u015fte bu.");
        Pair3 reset = MathUtils.pairOf("g.reset", "SIFIRLAMA");
        Pair3 replaceWith = MathUtils.pairOf("g.replace_with", "\u0130LE DE\u011e\u0130\u015eT\u0130R");
        Pair3 parent = MathUtils.pairOf("g.parent", "EBEVEYN");
        // Stored in sentence case rather than uppercase, unlike most short labels here.
        Pair3 none = MathUtils.pairOf("g.none", "Hi\u00e7biri");
        // The key literally contains the ASCII text ud83e_udded. It is plain letters and digits,
        // not an escape, so lookups must spell the key exactly that way. The value begins with a
        // real surrogate pair.
        Pair3 front = MathUtils.pairOf("g.ud83e_udded_front", "\ud83e\udded \u00d6N");
        // The _2 variant of back has no arrow, unlike g.back. Layouts that already draw an arrow
        // can use this one.
        Pair3 back2 = MathUtils.pairOf("g.back_2", "GER\u0130");
        Pair3 right = MathUtils.pairOf("g.right", "SA\u011e");
        Pair3 left = MathUtils.pairOf("g.left", "SOL");
        // The equals sign is literal, and the second sentence follows on the same line.
        Pair3 greenConeTheWay = MathUtils.pairOf("g.green_cone_the_way", "Ye\u015fil koni = u\u00e7ma \u015fekli. Burun k\u0131s\u0131mlar\u0131 ona do\u011fru gidiyor.");
        // Another key containing escape-like ASCII text, g.ud83d_udcbe_your_creations. The lookup
        // string has to include that prefix exactly.
        Pair3 yourCreations = MathUtils.pairOf("g.ud83d_udcbe_your_creations", "\ud83d\udcbe YARATTI\u011eINIZ \u00dcR\u00dcNLER");
        Pair3 savedAsYouGo = MathUtils.pairOf("g.saved_as_you_go", "Gittik\u00e7e kaydedildi. \u0130stedi\u011finiz zaman uygulamay\u0131 b\u0131rak\u0131n; burada olacakt\u0131r.");
        // The key carries the ASCII fragment ud83e_uddec, and the value opens with a
        // surrogate-pair emoji. The two are unrelated strings as far as lookup goes.
        Pair3 cloneWars = MathUtils.pairOf("g.ud83e_uddec_clone_wars", "\ud83e\uddec KLON SAVA\u015eLARI \u015eABLONU");
        Pair3 editClone = MathUtils.pairOf("g.edit_clone", "KL\u0130N\u0130 D\u00dcZENLE");
        // The key is g.ud83d_udd0d_zoom_to, with the escape-like fragment spelled out in ASCII.
        // The value starts with a surrogate pair and then an uppercase label.
        Pair3 zoomTo = MathUtils.pairOf("g.ud83d_udd0d_zoom_to", "\ud83d\udd0d PAR\u00c7AYA YAKINLA\u015eTIR");
        Pair3 wholeMech = MathUtils.pairOf("g.whole_mech", "B\u00dcT\u00dcN MEKAN");
        // The key begins g.u26a0_ in ASCII while the value starts with a single BMP symbol. The
        // key spelling must be matched character for character.
        Pair3 thisPartS = MathUtils.pairOf("g.u26a0_this_part_s", "\u26a0 Bu par\u00e7an\u0131n \u00fcst \u00f6\u011fesi d\u00f6nd\u00fcr\u00fcl\u00fcr, dolay\u0131s\u0131yla eksenleri d\u00f6nd\u00fcr\u00fcl\u00fcr.");
        Pair3 transformReset = MathUtils.pairOf("g.transform_reset", "D\u00d6N\u00dc\u015e\u00dcM SIFIRLAMA");
        Pair3 presetEmpty = MathUtils.pairOf("g.preset_empty", "\u00d6N AYAR BO\u015e");
        // The parenthetical hint with its question mark is part of the stored message.
        Pair3 importFailedBadJson = MathUtils.pairOf("g.import_failed_bad_json", "\u0130\u00c7E AKTARMA BA\u015eARISIZ (hatal\u0131 JSON?)");
        Pair3 nothingToSave = MathUtils.pairOf("g.nothing_to_save", "Kaydedilecek bir \u015fey yok");
        Pair3 noCloneTemplateSaved = MathUtils.pairOf("g.no_clone_template_saved", "Hen\u00fcz klon \u015fablonu kaydedilmedi");
        Pair3 saveFailed = MathUtils.pairOf("g.save_failed", "Kaydetme Ba\u015far\u0131s\u0131z Oldu");
        Pair3 combatDrills = MathUtils.pairOf("g.combat_drills", "\u26a1 SAVA\u015e TATB\u0130KATLARI");
        Pair3 squads = MathUtils.pairOf("g.squads", "TAKIMLAR");
        Pair3 manualPilotLink = MathUtils.pairOf("g.manual_pilot_link", "MANUEL P\u0130LOT BA\u011eLANTISI");
        // The key is g.3d, a digit right after the dot. The value is a surrogate-pair emoji
        // followed by lowercase words.
        Pair3 threeD = MathUtils.pairOf("g.3d", "\ud83c\udfa53 boyutlu");
        // A middle dot and "vs" separate two role labels, all written as fixed text.
        Pair3 youChallengerVsExporter = MathUtils.pairOf("g.you_challenger_vs_exporter", "S\u0130Z = MEYDAN OKUYAN \u00b7 vs \u0130HRACAT\u00c7I");
        Pair3 baseDefense = MathUtils.pairOf("g.base_defense", "\ud83c\udff0 TEMEL SAVUNMA");
        Pair3 reactorLost = MathUtils.pairOf("g.reactor_lost", "\ud83d\udca5 REAKT\u00d6R KAYIP");
        Pair3 build = MathUtils.pairOf("g.build", "\ud83c\udfd7\ufe0f\u0130N\u015eA");
        Pair3 radar = MathUtils.pairOf("g.radar", "\ud83d\udef0 RADAR");
        Pair3 attack = MathUtils.pairOf("g.attack", "\u2694 SALDIRI");
        Pair3 move = MathUtils.pairOf("g.move", "\u25b6 TA\u015eI");
        Pair3 researchTree = MathUtils.pairOf("g.research_tree", "\ud83d\udd2c ARA\u015eTIRMA A\u011eACI");
        Pair3 tapToResearch = MathUtils.pairOf("g.tap_to_research", "\u25b6 ARA\u015eTIRMAK \u0130\u00c7\u0130N DOKUNUN");
        // The emoji is followed by U+FE0F, then slashes separate three building types. The slashes
        // are literal characters.
        Pair3 tapAHexBuild = MathUtils.pairOf("g.tap_a_hex_build", "\ud83c\udfd7\ufe0f B\u0130R HEX'E DOKUNUN \u2014 HENDEK / KULE / \u0130STASYON \u0130N\u015eA ED\u0130N");
        Pair3 highRefreshRate120 = MathUtils.pairOf("g.high_refresh_rate_120", "\ud83d\udd25 Y\u00dcKSEK YEN\u0130LEME HIZI (120 FPS) PERFORMANS MODU");
        // The paragraphs are split by a blank line. After the warning heading comes a line break
        // followed by a space, so the last paragraph starts indented by one space.
        Pair3 unlocks120FpsHigh = MathUtils.pairOf("g.unlocks_120_fps_high", "Ak\u0131c\u0131 3D hareket ve s\u0131f\u0131r giri\u015f gecikmesi i\u00e7in 120 FPS y\u00fcksek yenileme h\u0131z\u0131 olu\u015fturman\u0131n kilidini a\u00e7ar.\n\n\u26a0\ufe0f TERMAL VE P\u0130L B\u0130LD\u0130R\u0130M\u0130:\n Telefonunuzun GPU/CPU'su maksimum performansta \u00e7al\u0131\u015facakt\u0131r. Uzun s\u00fcreli m\u00fccadele, cihaz\u0131n \u0131s\u0131nmas\u0131na veya \u0131s\u0131nmas\u0131na ve pilin daha h\u0131zl\u0131 t\u00fckenmesine neden olabilir.");
        // The parenthetical temperature hint is part of the button text. The frame rate figure is
        // literal.
        Pair3 enable120FpsHot = MathUtils.pairOf("g.enable_120_fps_hot", "\u26a1 120 FPS'Y\u0130 ETK\u0130NLE\u015eT\u0130R\u0130N (SICAK)");
        Pair3 balanced60Fps = MathUtils.pairOf("g.balanced_60_fps", "\ud83d\udee1\ufe0f DENGEL\u0130 60 FPS");
        Pair3 radarWarfare = MathUtils.pairOf("g.radar_warfare", "\ud83d\udef0 RADAR SAVA\u015eI");
        // A single line break falls mid-sentence, splitting the text into two lines. The 30-second
        // figure is fixed wording.
        Pair3 beaconsBurnFogOff = MathUtils.pairOf("g.beacons_burn_fog_off", "\u0130\u015faret lambalar\u0131, s\u00fcreleri boyunca sisi yakar. Kar\u0131\u015ft\u0131r\u0131c\u0131lar onu sonsuza dek geri gitmeye zorlar\nancak daha g\u00fc\u00e7l\u00fc bir i\u015faretin ilerlemesi seviye fark\u0131 ba\u015f\u0131na 30 saniye s\u00fcrer.");
        Pair3 intel = MathUtils.pairOf("g.intel", "\ud83d\udce1\u0130NTEL");
        Pair3 sealedIntelBid = MathUtils.pairOf("g.sealed_intel_bid", "M\u00dcH\u00dcRL\u00dc INTEL TEKL\u0130F\u0130");
        // The 60 figure with its Turkish suffix is literal. No duration is formatted in.
        Pair3 highestPledgeThisCycle = MathUtils.pairOf("g.highest_pledge_this_cycle", "Bu d\u00f6ng\u00fcn\u00fcn en y\u00fcksek garantisi 60'lar\u0131n yukar\u0131 ba\u011flant\u0131s\u0131n\u0131 kazan\u0131r; d\u00fc\u015fmanlar birim tan\u0131mlay\u0131c\u0131lar\u0131n\u0131z\u0131 kaybeder. Yaln\u0131zca kazanan \u00f6der.");
        Pair3 hostileTerritoryDestroyCity = MathUtils.pairOf("g.hostile_territory_destroy_city", "D\u00dc\u015eMAN B\u00d6LGE. TALEP ETMEK \u0130\u00c7\u0130N \u015eEH\u0130R \u00c7EK\u0130RDE\u011e\u0130N\u0130 YOK ED\u0130N.");
        Pair3 hit = MathUtils.pairOf("g.hit", "\u26a0 VURU\u015e");
        // The yes and no labels sit under the keys g.yea and g.nay. Callers must use those exact
        // key spellings.
        Pair3 yea = MathUtils.pairOf("g.yea", "EVET");
        Pair3 nay = MathUtils.pairOf("g.nay", "HAYIR");
        Pair3 favoritesAutoRedeployOn = MathUtils.pairOf("g.favorites_auto_redeploy_on", "\u2b50 favoriler \u00f6l\u00fcm durumunda otomatik olarak yeniden konu\u015fland\u0131r\u0131l\u0131r");
        // An up-pointing triangle character precedes the word, a third close label separate from
        // g.close and g.close_2.
        Pair3 close3 = MathUtils.pairOf("g.close_3", "\u25b2 KAPAT");
        Pair3 tacticalBriefingPanel = MathUtils.pairOf("g.tactical_briefing_panel", "TAKT\u0130K B\u0130LG\u0130LEND\u0130RME PANEL\u0130");
        Pair3 commanderCallsign = MathUtils.pairOf("g.commander_callsign", "KOMUTAN \u00c7A\u011eRI \u0130MZA");
        Pair3 pin = MathUtils.pairOf("g.pin", "PIN");
        Pair3 scanQr = MathUtils.pairOf("g.scan_qr", "TARAMA QR");
        Pair3 engageLink = MathUtils.pairOf("g.engage_link", "ETK\u0130LE\u015e\u0130M BA\u011eLANTISI");
        Pair3 squadronOs = MathUtils.pairOf("g.squadron_os", "SQUADRON OS");
        Pair3 eventFeed = MathUtils.pairOf("g.event_feed", "ETK\u0130NL\u0130K AKI\u015eI");
        // Ends with the single ellipsis character U+2026, not three periods. Its length is one
        // char shorter than some loading messages below that use three dots.
        Pair3 awaitingEvents = MathUtils.pairOf("g.awaiting_events", "> etkinlikler bekleniyor\u2026");
        Pair3 smartCameraLock = MathUtils.pairOf("g.smart_camera_lock", "AKILLI KAMERA K\u0130L\u0130D\u0130");
        Pair3 diplomacy = MathUtils.pairOf("g.diplomacy", "D\u0130PLOMAS\u0130");
        Pair3 loadout = MathUtils.pairOf("g.loadout", "Y\u00dcKLENME");
        Pair3 selectAtLeast1 = MathUtils.pairOf("g.select_at_least_1", "\u26a0 EN AZ 1 \u00dcN\u0130TE SE\u00c7\u0130N");
        Pair3 outOfMap = MathUtils.pairOf("g.out_of_map", "\u2620 HAR\u0130TA DI\u015eI");
        // The hyphen-framed lowercase form under g.empty_2 is a separate value from the bare
        // g.empty.
        Pair3 empty2 = MathUtils.pairOf("g.empty_2", "- bo\u015f -");
        Pair3 launchPatrol = MathUtils.pairOf("g.launch_patrol", "\u25b6 DEVR\u0130YEY\u0130 BA\u015eLAT");
        Pair3 scuttle = MathUtils.pairOf("g.scuttle", "\u2620 YAKLA\u015eIM");
        Pair3 cockpitView = MathUtils.pairOf("g.cockpit_view", "\ud83c\udfa5 KOKP\u0130T G\u00d6R\u00dcN\u00dcM\u00dc");
        // The minimum of two commanders is literal here and again in g.logistics_error_minimum_2,
        // in separate strings.
        Pair3 awaitingNeedAtLeast = MathUtils.pairOf("g.awaiting_need_at_least", "BEKLEN\u0130YOR: EN AZ 2 KOMUTANA \u0130HT\u0130YA\u00c7 VAR");
        // The roster limit 10 appears as fixed text. g.fleet_squadron_10 and g.loadout_10_active
        // also spell out /10 beside their placeholder.
        Pair3 rosterFullMax10 = MathUtils.pairOf("g.roster_full_max_10", "KADRO DOLU: MAX 10 B\u0130R\u0130M");
        Pair3 fleetDeployment = MathUtils.pairOf("g.fleet_deployment", "F\u0130LO A\u00c7ILI\u015eI");
        Pair3 noDronesAvailableFor = MathUtils.pairOf("g.no_drones_available_for", "DA\u011eITIM \u0130\u00c7\u0130N MEVCUT DRON YOK");
        Pair3 maxDeploymentReached = MathUtils.pairOf("g.max_deployment_reached", "MAKS DA\u011eITIM SAYISINA ULA\u015eILDI");
        Pair3 reforgeBay = MathUtils.pairOf("g.reforge_bay", "\u2692 REFORGE BAY");
        Pair3 smithTier = MathUtils.pairOf("g.smith_tier", "SMITH KADEME:");
        Pair3 onlyDockedUnitsCan = MathUtils.pairOf("g.only_docked_units_can", "Yaln\u0131zca YERLE\u015eT\u0130R\u0130LM\u0130\u015e birimler yeniden d\u00f6v\u00fclebilir. Daha derin yeniden d\u00f6vme, sava\u015fta par\u00e7alarda ustala\u015f\u0131larak a\u00e7\u0131l\u0131r.");
        Pair3 noDockedUnitsDock = MathUtils.pairOf("g.no_docked_units_dock", "YERLE\u015eT\u0130R\u0130LM\u0130\u015e \u00dcN\u0130TE YOK.\nYeniden d\u00f6vme amac\u0131yla kaz\u0131mak i\u00e7in bir birimi ROSTER'a yerle\u015ftirin.");
        // The key g.2f maps to a bare Formatter pattern rather than words. Formatting 3.14159 with
        // it yields "3.14", or "3,14" when the default locale uses a decimal comma, as Turkish
        // does.
        Pair3 format2f = MathUtils.pairOf("g.2f", "%.2f");
        Pair3 selectSurfaceFinish = MathUtils.pairOf("g.select_surface_finish", "Y\u00dcZEY F\u0130N\u0130\u015e\u0130N\u0130 SE\u00c7\u0130N");
        Pair3 mapping = MathUtils.pairOf("g.mapping", "HAR\u0130TALAMA:");
        Pair3 painted = MathUtils.pairOf("g.painted", "BOYALI");
        Pair3 glass = MathUtils.pairOf("g.glass", "BARDAK");
        Pair3 applyDip2 = MathUtils.pairOf("g.apply_dip_2", "DIP UYGULA");
        Pair3 spotlightControlPanel = MathUtils.pairOf("g.spotlight_control_panel", "SPOT I\u015eI\u011eI KONTROL PANEL\u0130 \ud83d\udd26");
        Pair3 spotlightStatus = MathUtils.pairOf("g.spotlight_status", "\u00d6NCEL\u0130K DURUMU:");
        Pair3 brightness = MathUtils.pairOf("g.brightness", "PARLAKLIK:");
        Pair3 beamHeight = MathUtils.pairOf("g.beam_height", "K\u0130R\u0130\u015e Y\u00dcKSEKL\u0130\u011e\u0130:");
        // The offset label ends with a colon, ready to precede a number supplied elsewhere.
        Pair3 offX = MathUtils.pairOf("g.off_x", "KAPALI X:");
        Pair3 offZ = MathUtils.pairOf("g.off_z", "KAPALI Z:");
        Pair3 pitch = MathUtils.pairOf("g.pitch", "SAHA:");
        Pair3 roll = MathUtils.pairOf("g.roll", "RULO:");
        Pair3 acknowledgeChanges = MathUtils.pairOf("g.acknowledge_changes", "DE\u011e\u0130\u015e\u0130KL\u0130KLER\u0130 KABUL ET");
        Pair3 sortBy = MathUtils.pairOf("g.sort_by", "G\u00d6RE SIRALA:");
        Pair3 patternLab = MathUtils.pairOf("g.pattern_lab", "DESEN LABORATUVARI \ud83e\uddea");
        Pair3 reroll = MathUtils.pairOf("g.reroll", "\ud83c\udfb2 YEN\u0130DEN BA\u015eLAT");
        Pair3 live3dBallisticBenchmark = MathUtils.pairOf("g.live_3d_ballistic_benchmark", "\ud83c\udfaf CANLI 3D BAL\u0130ST\u0130K KIYASLAMA");
        Pair3 targetCitadelHeavyBuster = MathUtils.pairOf("g.target_citadel_heavy_buster", "HEDEF: CITADEL A\u011eIR BUSTER (BRAVO GRUP - STRAFING)");
        Pair3 realBallisticTelemetry = MathUtils.pairOf("g.real_ballistic_telemetry", "\ud83d\udcca GER\u00c7EK BAL\u0130ST\u0130K TELEMETR\u0130");
        Pair3 exitBallisticBenchmark = MathUtils.pairOf("g.exit_ballistic_benchmark", "BAL\u0130ST\u0130K KARARDAN \u00c7IKI\u015e");
        Pair3 kRatio = MathUtils.pairOf("g.k_ratio", "K-ORANI");
        // Another bare pattern under key g.1f. Formatter rounds half up, so 0.75 becomes "0.8" and
        // 12.34 becomes "12.3", with a comma instead of a period under a decimal-comma locale.
        Pair3 format1f = MathUtils.pairOf("g.1f", "%.1f");
        Pair3 detachPart = MathUtils.pairOf("g.detach_part", "PAR\u00c7AYI AYIRMAK MI?");
        // Two U+200B characters sit between words in this question. They are invisible but change
        // length and equality against a retyped copy.
        Pair3 unlockNextCoreBoard = MathUtils.pairOf("g.unlock_next_core_board", "SONRAK\u0130 \u00c7EK\u0130RDEK KARTININ K\u0130L\u0130D\u0130 \u200b\u200bA\u00c7ILACAK MI?");
        Pair3 combatEngagementTelemetry = MathUtils.pairOf("g.combat_engagement_telemetry", "SAVA\u015e M\u00dcCADELE TELEMETR\u0130S\u0130");
        // The 500 gold price is written into this heading, into g.seal_500g as 500G, and into
        // g.insufficient_gold_500g_required. Each copy is fixed text.
        Pair3 sealCallsign500Gold = MathUtils.pairOf("g.seal_callsign_500_gold", "M\u00dcH\u00dcR \u00c7A\u011eRI \u0130MZA \u2014 500 ALTIN");
        Pair3 scrapUnit = MathUtils.pairOf("g.scrap_unit", "HURDA B\u0130R\u0130M\u0130?");
        Pair3 detachingWillPermanentlyDestroy = MathUtils.pairOf("g.detaching_will_permanently_destroy", "AYIRMAK B\u0130LE\u015eEN\u0130 KALICI OLARAK YOK EDECEKT\u0130R. \u0130LERLEMEK?");
        // Ends with a single line break, so appended text starts on the next line without a blank
        // line in between.
        Pair3 engraveAPermanentCallsign = MathUtils.pairOf("g.engrave_a_permanent_callsign", "Bu kasaya kal\u0131c\u0131 bir \u00e7a\u011fr\u0131 i\u015fareti kaz\u0131y\u0131n.\n");
        Pair3 destroy = MathUtils.pairOf("g.destroy", "TAHR\u0130P ETMEK");
        Pair3 unlockLayer = MathUtils.pairOf("g.unlock_layer", "KATMANIN K\u0130L\u0130D\u0130N\u0130 A\u00c7");
        Pair3 acknowledge = MathUtils.pairOf("g.acknowledge", "KABULLENMEK");
        Pair3 seal500g = MathUtils.pairOf("g.seal_500g", "M\u00dcH\u00dcR (500G)");
        Pair3 confirmScrap = MathUtils.pairOf("g.confirm_scrap", "NOTU ONAYLA");
        Pair3 failedToLoadImage = MathUtils.pairOf("g.failed_to_load_image", "Resim y\u00fcklenemedi");
        Pair3 noOpenDocks = MathUtils.pairOf("g.no_open_docks", "A\u00c7IK DOKU YOK");
        Pair3 selectAUnitTo = MathUtils.pairOf("g.select_a_unit_to", "OLU\u015eTURULACAK B\u0130R B\u0130R\u0130M SE\u00c7\u0130N");
        Pair3 solderBlockedChassisModules = MathUtils.pairOf("g.solder_blocked_chassis_modules", "LEH\u0130M ENGELLENM\u0130\u015e: \u015eAS\u0130 MOD\u00dcLLER\u0130 \u0130LK ENVANTER LABORATUVARINDA YA\u011e \u0130LE HIZLANDIRILMALIDIR!");
        // Contains two U+200B characters before the parenthesis, plus a literal 50G price.
        Pair3 insufficientGold50g = MathUtils.pairOf("g.insufficient_gold_50g", "YETERS\u0130Z ALTIN \u200b\u200b(50G)");
        Pair3 maxVolumetricCoreLevel = MathUtils.pairOf("g.max_volumetric_core_level", "MAKS HAC\u0130MSEL \u00c7EK\u0130RDEK SEV\u0130YES\u0130NE ULA\u015eILDI");
        Pair3 tacticalLayerUnlocked = MathUtils.pairOf("g.tactical_layer_unlocked", "TAKT\u0130K KATMANIN K\u0130L\u0130D\u0130 \u200b\u200bA\u00c7ILDI");
        Pair3 insufficientGoldReserves = MathUtils.pairOf("g.insufficient_gold_reserves", "YETERL\u0130 ALTIN \u200b\u200bREZERV\u0130");
        Pair3 tacticalBlueprintSealed = MathUtils.pairOf("g.tactical_blueprint_sealed", "TAKT\u0130K PLANI M\u00dcH\u00dcRL\u00dc");
        Pair3 callsignEmptySealAborted = MathUtils.pairOf("g.callsign_empty_seal_aborted", "\u00c7A\u011eRI \u0130MZASI BO\u015e \u2014 M\u00dcH\u00dcR \u0130PTAL ED\u0130LD\u0130");
        // The 500G requirement is fixed text. Like the other gold messages, the zero-width
        // characters sit between words.
        Pair3 insufficientGold500gRequired = MathUtils.pairOf("g.insufficient_gold_500g_required", "YETERS\u0130Z ALTIN \u200b\u200b(500G GEREKL\u0130)");
        Pair3 unitDestructedRecoverySuccessful = MathUtils.pairOf("g.unit_destructed_recovery_successful", "B\u0130R\u0130M \u0130MHA ED\u0130LD\u0130: KURTARMA BA\u015eARILI");
        Pair3 hydroDipCamoSuccessful = MathUtils.pairOf("g.hydro_dip_camo_successful", "H\u0130DRO-DIP KAMU BA\u015eARILI!");
        Pair3 syncRebootLink = MathUtils.pairOf("g.sync_reboot_link", "SENKRON\u0130ZASYON VE YEN\u0130DEN BA\u015eLATMA BA\u011eLANTISI");
        Pair3 poolCapacity = MathUtils.pairOf("g.pool_capacity", "HAVUZ KAPAS\u0130TES\u0130");
        Pair3 mapScale = MathUtils.pairOf("g.map_scale", "HAR\u0130TA \u00d6L\u00c7E\u011e\u0130");
        Pair3 groundMaterial = MathUtils.pairOf("g.ground_material", "ZEM\u0130N MALZEMES\u0130");
        Pair3 unitDetail = MathUtils.pairOf("g.unit_detail", "\u00dcN\u0130TE DETAYI");
        Pair3 levelOfDetail = MathUtils.pairOf("g.level_of_detail", "DETAY D\u00dcZEY\u0130");
        Pair3 fineTuneOverThe = MathUtils.pairOf("g.fine_tune_over_the", "\u00d6n ayar \u00fczerinde ince ayar yap\u0131n. B\u0130R\u0130M DETAYI'n\u0131 takip etmek i\u00e7in AUTO'den ayr\u0131l\u0131n.");
        // The value ends with a comma and the following entry ends mid-phrase. Both are stored
        // exactly as written, with no continuation key joined on here.
        Pair3 voxelGridEachUnit = MathUtils.pairOf("g.voxel_grid_each_unit", "Her birimin Voksel \u0131zgaras\u0131 oyulmu\u015ftur. Daha y\u00fcksek = daha canl\u0131 paneller ve daha ince kollar,");
        Pair3 noiseOctaveCragsOn = MathUtils.pairOf("g.noise_octave_crags_on", "Tepelerde ve kaya duvarlar\u0131nda g\u00fcr\u00fclt\u00fc oktav kayal\u0131klar\u0131. Yaln\u0131zca ULTRA \u2014 d\u00fcz zemin, kum ve");
        Pair3 howFarOutUnits = MathUtils.pairOf("g.how_far_out_units", "Birimlerin ne kadar uzakta g\u00f6r\u00fcnt\u00fc olu\u015fturmaya devam etti\u011fi. B\u00fcy\u00fck bir haritadaki en b\u00fcy\u00fck kare h\u0131z\u0131 kolu.");
        Pair3 hudSize = MathUtils.pairOf("g.hud_size", "HUD BOYUTU");
        Pair3 hudBaseOpacity = MathUtils.pairOf("g.hud_base_opacity", "HUD TABAN OPAKLI\u011eI");
        Pair3 battlefieldAutoFadeTimeout = MathUtils.pairOf("g.battlefield_auto_fade_timeout", "BATTLEFIELD AUTO-FADE ZAMAN A\u015eIMI");
        Pair3 customizeHudShapesColors = MathUtils.pairOf("g.customize_hud_shapes_colors", "\ud83c\udfa8 HUD'Y\u0130 \u00d6ZELLE\u015eT\u0130R\u0130N \u2014 \u015eEK\u0130LLER \u00b7 RENKLER \u00b7 DI\u015e G\u00d6R\u00dcN\u00dcMLER \u25b8");
        Pair3 yourRealWorldMovement = MathUtils.pairOf("g.your_real_world_movement", "Ger\u00e7ek d\u00fcnyadaki hareketiniz fabrikaya g\u00fc\u00e7 verir. Ad\u0131mlar Malzemelere d\u00f6n\u00fc\u015f\u00fcr; daha fazla y\u00fcr\u00fcy\u00fcn, daha fazla in\u015fa edin. Nas\u0131l takip edildi\u011fini ve a\u015fa\u011f\u0131da nas\u0131l g\u00f6sterildi\u011fini se\u00e7in.");
        Pair3 trackingEngine = MathUtils.pairOf("g.tracking_engine", "TAK\u0130P MOTORU");
        // The uppercase identifiers with underscores are plain text inside the sentence. Middle
        // dots divide three option descriptions.
        Pair3 smartWatchSyncA = MathUtils.pairOf("g.smart_watch_sync_a", "SMART_WATCH = Health Connect arac\u0131l\u0131\u011f\u0131yla bir saati senkronize edin \u00b7 SENSOR_INTERNAL = bu telefonun ad\u0131m sens\u00f6r\u00fc \u00b7 STATIONARY = kapal\u0131.");
        Pair3 displayFormat = MathUtils.pairOf("g.display_format", "EKRAN FORMATI");
        Pair3 howTheStepsReadout = MathUtils.pairOf("g.how_the_steps_readout", "STEPS okumas\u0131n\u0131n kontrol panelinizde nas\u0131l g\u00f6sterildi\u011fi.");
        Pair3 proQuest = MathUtils.pairOf("g.pro_quest", "\u2b50PRO G\u00d6REV\u0130");
        Pair3 hardwareStatus = MathUtils.pairOf("g.hardware_status", "DONANIM DURUMU");
        Pair3 authorizeHealthConnect = MathUtils.pairOf("g.authorize_health_connect", "SA\u011eLIK BA\u011eLANTISINI YETK\u0130LEND\u0130R\u0130N");
        // The conversion ratio of 100 steps to 1 material is spelled out as words. This class does
        // not compute it.
        Pair3 kineticConversionRate100 = MathUtils.pairOf("g.kinetic_conversion_rate_100", "Kinetik d\u00f6n\u00fc\u015f\u00fcm oran\u0131: 100 ad\u0131m = 1 Malzeme Birimi.");
        Pair3 realTimeCableTelemetry = MathUtils.pairOf("g.real_time_cable_telemetry", "GER\u00c7EK ZAMANLI KABLO TELEMETR\u0130S\u0130");
        Pair3 docksNowCalculateCharge = MathUtils.pairOf("g.docks_now_calculate_charge", "Dock'lar art\u0131k donan\u0131m\u0131n\u0131zdaki ger\u00e7ek elektrik ak\u0131m\u0131n\u0131 kullanarak \u015farj oran\u0131n\u0131 hesapl\u0131yor.");
        Pair3 hardwareAmmeter = MathUtils.pairOf("g.hardware_ammeter", "DONANIM AMPERMETRE");
        Pair3 totalSystemCurrentIs = MathUtils.pairOf("g.total_system_current_is", "Toplam sistem ak\u0131m\u0131 t\u00fcm aktif \u015farj istasyonlar\u0131na da\u011f\u0131t\u0131l\u0131r.");
        Pair3 unstableParametersProceedWith = MathUtils.pairOf("g.unstable_parameters_proceed_with", "\u26a0\ufe0f KARARSIZ PARAMETRELER - D\u0130KKATL\u0130 \u0130LERLEY\u0130N");
        Pair3 physicsEngineTickRate = MathUtils.pairOf("g.physics_engine_tick_rate", "\u26a1 F\u0130Z\u0130K MOTOR TIKT HIZI (HZ)");
        Pair3 weaponVfxBenchmarkGrid = MathUtils.pairOf("g.weapon_vfx_benchmark_grid", "\ud83c\udfaf S\u0130LAH VFX KAR\u015eILA\u015eTIRMA TABLOSU");
        Pair3 vfxStudioAssetTester = MathUtils.pairOf("g.vfx_studio_asset_tester", "\ud83c\udfa8 VFX ST\u00dcDYO VE VARLIK TEST C\u0130HAZI");
        Pair3 textureSourceMode = MathUtils.pairOf("g.texture_source_mode", "DOKU KAYNA\u011eI MODU");
        Pair3 launch3dVfxLab = MathUtils.pairOf("g.launch_3d_vfx_lab", "\ud83c\udfae 3D VFX LAB'I BA\u015eLATIN");
        Pair3 vfxTesterCloseUp = MathUtils.pairOf("g.vfx_tester_close_up", "\ud83d\udd2c VFX TEST C\u0130HAZI (YAKIN \u00c7EK\u0130M + G\u00dcNL\u00dcK)");
        Pair3 launchSdfDebugger = MathUtils.pairOf("g.launch_sdf_debugger", "\ud83d\udd27 SDF HATA AYIKLAYICIYI BA\u015eLATIN");
        Pair3 launchForgeGarage = MathUtils.pairOf("g.launch_forge_garage", "\ud83c\udfae D\u00d6VME GARAJINI BA\u015eLATIN");
        Pair3 hardwareIdPpaEncrypted = MathUtils.pairOf("g.hardware_id_ppa_encrypted", "DONANIM ID (PPA \u015e\u0130FRELENM\u0130\u015e)");
        Pair3 aiEngineCalibrationPanel = MathUtils.pairOf("g.ai_engine_calibration_panel", "AI MOTOR KAL\u0130BRASYON PANEL\u0130");
        // The multiplier uses a decimal comma, "1,0x", as literal text. A locale-aware number
        // format is not involved.
        Pair3 multipliersOnEveryBot = MathUtils.pairOf("g.multipliers_on_every_bot", "Her bot \u00e7ekirde\u011finin bili\u015fsel a\u011f\u0131rl\u0131klar\u0131na ili\u015fkin \u00e7arpanlar. 1,0x = stok. E\u015fle\u015fmeyi BARINDIRAN cihaz i\u00e7in ge\u00e7erlidir (sunucu kendi tercihlerini okur) - burada, kat\u0131lan bir telefonda de\u011fil, ana bilgisayarda ayarlay\u0131n.");
        Pair3 higherPushesMoreCores = MathUtils.pairOf("g.higher_pushes_more_cores", "Daha y\u00fcksek, daha fazla \u00e7ekirde\u011fi yan e\u015fi\u011fin \u00fczerine iter.");
        Pair3 scalesEachCoreS = MathUtils.pairOf("g.scales_each_core_s", "Her \u00e7ekirde\u011fin geri \u00e7ekilme HP e\u015fi\u011fini \u00f6l\u00e7eklendirir. Daha y\u00fcksek = botlar etkile\u015fimleri daha erken keser.");
        // The key starts with a digit, g.0_each_bot_s. The leading 0 in the value is a literal
        // character.
        Pair3 zeroEachBotS = MathUtils.pairOf("g.0_each_bot_s", "0 = her botun kendi temposu. Daha d\u00fc\u015f\u00fck olanlar daha h\u0131zl\u0131 tepki verir, CPU'ya mal olur; daha y\u00fcksek sim b\u00fct\u00e7esinden tasarruf sa\u011flar.");
        Pair3 synthesis = MathUtils.pairOf("g.synthesis", "SENTEZ");
        Pair3 dataLink = MathUtils.pairOf("g.data_link", "VER\u0130 BA\u011eLANTISI");
        Pair3 arena = MathUtils.pairOf("g.arena", "ARENA");
        Pair3 confirmIntel = MathUtils.pairOf("g.confirm_intel", "INTEL'\u0130 ONAYLA");
        Pair3 bootProtocol = MathUtils.pairOf("g.boot_protocol", "\u26a1 \u00d6NY\u00dcKLEME PROTOKOL\u00dc");
        Pair3 skipTutorial = MathUtils.pairOf("g.skip_tutorial", "E\u011e\u0130T\u0130M\u0130 ATLA");
        Pair3 tapForge = MathUtils.pairOf("g.tap_forge", "\ud83d\udc46 TAP FORGE");
        // The version after the double slash is fixed text inside the literal.
        Pair3 tacticalArenaLobbyV2 = MathUtils.pairOf("g.tactical_arena_lobby_v2", "TAKT\u0130K ARENA LOB\u0130 // v2.5");
        Pair3 scanToSyncHandset = MathUtils.pairOf("g.scan_to_sync_handset", "AH\u0130ZE SENKRON\u0130ZASYONU \u0130\u00c7\u0130N TARAMA");
        Pair3 holdOkToRestart = MathUtils.pairOf("g.hold_ok_to_restart", "YEN\u0130DEN BA\u015eLATMAK \u0130\u00c7\u0130N [TAMAM]'\u0131 BASILI TUTUN");
        Pair3 awaitingSquadDetection = MathUtils.pairOf("g.awaiting_squad_detection", "TAKIM TESP\u0130T\u0130 BEKLEN\u0130YOR...");
        Pair3 ready = MathUtils.pairOf("g.ready", "HAZIR");
        Pair3 systemLog = MathUtils.pairOf("g.system_log", "S\u0130STEM G\u00dcNL\u00dc\u011e\u00dc");
        Pair3 cautionRestartingServer = MathUtils.pairOf("g.caution_restarting_server", "\u2622\ufe0f D\u0130KKAT: SUNUCU YEN\u0130DEN BA\u015eLATILIYOR");
        // First of the Formatter patterns with positional indices. %1$s takes the first argument,
        // so passing 3 gives the heading with "3 BİRİM" in place.
        Pair3 unitSPickA = MathUtils.pairOf("g.unit_s_pick_a", "\ud83c\udfaf %1$s B\u0130R\u0130M \u2014 B\u0130R HEDEF SE\u00c7\u0130N");
        // Two positional slots. With arguments 2 and 7 it yields "MÜHÜRLÜ 2/5 MAKS — 7 ÜNİTE
        // FİLONUZDA KALDI", and the 5 stays literal.
        Pair3 sealed5MaxUnit = MathUtils.pairOf("g.sealed_5_max_unit", "M\u00dcH\u00dcRL\u00dc %1$s/5 MAKS \u2014 %2$s \u00dcN\u0130TE F\u0130LONUZDA KALDI");
        // Two spaces follow the vertical bar and are kept as stored. Arguments 4 and "A7" give
        // "Birimler: 4 |  Sabitleme: A7".
        Pair3 unitsPin = MathUtils.pairOf("g.units_pin", "Birimler: %1$s |  Sabitleme: %2$s");
        Pair3 activeSeason = MathUtils.pairOf("g.active_season", "\u25fc AKT\u0130F SEZON %1$s");
        // The less-than sign is literal. Arguments 2 and 3 produce "(Sezon 2 < 3)" inside the
        // bracketed label.
        Pair3 degradedSeason = MathUtils.pairOf("g.degraded_season", "\u25fc BOZULMU\u015e (Sezon %1$s < %2$s)");
        // The "(LAR)" suffix is fixed wording, so the same text serves one or several items
        // without choosing a plural at runtime.
        Pair3 vaultCartridgeSRestored = MathUtils.pairOf("g.vault_cartridge_s_restored", "\ud83d\uddc4\ufe0f KUTU: %1$s KARTU\u015e(LAR) YEN\u0130LEND\u0130");
        Pair3 vaultRestoreFailed = MathUtils.pairOf("g.vault_restore_failed", "VAULT GER\u0130 Y\u00dcKLEME BA\u015eARISIZ: %1$s");
        // The slot sits between a literal S and an apostrophe suffix. Passing 4 gives "SEZON S4'E
        // YENİLENDİ".
        Pair3 seasonRenewedToS = MathUtils.pairOf("g.season_renewed_to_s", "SEZON S%1$s'E YEN\u0130LEND\u0130");
        Pair3 energyMat = MathUtils.pairOf("g.energy_mat", "ENERJ\u0130: %1$s MAT");
        Pair3 selectTargetUnitS = MathUtils.pairOf("g.select_target_unit_s", "\ud83c\udfaf HEDEF SE\u00c7\u0130N \u2014 %1$s B\u0130R\u0130M ATE\u015eE ODAKLANACAK");
        Pair3 tapToSelectSelected = MathUtils.pairOf("g.tap_to_select_selected", "SE\u00c7MEK \u0130\u00c7\u0130N DOKUNUN \u00b7 %1$s SE\u00c7\u0130LD\u0130");
        Pair3 ghostFleetPin = MathUtils.pairOf("g.ghost_fleet_pin", "HAYALET F\u0130LO \u00b7 PIN %1$s");
        Pair3 lvlSealedDeploysAs = MathUtils.pairOf("g.lvl_sealed_deploys_as", "SVL %1$s \u00b7 M\u00dcH\u00dcRL\u00dc \u2014 OLDU\u011eU G\u0130B\u0130 A\u00c7ILIR");
        // The doubled percent after the slot becomes one percent sign when formatted. Passing 15
        // gives "+15% HASAT VE ENERJİ YENİLEMESİ".
        Pair3 harvestEnergyRegen = MathUtils.pairOf("g.harvest_energy_regen", "+%1$s%% HASAT VE ENERJ\u0130 YEN\u0130LEMES\u0130");
        Pair3 bestKills = MathUtils.pairOf("g.best_kills", "EN \u0130Y\u0130 %1$s \u00d6LD\u00dcRME");
        Pair3 undividedNoSplit = MathUtils.pairOf("g.undivided_no_split", "%1$s b\u00f6l\u00fcnmemi\u015f \u00b7 b\u00f6l\u00fcnme yok");
        // This has the same wording as g.alpha_real_billing_is apart from one word in the opening
        // label. Each has a single slot, so both take one argument.
        Pair3 alphaBuildRealBilling = MathUtils.pairOf("g.alpha_build_real_billing", "\u26a0 ALPHA BUILD: ger\u00e7ek %1$s faturaland\u0131rma ma\u011faza kurulumu i\u00e7in bekleniyor. Bu, test i\u00e7in kilidini a\u00e7ar; ger\u00e7ek bir \u00fccret yoktur.");
        // Three slots with a literal percent after the first. Arguments 80, 12 and 30 give "GÖVDE
        // 80% · CEPHANE 12/30".
        Pair3 hullAmmo = MathUtils.pairOf("g.hull_ammo", "G\u00d6VDE %1$s%% \u00b7 CEPHANE %2$s/%3$s");
        // The price is fixed text, not a slot. The dollar sign is literal because it is not inside
        // a % specifier.
        Pair3 upgradeToPro4 = MathUtils.pairOf("g.upgrade_to_pro_4", "PRO'YE Y\u00dcKSELTME - 4,99 $");
        Pair3 outputLevel = MathUtils.pairOf("g.output_level", "\u00c7IKI\u015e SEV\u0130YES\u0130: %1$s");
        Pair3 materialsPer10Steps = MathUtils.pairOf("g.materials_per_10_steps", "10 ADIM BA\u015eINA MALZEME: %1$s");
        Pair3 startQuestSteps = MathUtils.pairOf("g.start_quest_steps", "G\u00d6REVE BA\u015eLA: %1$s ADIM");
        // One slot for the step count. Passing 5000 gives "AKTİF GÖREV: 5000 ADIM YÜRÜYÜN" without
        // grouping, since %s applies no number formatting.
        Pair3 activeQuestWalkSteps = MathUtils.pairOf("g.active_quest_walk_steps", "AKT\u0130F G\u00d6REV: %1$s ADIM Y\u00dcR\u00dcY\u00dcN");
        Pair3 rawMaterials = MathUtils.pairOf("g.raw_materials", "%1$s HAMMADDE");
        Pair3 chooseLoadoutMax = MathUtils.pairOf("g.choose_loadout_max", "Y\u00dcK SE\u00c7\u0130N (MAX %1$s)");
        // The slot sits inside square brackets that are part of the stored text.
        Pair3 loadoutCapacityReached = MathUtils.pairOf("g.loadout_capacity_reached", "Y\u00dcKLEME KAPAS\u0130TES\u0130NE ULA\u015eILDI [%1$s]");
        // Takes one argument for the error detail. It is separate from g.link_failure_unable_to,
        // which has no slot.
        Pair3 linkError = MathUtils.pairOf("g.link_error", "BA\u011eLANTI HATASI: %1$s");
        // Uses java.util.Formatter syntax, where an apostrophe is an ordinary character. In
        // java.text.MessageFormat a single quote would start a quoted section, so this text
        // assumes a Formatter.
        Pair3 deployCartridgeVs = MathUtils.pairOf("g.deploy_cartridge_vs", "\u2694 %1$s'E KAR\u015eI KARTU\u015eU YERLE\u015eT\u0130R\u0130N");
        // The _2 variant takes an argument. The unsuffixed g.uplink_failed is a fixed label with
        // none, so the caller's choice of key decides whether an argument is expected.
        Pair3 uplinkFailed2 = MathUtils.pairOf("g.uplink_failed_2", "BA\u011eLANTI BA\u015eARISIZ OLDU: %1$s");
        Pair3 publishFailed = MathUtils.pairOf("g.publish_failed", "YAYINLAMA BA\u015eARISIZ: %1$s");
        Pair3 alphaRealBillingIs = MathUtils.pairOf("g.alpha_real_billing_is", "\u26a0 ALPHA: ger\u00e7ek %1$s faturaland\u0131rma ma\u011faza kurulumu i\u00e7in bekleniyor. Bu, test i\u00e7in kilidini a\u00e7ar; ger\u00e7ek bir \u00fccret yoktur.");
        Pair3 paintWave = MathUtils.pairOf("g.paint_wave", "BOYA DALGASI: %1$s");
        // The argument lands before a Turkish suffix. Passing 40 gives "YETERSİZ YAĞ (40'e ihtiyaç
        // var)", so the suffix never adapts to the number.
        Pair3 insufficientOilNeed = MathUtils.pairOf("g.insufficient_oil_need", "YETERS\u0130Z YA\u011e (%1$s'e ihtiya\u00e7 var)");
        // With 3 this formats to the boot protocol heading plus "· 3/5". The plain g.boot_protocol
        // key above holds the heading without the counter.
        Pair3 bootProtocol5 = MathUtils.pairOf("g.boot_protocol_5", "\u26a1 \u00d6NY\u00dcKLEME PROTOKOL\u00dc \u00b7 %1$s/5");
        Pair3 partSMove = MathUtils.pairOf("g.part_s_move", "%1$s par\u00e7a hareket ediyor");
        // The hash sign is literal, because Formatter treats it as a flag only inside a specifier.
        // Arguments "PRESET", 2 and 14 give "PRESET #2 — 14 PARÇA YÜKLENDİ".
        Pair3 loadedParts = MathUtils.pairOf("g.loaded_parts", "%1$s #%2$s \u2014 %3$s PAR\u00c7A Y\u00dcKLEND\u0130");
        Pair3 importedParts = MathUtils.pairOf("g.imported_parts", "\u0130THAL ED\u0130LEN %1$s PAR\u00c7A");
        Pair3 profileParts = MathUtils.pairOf("g.profile_parts", "PROF\u0130L %1$s \u2014 %2$s par\u00e7a");
        // One slot, followed by fixed lowercase words after the em dash. Passing "B" gives "PROFİL
        // B — boş, yeni başlangıç".
        Pair3 profileEmptyFreshStart = MathUtils.pairOf("g.profile_empty_fresh_start", "PROF\u0130L %1$s \u2014 bo\u015f, yeni ba\u015flang\u0131\u00e7");
        Pair3 loadedCloneTemplateParts = MathUtils.pairOf("g.loaded_clone_template_parts", "Y\u00dcKL\u00dc KLON \u015eABLONU (%1$s par\u00e7a)");
        // One slot after the colon. Passing "mech.json" yields that name appended to the fixed
        // prefix.
        Pair3 savedToDownloads = MathUtils.pairOf("g.saved_to_downloads", "\u0130ndirilenler'e kaydedildi: %1$s");
        Pair3 waveKills = MathUtils.pairOf("g.wave_kills", "DALGA %1$s'\u0130 \u00d6LD\u00dcR\u00dcYOR");
        // Two slots separated by a middle dot. Arguments 3 and 250 give "TEKNOLOJİ SEVİYESİ 3 ·
        // 250 MAT".
        Pair3 techLvlMat = MathUtils.pairOf("g.tech_lvl_mat", "TEKNOLOJ\u0130 SEV\u0130YES\u0130 %1$s \u00b7 %2$s MAT");
        Pair3 placeMat = MathUtils.pairOf("g.place_mat", "YER (%1$s MAT)");
        // The same text is stored under g.held_mat and g.held_mat_2, as two independent entries
        // that happen to match.
        Pair3 heldMat = MathUtils.pairOf("g.held_mat", "TUTULDU: %1$s MAT");
        // The denominator 10 is literal beside the slot. Passing 7 gives "FİLO FILOSU [7/10]".
        Pair3 fleetSquadron10 = MathUtils.pairOf("g.fleet_squadron_10", "F\u0130LO FILOSU [%1$s/10]");
        Pair3 stationColor = MathUtils.pairOf("g.station_color", "\u0130STASYON RENG\u0130: %1$s");
        Pair3 mapSize = MathUtils.pairOf("g.map_size", "HAR\u0130TA BOYUTU: %1$s");
        Pair3 matchDuration2 = MathUtils.pairOf("g.match_duration_2", "MA\u00c7 S\u00dcRES\u0130: %1$s");
        // The slot sits before a fixed "(LAR)" plural hint. Passing 2 gives "BEKLİYOR: 2
        // KOMUTAN(LAR) HAZIR DEĞİL".
        Pair3 awaitingCommanderSNot = MathUtils.pairOf("g.awaiting_commander_s_not", "BEKL\u0130YOR: %1$s KOMUTAN(LAR) HAZIR DE\u011e\u0130L");
        Pair3 loadout10Active = MathUtils.pairOf("g.loadout_10_active", "Y\u00dcKLENME: %1$s/10 AKT\u0130F");
        // The value begins with a middle dot and a space. Arguments 10 and 250 give "· ±10%
        // salınım · 250 MAT", because the doubled percent collapses to one.
        Pair3 swingMat = MathUtils.pairOf("g.swing_mat", "\u00b7 \u00b1%1$s%% sal\u0131n\u0131m \u00b7 %2$s MAT");
        Pair3 heldMat2 = MathUtils.pairOf("g.held_mat_2", "TUTULDU: %1$s MAT");
        // The sign inside the parentheses is U+2212 MINUS SIGN, not an ASCII hyphen. Arguments "A"
        // and 120 give the label with "A (−120 MAT)".
        Pair3 reforgeMat = MathUtils.pairOf("g.reforge_mat", "\u2692 YEN\u0130DEN G\u00dc\u00c7LEND\u0130RME %1$s (\u2212%2$s MAT)");
        Pair3 hardwareLink = MathUtils.pairOf("g.hardware_link", "DONANIM BA\u011eLANTISI: %1$s");
        Pair3 activeFleetUnits = MathUtils.pairOf("g.active_fleet_units", "AKT\u0130F F\u0130LO: %1$s B\u0130R\u0130M");
        Pair3 realDps = MathUtils.pairOf("g.real_dps", "%1$s GER\u00c7EK DPS");
        // Two U+200B characters follow the colon before the first slot. Arguments 42 and 3 render
        // as "HW SENKRONİZASYONU: 42/100 [LVL 3]" with invisible chars ahead of 42.
        Pair3 hwSync100Lvl = MathUtils.pairOf("g.hw_sync_100_lvl", "HW SENKRON\u0130ZASYONU: \u200b\u200b%1$s/100 [LVL %2$s]");
        // One slot, then a trailing line break. Passing 4 gives the question ending in "4'e
        // yükseltilsin mi?" followed by a newline.
        Pair3 levelUpCoreTo = MathUtils.pairOf("g.level_up_core_to", "\u00c7ekirdek Seviye %1$s'e y\u00fckseltilsin mi?\n");
        Pair3 permanentlyDestructN = MathUtils.pairOf("g.permanently_destruct_n", "%1$s KALICI OLARAK YOK ED\u0130LD\u0130 mi?\n");
        Pair3 callsignSealed = MathUtils.pairOf("g.callsign_sealed", "\u269c \u00c7A\u011eRI \u0130MZALARI M\u00dcH\u00dcRLEND\u0130: %1$s");
        Pair3 cognitiveTickRate = MathUtils.pairOf("g.cognitive_tick_rate", "B\u0130L\u0130\u015eSEL \u0130\u015eE ORANI: %1$s");
        Pair3 lobbyPin = MathUtils.pairOf("g.lobby_pin", "LOB\u0130 PIN'i: %1$s");
        // The maximum 6 is literal. Passing 2 gives "KOMUTANLAR ÇEVRİMİÇİ [2/6]".
        Pair3 commandersOnline6 = MathUtils.pairOf("g.commanders_online_6", "KOMUTANLAR \u00c7EVR\u0130M\u0130\u00c7\u0130 [%1$s/6]");
        // The 20-unit limit is fixed text here, while g.loadout_10_active above spells /10. The
        // two denominators are independent literals.
        Pair3 loadout20Units = MathUtils.pairOf("g.loadout_20_units", "Y\u00dcKLENME: %1$s / 20 B\u0130R\u0130M");
        // The s right after %1$s is a literal letter, not part of the specifier. Passing 3 gives
        // "...: 3s".
        Pair3 holdOkToConfirm = MathUtils.pairOf("g.hold_ok_to_confirm", "ONAYLAMAK \u0130\u00c7\u0130N [TAMAM]'\u0131 BASILI TUTUN: %1$ss");
        Pair3 siloAutoLaunchCruise = MathUtils.pairOf("g.silo_auto_launch_cruise", "\ud83d\ude80 SILO AUTO-LAUNCH \u2014 U\u00c7U\u015eTA SEY\u0130R F\u00dcZES\u0130");
        Pair3 logisticsErrorMaterializationPermit = MathUtils.pairOf("g.logistics_error_materialization_permit", "LOJ\u0130ST\u0130K HATASI: YALNIZCA \u015eARJ \u0130STASYONUNUN YAKININDA MALZEMELEMEYE \u0130Z\u0130N VER\u0130LM\u0130\u015eT\u0130R.");
        Pair3 buildRivalArmy = MathUtils.pairOf("g.build_rival_army", "RAK\u0130P ORDU OLU\u015eTURUN");
        Pair3 designTheExactArmy = MathUtils.pairOf("g.design_the_exact_army", "Di\u011ferlerinin sava\u015faca\u011f\u0131 orduyu tam olarak tasarlay\u0131n; birimleri se\u00e7in, her birinin sava\u015fa NE ZAMAN kat\u0131laca\u011f\u0131n\u0131 ve NEREYE inece\u011fini ayarlay\u0131n, ard\u0131ndan kart\u0131 payla\u015f\u0131n.");
        Pair3 quickSnapshot = MathUtils.pairOf("g.quick_snapshot", "HIZLI ANLIK G\u00d6R\u00dcNT\u00dc");
        Pair3 oneTapSnapshotYour = MathUtils.pairOf("g.one_tap_snapshot_your", "Tek dokunu\u015fla mevcut listenizin tamam\u0131n\u0131 kartu\u015f olarak g\u00f6r\u00fcnt\u00fcleyin ve payla\u015f\u0131n. Zamanlama yok, kurulum yok.");
        Pair3 loadACard = MathUtils.pairOf("g.load_a_card", "KART Y\u00dcKLE");
        Pair3 loadAFriendS = MathUtils.pairOf("g.load_a_friend_s", "Bir arkada\u015f\u0131n\u0131z\u0131n kartu\u015funu y\u00fckleyin (galerinizden veya payla\u015f\u0131lan bir g\u00f6rselden). Filolar\u0131n\u0131 inceleyecek ve onunla nas\u0131l sava\u015faca\u011f\u0131n\u0131z\u0131 se\u00e7eceksiniz.");
        Pair3 cartridgeLibrary = MathUtils.pairOf("g.cartridge_library", "KARTU\u015e K\u00dcT\u00dcPHANES\u0130");
        Pair3 browseYourSavedAnd = MathUtils.pairOf("g.browse_your_saved_and", "Kaydedilen ve y\u00fcklenen kartu\u015flar\u0131n\u0131za g\u00f6z at\u0131n, durumlar\u0131n\u0131 takip edin, birimleri y\u00fckseltin ve sezonlar\u0131 malzemelerle yenileyin.");
        Pair3 championship = MathUtils.pairOf("g.championship", "\u015eAMP\u0130YONLUK");
        // Words describing a best-of-three series with a required two wins. The numbers are prose,
        // not slots.
        Pair3 aBestOf3 = MathUtils.pairOf("g.a_best_of_3", "En iyi 3 d\u00fcello. Filonuz, rakibinizle teker teker y\u00fczle\u015fir; sizin biriminiz d\u00fc\u015ft\u00fc\u011f\u00fcnde, bir sonraki birim y\u00f6r\u00fcngeden d\u00fc\u015fer. Seriyi kazanmak i\u00e7in 2 tur kazan\u0131n.");
        Pair3 survival = MathUtils.pairOf("g.survival", "HAYATTA KALMA");
        Pair3 faceTheLoadedFleet = MathUtils.pairOf("g.face_the_loaded_fleet", "Y\u00fckl\u00fc filoyu sonsuz bir kalabal\u0131k olarak kar\u015f\u0131lay\u0131n. Mermi yok, merhamet yok; ekibiniz hatt\u0131 ne kadar tutabilir? Bir kart y\u00fckledikten sonra SURVIVAL'\u0131 se\u00e7in.");
        Pair3 exportStudio = MathUtils.pairOf("g.export_studio", "\u0130HRACAT ST\u00dcDYOSU");
        Pair3 arrangeYourFleetOn = MathUtils.pairOf("g.arrange_your_fleet_on", "Filonuzu bir dalga zaman \u00e7izelgesine g\u00f6re d\u00fczenleyin, sekt\u00f6rleri atay\u0131n, kartu\u015fu payla\u015f\u0131n.");
        Pair3 challengerDeck = MathUtils.pairOf("g.challenger_deck", "MEYDAN OKUYUCU G\u00dcVERTE");
        Pair3 livePlayLineDeploy = MathUtils.pairOf("g.live_play_line_deploy", "Canl\u0131 oyun hatt\u0131 \u2014 ithal edilmi\u015f bir hayalet filoya kar\u015f\u0131 birimleri sekt\u00f6rlere konu\u015fland\u0131r\u0131n.");
        Pair3 rivalsWinLossStreaks = MathUtils.pairOf("g.rivals_win_loss_streaks", "Rakipler, galibiyet/ma\u011flubiyet, seriler, aktif g\u00fc\u00e7lendiriciler. Yenilgi yak\u0131tt\u0131r.");
        Pair3 fieldForfeitFleetA = MathUtils.pairOf("g.field_forfeit_fleet_a", "\ud83c\udff3 ALAN KAYIBI \u2014 A F\u0130LO YEN\u0130DEN KONU\u015eLANMADI. F\u0130LO B'YE G\u0130R\u0130\u015e");
        Pair3 newMatchConfigAccepted = MathUtils.pairOf("g.new_match_config_accepted", "\u2699 YEN\u0130 MA\u00c7 YAPILANDIRMASI KABUL ED\u0130LD\u0130 \u2014 ARENA SIFIRLANIYOR");
        Pair3 intelUplinkLapsedAll = MathUtils.pairOf("g.intel_uplink_lapsed_all", "\ud83d\udce1 INTEL UPLINK KALDI \u2014 T\u00dcM \u0130\u015eARETLEY\u0130C\u0130LER YAYINLIYOR");
        Pair3 initializingTacticalGrid = MathUtils.pairOf("g.initializing_tactical_grid", "TAKT\u0130K GRID BA\u015eLATILIYOR...");
        Pair3 logisticsFailureNoUnits = MathUtils.pairOf("g.logistics_failure_no_units", "LOJ\u0130ST\u0130K HATASI: H\u0130\u00c7B\u0130R B\u0130R\u0130M YERLE\u015eT\u0130R\u0130LMED\u0130. DNA \u015eEMALARINI KONTROL ED\u0130N.");
        // The leading emoji is a surrogate pair, and the em dash separates two clauses. The fleet
        // letter is fixed text.
        Pair3 challengerForfeitsFleetB = MathUtils.pairOf("g.challenger_forfeits_fleet_b", "\ud83c\udff3 CHALLENGER'IN KAYIPLARI \u2014 F\u0130LO B MA\u00c7I KAZANIYOR");
        Pair3 battleCommencingEngageAll = MathUtils.pairOf("g.battle_commencing_engage_all", "SAVA\u015e BA\u015eLIYOR: T\u00dcM HEDEFLERE ETK\u0130NLE\u015e\u0130N.");
        Pair3 logisticsErrorMinimum2 = MathUtils.pairOf("g.logistics_error_minimum_2", "LOJ\u0130ST\u0130K HATASI: M\u0130N\u0130MUM 2 KOMUTAN GEREKL\u0130D\u0130R.");
        Pair3 shape = MathUtils.pairOf("g.shape", "\u25c6 \u015eEK\u0130L");
        Pair3 theDiscSOuter = MathUtils.pairOf("g.the_disc_s_outer", "Diskin d\u0131\u015f \u00e7er\u00e7evesi.");
        Pair3 color = MathUtils.pairOf("g.color", "\ud83c\udfa8 RENK");
        Pair3 theAccentPalette = MathUtils.pairOf("g.the_accent_palette", "Vurgu paleti.");
        Pair3 bars = MathUtils.pairOf("g.bars", "\u25ae BARLAR");
        Pair3 theTelemetryArcStyle = MathUtils.pairOf("g.the_telemetry_arc_style", "Telemetri yay stili.");
        Pair3 numbers15 = MathUtils.pairOf("g.1_5_numbers", "1.5 SAYILAR");
        Pair3 theReadoutStyle = MathUtils.pairOf("g.the_readout_style", "Okuma stili.");
        Pair3 matchConcludedAnalyzingPerformance = MathUtils.pairOf("g.match_concluded_analyzing_performance", "MA\u00c7 SONU\u00c7LANDI: PERFORMANS ANAL\u0130Z\u0130.");
        Pair3 contestedNodeCaptureHalted = MathUtils.pairOf("g.contested_node_capture_halted", "\u26a0\ufe0f \u0130T\u0130RAZ ED\u0130LD\u0130: Ba\u011flant\u0131 noktas\u0131 ele ge\u00e7irmesi kar\u015f\u0131t g\u00fc\u00e7ler taraf\u0131ndan durduruldu!");
        Pair3 fieldRepair50Hull = MathUtils.pairOf("g.field_repair_50_hull", "\ud83d\udd27 ALAN ONARIM: +%50 g\u00f6vde yenilendi");
        Pair3 platingReinforced12Max = MathUtils.pairOf("g.plating_reinforced_12_max", "\ud83d\udee1\ufe0f G\u00dc\u00c7LEND\u0130R\u0130LM\u0130\u015e KAPLAMA: +%12 maksimum g\u00f6vde");
        Pair3 munitionsRestockedAmmoEnergy = MathUtils.pairOf("g.munitions_restocked_ammo_energy", "\ud83d\udce6 M\u00dcH\u0130MMATLAR YEN\u0130LEND\u0130: cephane + enerji dolu");
        Pair3 criticalCavernShieldingPierced = MathUtils.pairOf("g.critical_cavern_shielding_pierced", "KR\u0130T\u0130K: Ma\u011fara korumas\u0131, s\u0131\u011f\u0131nak avc\u0131s\u0131 y\u00fck\u00fc taraf\u0131ndan delindi!");
        Pair3 salvageDeniedAWeapon = MathUtils.pairOf("g.salvage_denied_a_weapon", "\ud83d\udca5 KURTARMA REDDED\u0130: Bir silah sand\u0131\u011f\u0131 ate\u015f alt\u0131nda yok edildi.");
        Pair3 collapseBuildingDestroyedSalvage = MathUtils.pairOf("g.collapse_building_destroyed_salvage", "\ud83c\udfda\ufe0f \u00c7\u00d6KME: Bina y\u0131k\u0131ld\u0131; kurtar\u0131lan par\u00e7alar \u0131zgaraya da\u011f\u0131ld\u0131.");
        Pair3 guidanceLinkBusyOne = MathUtils.pairOf("g.guidance_link_busy_one", "\u26d4 REHBERL\u0130K BA\u011eLANTISI ME\u015eGUL \u2014 komutan ba\u015f\u0131na bir seyir f\u00fczesi");
        // Begins with a surrogate-pair emoji and uses an em dash. The lowercase tail is stored
        // as-is.
        Pair3 debugSoloMultiplayerStart = MathUtils.pairOf("g.debug_solo_multiplayer_start", "\ud83e\uddea HATA AYIKLAMA: TEK \u00c7OK OYUNCULU BA\u015eLANGI\u00c7 \u2014 lobi kap\u0131s\u0131 atland\u0131");
        Pair3 logisticsDeniedManualDeployment = MathUtils.pairOf("g.logistics_denied_manual_deployment", "LOJ\u0130ST\u0130K REDDED\u0130LD\u0130: D\u00fcello modunda manuel da\u011f\u0131t\u0131m engellendi.");
        Pair3 logisticsBusyDeploymentTubes = MathUtils.pairOf("g.logistics_busy_deployment_tubes", "LOJ\u0130ST\u0130K ME\u015eGUL: YERLE\u015eT\u0130RME T\u00dcPLER\u0130 \u015eARJ ED\u0130L\u0130YOR...");
        Pair3 insufficientMaterialsForAnnexation = MathUtils.pairOf("g.insufficient_materials_for_annexation", "\u274c \u0130LAH \u0130\u00c7\u0130N MALZEMELER YETERS\u0130Z.");
        Pair3 allUnitsHaltedBy = MathUtils.pairOf("g.all_units_halted_by", "KOMUTAN TARAFINDAN T\u00dcM B\u0130R\u0130MLER DURDURULDU");
        Pair3 commandAllUnitsEngage = MathUtils.pairOf("g.command_all_units_engage", "KOMUTANLIK: T\u00dcM B\u0130R\u0130MLER HEMEN M\u00dcCADELEYE GE\u00c7S\u0130N!");
        Pair3 commandCeaseFireHold = MathUtils.pairOf("g.command_cease_fire_hold", "EM\u0130R: ATE\u015e\u0130 DURDUR / POZ\u0130SYONU BEKLE - SAVA\u015eI SIFIRLA");
        Pair3 commandQuickDeployRestarted = MathUtils.pairOf("g.command_quick_deploy_restarted", "KOMUT: HIZLI DA\u011eITIM YEN\u0130DEN BA\u015eLATILDI");
        // The 5/5 cap is fixed text, matching in wording the other hard-coded five-unit limits
        // above and in guide.fleet.p1.
        Pair3 deployRejectedRosterCap = MathUtils.pairOf("g.deploy_rejected_roster_cap", "DA\u011eITIM REDDED\u0130LD\u0130: BU TURDA KADRO KAPISI 5/5");
        Pair3 friendlyFire = MathUtils.pairOf("g.friendly_fire", "Dost Ate\u015fi");
        Pair3 unitsCanDamageAllies = MathUtils.pairOf("g.units_can_damage_allies", "Birimler m\u00fcttefiklere zarar verebilir.");
        Pair3 autoReload = MathUtils.pairOf("g.auto_reload", "Otomatik Yeniden Y\u00fckleme");
        Pair3 unitsReloadAutomatically = MathUtils.pairOf("g.units_reload_automatically", "Birimler otomatik olarak yeniden y\u00fcklenir.");
        Pair3 hardcoreMode = MathUtils.pairOf("g.hardcore_mode", "Sert Mod");
        Pair3 permadeathEnemiesCanPermanently = MathUtils.pairOf("g.permadeath_enemies_can_permanently", "Kal\u0131c\u0131 \u00f6l\u00fcm. D\u00fc\u015fmanlar d\u00fc\u015fen birimleri kal\u0131c\u0131 olarak \u00e7\u0131karabilir.");
        Pair3 diplomacyLink2 = MathUtils.pairOf("g.diplomacy_link_2", "Diplomasi Ba\u011flant\u0131s\u0131");
        Pair3 enableAlliancesBetrayals = MathUtils.pairOf("g.enable_alliances_betrayals", "\u0130ttifaklar ve \u0130hanetleri etkinle\u015ftirin.");
        Pair3 orbitalEvents = MathUtils.pairOf("g.orbital_events", "Y\u00f6r\u00fcnge Olaylar\u0131");
        Pair3 enableRandomSpaceBound = MathUtils.pairOf("g.enable_random_space_bound", "Rastgele Uzaya Ba\u011fl\u0131 Sald\u0131r\u0131lar\u0131 Etkinle\u015ftir.");
        Pair3 dnaOverride = MathUtils.pairOf("g.dna_override", "DNA'y\u0131 Ge\u00e7ersiz K\u0131lma");
        Pair3 forceStandardPatternsFor = MathUtils.pairOf("g.force_standard_patterns_for", "T\u00fcm birimler i\u00e7in standart kal\u0131plar\u0131 zorunlu k\u0131l\u0131n.");
        Pair3 highPerformance3d = MathUtils.pairOf("g.high_performance_3d", "Y\u00fcksek Performansl\u0131 3D");
        Pair3 advancedShading = MathUtils.pairOf("g.advanced_shading", "Geli\u015fmi\u015f g\u00f6lgeleme.");
        Pair3 visualScanlines = MathUtils.pairOf("g.visual_scanlines", "G\u00f6rsel Tarama \u00c7izgileri");
        Pair3 overlayRetroScanlines = MathUtils.pairOf("g.overlay_retro_scanlines", "Retro tarama \u00e7izgilerini kaplay\u0131n.");
        Pair3 bloomGlow = MathUtils.pairOf("g.bloom_glow", "\u00c7i\u00e7ek Par\u0131lt\u0131s\u0131");
        Pair3 intenseNeonLightBleeding = MathUtils.pairOf("g.intense_neon_light_bleeding", "Yo\u011fun neon \u0131\u015f\u0131\u011f\u0131 kanamas\u0131.");
        Pair3 stepTracking = MathUtils.pairOf("g.step_tracking", "Ad\u0131m Takibi");
        Pair3 convertRealWorldSteps = MathUtils.pairOf("g.convert_real_world_steps", "Ger\u00e7ek d\u00fcnyadaki ad\u0131mlar\u0131 Malzemeye d\u00f6n\u00fc\u015ft\u00fcr\u00fcn.");
        // The toggle entries from here pair a short sentence-case title key with a description key
        // that follows it. Each pair is two separate keys.
        Pair3 godMode = MathUtils.pairOf("g.god_mode", "Tanr\u0131 Modu");
        Pair3 yourUnitsTakeZero = MathUtils.pairOf("g.your_units_take_zero", "Birimleriniz s\u0131f\u0131r hasar al\u0131r.");
        Pair3 noGravity = MathUtils.pairOf("g.no_gravity", "Yer\u00e7ekimi Yok");
        Pair3 physicsBodiesFloatIndefinitely = MathUtils.pairOf("g.physics_bodies_float_indefinitely", "Fizik cisimleri s\u00fcresiz olarak y\u00fczer.");
        Pair3 infiniteMats = MathUtils.pairOf("g.infinite_mats", "Sonsuz Paspaslar");
        Pair3 ignoreMaterialCostsFor = MathUtils.pairOf("g.ignore_material_costs_for", "D\u00f6vme i\u00e7in malzeme maliyetlerini g\u00f6z ard\u0131 edin.");
        Pair3 hyperThrust = MathUtils.pairOf("g.hyper_thrust", "Hiper \u0130ti\u015f");
        Pair3 allUnitsMove10x = MathUtils.pairOf("g.all_units_move_10x", "T\u00fcm birimler 10 kat daha h\u0131zl\u0131 hareket eder.");
        // The title is in sentence case, like the other toggle titles. The following description
        // key is separate.
        Pair3 nukeOnDeath = MathUtils.pairOf("g.nuke_on_death", "\u00d6l\u00fcm \u00dczerine N\u00fckleer Silah");
        Pair3 unitsExplodeWithSilo = MathUtils.pairOf("g.units_explode_with_silo", "Birimler silo kuvvetiyle patlar.");
        Pair3 soloMultiplayer = MathUtils.pairOf("g.solo_multiplayer", "Tek Ki\u015filik \u00c7ok Oyunculu");
        Pair3 startAMultiplayerMatch = MathUtils.pairOf("g.start_a_multiplayer_match", "Tek ba\u015f\u0131na \u00e7ok oyunculu bir ma\u00e7 ba\u015flat\u0131n (ana bilgisayar taraf\u0131nda hata ay\u0131klama).");
        Pair3 visor2dMinimalMode = MathUtils.pairOf("g.2d_visor_minimal_mode", "2D Viz\u00f6r Minimal Modu");
        // A longer description with no line breaks. Its length is left to the layout to wrap.
        Pair3 disables3dMeshesRenders = MathUtils.pairOf("g.disables_3d_meshes_renders", "3D a\u011flar\u0131 devre d\u0131\u015f\u0131 b\u0131rak\u0131r ve termal g\u00fcvenlik i\u00e7in minimum d\u00fczeyde y\u00fcksek kontrastl\u0131 2D taktik simgeleri olu\u015fturur.");
        Pair3 tacticalPathGuidance = MathUtils.pairOf("g.tactical_path_guidance", "Taktik Yol Rehberli\u011fi");
        Pair3 drawsGreenMovementVectors = MathUtils.pairOf("g.draws_green_movement_vectors", "Ye\u015fil hareket vekt\u00f6rlerini, k\u0131rm\u0131z\u0131 sald\u0131r\u0131 y\u00f6r\u00fcngelerini ve d\u00fc\u015fman tehdit \u00e7emberlerini 3 boyutlu olarak \u00e7izer.");
        Pair3 alloyRadarZoneRings = MathUtils.pairOf("g.alloy_radar_zone_rings", "Ala\u015f\u0131m ve Radar B\u00f6lgesi Halkalar\u0131");
        Pair3 drawsBoundaryRingsFor = MathUtils.pairOf("g.draws_boundary_rings_for", "Yap\u0131 b\u00f6lgeleri, radar kapsama alan\u0131 ve sinyal bozucu alanlar i\u00e7in s\u0131n\u0131r halkalar\u0131 \u00e7izer.");
        Pair3 displayRealTimeCockpit = MathUtils.pairOf("g.display_real_time_cockpit", "Ger\u00e7ek zamanl\u0131 kokpit istatistiklerini di\u011fer uygulamalar\u0131n \u00fcst\u00fcnde g\u00f6r\u00fcnt\u00fcleyin.");
        Pair3 automaticallyFadeBattlefieldHud = MathUtils.pairOf("g.automatically_fade_battlefield_hud", "D\u00f6v\u00fc\u015f s\u0131ras\u0131nda sava\u015f alan\u0131 HUD katmanlar\u0131n\u0131 otomatik olarak silin.");
        Pair3 defendersDeployedTheSiege = MathUtils.pairOf("g.defenders_deployed_the_siege", "\u2694\ufe0f SAVUNUCULAR KONU\u015eLANDI \u2014 KU\u015eATMA BA\u015eLIYOR.");
        Pair3 theRingExpandsReposition = MathUtils.pairOf("g.the_ring_expands_reposition", "\ud83c\udf10HALKASI GEN\u0130\u015eL\u0130YOR \u2014 f\u0131rsat varken yeniden konumland\u0131r\u0131n.");
        Pair3 aStragglerIsForced = MathUtils.pairOf("g.a_straggler_is_forced", "\ud83d\udca2 Ba\u015f\u0131bo\u015f bir ki\u015fi kavgaya zorlan\u0131yor!");
        // Keys switch from the g. prefix to guide., with dotted sections such as guide.dock.p1.
        // They are still plain strings passed as-is to pairOf.
        Pair3 guideTitle = MathUtils.pairOf("guide.title", "S\u0130STEM KILAVUZU");
        Pair3 guideIntro = MathUtils.pairOf("guide.intro", "Filonuzun arkas\u0131ndaki be\u015f sistemin ger\u00e7ekte nas\u0131l \u00e7al\u0131\u015ft\u0131\u011f\u0131. Buradaki her say\u0131 yuvarlanmaz, oyundan okunur.");
        Pair3 guideDockTitle = MathUtils.pairOf("guide.dock.title", "\u015eARJ KUTULARI");
        Pair3 guideDockBody = MathUtils.pairOf("guide.dock.body", "Dock, bir mecha'y\u0131 telefonunuzun ger\u00e7ek g\u00fcc\u00fcne ba\u011flar. \u0130ki adet dock KATMANI ve iki adet \u015farj MODU vard\u0131r ve bunlar ba\u011f\u0131ms\u0131zd\u0131r; mod, telefonunuzun tak\u0131l\u0131 olup olmad\u0131\u011f\u0131na ve \u00fcnitenin hangi dock'ta oturdu\u011funa g\u00f6re belirlenir.");
        Pair3 guideDockP1 = MathUtils.pairOf("guide.dock.p1", "MOD 1 \u2014 \u015eARJ (telefon tak\u0131l\u0131): mecha'n\u0131n kendi pilini yeniden doldurur. B\u00fct\u00fcn yapt\u0131\u011f\u0131 budur. XP yok, seviye yok, DNA de\u011fi\u015fikli\u011fi yok.");
        // The rates "10 mAh başına 1 XP" and "100 XP" are written into the paragraph. Nothing here
        // recomputes them.
        Pair3 guideDockP2 = MathUtils.pairOf("guide.dock.p2", "MOD 2 \u2014 HASAT (telefon prizden \u00e7ekilmi\u015f): mecha'n\u0131n pilini harcar ve size 10 mAh ba\u015f\u0131na 1 XP \u00f6der. Her 100 XP, bir Senkronizasyon Noktas\u0131, +1 Intel Seviyesi ve cihaz\u0131n\u0131za damgalanan kal\u0131c\u0131 bir DNA mutasyonudur. B\u00fcy\u00fcme yaln\u0131zca burada olur.");
        Pair3 guideDockP3 = MathUtils.pairOf("guide.dock.p3", "1. KADEME \u2014 NORMAL ba\u011flant\u0131 noktalar\u0131, telefonunuzun ger\u00e7ek ak\u0131m\u0131n\u0131, kullan\u0131mdaki normal ba\u011flant\u0131 noktalar\u0131 aras\u0131nda e\u015fit olarak payla\u015ft\u0131r\u0131larak payla\u015f\u0131r. Premium r\u0131ht\u0131mlar bu b\u00f6l\u00fcnmenin par\u00e7as\u0131 de\u011fildir ve bu b\u00f6l\u00fcnmeye dahil edilmez.");
        // Spells out "2 kat" and "3 kat" as words with digits. These are independent of the "2×"
        // and "3×" labels under the g. keys above.
        Pair3 guideDockP4 = MathUtils.pairOf("guide.dock.p4", "2. KADEME \u2014 REAKTOR yuvalar\u0131 g\u00fc\u00e7lendirilmi\u015ftir: 2 kat ger\u00e7ek amplifikat\u00f6r, b\u00f6l\u00fcnmemi\u015f, di\u011fer ka\u00e7 \u00fcnite tak\u0131l\u0131 olursa olsun. Her iki reakt\u00f6r iskelesine de sahip olun ve her biri 3 kat h\u0131zla \u00e7al\u0131\u015f\u0131r; birbirlerine g\u00fc\u00e7 sa\u011flarlar.");
        Pair3 guideCargoTitle = MathUtils.pairOf("guide.cargo.title", "\u0130kmal sand\u0131klar\u0131");
        Pair3 guideCargoBody = MathUtils.pairOf("guide.cargo.body", "Sand\u0131klar sava\u015f alan\u0131na d\u00fc\u015fer ve bir tak\u0131ma kilitlenir. Kurtarma kapasitesine sahip herhangi bir \u00fcniteyi almak i\u00e7in yakla\u015f\u0131k 2 metre mesafeye s\u00fcr\u00fcn; alma d\u00fc\u011fmesi yoktur.");
        // The doubled percent becomes a single one only if this text goes through a Formatter.
        // Shown directly, it would display both characters.
        Pair3 guideCargoP1 = MathUtils.pairOf("guide.cargo.p1", "ONARIM sand\u0131\u011f\u0131: birimin maksimum g\u00f6vdesinin %%50'sini an\u0131nda yeniler.");
        // Also uses a doubled percent with no slot. Formatting with no arguments would give "%12",
        // while raw display keeps two signs.
        Pair3 guideCargoP2 = MathUtils.pairOf("guide.cargo.p2", "KAPLAMA sand\u0131\u011f\u0131: o birimin maksimum g\u00f6vdesini kal\u0131c\u0131 olarak %%12 art\u0131r\u0131r ve fark\u0131 iyile\u015ftirir.");
        Pair3 guideCargoP3 = MathUtils.pairOf("guide.cargo.p3", "M\u00dcH\u0130MMAT sand\u0131\u011f\u0131: cephane ve enerji stoku doludur ve halihaz\u0131rda devam eden yeniden y\u00fckleme i\u015flemini iptal eder.");
        Pair3 guideItemsTitle = MathUtils.pairOf("guide.items.title", "E\u015eYALAR VE KURTARMA");
        Pair3 guideItemsBody = MathUtils.pairOf("guide.items.body", "Bir birim \u00f6ld\u00fc\u011f\u00fcnde par\u00e7alar kaybolmaz. Yok edilen bir mecha, silah par\u00e7alar\u0131ndan birini kurtarma amac\u0131yla yere d\u00fc\u015f\u00fcr\u00fcr ve kurtarabilecek herhangi bir \u015fey, sava\u015f\u0131n ortas\u0131nda onu ele ge\u00e7irebilir.");
        Pair3 guideItemsP1 = MathUtils.pairOf("guide.items.p1", "Kurtarma ilk gelen al\u0131r ve her iki taraf da bunu alabilir. A\u00e7\u0131kta \u00f6ld\u00fcrmek, enkaza ula\u015fan ki\u015fi i\u00e7in bir hediyedir.");
        Pair3 guideItemsP2 = MathUtils.pairOf("guide.items.p2", "Talep edilen bir k\u0131s\u0131m, ma\u00e7\u0131n geri kalan\u0131nda kendisini alan birime kat\u0131l\u0131r; bir birim, sava\u015f\u0131 ba\u015flad\u0131\u011f\u0131ndan daha iyi silahlanm\u0131\u015f olarak bitirebilir.");
        Pair3 guideItemsP3 = MathUtils.pairOf("guide.items.p3", "Saklad\u0131\u011f\u0131n\u0131z \u00f6\u011feler Filo Laboratuvar\u0131nda bulunur ve gelecekteki her ma\u00e7ta birimle birlikte seyahat eder.");
        Pair3 guideFleetTitle = MathUtils.pairOf("guide.fleet.title", "F\u0130LO & KADRO");
        Pair3 guideFleetBody = MathUtils.pairOf("guide.fleet.body", "Kadronuz 10 mecha'ya kadar tutar. Bir e\u015fle\u015fme bunlar\u0131n bir alt k\u00fcmesini olu\u015fturur ve hangilerini g\u00f6nderece\u011finiz bir formalite de\u011fil, bir karard\u0131r.");
        // The five-unit deployment limit is fixed text inside the sentence.
        Pair3 guideFleetP1 = MathUtils.pairOf("guide.fleet.p1", "Mevzilenme s\u0131n\u0131r\u0131 sava\u015f ba\u015f\u0131na 5 birimdir. Geri kalan\u0131 yedekte kal\u0131r ve hasar almaz.");
        Pair3 guideFleetP2 = MathUtils.pairOf("guide.fleet.p2", "Favoriler \u00f6ld\u00fcklerinde otomatik olarak yeniden konu\u015fland\u0131r\u0131l\u0131r, b\u00f6ylece g\u00fcvendi\u011finiz bir birim siz onu y\u00f6netmeden geri d\u00f6ner.");
        Pair3 guideFleetP3 = MathUtils.pairOf("guide.fleet.p3", "Yerle\u015ftirilmi\u015f bir birim konu\u015fland\u0131r\u0131lamaz. \u00d6nce onu \u00e7\u0131kar\u0131n; iskele bir garaj de\u011fil, bir at\u00f6lyedir.");
        Pair3 guideTraitsTitle = MathUtils.pairOf("guide.traits.title", "\u00d6ZELL\u0130KLER");
        Pair3 guideTraitsBody = MathUtils.pairOf("guide.traits.body", "Her birim, at\u0131\u015f \u015feklini de\u011fi\u015ftiren bir \u00f6zellik ta\u015f\u0131r. \u00d6zellikler takast\u0131r, asla \u00fccretsiz y\u00fckseltme de\u011fildir; her biri ger\u00e7ek bir maliyetle bir avantaj sat\u0131n al\u0131r.");
        Pair3 guideTraitsP1 = MathUtils.pairOf("guide.traits.p1", "STEADY, hareket halindeyken de ayn\u0131 isabetlilikle ate\u015f eder ve at\u0131\u015flar aras\u0131nda daha yava\u015f bir d\u00f6ng\u00fcyle bunun bedelini \u00f6der.");
        Pair3 guideTraitsP2 = MathUtils.pairOf("guide.traits.p2", "MARKSMAN normalde mesafeyle birlikte artan hedef zay\u0131flamas\u0131n\u0131 g\u00f6z ard\u0131 eder ve at\u0131\u015flar aras\u0131nda yava\u015flar.");
        // guide.dock.p5 and guide.dock.p6 are declared after the traits entries rather than beside
        // the other dock paragraphs. They are still ordinary pairs gathered into the array below.
        Pair3 guideDockP5 = MathUtils.pairOf("guide.dock.p5", "Bir \u00fcnite 100 Senkronizasyon Noktas\u0131nda durur. Kararl\u0131 hale geldikten sonra her iki modda da dock bunun i\u00e7in hi\u00e7bir \u015fey yapmaz; onu d\u0131\u015far\u0131 \u00e7\u0131kar\u0131n ve hala b\u00fcy\u00fcyebilecek yeri olan bir \u015feyi dock'a yerle\u015ftirin.");
        // The session limits are literal. The doubled percent before 80 turns into a single one
        // only through a Formatter pass.
        Pair3 guideDockP6 = MathUtils.pairOf("guide.dock.p6", "Kazan\u00e7 s\u0131n\u0131rl\u0131d\u0131r: Seans ba\u015f\u0131na en fazla 3 saat, ard\u0131ndan g\u00fcnde 3 seans olmak \u00fczere 2 saatlik bekleme s\u00fcresi. Pil 10 dakika boyunca %%80'de kald\u0131\u011f\u0131nda da oturum erken sona erer; bu, \u015farj s\u0131n\u0131rlay\u0131c\u0131n\u0131n neye benzedi\u011fine benzer.");
        Pair3 shareYourArmy = MathUtils.pairOf("g.share_your_army", "ORDUNU PAYLA\u015e");
        Pair3 fightACard = MathUtils.pairOf("g.fight_a_card", "B\u0130R KARTLA M\u00dcCADELE");
        Pair3 theTwoWaysTo = MathUtils.pairOf("g.the_two_ways_to", "M\u00dcCADELE \u0130\u00c7\u0130N \u0130K\u0130 YOL");
        Pair3 activeBoosters = MathUtils.pairOf("g.active_boosters", "AKT\u0130F G\u00dc\u00c7LEND\u0130R\u0130C\u0130LER");
        Pair3 rivals = MathUtils.pairOf("g.rivals", "RAK\u0130PLER");
        Pair3 matchHistory = MathUtils.pairOf("g.match_history", "MA\u00c7 GE\u00c7M\u0130\u015e\u0130");
        Pair3 noActiveBoostersLose = MathUtils.pairOf("g.no_active_boosters_lose", "AKT\u0130F G\u00dc\u00c7LEND\u0130R\u0130C\u0130 YOK \u2014 YEN\u0130LG\u0130 YAKITINI KAZANMAK \u0130\u00c7\u0130N B\u0130R MA\u00c7 KAYBED\u0130N");
        Pair3 noRivalsYetImport = MathUtils.pairOf("g.no_rivals_yet_import", "HEN\u00dcZ RAK\u0130B\u0130 YOK \u2014 B\u0130R HAYALET F\u0130LO \u0130THAL ED\u0130N VE M\u00dcCADELE ED\u0130N");
        Pair3 noMatchesRecorded = MathUtils.pairOf("g.no_matches_recorded", "KAYITLI MA\u00c7 YOK");
        Pair3 autoEngage = MathUtils.pairOf("g.auto_engage", "AUTO ETK\u0130LE\u015e\u0130M");
        Pair3 startSpectatorWar = MathUtils.pairOf("g.start_spectator_war", "\u0130ZLEY\u0130C\u0130 SAVA\u015eINI BA\u015eLATIN");
        Pair3 arenaView = MathUtils.pairOf("g.arena_view", "ARENA G\u00d6R\u00dcN\u00dcM\u00dc");
        Pair3 openNativeTvHud = MathUtils.pairOf("g.open_native_tv_hud", "NATIVE TV'yi A\u00c7 HUD");
        Pair3 hostMatch = MathUtils.pairOf("g.host_match", "EV SAH\u0130B\u0130 MA\u00c7");
        Pair3 networkLobby = MathUtils.pairOf("g.network_lobby", "A\u011e LOB\u0130");
        Pair3 benchmark = MathUtils.pairOf("g.benchmark", "KAL\u0130TE TEST\u0130");
        Pair3 sixAiStressPerf = MathUtils.pairOf("g.6_ai_stress_perf", "6-AI STRES + PERF HUD");
        Pair3 detail = MathUtils.pairOf("g.detail", "DETAY");
        Pair3 surfaceSmoothing = MathUtils.pairOf("g.surface_smoothing", "Y\u00dcZEY D\u00dcZELTME");
        // Triangle characters point outward on each side, and the em dash separates the two states
        // in one label.
        Pair3 parkedDeployed = MathUtils.pairOf("g.parked_deployed", "\u25c0 PARK ED\u0130LD\u0130 \u2014 A\u00c7ILDI \u25b6");
        Pair3 tilt = MathUtils.pairOf("g.tilt", "E\u011e\u0130M");
        Pair3 turn = MathUtils.pairOf("g.turn", "D\u00d6N\u00dc\u015e");
        Pair3 lean = MathUtils.pairOf("g.lean", "E\u011e\u0130LMEK");
        Pair3 stationColor2 = MathUtils.pairOf("g.station_color_2", "\u0130STASYON RENG\u0130");
        Pair3 matchSettings = MathUtils.pairOf("g.match_settings", "MA\u00c7 AYARLARI");
        Pair3 commandersDetected = MathUtils.pairOf("g.commanders_detected", "KOMUTANLAR TESP\u0130T ED\u0130LD\u0130");
        Pair3 loadoutSelector = MathUtils.pairOf("g.loadout_selector", "Y\u00dcK SE\u00c7\u0130C\u0130S\u0130");
        Pair3 massHullClass = MathUtils.pairOf("g.mass_hull_class", "MASS (g\u00f6vde s\u0131n\u0131f\u0131)");
        Pair3 defense = MathUtils.pairOf("g.defense", "SAVUNMA");
        Pair3 mobility = MathUtils.pairOf("g.mobility", "HAREKETL\u0130L\u0130K");
        Pair3 relicsmith = MathUtils.pairOf("g.relicsmith", "EMANET");
        Pair3 artisan = MathUtils.pairOf("g.artisan", "ZANAAT\u00c7I");
        Pair3 apprentice = MathUtils.pairOf("g.apprentice", "\u00c7IRAK");
        Pair3 kineticEnergyConversion = MathUtils.pairOf("g.kinetic_energy_conversion", "\ud83c\udfc3 K\u0130NET\u0130K ENERJ\u0130 D\u00d6N\u00dc\u015e\u00dcM\u00dc");
        Pair3 theMechaFactoryIs = MathUtils.pairOf("g.the_mecha_factory_is", "Mecha fabrikas\u0131 ger\u00e7ek d\u00fcnyadaki hareketlerden g\u00fc\u00e7 al\u0131yor. Ad\u0131mlar\u0131n\u0131z, dijital bo\u015fluktan ham maddelerin \u00e7\u0131kar\u0131lmas\u0131n\u0131 h\u0131zland\u0131ran Biyometrik Enerjiye d\u00f6n\u00fc\u015ft\u00fcr\u00fcl\u00fcr.");
        Pair3 materialFabrication = MathUtils.pairOf("g.material_fabrication", "\ud83c\udfed MALZEME \u0130MALATI");
        Pair3 newMechasAreSynthesized = MathUtils.pairOf("g.new_mechas_are_synthesized", "Yeni mekanizmalar Forge kullan\u0131larak sentezlenir. DNA havuzundan benzersiz bir birim \u00e7\u0131karmak i\u00e7in ham maddeleri harcay\u0131n. Ne kadar \u00e7ok malzeme harcan\u0131rsa donan\u0131m kalitesi de o kadar y\u00fcksek olur.");
        Pair3 logisticsPower = MathUtils.pairOf("g.logistics_power", "\ud83d\udd0b LOJ\u0130ST\u0130K VE G\u00dc\u00c7");
        Pair3 everyCombatActionRequires = MathUtils.pairOf("g.every_combat_action_requires", "Her sava\u015f eylemi enerji gerektirir. \u015earj \u0130stasyonlar\u0131 tak\u0131m\u0131n\u0131z\u0131n kalp at\u0131\u015f\u0131 g\u00f6revi g\u00f6r\u00fcr, y\u00fcksek h\u0131zda \u015farj sa\u011flar ve yerel materyalizasyon noktalar\u0131 g\u00f6revi g\u00f6r\u00fcr.");
        Pair3 theDnaSequence = MathUtils.pairOf("g.the_dna_sequence", "\ud83e\uddec DNA D\u0130Z\u0130S\u0130");
        Pair3 eachUnitPossessesA = MathUtils.pairOf("g.each_unit_possesses_a", "Her birim benzersiz bir 32 karakterlik onalt\u0131l\u0131k diziye sahiptir. Bu kod, birimin fiziksel mimarisini ve nihai b\u00fcy\u00fcme e\u011frisini belirler. Baz\u0131 diziler gizli taktiksel becerilerin kilidini a\u00e7ar.");
        Pair3 tacticalDataPass = MathUtils.pairOf("g.tactical_data_pass", "\ud83d\udcbe TAKT\u0130K VER\u0130 GE\u00c7\u0130\u015e\u0130");
        Pair3 fleetDataCanBe = MathUtils.pairOf("g.fleet_data_can_be", "Filo verileri fiziksel Kartu\u015flara (QR kodlar\u0131 veya PNG'ler) s\u0131k\u0131\u015ft\u0131r\u0131labilir. Y\u00fcksek bahisli \u015eampiyona d\u00fcellolar\u0131n\u0131 ba\u015flatmak i\u00e7in verilerinizi di\u011fer Komutanlarla payla\u015f\u0131n.");
        Pair3 ghostFleets = MathUtils.pairOf("g.ghost_fleets", "\ud83d\udcc9 HAYALET F\u0130LOLARI");
        Pair3 whenYouLoadAn = MathUtils.pairOf("g.when_you_load_an", "Harici bir Veri Ge\u00e7i\u015fi y\u00fckledi\u011finizde, ba\u015fka bir komutan\u0131n ger\u00e7ek filosunun 'Hayaletiyle' sava\u015f\u0131rs\u0131n\u0131z. Seviyeleri, nadirlikleri ve \u00f6zel m\u00fchendislikleri m\u00fckemmel \u015fekilde korunur.");
        Pair3 fighterLogistics = MathUtils.pairOf("g.fighter_logistics", "\u2708\ufe0f SAVA\u015e\u00c7I LOJ\u0130ST\u0130\u011e\u0130");
        Pair3 aircraftAreHighMaintenance = MathUtils.pairOf("g.aircraft_are_high_maintenance", "U\u00e7aklar y\u00fcksek bak\u0131m gerektiren varl\u0131klard\u0131r. Yak\u0131t azl\u0131\u011f\u0131ndan dolay\u0131 alev al\u0131rlarsa hasar al\u0131rlar. \u0130ni\u015f ve yak\u0131t ikmali i\u00e7in g\u00fcvenli bir limana sahip olduklar\u0131ndan emin olmak i\u00e7in istasyonlar\u0131n\u0131z\u0131 koruyun.");
        Pair3 siloTowing = MathUtils.pairOf("g.silo_towing", "\ud83d\ude9b S\u0130LO \u00c7EKME");
        Pair3 heavyMissileSilosAre = MathUtils.pairOf("g.heavy_missile_silos_are", "A\u011f\u0131r F\u00fcze Silolar\u0131 kal\u0131c\u0131 mevzilerdir; konu\u015flanma s\u0131ras\u0131nda konumlar\u0131n\u0131 ak\u0131ll\u0131ca se\u00e7in. (Bi\u00e7erd\u00f6verler CARGO'yu kilitleyebilir ve ta\u015f\u0131yabilir; \u00fcniteyle \u00e7ekilen silonun ta\u015f\u0131nmas\u0131 planl\u0131 bir mekaniktir, hen\u00fcz sahada de\u011fil.)");
        Pair3 antiAirAaDefense = MathUtils.pairOf("g.anti_air_aa_defense", "\ud83c\udfaf HAVA SAVA\u015eI (AA) SAVUNMA");
        Pair3 highAltitudeFightersAre = MathUtils.pairOf("g.high_altitude_fighters_are", "Y\u00fcksek irtifa avc\u0131 u\u00e7aklar\u0131n\u0131n standart birimler taraf\u0131ndan vurulmas\u0131 zordur. Y\u00fckseklik cezalar\u0131n\u0131 g\u00f6z ard\u0131 etmek i\u00e7in Rayl\u0131 Silahlar gibi \u00f6zel y\u00fcksek hassasiyetli bile\u015fenleri donat\u0131n.");
        Pair3 championshipDuels = MathUtils.pairOf("g.championship_duels", "\ud83c\udfc6 \u015eAMP\u0130YONLUK D\u00dcELLOLARI");
        Pair3 aSequenceBasedElimination = MathUtils.pairOf("g.a_sequence_based_elimination", "S\u0131ra bazl\u0131 bir eleme modu. Filonuz arenaya 1'e 1 giriyor. Aktif biriminiz d\u00fc\u015ft\u00fc\u011f\u00fcnde ekipman\u0131n\u0131zdaki bir sonraki birim y\u00f6r\u00fcngeden d\u00fc\u015fer.");
        Pair3 dugIn = MathUtils.pairOf("g.dug_in", "KAZILDI");
        Pair3 trench = MathUtils.pairOf("g.trench", "HENDEK");
        Pair3 turret = MathUtils.pairOf("g.turret", "TARET");
        // The value is an identifier-style token with an underscore, identical in spelling to its
        // uppercase English form. It is stored untranslated.
        Pair3 chargeStation = MathUtils.pairOf("g.charge_station", "CHARGE_STATION");
        Pair3 breakSealRelicMaturation = MathUtils.pairOf("g.break_seal_relic_maturation", "\ud83d\udca5 M\u00dcH\u00dcR\u00dc KIRIN \u2014 YALNIZCA OLGUNLA\u015eMA \u2605\u2605\u2605");
        Pair3 breakSealArtisanMaturation = MathUtils.pairOf("g.break_seal_artisan_maturation", "\ud83d\udca5 M\u00dcHR\u00dc KIRIN \u2014 ZANAAT OLGUNLA\u015eMASI \u2605\u2605");
        Pair3 breakSealReturnTo = MathUtils.pairOf("g.break_seal_return_to", "\ud83d\udca5 M\u00dcHR\u00dc KIRIN \u2014 HANGARA D\u00d6N\u00dc\u015e");
        Pair3 viewArenaNoCast = MathUtils.pairOf("g.view_arena_no_cast", "\ud83d\udcfa ARENAYI G\u00d6R\u00dcNT\u00dcLE (OYUN YOK)");
        Pair3 deployAll = MathUtils.pairOf("g.deploy_all", "HEPS\u0130N\u0130 YERLE\u015eT\u0130R");
        Pair3 holdStopShoot = MathUtils.pairOf("g.hold_stop_shoot", "HOLD (dur ve ate\u015f et)");
        Pair3 focusOneTarget = MathUtils.pairOf("g.focus_one_target", "ODAKLANMA (tek hedef)");
        Pair3 evadeKeepDistance = MathUtils.pairOf("g.evade_keep_distance", "KA\u00c7INMAK (mesafeyi koruyun)");
        Pair3 guardHoldGround = MathUtils.pairOf("g.guard_hold_ground", "KORUMA (yeri tutun)");
        Pair3 finishHitWeakest = MathUtils.pairOf("g.finish_hit_weakest", "B\u0130T\u0130R (en zay\u0131f vuru\u015f)");
        Pair3 normalChaseFire = MathUtils.pairOf("g.normal_chase_fire", "NORMAL (takip et ve ate\u015f et)");
        Pair3 saveAsNew = MathUtils.pairOf("g.save_as_new", "YEN\u0130 OLARAK KAYDET");
        Pair3 overwrite = MathUtils.pairOf("g.overwrite", "\u00dcZER\u0130NE YAZ");
        Pair3 unitsAreLoadedDirectly = MathUtils.pairOf("g.units_are_loaded_directly", "Birimler do\u011frudan kartu\u015ftan y\u00fcklenir.");
        Pair3 clear = MathUtils.pairOf("g.clear", "TEM\u0130ZLEMEK");
        Pair3 loadCartridge = MathUtils.pairOf("g.load_cartridge", "KARTU\u015eU Y\u00dcKLE");
        Pair3 squadAlpha = MathUtils.pairOf("g.squad_alpha", "TAKIM: ALFA");
        // The check mark directly precedes the text with no space. The next entry puts a space
        // after the same mark.
        Pair3 signedInSubscriptionActive = MathUtils.pairOf("g.signed_in_subscription_active", "\u2705OTURUM A\u00c7ILDI \u2014 ABONEL\u0130K AKT\u0130F");
        Pair3 signedInNoActive = MathUtils.pairOf("g.signed_in_no_active", "\u2705 OTURUM A\u00c7ILDI \u2014 AKT\u0130F ABONEL\u0130K YOK");
        Pair3 notSignedIn = MathUtils.pairOf("g.not_signed_in", "OTURUM A\u00c7ILMADI");
        Pair3 signalLost = MathUtils.pairOf("g.signal_lost", "\u26a0\ufe0f S\u0130NYAL KAYBI \u26a0\ufe0f");
        Pair3 criticalHardwareFailureDetected = MathUtils.pairOf("g.critical_hardware_failure_detected", "KR\u0130T\u0130K DONANIM ARIZASI TESP\u0130T ED\u0130LD\u0130");
        Pair3 connectionTerminatedWithUnits = MathUtils.pairOf("g.connection_terminated_with_units", "\u00dcN\u0130TELERLE BA\u011eLANTI SONLANDIRILDI:");
        Pair3 acknowledgeSystemLoss = MathUtils.pairOf("g.acknowledge_system_loss", "S\u0130STEM KAYBINI KABUL ED\u0130N");
        Pair3 orbitalSalvageContainer = MathUtils.pairOf("g.orbital_salvage_container", "\ud83d\udef0\ufe0fORB\u0130TAL KURTARMA KONTEYNERI \ud83d\udef0\ufe0f");
        Pair3 tapToDecrypt = MathUtils.pairOf("g.tap_to_decrypt", "\u015e\u0130FREY\u0130 \u00c7\u00d6ZMEK \u0130\u00c7\u0130N DOKUNUN");
        Pair3 containerDecryptedSuccessful = MathUtils.pairOf("g.container_decrypted_successful", "KONTEYNER\u0130N \u015e\u0130FRES\u0130 BA\u015eARILI");
        Pair3 gold2 = MathUtils.pairOf("g.gold_2", "ALTIN");
        Pair3 oil2 = MathUtils.pairOf("g.oil_2", "YA\u011e");
        Pair3 mats = MathUtils.pairOf("g.mats", "PASPASLAR");
        Pair3 claimSalvage = MathUtils.pairOf("g.claim_salvage", "KURTARMA \u0130DD\u0130ASI");
        // The value begins with a middle dot and space, and the g.defeat_is_fuel_share entry just
        // below holds a longer form with a leading clause.
        Pair3 shareTheReceiptIn = MathUtils.pairOf("g.share_the_receipt_in", "\u00b7 +%30 TALEP ETMEK \u0130\u00c7\u0130N MAKBUZU KAYITLARDA PAYLA\u015eIN");
        Pair3 defeatIsFuelShare = MathUtils.pairOf("g.defeat_is_fuel_share", "YEN\u0130LG\u0130 YAKITTIR \u2014 +%30 TALEP ETMEK \u0130\u00c7\u0130N MAKBUZU KAYITLARDA PAYLA\u015eIN");
        // The comma flag groups digits by the locale. 12345 gives "12,345 YAĞ" in an English
        // locale and "12.345 YAĞ" under Turkish conventions.
        Pair3 oilCount = MathUtils.pairOf("g.d_oil", "%,d YA\u011e");
        Pair3 waitingForTacticalLink = MathUtils.pairOf("g.waiting_for_tactical_link", "TAKT\u0130K BA\u011eLANTIYI BEKL\u0130YORUZ...");
        Pair3 active = MathUtils.pairOf("g.active", "AKT\u0130F");
        Pair3 swipeRightToStop = MathUtils.pairOf("g.swipe_right_to_stop", "DURDURMAK \u0130\u00c7\u0130N SA\u011eA KAYDIRIN");
        // The underscore token is fixed text after the colon. It is not a placeholder.
        Pair3 projectorStatusHoloPreview = MathUtils.pairOf("g.projector_status_holo_preview", "PROJEKT\u00d6R DURUMU: HOLO_PREVIEW_ACTIVE");
        Pair3 maxCapacityReachedExtraction = MathUtils.pairOf("g.max_capacity_reached_extraction", "MAKS. KAPAS\u0130TEYE ULA\u015eILDI - \u00c7IKARMA DURDU");
        Pair3 steps = MathUtils.pairOf("g.steps", "ADIMLAR");
        Pair3 forge = MathUtils.pairOf("g.forge", "D\u00d6V\u00dc\u015e");
        Pair3 fleet = MathUtils.pairOf("g.fleet", "F\u0130LO");
        Pair3 docks = MathUtils.pairOf("g.docks", "R\u0131ht\u0131mlar");
        Pair3 cargo = MathUtils.pairOf("g.cargo", "KARGO");
        Pair3 earned = MathUtils.pairOf("g.earned", "KAZANILDI");
        Pair3 store = MathUtils.pairOf("g.store", "MA\u011eAZA");
        Pair3 champ = MathUtils.pairOf("g.champ", "\u015eAMP\u0130YON");
        Pair3 cloud = MathUtils.pairOf("g.cloud", "BULUT");
        Pair3 reforge = MathUtils.pairOf("g.reforge", "YEN\u0130DEN G\u00dc\u00c7LEND\u0130RME");
        Pair3 garage = MathUtils.pairOf("g.garage", "GARAJ");
        Pair3 settings = MathUtils.pairOf("g.settings", "AYARLAR");
        Pair3 tapForgeAndBuild = MathUtils.pairOf("g.tap_forge_and_build", "OLU\u015eTUR'a dokunun ve bir birim olu\u015fturun");
        Pair3 openFleetSolderYour = MathUtils.pairOf("g.open_fleet_solder_your", "FLEET'i a\u00e7\u0131n \u2192 par\u00e7an\u0131z\u0131 bir \u00fcniteye lehimleyin");
        Pair3 openCargoOverclockThe = MathUtils.pairOf("g.open_cargo_overclock_the", "CARGO'yu a\u00e7\u0131n \u2192 par\u00e7ay\u0131 ya\u011fla overclock edin");
        Pair3 commandALiveBattle = MathUtils.pairOf("g.command_a_live_battle", "KONTROL\u00d6R olarak canl\u0131 bir sava\u015f\u0131 y\u00f6netin \u2192 5 sava\u015f tatbikat\u0131n\u0131 tamamlay\u0131n");
        Pair3 openChampRecordsTo = MathUtils.pairOf("g.open_champ_records_to", "Sertifikasyon i\u00e7in CHAMP \u2192 RECORDS'u a\u00e7\u0131n");
        // The 3/3 count is literal. Middle dots separate three phrases after the leading check
        // mark.
        Pair3 dailyCap33 = MathUtils.pairOf("g.daily_cap_3_3", "\u2713 G\u00dcNL\u00dcK KAPAS\u0130TE \u00b7 3/3 SEANS \u00b7 YARIN SIFIRLANIR");
        Pair3 warriorWalkerLineUnit = MathUtils.pairOf("g.warrior_walker_line_unit", "SAVA\u015e\u00c7I - y\u00fcr\u00fcte\u00e7, hat \u00fcnitesi");
        Pair3 interceptorFastAirFlanker = MathUtils.pairOf("g.interceptor_fast_air_flanker", "INTERCEPTOR \u2014 h\u0131zl\u0131 hava kanad\u0131");
        Pair3 tankMediumChassis = MathUtils.pairOf("g.tank_medium_chassis", "TANK \u2014 orta \u015fasi");
        Pair3 goliathSuperHeavyChassis = MathUtils.pairOf("g.goliath_super_heavy_chassis", "GOLIATH \u2014 s\u00fcper a\u011f\u0131r \u015fasi");
        Pair3 harvesterMinerDeploysTo = MathUtils.pairOf("g.harvester_miner_deploys_to", "HARVESTER \u2014 madenci / tarete konu\u015flan\u0131r");
        Pair3 siloStaticSamTower = MathUtils.pairOf("g.silo_static_sam_tower", "SILO \u2014 statik SAM kulesi");
        Pair3 gunshipHeavyAirHull = MathUtils.pairOf("g.gunship_heavy_air_hull", "GUNSHIP \u2014 a\u011f\u0131r hava g\u00f6vdesi");
        Pair3 cruiseMissileProjectile = MathUtils.pairOf("g.cruise_missile_projectile", "SEY\u0130R F\u00dcZES\u0130 \u2014 mermi");
        Pair3 chargeStationWorldProp = MathUtils.pairOf("g.charge_station_world_prop", "\u015eARJ \u0130STASYONU \u2014 d\u00fcnya pervanesi");
        Pair3 blockadeDestructibleBuilding = MathUtils.pairOf("g.blockade_destructible_building", "BLOCKADE \u2014 y\u0131k\u0131labilir bina");
        Pair3 formationLayout = MathUtils.pairOf("g.formation_layout", "\u2694 OLU\u015eUM D\u00dcZEN\u0130");
        // The key ends in _ntap, and the value puts a line break before its final word, so that
        // word sits alone on the second line.
        Pair3 nearbyPermissionsMissingNtap = MathUtils.pairOf("g.nearby_permissions_missing_ntap", "\u26a0\ufe0f ER\u0130\u015e\u0130M \u0130ZN\u0130 VERMEK \u0130\u00c7\u0130N YAKINDAK\u0130 \u0130Z\u0130NLER EKS\u0130K\nTAP");
        Pair3 mapSize2 = MathUtils.pairOf("g.map_size_2", "HAR\u0130TA BOYUTU");
        Pair3 duration = MathUtils.pairOf("g.duration", "S\u00dcRE");
        Pair3 denseFog = MathUtils.pairOf("g.dense_fog", "\ud83c\udf2b\ufe0f YO\u011eUN S\u0130S");
        Pair3 lightMist = MathUtils.pairOf("g.light_mist", "\ud83c\udf2b\ufe0f I\u015eIK BUSU");
        Pair3 overcast = MathUtils.pairOf("g.overcast", "\u26c5 BULUTLU");
        Pair3 clear2 = MathUtils.pairOf("g.clear_2", "\u2600\ufe0f TEM\u0130Z");
        Pair3 awaitingSquad = MathUtils.pairOf("g.awaiting_squad", "BEKLENEN TAKIM");
        Pair3 awaitingReadiness = MathUtils.pairOf("g.awaiting_readiness", "HAZIRLIK BEKLEN\u0130YOR");
        Pair3 launchArena = MathUtils.pairOf("g.launch_arena", "ARENA BA\u015eLAT");
        Pair3 tapDefenseCoord = MathUtils.pairOf("g.tap_defense_coord", "TAP SAVUNMA KOORD'U");
        Pair3 tapEnemyUnit = MathUtils.pairOf("g.tap_enemy_unit", "D\u00dc\u015eMAN B\u0130R\u0130M\u0130NE DOKUNUN");
        Pair3 tapDropZone = MathUtils.pairOf("g.tap_drop_zone", "DOKUNMA BIRAKMA B\u00d6LGES\u0130");
        // The _2 variant ends with the single ellipsis character, unlike g.benchmark, which has
        // none.
        Pair3 benchmark2 = MathUtils.pairOf("g.benchmark_2", "KAL\u0130TE TEST\u0130\u2026");
        Pair3 focusFireOrderTransmitted = MathUtils.pairOf("g.focus_fire_order_transmitted", "\ud83c\udfaf ODAK ATE\u015e EMR\u0130 \u0130LET\u0130LD\u0130");
        Pair3 harvesterDeployToggled = MathUtils.pairOf("g.harvester_deploy_toggled", "\ud83d\uddfc HASAT MAK\u0130NES\u0130 DA\u011eITIMI DE\u011e\u0130\u015eT\u0130R\u0130LD\u0130");
        Pair3 arenaLive = MathUtils.pairOf("g.arena_live", "ARENA CANLI");
        Pair3 arenaOfflineRetrying = MathUtils.pairOf("g.arena_offline_retrying", "ARENA \u00c7EVR\u0130MDI\u015eI: Yeniden deneniyor...");
        Pair3 camera = MathUtils.pairOf("g.camera", "\ud83c\udfa5 KAMERA:");
        Pair3 ignitingFilamentEngine = MathUtils.pairOf("g.igniting_filament_engine", "F\u0130LAMENT MOTORU ATE\u015eLEN\u0130YOR...");
        Pair3 establishingTacticalLink = MathUtils.pairOf("g.establishing_tactical_link", "TAKT\u0130K BA\u011eLANTI KURULUYOR...");
        Pair3 syncingTacticalGrid = MathUtils.pairOf("g.syncing_tactical_grid", "TAKT\u0130K GRID SENKRON\u0130ZASYONU...");
        Pair3 analyzingUnitSignatures = MathUtils.pairOf("g.analyzing_unit_signatures", "B\u0130R\u0130M \u0130MZALARI ANAL\u0130Z ED\u0130L\u0130YOR...");
        Pair3 locatingFleetSignatures = MathUtils.pairOf("g.locating_fleet_signatures", "F\u0130LO \u0130MZALARI BEL\u0130RT\u0130YOR...");
        Pair3 syncingCustomCamoSkins = MathUtils.pairOf("g.syncing_custom_camo_skins", "\u00d6ZEL KAMUF\u0130L DI\u015e G\u00d6R\u00dcN\u00dcMLER SENKRON\u0130ZASYONU...");
        Pair3 neuralLinkStabilized = MathUtils.pairOf("g.neural_link_stabilized", "S\u0130N\u0130R BA\u011eLANTISI STAB\u0130L\u0130TE ED\u0130LD\u0130.");
        Pair3 cameraNoTargetFound = MathUtils.pairOf("g.camera_no_target_found", "KAMERA: HEDEF BULUNAMADI");
        Pair3 cameraCinematicModeRestored = MathUtils.pairOf("g.camera_cinematic_mode_restored", "KAMERA: S\u0130NEMAT\u0130K MOD YEN\u0130LEND\u0130");
        // The emoji is a surrogate pair placed directly before the capitalised question with no
        // space.
        Pair3 sure = MathUtils.pairOf("g.sure", "\ud83c\udff3Emin misin?");
        Pair3 forfeit = MathUtils.pairOf("g.forfeit", "\ud83c\udff3 KAZAN\u00c7");
        Pair3 commandHaltingAiCognition = MathUtils.pairOf("g.command_halting_ai_cognition", "Komut: Yapay Zeka Bili\u015fini Durdurmak");
        Pair3 commandBerserkProtocolEngaged = MathUtils.pairOf("g.command_berserk_protocol_engaged", "KOMUTANLIK: BERSERK PROTOKOL\u00dc DEVREYE ALINDI");
        Pair3 commandAllUnitsCease = MathUtils.pairOf("g.command_all_units_cease", "EM\u0130R: T\u00dcM B\u0130RL\u0130KLER ATE\u015e\u0130 KES\u0130N");
        Pair3 cameraChaseViewBehind = MathUtils.pairOf("g.camera_chase_view_behind", "KAMERA: TAK\u0130P G\u00d6R\u00dcN\u00dcM\u00dc \u2014 \u00dcN\u0130TE ARKASI");
        Pair3 cameraOrbitalView = MathUtils.pairOf("g.camera_orbital_view", "KAMERA: Y\u00d6R\u00dcNGE G\u00d6R\u00dcN\u00dcM\u00dc");
        Pair3 cameraFirstPersonUnit = MathUtils.pairOf("g.camera_first_person_unit", "KAMERA: B\u0130R\u0130NC\u0130 \u015eAHIS \u2014 \u00dcN\u0130TE G\u00d6Z G\u00d6R\u00dcN\u00dcM\u00dc");
        Pair3 tankSoakShellArmor = MathUtils.pairOf("g.tank_soak_shell_armor", "TANK - \u0131slat ve kabukla: z\u0131rh + a\u011f\u0131r silahlar");
        Pair3 goliathSiegeWallMax = MathUtils.pairOf("g.goliath_siege_wall_max", "GOLIATH \u2014 ku\u015fatma duvar\u0131: maksimum z\u0131rh + b\u00fcy\u00fck silahlar");
        Pair3 interceptorFlankerThrustersLight = MathUtils.pairOf("g.interceptor_flanker_thrusters_light", "INTERCEPTOR \u2014 kanat oyuncusu: iticiler + hafif u\u00e7aksavar toplar\u0131");
        Pair3 siloStaticSamRadar = MathUtils.pairOf("g.silo_static_sam_radar", "SILO \u2014 statik SAM: radar + uzun menzilli silahlar");
        Pair3 harvesterEconomyRadarAura = MathUtils.pairOf("g.harvester_economy_radar_aura", "HARVESTER \u2014 ekonomi: radar/aura, ucuz tutun");
        Pair3 warriorLineUnitGuns = MathUtils.pairOf("g.warrior_line_unit_guns", "SAVA\u015e\u00c7I \u2014 hat birimi: \u00f6nce silahlar, biraz z\u0131rh");
        Pair3 wouldGutThisUnit = MathUtils.pairOf("g.would_gut_this_unit", "Bu birimin rol\u00fcn\u00fc mahvedebilir");
        Pair3 neuralExtractionUnlocked = MathUtils.pairOf("g.neural_extraction_unlocked", "N\u00d6RAL \u00c7IKARMA K\u0130L\u0130D\u0130 \u200b\u200bA\u00c7ILDI");
        Pair3 ballisticsTest = MathUtils.pairOf("g.ballistics_test", "BAL\u0130ST\u0130K TEST\u0130 \ud83c\udfaf");
        // Grouped integer pattern. 1500000 gives "1,500,000 MAT" in an English locale and
        // "1.500.000 MAT" with a Turkish one.
        Pair3 matCount = MathUtils.pairOf("g.d_mat", "%,d MAT");
        Pair3 hardwareStableMaxSync = MathUtils.pairOf("g.hardware_stable_max_sync", "DONANIM KARARLI (MAKS SENKRON\u0130ZASYON)");
        Pair3 recommended = MathUtils.pairOf("g.recommended", "\u2705 \u00d6NER\u0130LEN");
        Pair3 notAdvised = MathUtils.pairOf("g.not_advised", "\u26d4 TAVS\u0130YE ED\u0130LMEZ");
        Pair3 situational = MathUtils.pairOf("g.situational", "\u25d0 DURUMA G\u00d6RE");
        Pair3 tacticalOverlayHud = MathUtils.pairOf("g.tactical_overlay_hud", "Taktik Yerle\u015fimi HUD");
        Pair3 autoHideHudIn = MathUtils.pairOf("g.auto_hide_hud_in", "Aktif Sava\u015fta HUD'yi Otomatik Gizle");
        // Two-decimal pattern after a literal x. Formatter rounds half up, so 1.256 gives "x1.26"
        // (or "x1,26" with a decimal comma).
        Pair3 oversizeX2f = MathUtils.pairOf("g.oversize_x_2f", "\u26a0 B\u00dcY\u00dcK BOY x%.2f");
        // The same pattern as the oversize label, with different words. 0.5 formats as "x0.50".
        Pair3 undersizeX2f = MathUtils.pairOf("g.undersize_x_2f", "\u26a0 D\u00dc\u015e\u00dcK BEDEN x%.2f");
        // Gathers the locals built above into one array so they reach PairMaps.mapOf in a single
        // call. Only pairs listed in this initializer are passed on, so a new entry needs both its
        // pairOf line and its name here.
        Pair3[] pairs = {
                noContacts, awaitingDeployment, camoEncodingFailed, neuralExtractionIntercept, youHaveCompletelyBypassed,
                extractBlueprint, dismiss, readError, neuralInterceptSuccessfulFleet, back, cartridgeBay, aCartridgeIsA,
                tipBuildACard, library, globalExchangeTradeSealed, noCartridgesFoundExport, close, tapMechaToSelect,
                sealBrokenUnitsReclaimed, unsealFailedOwnCartridges, mechaUpgradedLevel1, respawnTimesIncreased,
                tacticalPlayLine, dragMechasHereTo, launch, empty, noEnemyContactsOn, leaveBattlefield, activeMatchIsIn,
                resumeBattle, leaveMatch, noUnitsFieldedSwitch, openRecordsRewards, finish, rivalArmyBuilder, thisIsTheArmy,
                yourUnitsTapOne, noDronesInRoster, whenEachUnitJoins, emptyTapAUnit, start, everyoneMustJoinBefore,
                battleOrderWhenEach, nothingAddedYetTap, behavior, tapToChange, exportFailed, championshipHub, theBrainVsThe,
                threatDetected, cartridgeDataCorrupt, deploymentBrainWaveOrder, cancel, squadLoadout, noProfiles,
                selectCartridgeFromLibrary, noCartridgesFoundIn, close2, squadAssignment, newSquad, saveLoadoutProfile,
                enterProfileName, save, cancel2, addNewSquadBin, enterSquadNameE, add, deployCap5Units, recordsRewards,
                chargingStations, dockMechasToHarvest, reactorDocks, closeInterface, locked1000g, dockMecha, dockMecha2,
                doubleBaseCharge, neverDivided, ownBoth3Each, reactorDock, aPremiumDockCharges, alphaUnlock, undockMecha,
                allUnitsAreDeployed, dock, map2d, unit, visor, mfdDiagnostics, harvestGps, selectAUnitOn, thrust,
                blackMarketStore, gold, oil, materials, kineticStepTracker, enhancedTrackingLocked, upgradeToProTo,
                statusActive, claimRewardOutputLevel, keepWalkingToUpgrade, quickDeployConfiguration, assignYourDronesTo,
                noActiveDronesFound, abort, launchBattle, multiplayerTacticalLink, configureLocalMultiplayerSettings,
                fleetReserves, hostLocalArenaServer, configureThisDeviceAs, protocolRiskAdvisory, hostingRequiresACollateral,
                iConsentToHosting, lobbyQrCode, scanWithControllerTo, errorGeneratingQr, matchDuration, commanderCloudLink,
                cloudSavesRequireAn, email, password, signIn, signUp, proClearanceActiveCloud, goPro, buyProGooglePay,
                iPaidRefresh, inAppSubscriptionThrough, cloudSave, uploadSaveNow, restoreFromCloudOverwrites, clearCloudSave,
                signOut, cloudSaveCartridgesRestored, diplomacyLink, systemOfflineDiplomacyLink, ally, betray, confirm,
                requisitionErrorMin1, noUnitsForged, linkFailureUnableTo, syncEstablished, selectASealedCartridge,
                noSealedCartridgesFound, select, globalExchange, neuralLinkOffline, signInToBrowse, openCloudLink,
                uplinkFailed, retry, theExchangeIsEmpty, transmitASealedCartridge, noLocalCartridgesSeal,
                engagingRivalCartridge, corruptCartridgePayload, streamFailed, cartridgeTooLargeFor, fleetPublishedWorldwide,
                transmitLimitReachedMax, subscriberClearanceRequired, phylinkTelemetry, eruptionInProgress,
                classXSignatureContained, componentSynced, disconnect, insufficientMaterials, freeExtractionApplied,
                forgeFailed, hudForge, customizeTheFloatingReactor, enableTheHudIn, unlocksEveryOptionIn,
                hydroDipPatternCalibration, applyDip, diminishingReturns, radarRangeRevealScale, overclock, keepOil,
                linkCopiedToClipboard, neuralLinkGuide, materials2, squadSize, skip, squadronOsCore, skirmish,
                tacticalCommandInterface, squadronOsBootSequence, identifyCommander, enterTacticalCallsignTo,
                initializeNeuralLink, joinMultiplayerArena, enterTheHostS, ipPort, establishLink, earningsLedger,
                materialsEarned, lootBattles, rarityBoosters, goldOilFeedThe, sessionQuarantined, factoryWipe,
                terminateTacticalLink, disconnectController, terminateMultiplayerLobby, thisDeviceSHardware,
                allDronesAndMaterials, thisWillShutdownThe, thisWillTerminateYour, thisWillShutdownThe2, neuralRecalibration,
                wipeDrive, stopServer, disconnect2, stopLobby, later, recalibratedSessionRestored, couldntStartHost,
                forgeGarage, buildYourOwnMecha, step1LoadAPreset, step2TapAnyPart, step3TransformFlipTo, step4BakeToSee,
                nothingHereCanBreak, startBuilding, theForgeGarage, load, importLabel, export, addPart, bakingSettings,
                noteHighResolutionTakes, transform, pickAStateMove, reset, replaceWith, parent, none, front, back2, right,
                left, greenConeTheWay, yourCreations, savedAsYouGo, cloneWars, editClone, zoomTo, wholeMech, thisPartS,
                transformReset, presetEmpty, importFailedBadJson, nothingToSave, noCloneTemplateSaved, saveFailed,
                combatDrills, squads, manualPilotLink, threeD, youChallengerVsExporter, baseDefense, reactorLost, build,
                radar, attack, move, researchTree, tapToResearch, tapAHexBuild, highRefreshRate120, unlocks120FpsHigh,
                enable120FpsHot, balanced60Fps, radarWarfare, beaconsBurnFogOff, intel, sealedIntelBid,
                highestPledgeThisCycle, hostileTerritoryDestroyCity, hit, yea, nay, favoritesAutoRedeployOn, close3,
                tacticalBriefingPanel, commanderCallsign, pin, scanQr, engageLink, squadronOs, eventFeed, awaitingEvents,
                smartCameraLock, diplomacy, loadout, selectAtLeast1, outOfMap, empty2, launchPatrol, scuttle, cockpitView,
                awaitingNeedAtLeast, rosterFullMax10, fleetDeployment, noDronesAvailableFor, maxDeploymentReached,
                reforgeBay, smithTier, onlyDockedUnitsCan, noDockedUnitsDock, format2f, selectSurfaceFinish, mapping,
                painted, glass, applyDip2, spotlightControlPanel, spotlightStatus, brightness, beamHeight, offX, offZ,
                pitch, roll, acknowledgeChanges, sortBy, patternLab, reroll, live3dBallisticBenchmark,
                targetCitadelHeavyBuster, realBallisticTelemetry, exitBallisticBenchmark, kRatio, format1f, detachPart,
                unlockNextCoreBoard, combatEngagementTelemetry, sealCallsign500Gold, scrapUnit,
                detachingWillPermanentlyDestroy, engraveAPermanentCallsign, destroy, unlockLayer, acknowledge, seal500g,
                confirmScrap, failedToLoadImage, noOpenDocks, selectAUnitTo, solderBlockedChassisModules,
                insufficientGold50g, maxVolumetricCoreLevel, tacticalLayerUnlocked, insufficientGoldReserves,
                tacticalBlueprintSealed, callsignEmptySealAborted, insufficientGold500gRequired,
                unitDestructedRecoverySuccessful, hydroDipCamoSuccessful, syncRebootLink, poolCapacity, mapScale,
                groundMaterial, unitDetail, levelOfDetail, fineTuneOverThe, voxelGridEachUnit, noiseOctaveCragsOn,
                howFarOutUnits, hudSize, hudBaseOpacity, battlefieldAutoFadeTimeout, customizeHudShapesColors,
                yourRealWorldMovement, trackingEngine, smartWatchSyncA, displayFormat, howTheStepsReadout, proQuest,
                hardwareStatus, authorizeHealthConnect, kineticConversionRate100, realTimeCableTelemetry,
                docksNowCalculateCharge, hardwareAmmeter, totalSystemCurrentIs, unstableParametersProceedWith,
                physicsEngineTickRate, weaponVfxBenchmarkGrid, vfxStudioAssetTester, textureSourceMode, launch3dVfxLab,
                vfxTesterCloseUp, launchSdfDebugger, launchForgeGarage, hardwareIdPpaEncrypted, aiEngineCalibrationPanel,
                multipliersOnEveryBot, higherPushesMoreCores, scalesEachCoreS, zeroEachBotS, synthesis, dataLink, arena,
                confirmIntel, bootProtocol, skipTutorial, tapForge, tacticalArenaLobbyV2, scanToSyncHandset,
                holdOkToRestart, awaitingSquadDetection, ready, systemLog, cautionRestartingServer, unitSPickA,
                sealed5MaxUnit, unitsPin, activeSeason, degradedSeason, vaultCartridgeSRestored, vaultRestoreFailed,
                seasonRenewedToS, energyMat, selectTargetUnitS, tapToSelectSelected, ghostFleetPin, lvlSealedDeploysAs,
                harvestEnergyRegen, bestKills, undividedNoSplit, alphaBuildRealBilling, hullAmmo, upgradeToPro4,
                outputLevel, materialsPer10Steps, startQuestSteps, activeQuestWalkSteps, rawMaterials, chooseLoadoutMax,
                loadoutCapacityReached, linkError, deployCartridgeVs, uplinkFailed2, publishFailed, alphaRealBillingIs,
                paintWave, insufficientOilNeed, bootProtocol5, partSMove, loadedParts, importedParts, profileParts,
                profileEmptyFreshStart, loadedCloneTemplateParts, savedToDownloads, waveKills, techLvlMat, placeMat,
                heldMat, fleetSquadron10, stationColor, mapSize, matchDuration2, awaitingCommanderSNot, loadout10Active,
                swingMat, heldMat2, reforgeMat, hardwareLink, activeFleetUnits, realDps, hwSync100Lvl, levelUpCoreTo,
                permanentlyDestructN, callsignSealed, cognitiveTickRate, lobbyPin, commandersOnline6, loadout20Units,
                holdOkToConfirm, siloAutoLaunchCruise, logisticsErrorMaterializationPermit, buildRivalArmy,
                designTheExactArmy, quickSnapshot, oneTapSnapshotYour, loadACard, loadAFriendS, cartridgeLibrary,
                browseYourSavedAnd, championship, aBestOf3, survival, faceTheLoadedFleet, exportStudio, arrangeYourFleetOn,
                challengerDeck, livePlayLineDeploy, rivalsWinLossStreaks, fieldForfeitFleetA, newMatchConfigAccepted,
                intelUplinkLapsedAll, initializingTacticalGrid, logisticsFailureNoUnits, challengerForfeitsFleetB,
                battleCommencingEngageAll, logisticsErrorMinimum2, shape, theDiscSOuter, color, theAccentPalette, bars,
                theTelemetryArcStyle, numbers15, theReadoutStyle, matchConcludedAnalyzingPerformance,
                contestedNodeCaptureHalted, fieldRepair50Hull, platingReinforced12Max, munitionsRestockedAmmoEnergy,
                criticalCavernShieldingPierced, salvageDeniedAWeapon, collapseBuildingDestroyedSalvage, guidanceLinkBusyOne,
                debugSoloMultiplayerStart, logisticsDeniedManualDeployment, logisticsBusyDeploymentTubes,
                insufficientMaterialsForAnnexation, allUnitsHaltedBy, commandAllUnitsEngage, commandCeaseFireHold,
                commandQuickDeployRestarted, deployRejectedRosterCap, friendlyFire, unitsCanDamageAllies, autoReload,
                unitsReloadAutomatically, hardcoreMode, permadeathEnemiesCanPermanently, diplomacyLink2,
                enableAlliancesBetrayals, orbitalEvents, enableRandomSpaceBound, dnaOverride, forceStandardPatternsFor,
                highPerformance3d, advancedShading, visualScanlines, overlayRetroScanlines, bloomGlow,
                intenseNeonLightBleeding, stepTracking, convertRealWorldSteps, godMode, yourUnitsTakeZero, noGravity,
                physicsBodiesFloatIndefinitely, infiniteMats, ignoreMaterialCostsFor, hyperThrust, allUnitsMove10x,
                nukeOnDeath, unitsExplodeWithSilo, soloMultiplayer, startAMultiplayerMatch, visor2dMinimalMode,
                disables3dMeshesRenders, tacticalPathGuidance, drawsGreenMovementVectors, alloyRadarZoneRings,
                drawsBoundaryRingsFor, displayRealTimeCockpit, automaticallyFadeBattlefieldHud, defendersDeployedTheSiege,
                theRingExpandsReposition, aStragglerIsForced, guideTitle, guideIntro, guideDockTitle, guideDockBody,
                guideDockP1, guideDockP2, guideDockP3, guideDockP4, guideCargoTitle, guideCargoBody, guideCargoP1,
                guideCargoP2, guideCargoP3, guideItemsTitle, guideItemsBody, guideItemsP1, guideItemsP2, guideItemsP3,
                guideFleetTitle, guideFleetBody, guideFleetP1, guideFleetP2, guideFleetP3, guideTraitsTitle,
                guideTraitsBody, guideTraitsP1, guideTraitsP2, guideDockP5, guideDockP6, shareYourArmy, fightACard,
                theTwoWaysTo, activeBoosters, rivals, matchHistory, noActiveBoostersLose, noRivalsYetImport,
                noMatchesRecorded, autoEngage, startSpectatorWar, arenaView, openNativeTvHud, hostMatch, networkLobby,
                benchmark, sixAiStressPerf, detail, surfaceSmoothing, parkedDeployed, tilt, turn, lean, stationColor2,
                matchSettings, commandersDetected, loadoutSelector, massHullClass, defense, mobility, relicsmith, artisan,
                apprentice, kineticEnergyConversion, theMechaFactoryIs, materialFabrication, newMechasAreSynthesized,
                logisticsPower, everyCombatActionRequires, theDnaSequence, eachUnitPossessesA, tacticalDataPass,
                fleetDataCanBe, ghostFleets, whenYouLoadAn, fighterLogistics, aircraftAreHighMaintenance, siloTowing,
                heavyMissileSilosAre, antiAirAaDefense, highAltitudeFightersAre, championshipDuels,
                aSequenceBasedElimination, dugIn, trench, turret, chargeStation, breakSealRelicMaturation,
                breakSealArtisanMaturation, breakSealReturnTo, viewArenaNoCast, deployAll, holdStopShoot, focusOneTarget,
                evadeKeepDistance, guardHoldGround, finishHitWeakest, normalChaseFire, saveAsNew, overwrite,
                unitsAreLoadedDirectly, clear, loadCartridge, squadAlpha, signedInSubscriptionActive, signedInNoActive,
                notSignedIn, signalLost, criticalHardwareFailureDetected, connectionTerminatedWithUnits,
                acknowledgeSystemLoss, orbitalSalvageContainer, tapToDecrypt, containerDecryptedSuccessful, gold2, oil2,
                mats, claimSalvage, shareTheReceiptIn, defeatIsFuelShare, oilCount, waitingForTacticalLink, active,
                swipeRightToStop, projectorStatusHoloPreview, maxCapacityReachedExtraction, steps, forge, fleet, docks,
                cargo, earned, store, champ, cloud, reforge, garage, settings, tapForgeAndBuild, openFleetSolderYour,
                openCargoOverclockThe, commandALiveBattle, openChampRecordsTo, dailyCap33, warriorWalkerLineUnit,
                interceptorFastAirFlanker, tankMediumChassis, goliathSuperHeavyChassis, harvesterMinerDeploysTo,
                siloStaticSamTower, gunshipHeavyAirHull, cruiseMissileProjectile, chargeStationWorldProp,
                blockadeDestructibleBuilding, formationLayout, nearbyPermissionsMissingNtap, mapSize2, duration, denseFog,
                lightMist, overcast, clear2, awaitingSquad, awaitingReadiness, launchArena, tapDefenseCoord, tapEnemyUnit,
                tapDropZone, benchmark2, focusFireOrderTransmitted, harvesterDeployToggled, arenaLive,
                arenaOfflineRetrying, camera, ignitingFilamentEngine, establishingTacticalLink, syncingTacticalGrid,
                analyzingUnitSignatures, locatingFleetSignatures, syncingCustomCamoSkins, neuralLinkStabilized,
                cameraNoTargetFound, cameraCinematicModeRestored, sure, forfeit, commandHaltingAiCognition,
                commandBerserkProtocolEngaged, commandAllUnitsCease, cameraChaseViewBehind, cameraOrbitalView,
                cameraFirstPersonUnit, tankSoakShellArmor, goliathSiegeWallMax, interceptorFlankerThrustersLight,
                siloStaticSamRadar, harvesterEconomyRadarAura, warriorLineUnitGuns, wouldGutThisUnit,
                neuralExtractionUnlocked, ballisticsTest, matCount, hardwareStableMaxSync, recommended, notAdvised,
                situational, tacticalOverlayHud, autoHideHudIn, oversizeX2f, undersizeX2f
        };
        // The final static field gets its only assignment here, as the static initializer's last
        // statement. If mapOf throws, class initialization fails with ExceptionInInitializerError,
        // and any later use of the class throws NoClassDefFoundError.
        messages = PairMaps.mapOf(pairs);
    }
}
