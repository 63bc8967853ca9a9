/*
 * Runs a step-by-step onboarding wizard that collects each child's name, gender, birth year, birth
 * month and story-type tags, then passes them to the presenter. initView looks up six step layers
 * and wires one shared click listener, and switchView shows exactly one layer per EditChildProcess
 * step. Answers are stored in the child fields while the user moves forward. "Add next" merges the
 * current child into the presenter and restarts at the name step, while "finish" merges it and
 * posts all children. Presenter results come back through UpdateUi, which builds the tag grid,
 * shows the invalid-session alert or shows toasts.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.TagsResponse
import tw.com.pelnenor.storytime.presenter.OnboardingEditFamilyPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.adapter.ChildBirthAdapter
import tw.com.pelnenor.storytime.view.adapter.TagItemAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog

/**
 * View fields stay null until initView runs, so every use goes through safe calls and silently
 * does nothing if a lookup failed.
 */
class OnboardingEditFamilyFragment : AppBaseFragment<OnboardingEditFamilyPresenter>() {

    private var imgBack: ImageView? = null
    private var layerAddChild: View? = null
    private var textAddNewChild: TextView? = null
    private var layerEditChildName: View? = null
    private var viewAddNewChild: View? = null
    private var viewNextStep: View? = null
    private var editNameInput: EditText? = null
    private var textContinue: View? = null
    private var layerEditChildGender: View? = null
    private var layerEditChildBirthYear: View? = null
    private var layerEditChildBirthMonth: View? = null
    private var layerEditChildStoryType: View? = null
    private var textGenderTitle: TextView? = null
    private var textBirthYearTitle: TextView? = null
    private var textBirthMonthTitle: TextView? = null
    private var textStoryTypeTitle: TextView? = null
    private var adapter: ChildBirthAdapter? = null
    private var tagAdapter: TagItemAdapter? = null

    /**
     * The current child's answers stay null until chosen. They are cleared after the child is
     * handed to the presenter, or when the user discards the child from the back dialog.
     */
    private var childName: String? = null
    private var childGender: Int? = null
    private var childBirthYear: Int? = null
    private var childBirthMonth: Int? = null

    /**
     * Holds the ids of the selected story tags and can hold null entries. It is handed to
     * tagAdapter again after each change so the grid can render the selection.
     */
    private val tagArray = arrayListOf<Int?>()
    private var customDialog: CustomDialog? = null
    /**
     * Holds the discard-changes dialog opened from the back button so the dialog listener and
     * onDestroyView can dismiss it.
     */
    var dialog: Dialog? = null

    /**
     * Recomputed on every read from the current context, so calls after a rotation get a fresh
     * column count. Reading it while the fragment is detached throws, because requireContext does.
     */
    private val calcuSpanCount: Int
        get() = WideScreenModeUtils.spanCountWithDefault(requireContext(), R.dimen.grid_list_item_width, 2)

    /**
     * Constants are declared in the order the wizard advances, from the add screen to the tag
     * screen.
     */
    enum class EditChildProcess(val value: Int) {
        ADD(0), NAME(1), GENDER(2), BIRTH_YEAR(3), BIRTH_MONTH(4), STORY_TYPE(5)
    }

    /**
     * Confirming the invalid-session alert closes it first and then logs out through the shared
     * user controller.
     */
    private val onErrorDialogClickListener = View.OnClickListener {
        customDialog?.dismiss()
        UserInfoController.instance(requireContext())?.logout()
    }

    /**
     * A single listener serves the wizard buttons, the birth-date rows and the tag items, and
     * dispatches on the clicked view's id.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.img_back -> {
                // The context check skips opening the dialog when the fragment is not attached,
                // because requireContext would throw.
                context?.let {
                    dialog = DialogUtil.showEditChildNotSaveDialog(requireContext(), onDialogClickListener)
                }
            }
            R.id.view_add_child -> {
                switchView(EditChildProcess.NAME)
                LogService.getInstance().onBoardingFamily("新增小孩")
            }
            R.id.view_continue -> {
                // The continue button is enabled only while the field has text (see
                // onTextWatcher), so the stored name is normally non-empty.
                childName = editNameInput?.text.toString()
                switchView(EditChildProcess.GENDER)
            }
            R.id.view_girl -> {
                // Gender is stored as 2 for girl and 1 for boy, and passed to combineChildData in
                // that form.
                childGender = 2
                switchView(EditChildProcess.BIRTH_YEAR)
            }
            R.id.view_boy -> {
                childGender = 1
                switchView(EditChildProcess.BIRTH_YEAR)
            }
            R.id.view_item -> {
                // Year and month rows share the id view_item and are told apart by which tag key
                // they carry. The year key is checked first, so a row carrying both keys counts as
                // a year.
                if (view.getTag(R.id.year) != null) {
                    // A non-Int tag stores null but still advances to the month step.
                    childBirthYear = when (val tag = view.getTag(R.id.year)) {
                        is Int -> tag
                        else -> null
                    }
                    switchView(EditChildProcess.BIRTH_MONTH)
                } else if (view.getTag(R.id.month) != null) {
                    childBirthMonth = when (val tag = view.getTag(R.id.month)) {
                        is Int -> tag
                        else -> null
                    }
                    switchView(EditChildProcess.STORY_TYPE)
                }
            }
            R.id.view_tag_item -> {
                if (view.tag != null) {
                    val tagId = when (val tag = view.tag) {
                        is Int -> tag
                        else -> null
                    }
                    // The item's selected state decides the action. Selected adds the id;
                    // unselected removes its first occurrence.
                    if (view.isSelected) {
                        tagArray.add(tagId)
                    } else {
                        tagArray.remove(tagId)
                    }
                    tagAdapter?.setIsSelectList(tagArray)
                    tagAdapter?.notifyDataSetChanged()
                    // Finish and add-next are enabled only while at least one tag is selected,
                    // mirroring the disabled state set on entering STORY_TYPE.
                    if (tagArray.isNotEmpty()) {
                        viewNextStep?.isEnabled = true
                        viewAddNewChild?.isEnabled = true
                        textAddNewChild?.isEnabled = true
                    } else {
                        viewNextStep?.isEnabled = false
                        viewAddNewChild?.isEnabled = false
                        textAddNewChild?.isEnabled = false
                    }
                }
            }
            R.id.view_add_next -> {
                // UiUtil.isCanClick gates rapid repeated taps, so one child is not merged twice.
                if (UiUtil.isCanClick()) {
                    // The child is merged before the fields are cleared. Swapping the order would
                    // send only nulls and an empty tag list.
                    presenter?.combineChildData(childName, childGender, childBirthYear, childBirthMonth, tagArray.toTypedArray())
                    switchView(EditChildProcess.NAME)
                    childName = null
                    childGender = null
                    childBirthYear = null
                    childBirthMonth = null
                    editNameInput?.setText(null)
                    // The selection is emptied before refreshTags, so any tag list shown next
                    // starts with nothing selected.
                    tagArray.clear()
                    presenter?.refreshTags()
                }
            }
            R.id.view_finish -> {
                if (UiUtil.isCanClick()) {
                    // No reset happens here. The last child is merged and then postUpdateKids
                    // sends everything collected.
                    presenter?.combineChildData(childName, childGender, childBirthYear, childBirthMonth, tagArray.toTypedArray())
                    presenter?.postUpdateKids()
                    LogService.getInstance().onBoardingFamily("新增完畢，下一步")
                }
            }
        }
    }

    /**
     * Handles the discard-changes dialog. The left button just closes it and keeps editing. The
     * right button drops the partly entered child and returns to the add screen.
     */
    private val onDialogClickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.textLeft -> {
                dialog?.dismiss()
            }
            R.id.textRight -> {
                dialog?.dismiss()
                switchView(EditChildProcess.ADD)
                childName = null
                childGender = null
                childBirthYear = null
                childBirthMonth = null
                editNameInput?.setText(null)
                tagArray.clear()
                presenter?.refreshTags()
            }
        }
    }

    private val onTextWatcher = object : TextWatcher {
        // Reads the EditText itself rather than s. Continue is enabled whenever the field is
        // non-empty, including whitespace-only text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val nameIsEmpty = TextUtils.isEmpty(editNameInput?.text.toString())
            textContinue?.isEnabled = !nameIsEmpty
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * If the fragment has no view, the lookups are skipped, but switchView and onViewCreate still
     * run against null fields.
     */
    override fun initView() {
        view?.apply {
            imgBack = requireView().findViewById(R.id.img_back)
            imgBack?.setOnClickListener(onClickListener)
            layerAddChild = requireView().findViewById(R.id.view_child_add)
            layerAddChild?.findViewById<View>(R.id.view_add_child)?.setOnClickListener(onClickListener)
            // The presenter is itself the click listener for the not-a-parent option.
            layerAddChild?.findViewById<View>(R.id.view_not_parent)?.setOnClickListener(presenter)

            val notParentText = layerAddChild?.findViewById<TextView>(R.id.text_not_parent)
            val termText = layerAddChild?.findViewById<TextView>(R.id.text_term)
            val titleText = layerAddChild?.findViewById<TextView>(R.id.text_title)

            UiUtil.autoSizing(pageContext, titleText, R.array.auto_size_max_24)
            UiUtil.autoSizing(pageContext, termText, R.array.auto_size_max_12_min_9)
            UiUtil.autoSizing(pageContext, notParentText, R.array.auto_size_max_17_min_12)

            layerEditChildName = requireView().findViewById(R.id.view_child_name)
            editNameInput = layerEditChildName?.findViewById(R.id.edit_text)
            editNameInput?.addTextChangedListener(onTextWatcher)
            // Assigning filters replaces the whole array, so any filters set in the layout are
            // dropped in favour of the emoji filter alone.
            editNameInput?.filters = arrayOf(UiUtil.EMOJI_FILTER)

            textContinue = layerEditChildName?.findViewById(R.id.view_continue)
            // Continue starts disabled and is enabled only by the text watcher.
            textContinue?.isEnabled = false
            textContinue?.setOnClickListener(onClickListener)

            layerEditChildGender = requireView().findViewById(R.id.view_child_gender)
            textGenderTitle = layerEditChildGender?.findViewById(R.id.text_gender_title)
            layerEditChildGender?.findViewById<View>(R.id.view_girl)?.setOnClickListener(onClickListener)
            layerEditChildGender?.findViewById<View>(R.id.view_boy)?.setOnClickListener(onClickListener)

            layerEditChildBirthYear = requireView().findViewById(R.id.view_child_birth_year)
            textBirthYearTitle = layerEditChildBirthYear?.findViewById(R.id.text_birth_year_title)

            layerEditChildBirthMonth = requireView().findViewById(R.id.view_child_birth_month)
            textBirthMonthTitle = layerEditChildBirthMonth?.findViewById(R.id.text_birth_month_title)

            layerEditChildStoryType = requireView().findViewById(R.id.view_child_story_type)
            textStoryTypeTitle = layerEditChildStoryType?.findViewById(R.id.text_story_type_title)
            viewNextStep = layerEditChildStoryType?.findViewById(R.id.view_finish)
            viewAddNewChild = layerEditChildStoryType?.findViewById(R.id.view_add_next)
            textAddNewChild = layerEditChildStoryType?.findViewById(R.id.text_add)
            viewNextStep?.setOnClickListener(onClickListener)
            viewAddNewChild?.setOnClickListener(onClickListener)
        }
        // The wizard always opens on the add screen, where the back arrow is hidden.
        switchView(EditChildProcess.ADD)
        presenter?.onViewCreate()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResume()
    }

    /**
     * Open dialogs are dismissed with the view so they do not outlive the layout they act on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        customDialog?.dismiss()
        presenter?.onViewDestroy()
    }

    /**
     * Hides all six layers and then shows the one for the process, so exactly one step is visible.
     * The back arrow is hidden only on ADD.
     */
    private fun switchView(process: EditChildProcess) {
        layerAddChild?.visibility = View.GONE
        layerEditChildName?.visibility = View.GONE
        layerEditChildGender?.visibility = View.GONE
        layerEditChildBirthYear?.visibility = View.GONE
        layerEditChildBirthMonth?.visibility = View.GONE
        layerEditChildStoryType?.visibility = View.GONE

        val recyclerView: RecyclerView?

        when (process) {
            EditChildProcess.ADD -> {
                layerAddChild?.visibility = View.VISIBLE
                imgBack?.visibility = View.GONE
            }
            EditChildProcess.NAME -> {
                layerEditChildName?.visibility = View.VISIBLE
                imgBack?.visibility = View.VISIBLE
            }
            EditChildProcess.GENDER -> {
                // The keyboard is closed when leaving the name step, since later steps take only
                // taps.
                UiUtil.closeKeyboard(context, layerEditChildName)
                textGenderTitle?.text = getString(R.string.edit_child_gender, childName)
                layerEditChildGender?.visibility = View.VISIBLE
                imgBack?.visibility = View.VISIBLE
            }
            EditChildProcess.BIRTH_YEAR -> {
                layerEditChildBirthYear?.visibility = View.VISIBLE
                imgBack?.visibility = View.VISIBLE

                recyclerView = layerEditChildBirthYear?.findViewById(R.id.recycler_year_view)
                // A new ChildBirthAdapter is built each time this step is entered. The same
                // adapter field is reused for the month step.
                adapter = ChildBirthAdapter(onClickListener)
                val manager = LinearLayoutManager(context)
                recyclerView?.layoutManager = manager
                recyclerView?.adapter = adapter

                textBirthYearTitle?.text = getString(R.string.edit_child_birth_year, childName)
                val dataList = arrayListOf<Bundle>()
                // Each Bundle's "style" int selects a row kind that ChildBirthAdapter interprets.
                // The year list gets styles 1 and 3, and the month list gets style 2.
                dataList.add(Bundle().apply { putInt("style", 1) })
                dataList.add(Bundle().apply { putInt("style", 3) })
                adapter?.refreshDataList(dataList)
            }
            EditChildProcess.BIRTH_MONTH -> {
                layerEditChildBirthMonth?.visibility = View.VISIBLE
                imgBack?.visibility = View.VISIBLE

                recyclerView = layerEditChildBirthMonth?.findViewById(R.id.recycler_month_view)
                adapter = ChildBirthAdapter(onClickListener)
                val manager = LinearLayoutManager(context)
                recyclerView?.layoutManager = manager
                recyclerView?.adapter = adapter

                textBirthMonthTitle?.text = getString(R.string.edit_child_birth_month, childName)
                val dataList = arrayListOf<Bundle>()
                dataList.add(Bundle().apply { putInt("style", 2) })
                // The chosen year is given to the adapter before the data is refreshed, so the
                // month rows are built with it available.
                adapter?.setCurrentChildYear(childBirthYear)
                adapter?.refreshDataList(dataList)
            }
            EditChildProcess.STORY_TYPE -> {
                textStoryTypeTitle?.text = getString(R.string.edit_child_story_type, childName)
                layerEditChildStoryType?.visibility = View.VISIBLE
                imgBack?.visibility = View.VISIBLE

                // The finish and add buttons start disabled on this step. Only the tag click
                // handler enables them, once a tag is chosen.
                viewNextStep?.isEnabled = false
                viewAddNewChild?.isEnabled = false
                textAddNewChild?.isEnabled = false
            }
        }
    }

    /**
     * Dispatches presenter results by reason code. Codes not handled here go to the base class's
     * onDataUpdate.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            // story type tags loaded
            509 -> {
                if (data is TagsResponse) {
                    val tags = data.tags
                    val recyclerView = layerEditChildStoryType?.findViewById<RecyclerView>(R.id.recycler_view_flow)
                    // A fresh adapter and grid are built on every tag load, using the current span
                    // count.
                    tagAdapter = TagItemAdapter(onClickListener)
                    val manager = GridLayoutManager(requireContext(), calcuSpanCount)
                    recyclerView?.layoutManager = manager
                    recyclerView?.adapter = tagAdapter

                    // The current selection is set before the data, so rebuilt items reflect tags
                    // already chosen for this child.
                    tagAdapter?.setIsSelectList(tagArray)
                    tagAdapter?.refreshDataList(tags)
                }
            }
            // invalid session: confirming the alert logs the user out
            537 -> {
                customDialog = DialogUtil.showAlert(requireContext(), null, getString(R.string.error_invalid), getString(R.string.i_know), onErrorDialogClickListener, null, null, null, false)
            }
            // error message to show
            1997 -> {
                if (data is String) {
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show()
                }
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val recyclerView = layerEditChildStoryType?.findViewById<RecyclerView>(R.id.recycler_view_flow)
        (recyclerView?.layoutManager as? GridLayoutManager)?.spanCount = calcuSpanCount
        // Resets the edit-child image on the host activity, if that activity has such a view.
        activity?.findViewById<ImageView>(R.id.img_edit_child)?.setImageResource(R.drawable.bg_edit_child)
    }

    override fun initController() {
        // The presenter receives the page context and this fragment, which it calls back through
        // UpdateUi.
        initPresenter(OnboardingEditFamilyPresenter(pageContext, this))
    }

    override fun getLayout(): Int = R.layout.view_edit_child

    override fun onBackPressedAction(): Boolean = true
}
