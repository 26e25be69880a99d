package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.toPx
import kotlin.math.abs

/**
 * Scales children by their distance from the list's center on every scroll. Vertical and
 * horizontal orientations each have their own scheme; a scroll along the other axis returns 0 and
 * moves nothing.
 */
class CenterZoomLinearLayoutManager : LinearLayoutManager, LocationHistoryLayoutInteractor {

    companion object {
//      Самый большой возможный скейл, до которого увеличивается элемент списка в области увеличения
        private const val upToScale = 1.5f

//      Коэфициент уменьшения для вертикального скролла
        private const val mShrinkAmount = 0.5f

//      расстояние, на котором начинается уменьшение
        private const val mShrinkDistance = 0.1f
    }

//  величина коэфициента увеличения текущего скейла
    var coeff = 0f


    constructor(context: Context) : super(context)

    constructor(
        context: Context, orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(
        context, attrs, defStyleAttr, defStyleRes
    )


    /**
     * Scale falls off linearly from 1.0 at the center to 0.5 once a child is 10% of half the
     * height away. Example: height 1000 gives mid 500 and d1 50, so a child 25px off center gets 1
     * - 0.5 * 25 / 50 = 0.75.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        if (orientation == VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)

//          вычисляем центр
            val mid = height / 2.0f

            val d0 = 0.0f
            val d1: Float = mShrinkDistance * mid
            val s0 = 1.0f
            val s1 = 1.0f - mShrinkAmount

            var i = 0
            val count = childCount
            while (i < count) {
                val child = getChildAt(i)!!

//              центр вьюхи
                val childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f

//              коэфициент скейла
                val scale = s0 + (s1 - s0) * (Math.min(d1, Math.abs(mid - childMid)) - d0) / (d1 - d0)

//              вот и задаем скейл, в зависимости от дистанции до центра анимируемой вьюхи
                child.scaleX = scale
                child.scaleY = scale

                i++
            }

            return scrolled
        } else {
            return 0
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
//      все масштабирование в один проход!!! без рвл и функций расчета lerp или clamp

        if (orientation == HORIZONTAL) {

//          скроллим вьюхи
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

            // The zoom zone is 55px either side of the center. Example: a child 27.5px off center
            // gets coeff 0.5 and scale 1 + 1.5 * 0.5 = 1.75. A Small point dead center gets (1 +
            // 1.5) * 2.4 = 6.0.
            val childCount = this.childCount
            val d = width / 2.0f
            val focusRadius = 55f

//          зона в обе стороны от центра от которого начинается увеличение
            val zoomInLeft =  d - focusRadius
            val zoomInRight = d + focusRadius
            // Starts at 24 and changes once a zoomed child is met. Children later in child order
            // are then pushed by 52 (Small) or 44 instead, so the gap grows around the enlarged
            // point.
            var smallTranslationX = 24f

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                var childTranslationX = child?.translationX ?: 0f
                // The position includes the current translationX, so the zone test uses where the
                // child is drawn, not where it was laid out.
                val len = (getDecoratedRight(child!!) + getDecoratedLeft(child))/2f + childTranslationX

//              date text point
                val dateTextView = child.findViewById<TextView>(R.id.dateTextView)

//              если еще не в зоне увеличения
                if (len !in zoomInLeft..zoomInRight) {
                    // Every child's tag must be a Location.PointSize, or this cast throws.
                    val type = child.tag as Location.PointSize

//                  полупрозрачная точка с которой начинается увеличение
                    dateTextView?.alpha = 0.5f

//                  время скрываем при малом увеличении
                    dateTextView.visibility =  when (type) {
                        Location.PointSize.Small -> View.GONE
                        else -> View.VISIBLE
                    }

//                  сбрасываем размеры
                    child.scaleX = 1.0f
                    child.scaleY = 1.0f

//                  смещаем справо на указанную смещалку в пикселах
                    childTranslationX = when {
                        len < d -> -smallTranslationX // позиции слева
                        // Right-side points are shifted 1.4 times farther than left-side ones,
                        // e.g. 24 * 1.4 = 33.6px.
                        len > d -> smallTranslationX * 1.4f // позиции справо
                        else -> 0f
                    }

                    child.translationX = childTranslationX

                } else {
//                    смещалка по центру, уменьшаем смещение

//                  расстояние от центра вьюхи до центра списка
                    val decrementer = abs(d - len)

//                  если вьюха ближе радиуса увеличения, увеличиваем её тем сильнее, чем ближе она к центру
                    if (decrementer <= focusRadius ) {
//                      обнуляем смещалку
                        child.translationX = 0f

                        val type = child.tag as Location.PointSize
                        // величина увеличения относительно центра
                        coeff = (focusRadius - decrementer) / focusRadius

//                      прозрачность даты растет по мере приближения к центру
                        dateTextView?.alpha = 0.5f - coeff*2

//                      единичный скейл
                        val baseScale = 1f

//                      прибавка к скейлу, пропорциональная близости к центру
                        val stepScale = upToScale * coeff

//                      величина итогового скейла
                        var scale = baseScale + stepScale

//                      маленькие точки увеличиваем сильнее
                        when (type) {
                            Location.PointSize.Small -> scale *= 2.4f
                            else -> {}
                        }

//                      смещение для следующих вьюх вне зоны увеличения
                        smallTranslationX = when (type) {
                            Location.PointSize.Small -> 52F
                            else -> 44F
                        }

//                      точка по X, относительно которой масштабируется вьюха
                        child.pivotX = when (type) {
                            // Scaling pivots near the dot's left part rather than the view's
                            // center, so enlarged points grow mostly to the right.
                            Location.PointSize.Small -> 6.toPx().toFloat()
                            else -> 16.toPx().toFloat()
                        }

                        child.scaleX = scale
                        child.scaleY = scale
                    }

                }
            }

            return scrolled
        } else {
            return 0
        }
    }

    /**
     * Returns a child index, not an adapter position, based on untranslated decorated bounds. It
     * is null when there are no children or every child center is at least a full width away.
     */
    override fun getCentralItemPosition(): Int? {
        var retval: Int? = null
//      вычисляем центр
        val mid = width / 2.0f
        var min = width.toFloat()

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)!!
            //          центр вьюхи
            val childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f

//          ближайшая вьюха к центру
            val absVar = abs(mid - childMid)
            if (min > absVar){
                min = absVar
                retval = i
            }
        }
        return retval
    }

    override fun getCentralItem(): View? {
//      получаем центральную точку
        var centralPointView: View? = null
        val position = centralItemPosition
        if (position != null) {
            centralPointView = getChildAt(position)
        }
        return centralPointView
    }

    override fun getItemsInRect(rect: Rect): List<View> {
        val retval: MutableList<View> = ArrayList()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                // Integer division, so an odd decorated width rounds the center down.
                val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                val translationX = child.translationX
                // Strict comparisons, so a child whose padded edge lands exactly on the rect
                // border is excluded.
                if (childCenter - child.paddingLeft + translationX < rect.right && childCenter - child.paddingRight + translationX > rect.left) {
                    retval.add(child)
                }
            }
        }

        return retval
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An IndexOutOfBoundsException from the layout pass is logged and not rethrown.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens")
        }
    }
}
