/*
 * Builds one fixed table of Japanese interface text. The static block makes one LocalizedString
 * per message id, pairing a dotted key such as common.ok with its display text. It then passes all
 * 92 of them in a single array to MapUtilsKt.mapOf and stores the result in strings. The work runs
 * once, when the class is first initialized, and afterwards callers only read the table. Keys are
 * grouped by prefix: common, onboard, settings, diag, credits and hub.
 */
package com.zenmefen.game.support;

import java.util.Map;

/** Japanese UI texts, keyed by message id. */
public abstract class UiStrings2 {
   /**
    * Assigned once, by the static block below, and final, so it cannot be reassigned. Its declared
    * type is the raw Map, so values read from it come back as Object and need a cast by the
    * caller.
    */
   public static final Map strings;

   static {
      // Short labels shared by buttons and toggles. Every constructor call in this block takes the
      // message id first and the text second, and new entries must keep that order.
      LocalizedString entries = new LocalizedString("common.ok", "OK");
      LocalizedString entries$1 = new LocalizedString("common.cancel", "キャンセル");
      LocalizedString entries$2 = new LocalizedString("common.back", "戻る");
      LocalizedString entries$3 = new LocalizedString("common.next", "次へ");
      LocalizedString entries$4 = new LocalizedString("common.continue", "続ける");
      LocalizedString entries$5 = new LocalizedString("common.close", "閉じる");
      LocalizedString entries$6 = new LocalizedString("common.done", "完了");
      LocalizedString entries$7 = new LocalizedString("common.save", "保存");
      LocalizedString entries$8 = new LocalizedString("common.on", "オン");
      LocalizedString entries$9 = new LocalizedString("common.off", "オフ");
      LocalizedString entries$10 = new LocalizedString("common.yes", "はい");
      LocalizedString entries$11 = new LocalizedString("common.no", "いいえ");
      LocalizedString entries$12 = new LocalizedString("common.enter", "決定");
      LocalizedString entries$13 = new LocalizedString("common.skip", "スキップ");
      LocalizedString entries$14 = new LocalizedString("common.loading", "読み込み中…");
      // Texts for the permission screen. Each permission has a .title key and a .body key under
      // one base id such as onboard.perm.camera, so both can be found from that base. The intro,
      // optional, agree and footer keys frame the list.
      LocalizedString entries$15 = new LocalizedString("onboard.perm.title", "出撃の前に");
      LocalizedString entries$16 = new LocalizedString("onboard.perm.intro", "Skirmish はいくつかの Android 権限をお願いします。それぞれの用途を以下に正確に記します。販売目的のデータ収集は一切なく、プレイにアカウントも不要です。");
      LocalizedString entries$17 = new LocalizedString("onboard.perm.nearby.title", "付近のデバイス · Bluetooth · Wi-Fi");
      LocalizedString entries$18 = new LocalizedString("onboard.perm.nearby.body", "同じ部屋にいる他のプレイヤーを見つけ、インターネット接続なしで直接対戦できます。");
      LocalizedString entries$19 = new LocalizedString("onboard.perm.location.title", "位置情報");
      LocalizedString entries$20 = new LocalizedString("onboard.perm.location.body", "付近のデバイスを検索する前に Android が必須としている権限です。Skirmish が現在地を追跡したり保存したりすることはありません。");
      LocalizedString entries$21 = new LocalizedString("onboard.perm.notifications.title", "通知");
      LocalizedString entries$22 = new LocalizedString("onboard.perm.notifications.body", "放置していた戦闘が終わったときや、近くの指揮官から挑戦を受けたときにお知らせします。");
      LocalizedString entries$23 = new LocalizedString("onboard.perm.camera.title", "カメラ");
      LocalizedString entries$24 = new LocalizedString("onboard.perm.camera.body", "友人からメカを共有されたとき、カートリッジの QR コードを読み取るためだけに使います。");
      LocalizedString entries$25 = new LocalizedString("onboard.perm.storage.title", "ファイル");
      LocalizedString entries$26 = new LocalizedString("onboard.perm.storage.body", "自作メカの書き出しと、送られてきたメカの読み込みに使います。");
      LocalizedString entries$27 = new LocalizedString("onboard.perm.steps.title", "アクティビティと歩数");
      LocalizedString entries$28 = new LocalizedString("onboard.perm.steps.body", "任意です。現実で歩いた歩数を建造素材に変換します。オフにしてもゲーム内容は全く変わりません。");
      LocalizedString entries$29 = new LocalizedString("onboard.perm.overlay.title", "他のアプリの上に表示");
      LocalizedString entries$30 = new LocalizedString("onboard.perm.overlay.body", "任意です。バックグラウンドで戦闘中、戦術リアクター HUD を他アプリの上に表示します。");
      LocalizedString entries$31 = new LocalizedString("onboard.perm.optional", "いずれも任意で、拒否できます。拒否しても何かが遊べなくなることはなく、該当機能がオフのままになるだけです。");
      LocalizedString entries$32 = new LocalizedString("onboard.perm.agree", "了解しました — 続ける");
      LocalizedString entries$33 = new LocalizedString("onboard.perm.footer", "設定 › クレジット からいつでも読み返せます。");
      // Language picker texts. onboard.lang.confirm has the same text as common.enter but its own
      // id, so either can be reworded without changing the other.
      LocalizedString entries$34 = new LocalizedString("onboard.lang.title", "言語を選択");
      LocalizedString entries$35 = new LocalizedString("onboard.lang.subtitle", "メニュー・チュートリアル・音声に適用されます。設定でいつでも変更できます。");
      LocalizedString entries$36 = new LocalizedString("onboard.lang.confirm", "決定");
      LocalizedString entries$37 = new LocalizedString("onboard.lang.detected", "端末から自動検出");
      // Intro screen texts. The numeric suffix in l1 to l4 keeps the reading order of the four
      // lines explicit in the key itself.
      LocalizedString entries$38 = new LocalizedString("onboard.intro.title", "SKIRMISH SQUAD OS");
      LocalizedString entries$39 = new LocalizedString("onboard.intro.l1", "あなたは指揮官。軍とは、自ら設計したメカの小隊です。");
      LocalizedString entries$40 = new LocalizedString("onboard.intro.l2", "シャーシも武装も四肢も、重量・射程・コストを持つ実在のパーツです。");
      LocalizedString entries$41 = new LocalizedString("onboard.intro.l3", "ガレージで組み、シミュレーターで試し、選手権で証明する。");
      LocalizedString entries$42 = new LocalizedString("onboard.intro.l4", "ブートプロトコルが、最初の小隊づくりを一歩ずつ案内します。");
      LocalizedString entries$43 = new LocalizedString("onboard.intro.begin", "ブートプロトコル開始");
      LocalizedString entries$44 = new LocalizedString("onboard.intro.skip", "スキップ — 心得ている");
      // Settings screen texts. Each tab label sits under settings.tab, followed by the language
      // panel, the onboarding replay actions and the diagnostics toggle.
      LocalizedString entries$45 = new LocalizedString("settings.title", "設定");
      LocalizedString entries$46 = new LocalizedString("settings.tab.profile", "プロフィール");
      LocalizedString entries$47 = new LocalizedString("settings.tab.tactical", "戦術");
      LocalizedString entries$48 = new LocalizedString("settings.tab.visuals", "映像");
      LocalizedString entries$49 = new LocalizedString("settings.tab.steps", "歩数");
      LocalizedString entries$50 = new LocalizedString("settings.tab.hardware", "ハードウェア");
      LocalizedString entries$51 = new LocalizedString("settings.tab.broken", "故障");
      LocalizedString entries$52 = new LocalizedString("settings.tab.cognition", "認知");
      LocalizedString entries$53 = new LocalizedString("settings.tab.language", "言語");
      LocalizedString entries$54 = new LocalizedString("settings.tab.credits", "クレジット");
      LocalizedString entries$55 = new LocalizedString("settings.language.title", "ゲームの言語");
      LocalizedString entries$56 = new LocalizedString("settings.language.desc", "全画面と戦術音声に即座に反映されます。");
      // %1$s is a Java format specifier for the first argument, shown as a string, so this text
      // and the next one must go through a formatter with exactly one argument. For example,
      // formatting entry 58 with 12 yields a line saying 12 rows are untranslated.
      LocalizedString entries$57 = new LocalizedString("settings.language.current", "現在: %1$s");
      LocalizedString entries$58 = new LocalizedString("settings.language.missing", "未翻訳が %1$s 行あります — 英語で表示されます。");
      LocalizedString entries$59 = new LocalizedString("settings.language.complete", "翻訳は完了しています。");
      LocalizedString entries$60 = new LocalizedString("settings.onboarding", "初回ガイド");
      LocalizedString entries$61 = new LocalizedString("settings.rerun", "⚡ ブートプロトコルを再実行");
      LocalizedString entries$62 = new LocalizedString("settings.rerun.toast", "⚡ ダッシュボードでブートプロトコルを再生します");
      LocalizedString entries$63 = new LocalizedString("settings.replay.intro", "🌍 イントロと言語設定をやり直す");
      LocalizedString entries$64 = new LocalizedString("settings.diag.label", "診断リンク");
      LocalizedString entries$65 = new LocalizedString("settings.diag.desc", "高度なセンサーと電流計テレメトリを表示します。");
      // Texts for the locked diagnostics flow. There is a title and a body explaining the lock,
      // the code prompt, the field placeholder and the submit label. The last three are the result
      // messages for a wrong code, a successful unlock and a relock.
      LocalizedString entries$66 = new LocalizedString("diag.locked.title", "🔒 診断はロック中");
      LocalizedString entries$67 = new LocalizedString("diag.locked.body", "診断はエンジン内部・ハードウェアのテレメトリ・破壊的なテスト機能を露出させます。通常のプレイの一部ではなく、誤用するとセーブデータが壊れる恐れがあります。");
      LocalizedString entries$68 = new LocalizedString("diag.prompt", "アクセスコードを入力");
      LocalizedString entries$69 = new LocalizedString("diag.placeholder", "アクセスコード");
      LocalizedString entries$70 = new LocalizedString("diag.submit", "解除");
      LocalizedString entries$71 = new LocalizedString("diag.wrong", "アクセス拒否");
      LocalizedString entries$72 = new LocalizedString("diag.unlocked", "診断を解除しました");
      LocalizedString entries$73 = new LocalizedString("diag.relocked", "診断をロックしました");
      // Credits screen texts: the title, the intro, four section headings, the privacy body, the
      // link label to the permission details and the closing thanks.
      LocalizedString entries$74 = new LocalizedString("credits.title", "クレジットとオープンソース");
      LocalizedString entries$75 = new LocalizedString("credits.intro", "Skirmish Squad OS は数多くの人々の成果の上に成り立っています。以下のライブラリはそれぞれのライセンスに従って利用しており、ライセンスが要求するか否かにかかわらず全て記載しています。");
      LocalizedString entries$76 = new LocalizedString("credits.section.engine", "エンジンとグラフィックス");
      LocalizedString entries$77 = new LocalizedString("credits.section.libs", "ライブラリ");
      LocalizedString entries$78 = new LocalizedString("credits.section.assets", "アート・オーディオ素材");
      LocalizedString entries$79 = new LocalizedString("credits.section.privacy", "プライバシーと権限");
      LocalizedString entries$80 = new LocalizedString("credits.privacy.body", "Skirmish はデータを販売せず、プレイにアカウントを要求せず、あなたが明示的に共有していないものを送信することもありません。権限の詳細は下記の通りです。");
      LocalizedString entries$81 = new LocalizedString("credits.viewPermissions", "権限を確認する");
      LocalizedString entries$82 = new LocalizedString("credits.thanks", "成果を公開し、他者が積み上げられるようにしてくれた全ての人に感謝します。");
      // Hub tile texts. Each tile has a .title and a .sub key, and the arena tile adds a
      // .connected status line.
      LocalizedString entries$83 = new LocalizedString("hub.cartridge.title", "カートリッジ");
      LocalizedString entries$84 = new LocalizedString("hub.cartridge.sub", "ガイド · 書き出し · 読み込み");
      LocalizedString entries$85 = new LocalizedString("hub.fleet.title", "フリートラボ");
      LocalizedString entries$86 = new LocalizedString("hub.fleet.sub", "製造とアップグレード");
      LocalizedString entries$87 = new LocalizedString("hub.arena.title", "アリーナに参加");
      LocalizedString entries$88 = new LocalizedString("hub.arena.sub", "スマホをコントローラーに");
      LocalizedString entries$89 = new LocalizedString("hub.arena.connected", "サーバーに接続済み");
      LocalizedString entries$90 = new LocalizedString("hub.mp.title", "マルチプレイ");
      LocalizedString entries$91 = new LocalizedString("hub.mp.sub", "ローカルロビー");
      // Every local declared above is listed here, in declaration order, which makes 92 entries in
      // all. A new entry reaches strings only if it is both declared and added to this array. How
      // mapOf handles a repeated id is left to that helper, and every key in this block is
      // currently distinct.
      strings = MapUtilsKt.mapOf(new LocalizedString[]{entries, entries$1, entries$2, entries$3, entries$4, entries$5, entries$6, entries$7, entries$8, entries$9, entries$10, entries$11, entries$12, entries$13, entries$14, entries$15, entries$16, entries$17, entries$18, entries$19, entries$20, entries$21, entries$22, entries$23, entries$24, entries$25, entries$26, entries$27, entries$28, entries$29, entries$30, entries$31, entries$32, entries$33, entries$34, entries$35, entries$36, entries$37, entries$38, entries$39, entries$40, entries$41, entries$42, entries$43, entries$44, entries$45, entries$46, entries$47, entries$48, entries$49, entries$50, entries$51, entries$52, entries$53, entries$54, entries$55, entries$56, entries$57, entries$58, entries$59, entries$60, entries$61, entries$62, entries$63, entries$64, entries$65, entries$66, entries$67, entries$68, entries$69, entries$70, entries$71, entries$72, entries$73, entries$74, entries$75, entries$76, entries$77, entries$78, entries$79, entries$80, entries$81, entries$82, entries$83, entries$84, entries$85, entries$86, entries$87, entries$88, entries$89, entries$90, entries$91});
   }
}
