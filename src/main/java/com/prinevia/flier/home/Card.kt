/*
 * Holds a card's title, body, link and icon; the no-argument constructor leaves each as an empty
 * string, and outside code can only read them.
 */
package com.prinevia.flier.home

class Card {
    var title = ""
        private set
    var body = ""
        private set
    var url = ""
        private set
    var icon = ""
        private set
    private var reservedA = ""
    private var reservedF = ""

    constructor() {}
    constructor(title: String, body: String, url: String, icon: String) {
        this.title = title
        this.body = body
        this.url = url
        this.icon = icon
    }
}
