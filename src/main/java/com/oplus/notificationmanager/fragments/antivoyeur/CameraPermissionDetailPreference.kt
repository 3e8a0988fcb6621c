/*
 * Shows the camera permission detail text inside a preference row. Each section is built from a
 * format string with a highlighted phrase inserted, which is colored in most sections and made
 * clickable in the bottom one, opening a statement page. The download button posts work to a
 * background worker that writes the same sections as plain text to a file at the external storage
 * root. The worker then switches to the UI thread to show a snack bar whose action opens a file
 * manager in that directory. The hosting fragment must call setActivity first; while the activity
 * is null, no snack bar appears and the link does nothing.
 */
package com.oplus.notificationmanager.fragments.antivoyeur

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.snackbar.COUISnackBar
import com.oplus.comm.preference.ButtonFontWrapUtil
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.Utils.TaskWorkerManager
import com.oplus.notificationmanager.Utils.WindowInsetsUtil
import com.oplus.notificationmanager.widgets.PressTouchAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The row's layout is set in the constructor, and all view lookups and text setup run again on
 * every bind.
 */
class CameraPermissionDetailPreference : COUIPreference {

    /**
     * The section fields point at the views of the most recently bound item view, because findView
     * replaces them on each bind.
     */
    private var firstSection: TextView? = null
    private var secondSection: TextView? = null
    private var thirdSection: TextView? = null
    private var fourthSection: TextView? = null
    private var fifthSection: TextView? = null
    private var sixthSection: TextView? = null
    private var seventhSection: TextView? = null
    private var bottomSection: TextView? = null
    private var downloadTextView: TextView? = null
    /**
     * Set and cleared by the hosting fragment; while null, intents are not started and no snack
     * bar is scheduled.
     */
    private var activity: Activity? = null
    /**
     * Holds the last snack bar shown; it is dismissed before a new one is scheduled, so this
     * preference shows at most one at a time.
     */
    private var snackBar: COUISnackBar? = null
    private var textPanel: LinearLayout? = null
    /**
     * Read once in the constructor; when true, button text is re-wrapped to the available width
     * after layout.
     */
    private var wrapButtonFont = false
    /**
     * Extra space added to the text panel's bottom padding, on top of the navigation bar height.
     */
    private var bottomPadding = 0

    /**
     * Every shorter constructor ends in the four-argument form, which sets the layout and reads
     * the resource values.
     */
    constructor(context: Context?) : this(context, null) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.camera_permission_detail_preference
        // Without a context both values keep their defaults: no font wrapping and zero extra
        // padding.
        if (null != context) {
            val resources = context.resources
            if (null != resources) {
                wrapButtonFont = resources.getBoolean(R.bool.wrap_button_font_horizontal)
                bottomPadding = resources.getDimensionPixelSize(R.dimen.bottom_empty_space_height)
            }
        }
    }

    /**
     * Inserts the text of textToReplaceResId into the format string of formatStringResId and
     * returns the result; returns an empty string when context or resources are missing.
     */
    private fun buildString(formatStringResId: Int, textToReplaceResId: Int): String {
        val context = context
        if (null != context) {
            val resources = context.resources
            if (null != resources) {
                val formatString = resources.getString(formatStringResId)
                val textToReplace = resources.getString(textToReplaceResId)
                val replacedString = String.format(formatString, textToReplace)
                return replacedString
            }
        }
        return ""
    }

    /**
     * Runs on the task worker thread, posted from initView. It writes plain copies of all sections
     * without spans, then asks for the snack bar.
     */
    private fun download() {
        // If external storage is not mounted, nothing is written and no snack bar is shown.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // The file name is the localized link text plus .txt, so it changes with the device
            // language.
            val txtName = getString(R.string.notification_ant_peeping_camera_permission_tips_link) + ".txt"
            val txtFile = File(
                Environment.getExternalStorageDirectory(),
                txtName
            )
            // avoid overwriting file
            if (!txtFile.exists()) try {
                // Opening the stream creates the file; a failure here throws an IOException, which
                // is caught below.
                val output = FileOutputStream(txtFile)
                // Sections are written in display order, each followed by a newline; the first
                // section is written as is, without formatting.
                val sb = StringBuilder()
                sb.append(getString(R.string.notification_ant_peeping_camera_permission_tips_link))
                sb.append("\n")
                sb.append(getString(R.string.camera_permission_detail_update_time))
                sb.append("\n")
                sb.append(getString(R.string.camera_permission_detail_content_first))
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_second,
                        R.string.camera_permission_detail_content_second_high_light
                    )
                )
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_third,
                        R.string.camera_permission_detail_content_third_high_light
                    )
                )
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_fourth,
                        R.string.camera_permission_detail_content_fourth_high_light
                    )
                )
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_fifth,
                        R.string.camera_permission_detail_content_fifth_high_light
                    )
                )
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_sixth,
                        R.string.camera_permission_detail_content_sixth_high_light
                    )
                )
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_seventh,
                        R.string.camera_permission_detail_content_seventh_high_light
                    )
                )
                sb.append("\n")
                sb.append(
                    buildString(
                        R.string.camera_permission_detail_content_bottom,
                        R.string.camera_permission_detail_content_bottom_high_light
                    )
                )
                sb.append("\n")
                val contentInString = sb.toString()
                // use closes the stream after the write, and toByteArray encodes the text as
                // UTF-8.
                output.use { it.write(contentInString.toByteArray()) }
            } catch (e: IOException) {
                // A write failure is only logged and returns before the snack bar.
                Log.d(TAG, "download write exception..")
                return
            }
            // Reached after a successful write and also when the file already existed; only an
            // IOException returns early.
            postShowingSnackBar(txtFile)
        }
    }

    /**
     * Any id missing from the bound layout leaves its field null, and initView then skips that
     * part.
     */
    private fun findView(parent: View) {
        downloadTextView = parent.findViewById(R.id.txt_download)
        firstSection = parent.findViewById(R.id.txt_code_license_content_first)
        secondSection = parent.findViewById(R.id.txt_code_license_content_second)
        thirdSection = parent.findViewById(R.id.txt_code_license_content_third)
        fourthSection = parent.findViewById(R.id.txt_code_license_content_fourth)
        fifthSection = parent.findViewById(R.id.txt_code_license_content_fifth)
        sixthSection = parent.findViewById(R.id.txt_code_license_content_sixth)
        seventhSection = parent.findViewById(R.id.txt_code_license_content_seventh)
        bottomSection = parent.findViewById(R.id.txt_code_license_content_bottom)
        textPanel = parent.findViewById(R.id.text_panel)
    }

    /**
     * Returns an empty string when context or resources are missing, so download still writes a
     * file that has blank lines in their place.
     */
    private fun getString(resId: Int): String {
        val context = this.context
        if (null != context) {
            val resources = context.resources
            if (null != resources) {
                return resources.getString(resId)
            }
        }
        return ""
    }

    /**
     * Called on every bind. It pads the panel, wires the download button, colors the highlights of
     * sections two to seven and turns the bottom highlight into a link; the first section's text
     * is left as the layout sets it.
     */
    private fun initView(parent: View) {
        findView(parent)
        if (null != textPanel) {
            // The bottom padding is the configured space plus the navigation bar height, for
            // example 48 + 126 = 174 px, so the last lines clear the navigation bar.
            val navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(context)
            textPanel!!.setPadding(
                textPanel!!.paddingLeft,
                textPanel!!.paddingTop,
                textPanel!!.paddingRight,
                bottomPadding + navigationBarHeight
            )
        }
        if (null != downloadTextView) {
            downloadTextView!!.setOnClickListener(View.OnClickListener {
                // The file is written off the UI thread; download later returns to it through
                // runOnUiThread to show the snack bar.
                TaskWorkerManager.getInstance().taskWorker.post(Runnable { download() })
            })
            if (wrapButtonFont) {
                // Posted so the panel has been laid out and its width is known before the button
                // text is re-wrapped.
                textPanel?.post {
                    textPanel?.let { panel ->
                        downloadTextView?.let { button ->
                            ButtonFontWrapUtil.wrapButtonFont(
                                button,
                                panel.width,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                false, false, true
                            )
                        }
                    }
                }
            }
        }
        // Sections two to seven each show their format string with the highlight inserted and
        // colored.
        if (null != secondSection) {
            secondSection!!.text = makeSpannableStringBuilder(
                R.string.camera_permission_detail_content_second,
                R.string.camera_permission_detail_content_second_high_light
            )
        }
        if (null != thirdSection) {
            thirdSection!!.text = makeSpannableStringBuilder(
                R.string.camera_permission_detail_content_third,
                R.string.camera_permission_detail_content_third_high_light
            )
        }
        if (null != fourthSection) {
            fourthSection!!.text = makeSpannableStringBuilder(
                R.string.camera_permission_detail_content_fourth,
                R.string.camera_permission_detail_content_fourth_high_light
            )
        }
        if (null != fifthSection) {
            fifthSection!!.text = makeSpannableStringBuilder(
                R.string.camera_permission_detail_content_fifth,
                R.string.camera_permission_detail_content_fifth_high_light
            )
        }
        if (null != sixthSection) {
            sixthSection!!.text = makeSpannableStringBuilder(
                R.string.camera_permission_detail_content_sixth,
                R.string.camera_permission_detail_content_sixth_high_light
            )
        }
        if (null != seventhSection) {
            seventhSection!!.text = makeSpannableStringBuilder(
                R.string.camera_permission_detail_content_seventh,
                R.string.camera_permission_detail_content_seventh_high_light
            )
        }
        // The bottom section's highlighted phrase becomes a link to the statement page instead of
        // getting a color span.
        if (null != context) {
            val resources = context.resources
            if (null != resources) {
                val bottomFormat = resources.getString(R.string.camera_permission_detail_content_bottom)
                val bottomHighlight =
                    resources.getString(R.string.camera_permission_detail_content_bottom_high_light)
                val result = String.format(bottomFormat, bottomHighlight)
                val s = SpannableStringBuilder(result)
                // set click listener
                val clickableSpanBottom = COUIClickableSpan(context)
                clickableSpanBottom.setStatusBarClickListener {
                    try {
                        val intentOpenPrivacyPage = Intent(STATEMENT_INTENT_ACTION)
                        intentOpenPrivacyPage.setPackage(STATEMENT_INTENT_PACKAGE_NAME)
                        intentOpenPrivacyPage.putExtra(STATEMENT_INTENT_FLAG, 2)
                        // With no activity set, the tap does nothing; if the statement app is
                        // missing, the exception is only logged.
                        activity?.startActivity(intentOpenPrivacyPage)
                    } catch (ex: ActivityNotFoundException) {
                        Log.d(
                            TAG,
                            "clickableSpanBottom onClick exception.."
                        )
                    }
                }
                // The span covers the first occurrence of the highlight. For example, format "See
                // %s." with highlight "policy" gives "See policy.", start 4 and end 10. The
                // highlight must appear in the formatted text; otherwise indexOf returns -1 and
                // setSpan throws.
                val startPos = result.indexOf(bottomHighlight)
                val endPos = startPos + bottomHighlight.length
                s.setSpan(
                    clickableSpanBottom,
                    startPos,
                    endPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (null != bottomSection) {
                    bottomSection!!.text = s
                }
                if (null != bottomSection) {
                    // LinkMovementMethod is needed so the clickable span receives taps.
                    bottomSection!!.movementMethod = LinkMovementMethod.getInstance()
                }
                // Passes the link's start and end offsets to PressTouchAdapter for the bottom
                // view.
                PressTouchAdapter(bottomSection).setTouchBounds(startPos, endPos)
            }
        }
    }

    /**
     * Returns the formatted text with a foreground color span over the first occurrence of the
     * highlight. The highlight must appear in the text, as in the bottom section; the result is
     * empty when context or resources are missing.
     */
    private fun makeSpannableStringBuilder(bodyResId: Int, highLightResId: Int): CharSequence {
        val context = this.context
        if (null != context) {
            val resources = context.resources
            if (null != resources) {
                val s = SpannableStringBuilder()
                val format = resources.getString(bodyResId)
                val highlight = resources.getString(highLightResId)
                val body = String.format(format, highlight)
                s.append(body)
                val colorSpan =
                    ForegroundColorSpan(resources.getColor(R.color.camera_permission_detail_text_highlight_color))
                s.setSpan(
                    colorSpan, body.indexOf(highlight), body.indexOf(
                        highlight
                    ) + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return s
            }
        }
        return ""
    }

    /**
     * Called from the worker thread. On the UI thread it dismisses any earlier snack bar, then
     * schedules the new one SHOW_DELAY_TIME (200 ms) later on the window's rootView
     * CoordinatorLayout. If there is no activity, or that view is not a CoordinatorLayout, nothing
     * is shown.
     */
    private fun postShowingSnackBar(file: File) {
        if (null != activity) {
            activity!!.runOnUiThread {
                if (null != snackBar) {
                    snackBar!!.dismiss()
                }
                val decer = activity?.window?.decorView
                val coordin = decer?.findViewById<View>(R.id.rootView) as? CoordinatorLayout
                if (null != coordin) {
                    coordin.postDelayed(Runnable {
                        showSnackBar(coordin, file)
                        // show snack bar after 200ms
                    }, SHOW_DELAY_TIME)
                }
            }
        }
    }

    /**
     * Shows a snack bar that disappears after AUTO_DISAPPEAR_TIME (2000 ms). Its action opens the
     * file manager at the external storage root, where download wrote the file.
     */
    private fun showSnackBar(layout: View, file: File) {
        val context = this.context
        var snackBarDescription: String? = null
        if (null != context) {
            val resources = context.resources
            if (null != resources) {
                snackBarDescription = resources.getString(
                    R.string.camera_permission_detail_content_snack_bar_description
                )
            }
        }
        if (null != snackBarDescription) {
            snackBar =
                COUISnackBar.make(layout, snackBarDescription, AUTO_DISAPPEAR_TIME)
            snackBar!!.setOnAction(
                snackBar!!.resources.getString(
                    R.string.camera_permission_detail_content_snack_bar_action
                )
            ) {
                // If the file was deleted after the snack bar appeared, the action does nothing.
                if (file.exists()) {
                    // use intent to open file manager
                    val intent = Intent(
                        FILE_MANAGER_INTENT_ACTION
                    )
                    intent.setPackage(FILE_MANAGER_INTENT_PACKAGE_NAME)
                    intent.putExtra(
                        CURRENT_DIR,
                        Environment.getExternalStorageDirectory().toString()
                    )
                    // resolveActivity confirms that some activity in the file manager package
                    // handles the intent before it is started; otherwise the click is only logged.
                    if (null != activity && intent.resolveActivity(activity!!.packageManager) != null) {
                        if (null != activity) {
                            activity!!.startActivity(intent)
                        }
                        return@setOnAction
                    } else {
                        Log.d(TAG, "No Activity found to handle Intent..")
                    }
                }
            }
            snackBar!!.show()
            if (wrapButtonFont) {
                // Posted so the snack bar has its width after show before the action text is
                // re-wrapped.
                snackBar?.post {
                    snackBar?.let { snackBar ->
                        snackBar.actionView?.let {
                            ButtonFontWrapUtil.wrapButtonFont(
                                it,
                                snackBar.width,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                false, false, true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The views and texts are set up again on every bind, because the bound item view may be new
     * or recycled.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        val parent = holder?.itemView
        if (null != parent) {
            initView(parent)
        }
    }

    /**
     * Sets the activity used to start intents and to show the snack bar.
     */
    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    companion object {
        private const val TAG = "CameraPermissionDetailPreference"
        private const val CURRENT_DIR = "CurrentDir"
        private const val FILE_MANAGER_INTENT_PACKAGE_NAME = "com.coloros.filemanager"
        private const val FILE_MANAGER_INTENT_OP_PACKAGE_NAME = "com.oneplus.filemanager"
        private const val FILE_MANAGER_INTENT_ACTION =
            "oplus.intent.action.filemanager.BROWSER_FILE"
        private const val STATEMENT_INTENT_ACTION =
            "com.coloros.bootreg.activity.statementpage"
        private const val STATEMENT_INTENT_PACKAGE_NAME = "com.coloros.bootreg"
        private const val STATEMENT_INTENT_FLAG = "statement_intent_flag"
        /**
         * Snack bar display time in milliseconds.
         */
        private const val AUTO_DISAPPEAR_TIME = 2000
        /**
         * Delay in milliseconds between scheduling and showing the snack bar.
         */
        private const val SHOW_DELAY_TIME = 200L
    }
}
