/*
 * Draws an on-screen joystick on a transparent SurfaceView and turns touches into two values
 * between -1 and 1. The geometry comes from the view size when the surface is created. Each touch
 * places the knob, clamps it to the outer circle and redraws. It then passes the same values to
 * the registered JoystickListener. Lifting the finger recenters the knob and reports (0, 0).
 * setJoystickListener must be called before the first touch because the callback is lateinit.
 */
package de.renreza.srcms.remotecontrol

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class JoystickView : SurfaceView, SurfaceHolder.Callback, View.OnTouchListener {
    /**
     * Radii and center are in pixels and stay 0 until surfaceCreated calls setupDimension.
     */
    private var outerCircleRadius = 0f
    private var innerCircleRadius = 0f
    private var stopCircleRadius = 0f
    private var circleCenterPositionA = 0f
    private var circleCenterPositionB = 0f
    /**
     * A touch before setJoystickListener throws UninitializedPropertyAccessException, since this
     * field is lateinit.
     */
    private lateinit var joystickCallback: JoystickListener

    constructor(context: Context) : super(context) {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setOnTouchListener(this)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setOnTouchListener(this)
    }

    constructor(context: Context, attributes: AttributeSet, style: Int) : super(context, attributes, style) {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setOnTouchListener(this)
    }

    fun setJoystickListener(joystickListener: JoystickListener) {
        this.joystickCallback = joystickListener
    }

    /**
     * All sizes come from the shorter side. A 300 x 600 view gets center (150, 300), outer radius
     * 100, stop radius about 42.9 and knob radius about 33.3.
     */
    private fun setupDimension() {
        circleCenterPositionA = width.toFloat() / 2
        circleCenterPositionB = height.toFloat() / 2
        outerCircleRadius = width.toFloat().coerceAtMost(height.toFloat()) / 3
        innerCircleRadius = width.toFloat().coerceAtMost(height.toFloat()) / 9
        stopCircleRadius = width.toFloat().coerceAtMost(height.toFloat()) / 7
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder.addCallback(this)
        setupDimension()
        drawJoystick(circleCenterPositionA, circleCenterPositionB, 0f, 0f)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        this.holder.addCallback(this)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder.addCallback(this)
    }

    /**
     * x and y are the values reported to the listener, forward first and sideways second. They
     * only choose the highlighted section, while newCircleCenterA and newCircleCenterB place the
     * knob.
     */
    private fun drawJoystick(newCircleCenterA: Float, newCircleCenterB: Float, x: Float, y: Float) {
        if (holder.surface.isValid) {
            val myCanvas = this.holder.lockCanvas()
            val colors = Paint()
            // atan2(forward, sideways) gives 0 for right, 90 degrees for forward and ±180 for
            // left. The input (0.5, 0.5) gives 45 degrees and selects the front-right image.
            val angle:Float = atan2(x.toDouble(),y.toDouble()).toFloat()
            var image = resources.getDrawable(R.drawable.joystick_sections,null)
                // Highlight the section the knob points to, unless it rests in the center
                if(newCircleCenterA != circleCenterPositionA || newCircleCenterB != circleCenterPositionB){
                    // Each branch covers a 45 degree sector around one of eight directions. An
                    // off-center knob whose angle lies on a sector edge matches none of them and
                    // keeps the plain image.
                    if((angle > Math.toRadians(157.5))||(angle < Math.toRadians(-157.5))){
                        image = resources.getDrawable(R.drawable.joystick_sections_left,null)
                    } else if((angle < Math.toRadians(22.5))&&(angle > Math.toRadians(-22.5))) {
                        image = resources.getDrawable(R.drawable.joystick_sections_right,null)
                    } else if((angle > Math.toRadians(67.5))&&(angle < Math.toRadians(112.5))) {
                        image = resources.getDrawable(R.drawable.joystick_section_selected,null)
                    }  else if((angle < Math.toRadians(-67.5))&&(angle > Math.toRadians(-112.5))) {
                        image = resources.getDrawable(R.drawable.joystick_sections_backward,null)
                    } else if ((angle > Math.toRadians(22.5))&&(angle < Math.toRadians(67.5))){
                        image = resources.getDrawable(R.drawable.joystick_sections_fr,null)
                    } else if ((angle > Math.toRadians(112.5))&&(angle < Math.toRadians(157.5))){
                        image = resources.getDrawable(R.drawable.joystick_sections_fl,null)
                    } else if ((angle < Math.toRadians(-22.5))&&(angle > Math.toRadians(-67.5))){
                        image = resources.getDrawable(R.drawable.joystick_sections_br,null)
                    } else if ((angle < Math.toRadians(-112.5))&&(angle > Math.toRadians(-157.5))){
                        image = resources.getDrawable(R.drawable.joystick_sections_bl,null)
                    }
                }

            colors.color = resources.getColor(de.renreza.srcms.lib.R.color.white,null)
            // Clears the previous frame first. Later shapes paint over earlier ones, so the knob,
            // drawn last, stays on top of the section image and circles.
            myCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            myCanvas.drawCircle(
                circleCenterPositionA, circleCenterPositionB,
                width.toFloat().coerceAtMost(height.toFloat()),
                colors
            )
            // The section drawable is stretched to the full view bounds, not to the outer circle.
            image.setBounds(0,0,width,height)
            image.draw(myCanvas)
            colors.color = resources.getColor(de.renreza.srcms.lib.R.color.white,null)
            myCanvas.drawCircle(
                circleCenterPositionA, circleCenterPositionB, outerCircleRadius,
                colors
            )
            colors.color = resources.getColor(de.renreza.srcms.lib.R.color.primaryDarkColor,null)
            myCanvas.drawCircle(
                circleCenterPositionA, circleCenterPositionB, stopCircleRadius,
                colors
            )

            colors.color = resources.getColor(R.color.primaryColor,null)
            myCanvas.drawCircle(
                newCircleCenterA, newCircleCenterB, innerCircleRadius,
                colors
            )

            holder.unlockCanvasAndPost(myCanvas)
        }
    }

    /**
     * The first value is the negated vertical offset because screen y grows downward, so up is
     * positive. Each value is the offset divided by the outer radius.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v === this) {
            // Every action other than ACTION_UP is handled as a move.
            if (event.action != MotionEvent.ACTION_UP) {
                val displacement = sqrt(
                    (event.x - circleCenterPositionA).toDouble().pow(2.0)
                            + (event.y - circleCenterPositionB).toDouble().pow(2.0)
                ).toFloat()
                // With center (150, 150) and radius 100, a touch at (200, 100) lies 70.7 px away
                // and reports (0.5, 0.5).
                if (displacement < outerCircleRadius) {
                    drawJoystick(
                        event.x, event.y,
                        roundValue((-(event.y - circleCenterPositionB) / outerCircleRadius)),
                        roundValue(((event.x - circleCenterPositionA) / outerCircleRadius))
                    )
                    // The listener gets the same two values that picked the highlighted section.
                    joystickCallback.onJoystickMoved(
                        roundValue((-(event.y - circleCenterPositionB) / outerCircleRadius)),
                        roundValue(((event.x - circleCenterPositionA) / outerCircleRadius))
                    )
                } else {
                    // Clamp the knob onto the outer circle
                    val ratio = outerCircleRadius / displacement
                    // Scales the offset onto the outer circle. A touch at (350, 150) lies 200 px
                    // away, giving ratio 0.5, so the knob sits at (250, 150) and reports (0, 1.0).
                    val constrainedX =
                        circleCenterPositionA + (event.x - circleCenterPositionA) * ratio
                    val constrainedY =
                        circleCenterPositionB + (event.y - circleCenterPositionB) * ratio
                    drawJoystick(
                        constrainedX, constrainedY,
                        roundValue(((-(constrainedY - circleCenterPositionB)) / outerCircleRadius)),
                        roundValue(((constrainedX - circleCenterPositionA) / outerCircleRadius))
                    )
                    joystickCallback.onJoystickMoved(
                        roundValue(((-(constrainedY - circleCenterPositionB)) / outerCircleRadius)),
                        roundValue(((constrainedX - circleCenterPositionA) / outerCircleRadius))
                    )
                }
            } else {
                // Release redraws the knob at the center with the plain section image.
                drawJoystick(circleCenterPositionA, circleCenterPositionB, 0f, 0f)
                joystickCallback.onJoystickMoved(0f, 0f)
            }
        }
        // Returning true consumes the event, so the rest of the gesture keeps arriving at this
        // listener.
        return true
    }

    // Truncates to one decimal place
    private fun roundValue(n: Float): Float {
        // toInt drops digits toward zero, so 0.57 gives 0.5 and -0.57 gives -0.5.
        return (n * 10).toInt() / 10f
    }
}
