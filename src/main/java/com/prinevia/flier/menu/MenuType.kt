/*
 * Enumerates the drawer menu entries, each holding its Japanese display label in value.
 * NavigationManager.onMenuSelected dispatches on these constants; service, setting, flier and
 * version fall into its empty else branch, so selecting them does nothing there.
 */
package com.prinevia.flier.menu

enum class MenuType(val value: String) {
    upgrade("アップグレード"),
    evaluateApp("アプリを評価する"),
    share("アプリをシェアする"),

    //Information
    service("Sumlyとは"),
    characteristic("サムリーの特徴"),
    community("コミュニティ"),
    corporate("法人向けサービス"),

    //Setting Group
    setting("設定"),


    userInformation("登録情報の変更"),
    voicePlayerSetting("音声再生の設定"),

    logout("ログアウト"),
    changePlan("料金プランの変更"),
    cancellation("解約・退会"),
    tutorialAgain("チュートリアルをもう一度見る"),

    //Company Info
    flier("会社情報"),
    company("運営会社"),
    termsOfUse("利用規約"),
    privacy("プライバシーポリシー"),
    guideline("ガイドライン"),
    law("特定商取引に基づく表記"),

    inquiry("お問い合わせ"),
    faq("FAQ"),

    //Version
    version("Version ")
}

// The drawer code names the same types MenuItemType.
typealias MenuItemType = MenuType
