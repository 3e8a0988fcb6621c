/*
 * A preference row using permission_tips_layout whose top button hides the whole row when tapped.
 * Every constructor chains to the three-argument one, which sets the layout.
 */
package com.oplus.notificationmanager.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.oplus.notificationmanager.R

class PermissionTipsPreference : COUIPreference {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle){
        layoutResource = R.layout.permission_tips_layout
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?) : this(context, null)

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        // A null holder skips the wiring. Once hidden, the row stays hidden until something sets
        // isVisible back to true.
        val firstTopBtn = holder?.findViewById(R.id.first_top_button)
        firstTopBtn?.setOnClickListener {
            isVisible = false
        }
    }

}
