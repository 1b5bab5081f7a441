/*
 * A text view that draws a coloured stroke under each non-empty laid-out line of text and uses a
 * fixed medium typeface from FontCache. initPaint reads the colour and width from the view's
 * styled attributes once, in init. onDraw then draws the strokes before the superclass draws the
 * text, so the text paints over them. The underLineColor, underlineWidth and setLineColor setters
 * change the paint and call invalidate to redraw.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.prinevia.flier.R
import com.prinevia.flier.utils.FontCache

class UnderlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {


    private var underlinePaint: Paint? = null
    private var bounds: Rect? = null

    init {
        initPaint(context, attrs, defStyleAttr)
    }

    private fun initPaint(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) {
        val resources = context.resources
        val scale = resources.displayMetrics.density

        // Indexes 0 and 1 are positions inside the R.styleable.UnderlinedTextView array: colour
        // first, then width.
        val attrsArray: TypedArray =
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.UnderlinedTextView,
                defStyle,
                0
            )
        val lineColor = attrsArray.getColor(
            0,
            Color.RED
        )
        // The default width is 2dp in pixels, so at density 3 it is 6px.
        val mLineWidth = attrsArray.getDimension(
            1,
            2 * scale
        )
        attrsArray.recycle()

        bounds = Rect()

        underlinePaint = Paint()
        underlinePaint!!.style = Paint.Style.STROKE
        underlinePaint!!.color = lineColor
        underlinePaint!!.strokeWidth = mLineWidth

        applyTypeface()
    }

    fun applyTypeface() {
        setTypeface(FontCache.loadTypeface("fonts/NotoSansSubset-Medium.otf", this.context));
    }

    var underLineColor: Int
        get() = underlinePaint!!.color
        set(mColor) {
            underlinePaint!!.color = mColor
            invalidate()
        }

    var underlineWidth: Float
        get() = underlinePaint!!.strokeWidth
        set(mStrokeWidth) {

            underlinePaint!!.strokeWidth = mStrokeWidth
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val lineCount = lineCount
        val textLayout = layout

        var baseLineElevation: Float
        var drawLineLeftCoordinate: Float
        var drawLineRightCoordinate: Float
        var lineEnd: Int
        var lineStart: Int
        var characterWidth: Float

        for (i in 0 until lineCount) {
            // getLineBounds returns the line's baseline y. margin_tiny is subtracted and the
            // stroke width added, so with baseline 40, margin 4 and width 6 the stroke sits at y
            // 42.
            baseLineElevation = getLineBounds(i, bounds).toFloat();
            baseLineElevation -= context.resources.getDimension(R.dimen.margin_tiny)
            lineStart = textLayout.getLineStart(i)
            lineEnd = textLayout.getLineEnd(i)
            // Skips lines with no characters, where lineStart + 1 below would point past the line.
            if (lineEnd <= lineStart) continue

            // Width of the line's first character, added to the x where the last character starts
            // to estimate where that last character ends.
            characterWidth = textLayout.getPrimaryHorizontal(lineStart + 1) - textLayout.getPrimaryHorizontal(lineStart)
            drawLineLeftCoordinate = textLayout.getPrimaryHorizontal(lineStart)
            drawLineRightCoordinate = textLayout.getPrimaryHorizontal(lineEnd - 1) + characterWidth
            canvas.drawLine(drawLineLeftCoordinate, (baseLineElevation + underlineWidth), drawLineRightCoordinate, (baseLineElevation + underlineWidth), underlinePaint!!)
        }

        // Called after the strokes are drawn so the glyphs lie on top of them.
        super.onDraw(canvas)
    }

    fun setLineColor(lineColor : Int) {
        underlinePaint!!.color = lineColor;
        invalidate();
    }
}
