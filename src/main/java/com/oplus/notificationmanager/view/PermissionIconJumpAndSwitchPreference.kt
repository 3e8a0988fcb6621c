/*
 * A preference row with an app icon, a tappable jump area and a switch, whose state and actions
 * all come from a JumpBooleanListener. Callers set the app info and the listener, then binding
 * finds the views, shows the icon and runs the listener's suspend queries in a background
 * coroutine before applying the results on the main thread. Click handlers look up mListener when
 * clicked, so a listener set after binding still gets clicks. The switch's enabled and checked
 * state, though, is only read on bind and through updateSwitch.
 */
package com.oplus.notificationmanager.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.Utils.ThreadUtils
import com.oplus.notificationmanager.Utils.Util
import com.oplus.notificationmanager.config.FeatureOption
import com.oplus.notificationmanager.fragments.main.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PermissionIconJumpAndSwitchPreference : IconJumpAndSwitchPreference {
    private val mContext: Context
    private var mInfo: AppInfo? = null

    private var mIcon: ImageView? = null
    private var mJumpContainer: RelativeLayout? = null
    private var mLLSwitch: LinearLayout? = null
    internal var mColorSwitch: COUISwitch? = null
    /**
     * The fallback listener keeps mListener non-null: both queries return false, so a row without
     * a real listener binds with its switch disabled and unchecked, and the actions only log when
     * FeatureOption.DEBUG is on.
     */
    private var mListener: JumpBooleanListener = object: JumpBooleanListener{
        override suspend fun isSwitchEnabled(): Boolean {
            if (FeatureOption.DEBUG) {
                Log.d(TAG,"warning:default implementation:isEnabled")
            }
            return false
        }

        override suspend fun isSwitchChecked(): Boolean {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:isChecked")
            }
            return false
        }

        override fun jump(view: View?) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG,"warning:default implementation:jump")
            }
        }

        override fun onSwitchChanged(checked: Boolean) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onChanged")
            }
        }

        override fun onClick() {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning:default implementation:onClick")
            }
        }
    }

    companion object {
        internal val TAG = PermissionIconJumpAndSwitchPreference::class.java.simpleName
        /**
         * These margins are passed through Util.dp2px and widen the switch's hit rect: the top and
         * bottom values are used on both vertical edges, the left value on the left edge only.
         */
        private const val TOP_AND_BOTTOM_RECT = 21f
        private const val LEFT_RECT = 24f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        layoutResource = R.layout.permission_icon_jump_switch_preference
    }

    constructor(context: Context) : this(context, null)

    fun getInfo(): AppInfo? {
        return mInfo
    }

    /**
     * This reads the bound widget, so it returns false before the first bind.
     */
    fun isSwitchChecked(): Boolean {
        return mColorSwitch?.isChecked?:false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The view references are replaced on every bind, so later calls act on the views bound
        // most recently.
        mColorSwitch = holder.findViewById(R.id.switchWidget) as COUISwitch
        mLLSwitch = holder.findViewById(R.id.widget_frame) as LinearLayout
        mIcon = holder.findViewById(R.id.title_img) as ImageView
        mJumpContainer = holder.findViewById(R.id.ll_jump_container) as RelativeLayout
        updateIcon()
        mJumpContainer!!.setOnClickListener {mListener.jump(it) }
        // The two queries run one after the other off the main thread, and the nested launch on
        // Dispatchers.Main applies both results. With the fallback listener, false and false give
        // a disabled, unchecked switch.
        GlobalScope.launch {
            val isSwitchEnable = mListener.isSwitchEnabled()
            val isSwitchChecked = mListener.isSwitchChecked()
            launch(Dispatchers.Main){
                mColorSwitch!!.isEnabled = isSwitchEnable
                mColorSwitch!!.isChecked = isSwitchChecked
            }
        }
        // The handler passes the switch's checked value to onSwitchChanged and then calls onClick,
        // in that order.
        mColorSwitch!!.setOnClickListener {
            val checked: Boolean = mColorSwitch!!.isChecked
            mListener.onSwitchChanged(checked)
            mListener.onClick()
        }
        // Enlarge the switch's touch area inside its frame
        mColorSwitch!!.post(Runnable {
            // Posting waits until the switch is laid out, so getHitRect gives its real bounds. The
            // rect grows up, down and to the left, while its right edge stays put, and the frame's
            // delegate sends touches in that area to the switch.
            val mColorSwitchRect = Rect()
            mColorSwitch!!.getHitRect(mColorSwitchRect)
            mColorSwitchRect.top =
                mColorSwitchRect.top - Util.dp2px(TOP_AND_BOTTOM_RECT, mContext).toInt()
            mColorSwitchRect.bottom =
                mColorSwitchRect.bottom + Util.dp2px(TOP_AND_BOTTOM_RECT, mContext).toInt()
            mColorSwitchRect.left =
                mColorSwitchRect.left - Util.dp2px(LEFT_RECT, mContext).toInt()
            val touchDelegate = TouchDelegate(mColorSwitchRect, mColorSwitch)
            mLLSwitch!!.touchDelegate = touchDelegate
        })
    }

    /**
     * With no info the icon is hidden. A cached appDrawable is used directly; otherwise the
     * drawable is loaded on a background thread and set on the main thread, and a null result
     * clears the image.
     */
    private fun updateIcon() {
        if (mInfo == null) {
            mIcon!!.visibility = View.GONE
        } else {
            mIcon!!.visibility = View.VISIBLE
            val drawable = mInfo!!.appDrawable
            if (drawable != null) {
                mIcon!!.setImageDrawable(drawable)
            } else {
                ThreadUtils.postOnBackgroundThread {
                    val loadedDrawable: Drawable? = mInfo!!.loadDrawable()
                    ThreadUtils.postOnMainThread { mIcon!!.setImageDrawable(loadedDrawable) }
                }
            }
        }
    }

    /**
     * This does nothing before binding, because the switch is still null.
     */
    fun setCheck(z: Boolean) {
        mColorSwitch?.isChecked = z
    }

    override fun setIcon(icon: Drawable) {
        super.setIcon(icon)
    }

    override fun setInfo(info: AppInfo) {
        mInfo = info
    }

    /**
     * Passing null keeps the current listener.
     */
    fun setJumpListener(listener: JumpBooleanListener?) {
        if (listener!=null) {
            mListener = listener
        }
    }

    /**
     * Only the checked state is queried again here; the enabled state keeps whatever it was given
     * on bind.
     */
    override fun updateSwitch() {
        if (mColorSwitch != null) {
            GlobalScope.launch {
                val switchChecked = mListener.isSwitchChecked()
                launch(Dispatchers.Main) {
                    mColorSwitch!!.isChecked = switchChecked
                }
            }
        } else if (FeatureOption.DEBUG) {
            Log.d(TAG, "setEnabled: switch is null")
        }
    }

    /**
     * The suspend queries are called from a background coroutine, and the other three are called
     * from click handlers.
     */
    interface JumpBooleanListener {
        suspend fun isSwitchEnabled(): Boolean
        suspend fun isSwitchChecked(): Boolean
        fun jump(view: View?)
        fun onSwitchChanged(checked: Boolean)
        fun onClick()
    }

}
