/*
 * Turns an HTML string into an ordered list of ContentItem values: a title from the first h4,
 * then, for each h5, a small-title item followed by the body text and images found between that
 * heading and the next one. The input is first rewritten with string replacements so that
 * paragraph ends and br tags become newline characters, and is then reparsed with Jsoup. Section
 * boundaries are found by searching the rewritten string for "<h5>" plus each heading's text. An
 * image that comes before the first h5 is emitted right after the title, and within a section each
 * div contributes its first image and the text of an img_alt element as its caption.
 */
package com.prinevia.flier.utils

import org.jsoup.Jsoup

class HtmlContentParser {

    fun parseHtml(html: String) : ArrayList<ContentItem> {

        // The title comes from the raw input before any rewriting, so the non-null assertion
        // throws when the input has no h4.
        val titleHtml = Jsoup.parse(html).select("h4").first()!!
        val contentArray = ArrayList<ContentItem>()
        var contentAnalyzed = ArrayList<ContentItem>()

        Logger.logVerbose("html " + html)

        // A single pass halves runs of spaces rather than collapsing them, e.g. four spaces become
        // two.
        var bodyString = html.replace("  ", " ")

        // Strips the block paragraph wrappers and the "[p:" marker, and removes a br directly
        // beside an h4 or h5, so headings do not add blank lines to the section text.
        bodyString = bodyString.replace("[p:", "")
        bodyString = bodyString.replace("<p class=\"block\"></p>", "")
        bodyString = bodyString.replace("<p class=\"block\">", "")

        bodyString = bodyString.replace("<br /><h5>", "<h5>")
        bodyString = bodyString.replace("</h4><br />", "</h4>")
        bodyString = bodyString.replace("</h5><br />", "</h5>")


        // Order matters: "</p><br />" is handled before the bare "</p>" rule, and every br,
        // including the ones created here, becomes a newline last, so a closed paragraph ends up
        // as two newlines.
        bodyString = bodyString.replace("</p><br />", "<br /><br />")
        bodyString = bodyString.replace("</p>", "<br /><br />")
        bodyString = bodyString.replace("<br />", "\n")

        val doc = Jsoup.parse(bodyString)

        Logger.logVerbose("doc " + doc)

        val title = titleHtml.text()

        contentArray.add(ContentItem.TitleItem(title))

        val htmlElements = doc.select("h5")
        // Without any h5, only the title item is returned.
        if(htmlElements.first() != null) {

            if(doc.select("img").first() != null ) {

                // Both offsets are in the rewritten string, and the lead image is added only when
                // the first img comes before the first h5 there.
                var imageIndex = bodyString.indexOf("<img",0)
                var index = bodyString.indexOf("<h5",0)

                if(imageIndex < index) {

                    if(doc.select("img").first()!!.attr("src") != null) {

                        val imgHtml = doc.select("img").first()
                        val imageUrlString = imgHtml?.attr("src")

                        var imageAlt = ""
                        // The caption is taken from the first img_alt element anywhere in the
                        // document, not necessarily the one beside this image.
                        val imgAltClass = doc.select(".img_alt").first()
                        if(imgAltClass != null) {
                            imageAlt = imgAltClass.text()
                        }

                        contentArray.add(ContentItem.ImageCopyItem(imageUrlString!!, imageAlt))
                    }
                }
            }

            var startIndex: Int
            var tmpStr: String
            var endIndex: Int
            var count = 0

            for(tmp in htmlElements) {

                var text = tmp.text()

                count++

                var isLastH5: Boolean = false
                // count is the 1-based position of the current heading, so it equals the list size
                // only on the last one.
                if(count == htmlElements.size) {
                    isLastH5 = true
                } else {
                    isLastH5 = false
                }

                // The small title is added before the search below, so a heading whose markup is
                // not found still appears, just with no body after it.
                contentArray.add(ContentItem.SmallTitleBodyItem(text, false, ""))

                startIndex = bodyString.indexOf("<h5>${text}",0)

                if(startIndex != -1) {
                    startIndex = bodyString.indexOf("<h5>${text}",0)

                    // Points just past the closing tag; e.g. for the text "Intro" found at offset
                    // 40, the span "<h5>Intro</h5>" is 14 characters long, so endIndex is 54.
                    endIndex = startIndex + "<h5>${text}</h5>".length

                    var nextStartIndex: Int

                    if(isLastH5) {
                        nextStartIndex = bodyString.length
                    } else {
                        // Because count is 1-based, get(count) is the heading that follows the
                        // current one.
                        nextStartIndex = bodyString.indexOf("<h5>" + htmlElements.get(count).text(), 0)
                    }

                    Logger.logVerbose("tagEndIndex " + endIndex)
                    Logger.logVerbose("nextStartIndex " + nextStartIndex)

                    // If the next heading is not found (-1) or does not lie after this one, the
                    // whole rewritten body is used as the section text.
                    if(endIndex < nextStartIndex) {
                        tmpStr = bodyString.substring(endIndex, nextStartIndex)
                    } else {
                        Logger.logDebug("******** warning ********")
                        Logger.logDebug("tagEndIndex < nextStartIndex")
                        tmpStr = bodyString
                    }

                    if (Jsoup.parse(tmpStr) != null) {

                        // Sections containing an img are split piece by piece below; the else
                        // branch emits a section without one as a single body item.
                        if (Jsoup.parse(tmpStr).select("img").first()?.attr("src") != null) {


                                // Each pass consumes a prefix of tmpStr: text before the next div
                                // becomes a body item, a div at the front yields its image and is
                                // cut off, and text with no div left becomes the last body item
                                // and empties tmpStr.
                                while (tmpStr.length > 0) {
                                    if (Jsoup.parse(tmpStr) != null) {

                                        val nodeChecked = Jsoup.parse(tmpStr)
                                        Logger.logVerbose("newDoc " + nodeChecked)

                                        var index = tmpStr.indexOf("<div", 0)

                                        if(index != -1) {
                                            if(index > 0) { //<div以前の本文を追加

                                                var beforeDivString = tmpStr.substring(0, index)
                                                contentArray.add(ContentItem.BodyItem(beforeDivString.trim('\n'), false))

                                                var afterDivString = tmpStr.substring(index, tmpStr.length)
                                                tmpStr = afterDivString

                                            } else if(index == 0){ //複数の<div>の場合すべて除去
                                                // The image and caption come from the first img and
                                                // img_alt left in the remaining text, which is the
                                                // div now at the front.
                                                if(nodeChecked.select("img").first()?.attr("src") != null) {
                                                    var imageUrlString =
                                                        nodeChecked.select("img").first()!!.attr("src")

                                                    var imageAlt = ""
                                                    val imgAltClass = nodeChecked.select(".img_alt").first()
                                                    if(imgAltClass != null) {
                                                        imageAlt = imgAltClass.text()
                                                    }

                                                    contentArray.add(
                                                        ContentItem.ImageCopyItem(
                                                            imageUrlString,
                                                            imageAlt
                                                        )
                                                    )

                                                }

                                                // The div's serialised form is normalised like the
                                                // input so that its length matches the characters it
                                                // covers in tmpStr; that length minus two is cut
                                                // from the front, e.g. a 120-character div removes
                                                // the first 118 characters.
                                                if(nodeChecked.select("div").first() != null ) {
                                                    // remove div
                                                    var currentDiv = nodeChecked.select("div").first().toString()
                                                    currentDiv = currentDiv.replace("> ", ">").replace("\n ", "")

                                                    var bodyString2 = tmpStr.replace("  ", " ")
                                                    // When the remaining text is no longer than that
                                                    // cut, the section is finished and tmpStr is
                                                    // emptied.
                                                    if(bodyString2.length > currentDiv.length - 2) {

                                                        startIndex = bodyString2.indexOf(currentDiv, 0)
                                                        tmpStr = bodyString2.substring(currentDiv.length - 2, bodyString2.length)
                                                    } else {
                                                        tmpStr = ""
                                                    }
                                                }
                                            }

                                        } else {
                                            contentArray.add(ContentItem.BodyItem(tmpStr.trim('\n'), false))
                                            tmpStr = ""
                                        }
                                    }
                                }
                        } else {

                            var divStr = tmpStr
                            contentArray.add(ContentItem.BodyItem(divStr.trim('\n'), false))
                        }
                    }
                }
            }
        }

        // Copies items of the four listed kinds into the returned list in order; any other
        // ContentItem subtype is dropped.
        for (element in contentArray) {
            when (element) {
                is ContentItem.TitleItem -> contentAnalyzed.add(element)
                is ContentItem.SmallTitleBodyItem -> contentAnalyzed.add(element)
                is ContentItem.ImageCopyItem -> contentAnalyzed.add(element)
                is ContentItem.BodyItem -> contentAnalyzed.add(element)
                else -> {}
            }
        }

        return contentAnalyzed
    }
}
