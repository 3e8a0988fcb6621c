/*
 * Keeps one card-style single-line input view inside a preference that a RecyclerView may bind to
 * different item views. The constructor builds that input view once and sets up its edit text from
 * TextView attributes. onBindViewHolder then moves the same view into whichever item view is
 * bound. setContent, getContent and getDisplayContent read and write the edit text, and fall back
 * to the last content that was set when the field is empty. requestFocusDelayed and hideKeyboard
 * share pendingFocusTask, so a later call cancels a focus request that has not yet run.
 */
package com.oplus.zenmode.preference

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.oplus.notificationmanager.R
import app.appinfo.util.LauncherAppUtils
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.edittext.COUICardSingleInputView
import com.garberex.appcompat.preference.COUIPreference

class SingleInputPreference : COUIPreference {
    /**
     * Held for the life of the preference and re-parented on each bind, so its text stays with the
     * preference rather than with a recycled item view.
     */
    private val inputView: COUICardSingleInputView = COUICardSingleInputView(context)
    private var hint: CharSequence? = ""
    private var defaultContent: CharSequence? = ""
    private var imeOptions: Int = 0
    /**
     * The runnable posted by requestFocusDelayed, kept so that both it and hideKeyboard can remove
     * it before it runs.
     */
    private var pendingFocusTask: Runnable? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, 0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : this(
        context, attributeSet, defStyleAttr, 0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attributeSet, defStyleAttr, defStyleRes
    ) {
        // Reads two values from the TextView styleable by index; imeOptions keeps its default of 0
        // when the attribute is absent.
        context.obtainStyledAttributes(
            attributeSet, android.R.styleable.TextView, defStyleAttr, defStyleRes
        ).also { typed ->
            hint = typed.getText(19)
            imeOptions = typed.getInt(59, imeOptions)
            typed.recycle()
        }
        setLayoutResource(R.layout.coui_single_input_preference)
        inputView.id = R.id.single_input_view
        (inputView.findViewById<View>(R.id.single_card) as? COUICardListSelectedItemLayout)?.apply {
            isFocusable = false
            setFocusable(false)
            isClickable = false
            setBackgroundAnimationEnabled(false)
        }
        inputView.editText?.imeOptions = imeOptions
        inputView.editText?.hint = hint
        inputView.editText?.isFocusable = true
        inputView.editText?.isFocusableInTouchMode = true
    }

    fun setContent(content: CharSequence?) {
        // Remembered as the fallback that getDisplayContent returns once the user clears the
        // field.
        defaultContent = content

        inputView.editText?.setText(content, TextView.BufferType.EDITABLE)
    }

    fun getContent(): CharSequence {
        return (inputView.editText?.text) ?: ""
    }

    fun getDisplayContent(): CharSequence? {
        // Example: after setContent("A") and the user deleting all the text, getContent is empty
        // and this returns "A".
        return getContent().takeIf { !it.isNullOrEmpty() } ?: defaultContent
    }


    /**
     * 收起软键盘.
     */
    fun hideKeyboard() {
        // Removes a pending focus request first, so the keyboard is not reopened after it has been
        // hidden.
        pendingFocusTask?.let(inputView::removeCallbacks)
        LauncherAppUtils.hideSoftInput(context, inputView)
    }

    /**
     * 请求焦点.
     */
    fun requestFocusDelayed(activity: Activity?) {
        // Removing any earlier request means only the latest call shows the keyboard,
        // KEYBOARD_APPEAR_DELAY ms after that call.
        pendingFocusTask?.let(inputView::removeCallbacks)

        val changedPreference = this
        pendingFocusTask = Runnable {
            showKeyboardAfterDelay(activity, changedPreference)
        }
        inputView.postDelayed(pendingFocusTask!!, KEYBOARD_APPEAR_DELAY)
    }


    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        val itemView = holder?.itemView as? ViewGroup
        itemView?.apply {
            isClickable = false
            isFocusable = false
            val currentInputView = findViewById<View>(R.id.single_input_view)

            // When the bound item view holds a different input view, that view is removed and this
            // preference's own view is attached; if this view is already there, nothing changes.
            if (inputView !== currentInputView) {
                if (currentInputView != null) {
                    removeView(currentInputView)
                }
                // A view can have only one parent, so it is detached from its previous item view
                // before addView; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                if (inputView.parent !== this) {
                    (inputView.parent as? ViewGroup)?.removeView(inputView)
                    addView(inputView, -1, -2)
                }
            }
        }
    }

    companion object {
        private const val KEYBOARD_APPEAR_DELAY = 300L

        /**
         * 延时唤起键盘.
         */
        private fun showKeyboardAfterDelay(activity: Activity?, preference: SingleInputPreference) {
            activity?.apply {
                // Skips focusing and showing the keyboard when the activity is finishing or
                // already destroyed.
                if (!isFinishing && !isDestroyed) {
                    preference.inputView.editText?.apply {
                        isEnabled = true
                        requestFocus()
                    }
                    LauncherAppUtils.showSoftInput(preference.inputView.editText)
                }
                // Cleared after the task runs, so the field no longer refers to a finished
                // runnable.
                preference.pendingFocusTask = null
            }
        }
    }
}
