/*
 * Shows ZenModeAddRulesFragment inside a panel. The child is created once in onAttach from this
 * fragment's arguments. initView then hides the drag view and the toolbar and puts the child into
 * the panel's content container. dismissParentDialog closes the enclosing bottom sheet and does
 * nothing when the parent is not a COUIBottomSheetDialogFragment.
 */
package com.oplus.zenmode.zenmodeautorules.addrules

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import addrules.ZenModeAddRulesFragment

open class ZenModeAddRulesPanelFragment : COUIPanelFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): ZenModeAddRulesPanelFragment {
            return ZenModeAddRulesPanelFragment().apply {
                arguments = bundle
            }
        }
    }

    private var contentFragment: Fragment? = null

    override fun initView(root: View) {
        super.initView(root)
        getDragView().visibility = View.INVISIBLE
        hideToolbar()
        attachContentFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The child is kept across re-attaches, so the same instance is reused;
        // attachContentFragment depends on this having run first, because it uses !!.
        if (contentFragment == null) {
            contentFragment = ZenModeAddRulesFragment.newInstance(arguments)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun dismissParentDialog() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    private fun hideToolbar() {
        val toolbar: ViewGroup? = getToolbar()
        toolbar?.takeIf { it.visibility != View.GONE }?.let {
            it.visibility = View.GONE
        }
    }

    private fun attachContentFragment() {
        // replace removes any fragment already in the content container, so a repeated initView
        // does not stack copies of the child.
        childFragmentManager.beginTransaction().replace(getContentResId(), contentFragment!!).commit()
    }
}
