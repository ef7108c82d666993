/*
 * Builds one shared table of Arabic interface strings the first time the class is initialized, and
 * exposes it through the static entries field. The static block creates one LocalizedString for
 * each key and text pair and copies each into a fixed-size array in declaration order. It then
 * passes the whole array to MapUtilsKt.mapOf and stores the result in entries. The class is
 * abstract and has no instance members, so callers reach the table only through the class name. No
 * call order is needed beyond touching the class, because the JVM runs the static block before
 * entries is first read.
 */
package com.zenmefen.game.support;

import java.util.Map;

/**
 * The default Arabic string table, indexed by string key.
 */
public abstract class DefaultStrings {
    /**
     * Declared as a raw Map, so key and value types are not checked at compile time and readers
     * must cast what they get. The field is final and assigned exactly once, at the end of the
     * static block, so it cannot be pointed at another map later. Whether the map's contents can
     * be changed depends on what mapOf returns.
     */
    public static final Map entries;

    static {
        // The length must equal the number of slots filled below: 92 items, indices 0 through 91.
        // Adding a string without raising this size throws ArrayIndexOutOfBoundsException inside
        // the static initializer. That surfaces as ExceptionInInitializerError and leaves the
        // class unusable. Raising the size without filling the new slot passes a null element to
        // mapOf.
        LocalizedString[] items = new LocalizedString[92];
        // Each LocalizedString pairs a dotted key with its Arabic text. Keys are grouped by prefix
        // (common, onboard, settings, diag, credits, hub), and the common group holds short button
        // and status labels reused across screens.
        LocalizedString commonOk = new LocalizedString("common.ok", "موافق");
        LocalizedString commonCancel = new LocalizedString("common.cancel", "إلغاء");
        LocalizedString commonBack = new LocalizedString("common.back", "رجوع");
        LocalizedString commonNext = new LocalizedString("common.next", "التالي");
        LocalizedString commonContinue = new LocalizedString("common.continue", "متابعة");
        LocalizedString commonClose = new LocalizedString("common.close", "إغلاق");
        LocalizedString commonDone = new LocalizedString("common.done", "تم");
        LocalizedString commonSave = new LocalizedString("common.save", "حفظ");
        LocalizedString commonOn = new LocalizedString("common.on", "تشغيل");
        LocalizedString commonOff = new LocalizedString("common.off", "إيقاف");
        LocalizedString commonYes = new LocalizedString("common.yes", "نعم");
        LocalizedString commonNo = new LocalizedString("common.no", "لا");
        LocalizedString commonEnter = new LocalizedString("common.enter", "إدخال");
        LocalizedString commonSkip = new LocalizedString("common.skip", "تخطٍ");
        // The value ends with a single ellipsis character rather than three dots, so it counts as
        // one character in the string.
        LocalizedString commonLoading = new LocalizedString("common.loading", "جارٍ التحميل…");
        // The onboard.perm entries form a permission explanation screen. A title and an intro line
        // come first, then one title and body pair for each permission kind, then the optional,
        // agree and footer lines.
        LocalizedString onboardPermTitle = new LocalizedString("onboard.perm.title", "قبل الانتشار");
        LocalizedString onboardPermIntro = new LocalizedString("onboard.perm.intro", "يطلب سكيرمِش بعض أذونات أندرويد. إليك بالضبط الغرض من كل إذن. لا نجمع أي بيانات لبيعها، ولا حاجة إلى حساب للعب.");
        // The key and value pairing is by position in the constructor call only; a title and its
        // body are separate entries that callers must look up under their own keys.
        LocalizedString onboardPermNearbyTitle = new LocalizedString("onboard.perm.nearby.title", "الأجهزة القريبة · بلوتوث · واي فاي");
        LocalizedString onboardPermNearbyBody = new LocalizedString("onboard.perm.nearby.body", "للعثور على لاعبين آخرين في الغرفة نفسها لتخوضوا معارك مباشرة دون أي اتصال بالإنترنت.");
        LocalizedString onboardPermLocationTitle = new LocalizedString("onboard.perm.location.title", "الموقع");
        LocalizedString onboardPermLocationBody = new LocalizedString("onboard.perm.location.body", "يشترط أندرويد هذا الإذن قبل السماح لأي تطبيق بالبحث عن الأجهزة القريبة. لا يتتبع سكيرمِش مكانك ولا يخزّن موقعك أبدًا.");
        LocalizedString onboardPermNotificationsTitle = new LocalizedString("onboard.perm.notifications.title", "الإشعارات");
        LocalizedString onboardPermNotificationsBody = new LocalizedString("onboard.perm.notifications.body", "لإعلامك عند انتهاء معركة تركتها تعمل، أو عندما يتحدّاك قائد قريب.");
        LocalizedString onboardPermCameraTitle = new LocalizedString("onboard.perm.camera.title", "الكاميرا");
        LocalizedString onboardPermCameraBody = new LocalizedString("onboard.perm.camera.body", "تُستخدم فقط لمسح رمز QR للخرطوشة عندما يشاركك صديق تصميم آلي.");
        LocalizedString onboardPermStorageTitle = new LocalizedString("onboard.perm.storage.title", "الملفات");
        LocalizedString onboardPermStorageBody = new LocalizedString("onboard.perm.storage.body", "لتصدير آلي صنعته واستيراد آخر أرسله لك أحدهم.");
        LocalizedString onboardPermStepsTitle = new LocalizedString("onboard.perm.steps.title", "النشاط والخطوات");
        LocalizedString onboardPermStepsBody = new LocalizedString("onboard.perm.steps.body", "اختياري. يحوّل خطواتك في الحياة الواقعية إلى مواد بناء. أوقفه وستلعب اللعبة كما هي تمامًا.");
        LocalizedString onboardPermOverlayTitle = new LocalizedString("onboard.perm.overlay.title", "العرض فوق التطبيقات الأخرى");
        LocalizedString onboardPermOverlayBody = new LocalizedString("onboard.perm.overlay.body", "اختياري. يعرض واجهة المفاعل التكتيكية فوق التطبيقات الأخرى أثناء تشغيل معركة في الخلفية.");
        // Unlike the per-permission bodies, this line applies to all of the permissions listed
        // above it, so it has no matching title entry.
        LocalizedString onboardPermOptional = new LocalizedString("onboard.perm.optional", "كل هذه الأذونات اختيارية ويمكنك رفضها. لن تُمنع من أي شيء بسبب الرفض — تبقى الميزة المرتبطة به معطّلة فقط.");
        LocalizedString onboardPermAgree = new LocalizedString("onboard.perm.agree", "فهمت — متابعة");
        LocalizedString onboardPermFooter = new LocalizedString("onboard.perm.footer", "يمكنك مراجعة هذا في أي وقت من الإعدادات › الشكر والمصادر.");
        // The onboard.lang entries cover the language picker: title, subtitle, confirm button, and
        // the label shown next to a language taken from the device.
        LocalizedString onboardLangTitle = new LocalizedString("onboard.lang.title", "اختر لغتك");
        LocalizedString onboardLangSubtitle = new LocalizedString("onboard.lang.subtitle", "ستُستخدم في القوائم والتعليم والصوت. يمكنك تغييرها في أي وقت من الإعدادات.");
        LocalizedString onboardLangConfirm = new LocalizedString("onboard.lang.confirm", "تأكيد");
        LocalizedString onboardLangDetected = new LocalizedString("onboard.lang.detected", "مكتشفة من جهازك");
        // The intro has four numbered body lines, l1 through l4, plus begin and skip buttons. A
        // caller showing them in sequence must request each key in turn, since nothing here links
        // them.
        LocalizedString onboardIntroTitle = new LocalizedString("onboard.intro.title", "سكيرمِش سكواد أو إس");
        LocalizedString onboardIntroL1 = new LocalizedString("onboard.intro.l1", "أنت قائد. جيشك فرقة من الآليات تصمّمها بنفسك.");
        LocalizedString onboardIntroL2 = new LocalizedString("onboard.intro.l2", "كل هيكل وسلاح وطرف قطعة حقيقية لها وزن ومدى وتكلفة.");
        LocalizedString onboardIntroL3 = new LocalizedString("onboard.intro.l3", "ابنِها في المرآب. جرّبها في المحاكي. أثبتها في البطولة.");
        LocalizedString onboardIntroL4 = new LocalizedString("onboard.intro.l4", "سيرشدك بروتوكول الإقلاع إلى فرقتك الأولى خطوة بخطوة.");
        LocalizedString onboardIntroBegin = new LocalizedString("onboard.intro.begin", "ابدأ بروتوكول الإقلاع");
        LocalizedString onboardIntroSkip = new LocalizedString("onboard.intro.skip", "تخطٍ — أعرف ما أفعل");
        // The settings title is followed by one entry for each settings tab (nine tab keys), then
        // the language, onboarding and diagnostics entries that appear inside those tabs.
        LocalizedString settingsTitle = new LocalizedString("settings.title", "الإعدادات");
        LocalizedString settingsTabProfile = new LocalizedString("settings.tab.profile", "الملف");
        LocalizedString settingsTabTactical = new LocalizedString("settings.tab.tactical", "تكتيكي");
        LocalizedString settingsTabVisuals = new LocalizedString("settings.tab.visuals", "المرئيات");
        LocalizedString settingsTabSteps = new LocalizedString("settings.tab.steps", "الخطوات");
        LocalizedString settingsTabHardware = new LocalizedString("settings.tab.hardware", "العتاد");
        LocalizedString settingsTabBroken = new LocalizedString("settings.tab.broken", "معطّل");
        LocalizedString settingsTabCognition = new LocalizedString("settings.tab.cognition", "الإدراك");
        LocalizedString settingsTabLanguage = new LocalizedString("settings.tab.language", "اللغة");
        LocalizedString settingsTabCredits = new LocalizedString("settings.tab.credits", "الشكر");
        LocalizedString settingsLanguageTitle = new LocalizedString("settings.language.title", "لغة اللعبة");
        LocalizedString settingsLanguageDesc = new LocalizedString("settings.language.desc", "تُطبَّق فورًا على كل الشاشات وعلى الصوت التكتيكي.");
        // Contains %1$s, the java.util.Formatter positional placeholder for the first argument.
        // Showing this text correctly requires formatting it with the value to insert.
        LocalizedString settingsLanguageCurrent = new LocalizedString("settings.language.current", "الحالية: %1$s");
        // Also takes one %1$s argument, which here leads the sentence. The positional form lets
        // each translation place the argument wherever its grammar needs without changing the
        // caller's argument order.
        LocalizedString settingsLanguageMissing = new LocalizedString("settings.language.missing", "%1$s سطرًا لم تُترجم بعد — ستظهر بالإنجليزية.");
        LocalizedString settingsLanguageComplete = new LocalizedString("settings.language.complete", "مترجمة بالكامل.");
        LocalizedString settingsOnboarding = new LocalizedString("settings.onboarding", "التهيئة");
        // Some values embed emoji (⚡ here, 🌍 and 🔒 below) directly in the text. The symbol is
        // therefore part of the string a caller receives, not a separate icon.
        LocalizedString settingsRerun = new LocalizedString("settings.rerun", "⚡ إعادة بروتوكول الإقلاع");
        LocalizedString settingsRerunToast = new LocalizedString("settings.rerun.toast", "⚡ سيُعاد بروتوكول الإقلاع في لوحة القيادة");
        LocalizedString settingsReplayIntro = new LocalizedString("settings.replay.intro", "🌍 إعادة المقدمة وإعداد اللغة");
        LocalizedString settingsDiagLabel = new LocalizedString("settings.diag.label", "رابط التشخيص");
        LocalizedString settingsDiagDesc = new LocalizedString("settings.diag.desc", "إظهار المستشعرات المتقدمة وقياسات التيار.");
        // The diag entries cover the locked diagnostics flow: a locked title and body, the code
        // prompt and its placeholder, the submit button, and the three outcome messages (rejected,
        // unlocked, locked again).
        LocalizedString diagLockedTitle = new LocalizedString("diag.locked.title", "🔒 التشخيص مقفل");
        LocalizedString diagLockedBody = new LocalizedString("diag.locked.body", "يكشف التشخيص أعماق المحرك وقياسات العتاد وأدوات اختبار مدمّرة. ليس جزءًا من اللعب العادي وقد يُتلف الحفظ إذا أُسيء استخدامه.");
        LocalizedString diagPrompt = new LocalizedString("diag.prompt", "أدخل رمز الدخول");
        LocalizedString diagPlaceholder = new LocalizedString("diag.placeholder", "رمز الدخول");
        LocalizedString diagSubmit = new LocalizedString("diag.submit", "فتح");
        LocalizedString diagWrong = new LocalizedString("diag.wrong", "رُفض الدخول");
        LocalizedString diagUnlocked = new LocalizedString("diag.unlocked", "تم فتح التشخيص");
        LocalizedString diagRelocked = new LocalizedString("diag.relocked", "أُقفل التشخيص");
        // The credits entries hold a title, an intro, four section headings, the privacy body, a
        // button label for reviewing permissions, and a closing thank-you line.
        LocalizedString creditsTitle = new LocalizedString("credits.title", "الشكر والمصادر المفتوحة");
        LocalizedString creditsIntro = new LocalizedString("credits.intro", "بُني سكيرمِش سكواد أو إس على عمل كثيرين غيرنا. كل مكتبة أدناه تُستخدم بموجب رخصتها الخاصة، وكلها مذكورة سواء اشترطت رخصتها ذلك أم لا.");
        LocalizedString creditsSectionEngine = new LocalizedString("credits.section.engine", "المحرك والرسوميات");
        LocalizedString creditsSectionLibs = new LocalizedString("credits.section.libs", "المكتبات");
        LocalizedString creditsSectionAssets = new LocalizedString("credits.section.assets", "الأصول الفنية والصوتية");
        LocalizedString creditsSectionPrivacy = new LocalizedString("credits.section.privacy", "الخصوصية والأذونات");
        LocalizedString creditsPrivacyBody = new LocalizedString("credits.privacy.body", "لا يبيع سكيرمِش البيانات، ولا يتطلب حسابًا للعب، ولا يرفع أي شيء لم تشاركه بنفسك صراحةً. الأذونات مشروحة بالكامل أدناه.");
        LocalizedString creditsViewPermissions = new LocalizedString("credits.viewPermissions", "مراجعة الأذونات");
        LocalizedString creditsThanks = new LocalizedString("credits.thanks", "شكرًا لكل من ينشر عمله ليبني عليه الآخرون.");
        // The hub entries come in title and subtitle pairs for each hub tile. The arena tile has
        // an extra connected-status line, so this group has an odd count of nine.
        LocalizedString hubCartridgeTitle = new LocalizedString("hub.cartridge.title", "الخرطوشة");
        LocalizedString hubCartridgeSub = new LocalizedString("hub.cartridge.sub", "أدلة · تصدير · استيراد");
        LocalizedString hubFleetTitle = new LocalizedString("hub.fleet.title", "مختبر الأسطول");
        LocalizedString hubFleetSub = new LocalizedString("hub.fleet.sub", "التصنيع والترقية");
        LocalizedString hubArenaTitle = new LocalizedString("hub.arena.title", "انضم إلى الحلبة");
        LocalizedString hubArenaSub = new LocalizedString("hub.arena.sub", "الهاتف كوحدة تحكم");
        LocalizedString hubArenaConnected = new LocalizedString("hub.arena.connected", "متصل بالخادم");
        LocalizedString hubMpTitle = new LocalizedString("hub.mp.title", "متعدد اللاعبين");
        LocalizedString hubMpSub = new LocalizedString("hub.mp.sub", "ردهة محلية");
        // Slot order mirrors declaration order above. Every key in this table is distinct, so the
        // final table does not depend on how mapOf treats a repeated key.
        items[0] = commonOk;
        items[1] = commonCancel;
        items[2] = commonBack;
        items[3] = commonNext;
        items[4] = commonContinue;
        items[5] = commonClose;
        items[6] = commonDone;
        items[7] = commonSave;
        items[8] = commonOn;
        items[9] = commonOff;
        items[10] = commonYes;
        items[11] = commonNo;
        items[12] = commonEnter;
        items[13] = commonSkip;
        items[14] = commonLoading;
        // The onboard permission group starts at index 15, directly after the fifteen common
        // entries in slots 0 through 14. New entries can go anywhere as long as every index stays
        // unique and below the array length.
        items[15] = onboardPermTitle;
        items[16] = onboardPermIntro;
        items[17] = onboardPermNearbyTitle;
        items[18] = onboardPermNearbyBody;
        items[19] = onboardPermLocationTitle;
        items[20] = onboardPermLocationBody;
        items[21] = onboardPermNotificationsTitle;
        items[22] = onboardPermNotificationsBody;
        items[23] = onboardPermCameraTitle;
        items[24] = onboardPermCameraBody;
        items[25] = onboardPermStorageTitle;
        items[26] = onboardPermStorageBody;
        items[27] = onboardPermStepsTitle;
        items[28] = onboardPermStepsBody;
        items[29] = onboardPermOverlayTitle;
        items[30] = onboardPermOverlayBody;
        items[31] = onboardPermOptional;
        items[32] = onboardPermAgree;
        items[33] = onboardPermFooter;
        items[34] = onboardLangTitle;
        items[35] = onboardLangSubtitle;
        items[36] = onboardLangConfirm;
        items[37] = onboardLangDetected;
        items[38] = onboardIntroTitle;
        // The four intro lines keep consecutive indices 39 through 42, matching their numbering in
        // the keys.
        items[39] = onboardIntroL1;
        items[40] = onboardIntroL2;
        items[41] = onboardIntroL3;
        items[42] = onboardIntroL4;
        items[43] = onboardIntroBegin;
        items[44] = onboardIntroSkip;
        items[45] = settingsTitle;
        items[46] = settingsTabProfile;
        items[47] = settingsTabTactical;
        items[48] = settingsTabVisuals;
        items[49] = settingsTabSteps;
        items[50] = settingsTabHardware;
        items[51] = settingsTabBroken;
        items[52] = settingsTabCognition;
        items[53] = settingsTabLanguage;
        items[54] = settingsTabCredits;
        items[55] = settingsLanguageTitle;
        items[56] = settingsLanguageDesc;
        items[57] = settingsLanguageCurrent;
        items[58] = settingsLanguageMissing;
        items[59] = settingsLanguageComplete;
        items[60] = settingsOnboarding;
        items[61] = settingsRerun;
        items[62] = settingsRerunToast;
        items[63] = settingsReplayIntro;
        items[64] = settingsDiagLabel;
        items[65] = settingsDiagDesc;
        // The diag group occupies slots 66 through 73: eight entries, one for each diag
        // declaration above.
        items[66] = diagLockedTitle;
        items[67] = diagLockedBody;
        items[68] = diagPrompt;
        items[69] = diagPlaceholder;
        items[70] = diagSubmit;
        items[71] = diagWrong;
        items[72] = diagUnlocked;
        items[73] = diagRelocked;
        items[74] = creditsTitle;
        items[75] = creditsIntro;
        items[76] = creditsSectionEngine;
        items[77] = creditsSectionLibs;
        items[78] = creditsSectionAssets;
        items[79] = creditsSectionPrivacy;
        items[80] = creditsPrivacyBody;
        items[81] = creditsViewPermissions;
        items[82] = creditsThanks;
        // The hub group fills the last nine slots, 83 through 91. Index 91 is the highest valid
        // index for an array of length 92, so any further entry also needs a larger array.
        items[83] = hubCartridgeTitle;
        items[84] = hubCartridgeSub;
        items[85] = hubFleetTitle;
        items[86] = hubFleetSub;
        items[87] = hubArenaTitle;
        items[88] = hubArenaSub;
        items[89] = hubArenaConnected;
        items[90] = hubMpTitle;
        items[91] = hubMpSub;
        // Runs last, after every slot is filled, so mapOf receives the complete array. Moving this
        // line above the assignments would hand it an array of nulls.
        entries = MapUtilsKt.mapOf(items);
    }
}
