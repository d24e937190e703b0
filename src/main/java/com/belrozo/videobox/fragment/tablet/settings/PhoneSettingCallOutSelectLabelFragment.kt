/*
 * Shows a settings screen where the user picks one of five call-out label types, and edits the
 * label text when the fifth type is chosen. The companion functions package the current type and
 * label into arguments. onViewCreated reads them back and pushes the type into the view model. The
 * view model's LiveData then drives the radio selection, the stored labelType and the visibility
 * of the label category. Radio clicks and bus LabelEvents reach the screen only through the view
 * model. onDestroy broadcasts the final label and type as a LabelChangedEvent.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.viewmodel.phone.PhoneSelectLabelCallOutViewModel
import eventbus.EventHandler
import us.zoom.libtools.utils.ZmDeviceUtils
import com.belrozo.videobox.fragment.tablet.settings.DialogHost
import us.zoom.proguard.EventBus
import us.zoom.proguard.LabelChangedEvent
import us.zoom.proguard.LabelEvent
import us.zoom.proguard.SafeStringUtil
import us.zoom.uicommon.widget.view.ZMSettingsCategory
import us.zoom.videomeetings.R

/**
 * 选择外呼标签
 */
class PhoneSettingCallOutSelectLabelFragment : SettingFragmentBase() {

    /**
     * All three entry points store the type and label under these two keys, and onViewCreated
     * reads them back under the same keys.
     */
    companion object {
        const val RESULT_LABEL_TYPE_KEY = "result_call_out_label_type"
        const val RESULT_LABEL_KEY = "result_call_out_label"

        private const val TAG = "PhoneSettingCallOutSelectLabelFragment"

        @JvmStatic
        fun showInFragmentManager(fragmentManager: FragmentManager?, labelType: Int, label: String) {
            val args = Bundle()
            args.putInt(RESULT_LABEL_TYPE_KEY, labelType)
            args.putString(RESULT_LABEL_KEY, label)
            DialogHost.show(fragmentManager, PhoneSettingCallOutSelectLabelFragment::class.java.name, args)
        }

        @JvmStatic
        fun showInActivity(fragment: Fragment?, labelType: Int, label: String) {
            val args = Bundle()
            args.putInt(RESULT_LABEL_TYPE_KEY, labelType)
            args.putString(RESULT_LABEL_KEY, label)
            SimpleActivity.show(
                fragment,
                PhoneSettingCallOutSelectLabelFragment::class.java.name,
                args,
                0,
                2,
            )
        }

        /**
         * When the host is a DialogHost, a new instance is pushed onto it. Any other host, or
         * null, falls back to showing the screen through that host's child fragment manager.
         */
        @JvmStatic
        fun showInFragment(fragment: Fragment?, labelType: Int, label: String) {
            if (fragment is DialogHost) {
                val target = PhoneSettingCallOutSelectLabelFragment()
                val args = Bundle()
                args.putInt(RESULT_LABEL_TYPE_KEY, labelType)
                args.putString(RESULT_LABEL_KEY, label)
                target.arguments = args
                fragment.pushFragment(target)
            } else {
                showInFragmentManager(fragment?.childFragmentManager, labelType, label)
            }
        }
    }

    /**
     * View references stay null until onViewCreated, so every use goes through a safe call.
     */
    private var radioGroup: RadioGroup? = null
    private var noneButton: RadioButton? = null
    private var mobileButton: RadioButton? = null
    private var homeButton: RadioButton? = null
    private var officeButton: RadioButton? = null
    private var otherButton: RadioButton? = null
    private var labelCategory: ZMSettingsCategory? = null
    private var noSetTipView: View? = null
    private var labelStateView: TextView? = null
    private val viewModelLazy: Lazy<PhoneSelectLabelCallOutViewModel> = viewModels()

    private fun getViewModel() : PhoneSelectLabelCallOutViewModel {
        return viewModelLazy.value;
    }

    /**
     * The label and type shown here are what onDestroy reports. The label changes only when the
     * screen opens or a LabelEvent arrives. The type changes whenever the view model emits a new
     * value.
     */
    private var label: String = ""
    private var labelType: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_callout_select_label, container, false)
    }

    /**
     * The screen unregisters from the bus before posting, and then hands the final label and type
     * to the bus.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        EventBus.getInstance().post(LabelChangedEvent(label, labelType))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        radioGroup = view.findViewById(R.id.radioGroupCallOutType)
        noneButton = view.findViewById(R.id.radioCallOutNone)
        mobileButton = view.findViewById(R.id.radioCallOutMobile)
        homeButton = view.findViewById(R.id.radioCallOutHome)
        officeButton = view.findViewById(R.id.radioCallOutOffice)
        otherButton = view.findViewById(R.id.radioCallOutOther)
        labelCategory = view.findViewById(R.id.catCallOutLabelTarget)
        noSetTipView = view.findViewById(R.id.optionCallOutLabelTargetNoSetTip)
        labelStateView = view.findViewById(R.id.txtLabelState)

        // A missing arguments bundle falls back to type 0.
        labelType = arguments?.getInt(RESULT_LABEL_TYPE_KEY) ?: 0
        label = arguments?.getString(RESULT_LABEL_KEY).toString()
        EventBus.getInstance().register(this)

        // The observers are attached before applyInitialSelection pushes the starting type, so
        // that first emission reaches the radio group and the category.
        initModule()
        bindClickListeners()
        lifecycle.addObserver(getViewModel())

        applyInitialSelection()
    }

    private fun initModule() {
        // The emitted type is mapped to a radio id, and unknown or null values check the None
        // button. For example, 3 checks radioCallOutOffice, and 7 checks radioCallOutNone.
        getViewModel().labelTypeData().observe(this, { labelTypeEvent ->
            val selectedLabelType = labelTypeEvent.getContent()
            radioGroup?.check(
                when (selectedLabelType) {
                    0 -> R.id.radioCallOutNone
                    1 -> R.id.radioCallOutMobile
                    2 -> R.id.radioCallOutHome
                    3 -> R.id.radioCallOutOffice
                    4 -> R.id.radioCallOutOther
                    else -> R.id.radioCallOutNone
                },
            )

            // The raw value is stored, not the mapped button. So an emitted 7 leaves labelType at
            // 7, and a null leaves it at 0.
            this.labelType = selectedLabelType ?: 0
            updateCategoryVisibility(selectedLabelType)
        })

        getViewModel().labelStateData().observe(this, { labelStateEvent ->
            val labelState = labelStateEvent.getContent()
            // An empty or null state is ignored, so the previously shown text stays.
            if (!SafeStringUtil.isEmptyOrNull(labelState)) {
                labelStateView?.text = labelState
            }
        })
    }

    private fun bindClickListeners() {
        noneButton?.setOnClickListener(this)
        mobileButton?.setOnClickListener(this)
        homeButton?.setOnClickListener(this)
        officeButton?.setOnClickListener(this)
        otherButton?.setOnClickListener(this)
        noSetTipView?.setOnClickListener(this)
    }

    /**
     * Types 0 through 3 hide the category. Type 4 shows it and pushes the current label into the
     * view model. Null or any other value leaves the visibility unchanged.
     */
    private fun updateCategoryVisibility(selectedLabelType: Int?) {
        when (selectedLabelType) {
            in 0..3 -> {
                labelCategory?.visibility = View.GONE
            }
            4 -> {
                labelCategory?.visibility = View.VISIBLE
                getViewModel().updateLabel(label)
            }
        }
    }

    /**
     * The category visibility is also set directly here, from the type read out of the arguments.
     */
    private fun applyInitialSelection() {
        getViewModel().selectLabelType(labelType)
        updateCategoryVisibility(labelType)
    }

    override fun updateTitle() {
        getTitleView()?.text = context?.getString(R.string.zm_pbx_call_out_label_text_title_553196)
    }

    /**
     * Each radio click only forwards its type index to the view model. The checked state and
     * labelType are then updated by the labelTypeData observer.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.radioCallOutNone -> {
                getViewModel().selectLabelType(0)
            }

            R.id.radioCallOutMobile -> {
                getViewModel().selectLabelType(1)
            }

            R.id.radioCallOutHome -> {
                getViewModel().selectLabelType(2)
            }

            R.id.radioCallOutOffice -> {
                getViewModel().selectLabelType(3)
            }

            R.id.radioCallOutOther -> {
                getViewModel().selectLabelType(4)
            }

            // On tablets the label selector opens through the parent fragment manager. Otherwise
            // it opens from this fragment. In both cases it receives the current label.
            R.id.optionCallOutLabelTargetNoSetTip -> {
                if (ZmDeviceUtils.isTabletNew(context)) {
                    LabelSelectorNavigator.showInManager(parentFragmentManager, label)
                } else {
                    LabelSelectorNavigator.showInFragment(this, label)
                }
            }
        }
    }

    @EventHandler
    fun onLabelEvent(event: LabelEvent) {
        handleLabelEvent(event)
    }

    /**
     * The label field is assigned before the type is selected, so any visibility update that
     * follows reads the new label when it calls updateLabel. The label is then pushed again
     * explicitly for types other than 4.
     */
    private fun handleLabelEvent(obj: LabelEvent) {
        label = obj.label
        getViewModel().selectLabelType(obj.labelType)
        getViewModel().updateLabel(obj.label)
    }
}
