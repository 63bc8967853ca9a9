/*
 * Runs a step-by-step editor for a family's children. It starts from an add prompt or a list of
 * existing children, then moves through name, gender, birth year, birth month and story-tag steps,
 * each a layer of one layout, and switchView shows exactly one layer at a time. Taps on every step
 * reach one shared click listener, which writes the answer into newKidVO when adding or into
 * tempEditKidVO when editing (chosen by isEditMode) and then moves to the next step. Each step
 * shown is pushed onto processStack so back presses can walk backwards. Presenter results arrive
 * through UpdateUi, which picks the add prompt or the child list and fills the tag grid; the
 * finish step hands the child and its selected tags to the presenter and resets all editing state.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.KidVO
import tw.com.pelnenor.storytime.model.response.TagsResponse
import tw.com.pelnenor.storytime.presenter.EditFamilyPresenter
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.view.adapter.ChildBirthAdapter
import tw.com.pelnenor.storytime.view.adapter.FamilyChildItemAdapter
import tw.com.pelnenor.storytime.view.adapter.TagItemAdapter

class EditFamilyFragment : AppBaseFragment<EditFamilyPresenter>() {

    /**
     * Steps of the editor in the order they are normally visited; switchView uses the constant to
     * pick the layer to show and records it in processStack.
     */
    enum class EditChildProcess(val value: Int) {
        ADD(0),
        NAME(1),
        GENDER(2),
        BIRTH_YEAR(3),
        BIRTH_MONTH(4),
        STORY_TYPE(5),
        CHILD_ITEMS(6),
    }

    /**
     * Working child for an edit. It is assigned the KidVO stored as the tapped image's tag, and a
     * cast does not copy, so every step writes straight into that tagged object.
     */
    private var tempEditKidVO = KidVO()
    /**
     * Child being built in add mode; replaced by a fresh KidVO whenever an add starts and again
     * after finish.
     */
    private var newKidVO = KidVO()
    private var layerAddChild: View? = null
    private var layerEditChildName: View? = null
    private var editNameInput: EditText? = null
    private var textContinue: View? = null
    private var layerEditChildGender: View? = null
    private var textGenderTitle: TextView? = null
    private var layerEditChildBirthYear: View? = null
    private var textBirthYearTitle: TextView? = null
    private var layerEditChildBirthMonth: View? = null
    private var textBirthMonthTitle: TextView? = null
    private var layerEditChildStoryType: View? = null
    private var textStoryTypeTitle: TextView? = null
    private var viewNextStep: View? = null
    private var layerChildItems: View? = null
    private var adapter: ChildBirthAdapter? = null
    private var tagAdapter: TagItemAdapter? = null
    /**
     * Decides which of tempEditKidVO and newKidVO each step reads and writes. Only a tap on a
     * child image sets it true; starting an add or finishing sets it back to false.
     */
    private var isEditMode = false
    /**
     * Story tags chosen in the current pass. The same list is handed to tagAdapter for its
     * selected state and to the presenter on finish, and whether it is empty decides if the finish
     * view is enabled.
     */
    private var tagArray = ArrayList<Int?>()
    private var familyChildItemAdapter: FamilyChildItemAdapter? = null
    private var textAddNewChild:TextView? = null
    private var viewFamilyAddNewChild:View? = null
    /**
     * Every step passed to switchView, in order. onBackPressedAction reads its second-to-last
     * entry to go back, and finish clears it.
     */
    private var processStack = arrayListOf<EditChildProcess>()

    /**
     * Span count for the story-tag grid, taken from the item width dimension with 2 as the
     * fallback; onConfigurationChanged calls it again so the grid follows width changes.
     */
    private fun getCalcuSpanCount():Int{
        return WideScreenModeUtils.spanCountWithDefault(requireContext(),R.dimen.grid_list_item_width,2)
    }

    override fun onPause() {
        super.onPause()
        // Sends code 568 through the base onDataUpdate, then pauses the presenter and dismisses
        // any dialog that is open.
        onDataUpdate(568, 0, null, null)
        presenter?.onViewPause()
        dialog?.dismiss()
    }

    override fun initView() {
        // Every lookup below needs the inflated view; presenter.onViewCreate still runs when the
        // view is absent.
        if (view != null){
            initToolbar(0, false, true, true, false, false, false, false, false, false,
                context?.getString(R.string.family_data), onClickListener)

            layerAddChild = requireView().findViewById(R.id.view_family_child_add)
            val addChild: View? = layerAddChild?.findViewById(R.id.view_add_child)
            val notParent = layerAddChild?.findViewById<View>(R.id.view_not_parent)
            addChild?.setOnClickListener(onClickListener)
            // The add layer's not-parent view is always hidden on this screen.
            notParent?.setVisibility(View.GONE)


            layerEditChildName = requireView().findViewById(R.id.view_family_child_name)
            editNameInput = layerEditChildName?.findViewById<EditText>(R.id.edit_text)
            editNameInput?.addTextChangedListener(onTextWatcher)
            // Only the emoji filter is installed, replacing any filters the layout declared.
            editNameInput?.filters = arrayOf<InputFilter>(UiUtil.EMOJI_FILTER)
            textContinue = layerEditChildName?.findViewById<View>(R.id.view_continue)
            // Continue starts disabled; the TextWatcher enables it once the name field has text.
            textContinue?.isEnabled = false
            textContinue?.setOnClickListener(onClickListener)

            layerEditChildGender = requireView().findViewById(R.id.view_family_child_gender)
            textGenderTitle = layerEditChildGender?.findViewById(R.id.text_gender_title)
            layerEditChildGender?.findViewById<View>(R.id.view_girl)?.setOnClickListener(onClickListener)
            layerEditChildGender?.findViewById<View>(R.id.view_boy)?.setOnClickListener(onClickListener)

            layerEditChildBirthYear = requireView().findViewById(R.id.view_family_child_birth_year)
            textBirthYearTitle = layerEditChildBirthYear?.findViewById(R.id.text_birth_year_title)

            layerEditChildBirthMonth =  requireView().findViewById(R.id.view_family_child_birth_month)
            textBirthMonthTitle = layerEditChildBirthMonth?.findViewById(R.id.text_birth_month_title)

            layerEditChildStoryType = requireView().findViewById(R.id.view_family_story_type)
            textStoryTypeTitle = layerEditChildStoryType?.findViewById(R.id.text_story_type_title)
            viewNextStep = layerEditChildStoryType?.findViewById(R.id.view_finish)
            viewNextStep?.setOnClickListener(onClickListener)
            // The story-type layer's own add-next control is made invisible, so it keeps its space
            // but cannot be tapped. The same id is handled by the click listener as "add another
            // child", which is therefore reached through the child-list layer only.
            layerEditChildStoryType?.findViewById<View>(R.id.view_add_next)?.setVisibility(View.INVISIBLE)
            layerEditChildStoryType?.findViewById<TextView>(R.id.text_finish)?.text = context?.getString(R.string.save)

            layerChildItems = requireView().findViewById(R.id.view_child_items)
            // This add-next view shares its id with the add button, so both start a new child the
            // same way.
            viewFamilyAddNewChild = layerChildItems?.findViewById<View?>(R.id.view_add_next)
            textAddNewChild = layerChildItems?.findViewById<TextView?>(R.id.text_add)
            viewFamilyAddNewChild?.setOnClickListener(onClickListener)

            val textTerm = layerChildItems?.findViewById<TextView?>(R.id.text_term)
            val textStoryTypeTitle = layerChildItems?.findViewById<TextView?>(R.id.text_story_type_title)
            //自動文字縮放
            UiUtil.autoSizing(getPageContext(), textStoryTypeTitle, R.array.auto_size_max_24)
            UiUtil.autoSizing(getPageContext(), textTerm, R.array.auto_size_max_12_min_9)
            UiUtil.autoSizing(getPageContext(), textAddNewChild, R.array.auto_size_max_17_min_12)

            // Every layer starts hidden. None shows until switchView is called, which in this
            // class happens from UpdateUi's 519 branch or from a click.
            layerAddChild?.setVisibility(View.GONE)
            layerEditChildName?.setVisibility(View.GONE)
            layerEditChildGender?.setVisibility(View.GONE)
            layerEditChildBirthYear?.setVisibility(View.GONE)
            layerEditChildBirthMonth?.setVisibility(View.GONE)
            layerEditChildStoryType?.setVisibility(View.GONE)
            layerChildItems?.setVisibility(View.GONE)
        }

        presenter?.onViewCreate()
    }

    override fun onResume() {
        super.onResume()
        // Sends codes 567 and 502 (with 3 as data) through the base onDataUpdate before resuming
        // the presenter.
        onDataUpdate(567, 0, null, null)
        onDataUpdate(502, 0, 3, null)
        presenter?.onViewResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        presenter?.onViewDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On rotation or resize the story-tag grid's span count is recalculated from the new
        // width. The as? cast yields null, so nothing changes while the list has no
        // GridLayoutManager.
        val layoutManager = (layerEditChildStoryType?.findViewById<RecyclerView>(R.id.recycler_view_flow)?.layoutManager as? GridLayoutManager)
        layoutManager?.spanCount = getCalcuSpanCount()
    }

    override fun onBackPressedAction(): Boolean {
        // Example: after ADD then NAME the stack is [ADD, NAME]. switchView(ADD) pushes ADD again,
        // giving [ADD, NAME, ADD], and the two removals leave [ADD], which matches the screen.
        // With fewer than two entries the base class handles back.
        if (processStack.isNotEmpty() && processStack.size >= 2){
            switchView(processStack[processStack.size - 2])
            processStack.removeAt(processStack.size - 1)
            //移除兩次因為從B 到 A 然後再加B 從B到A 等於做兩次動作
            processStack.removeAt(processStack.size - 1)
            return true
        }
        return super.onBackPressedAction()
    }

    /**
     * Hides all seven layers, records the step, then shows the layer for process and fills its
     * title with the name of whichever child isEditMode selects. Every call pushes onto
     * processStack, including the calls made when going back.
     */
    private fun switchView(process: EditChildProcess) {
        layerAddChild?.setVisibility(View.GONE)
        layerEditChildName?.setVisibility(View.GONE)
        layerEditChildGender?.setVisibility(View.GONE)
        layerEditChildBirthYear?.setVisibility(View.GONE)
        layerEditChildBirthMonth?.setVisibility(View.GONE)
        layerEditChildStoryType?.setVisibility(View.GONE)
        layerChildItems?.setVisibility(View.GONE)
        processStack.add(process)

        when (process) {
            EditChildProcess.ADD -> {
                layerAddChild?.setVisibility(View.VISIBLE)
            }
            EditChildProcess.CHILD_ITEMS -> {
                layerChildItems?.setVisibility(View.VISIBLE)
            }
            EditChildProcess.NAME -> {
                // Editing prefills the stored name while adding clears the field. Either setText
                // fires the TextWatcher, so continue is enabled or disabled to match the new text.
                if (isEditMode) {
                    editNameInput?.setText(tempEditKidVO.name)
                } else {
                    editNameInput?.setText("")
                }
                layerEditChildName?.setVisibility(View.VISIBLE)
            }
            EditChildProcess.GENDER -> {
                // Closes the keyboard the name step left open.
                UiUtil.closeKeyboard(context, layerEditChildName)
                if (isEditMode) {
                    textGenderTitle?.text = getString(R.string.edit_child_gender, tempEditKidVO.name)
                } else {
                    textGenderTitle?.text = getString(R.string.edit_child_gender, newKidVO.name)
                }
                layerEditChildGender?.setVisibility(View.VISIBLE)
            }
            EditChildProcess.BIRTH_YEAR -> {
                layerEditChildBirthYear?.setVisibility(View.VISIBLE)
                val recyclerView = layerEditChildBirthYear?.findViewById<RecyclerView>(R.id.recycler_year_view)
                // A new ChildBirthAdapter is built each time this step is shown, replacing the
                // shared adapter field. Its rows are described by bundles whose "style" values the
                // adapter interprets.
                adapter = ChildBirthAdapter(onClickListener)
                val layoutManager = LinearLayoutManager(context)
                recyclerView?.setLayoutManager(layoutManager)
                recyclerView?.setAdapter(adapter)
                if (isEditMode) {
                    textBirthYearTitle?.text = getString(R.string.edit_child_birth_year, tempEditKidVO.name)
                } else {
                    textBirthYearTitle?.text = getString(R.string.edit_child_birth_year, newKidVO.name)
                }

                val dataArray = arrayListOf<Bundle>()
                val yearBundle = Bundle()
                yearBundle.putInt("style", 1)
                dataArray.add(yearBundle)
                val ageTitle = Bundle()
                ageTitle.putInt("style", 3)
                dataArray.add(ageTitle)
                adapter?.refreshDataList(dataArray)
            }
            EditChildProcess.BIRTH_MONTH -> {
                layerEditChildBirthMonth?.setVisibility(View.VISIBLE)
                val recyclerView = layerEditChildBirthMonth?.findViewById<RecyclerView>(R.id.recycler_month_view)
                // Same rebuild as the year step. The adapter is also given the year chosen in the
                // previous step.
                adapter = ChildBirthAdapter(onClickListener)
                val layoutManager = LinearLayoutManager(context)
                recyclerView?.setLayoutManager(layoutManager)
                recyclerView?.setAdapter(adapter)
                if (isEditMode) {
                    textBirthMonthTitle?.text = getString(R.string.edit_child_birth_month, tempEditKidVO.name)
                    adapter?.setCurrentChildYear(tempEditKidVO.birthYear)
                } else {
                    textBirthMonthTitle?.text = getString(R.string.edit_child_birth_month, newKidVO.name)
                    adapter?.setCurrentChildYear(newKidVO.birthYear)
                }

                val dataArray = arrayListOf<Bundle>()
                val monthBundle = Bundle()
                monthBundle.putInt("style", 2)
                dataArray.add(monthBundle)
                adapter?.refreshDataList(dataArray)
            }
            EditChildProcess.STORY_TYPE -> {
                if (isEditMode) {
                    textStoryTypeTitle?.text = getString(R.string.edit_child_story_type, tempEditKidVO.name)
                } else {
                    textStoryTypeTitle?.text = getString(R.string.edit_child_story_type, newKidVO.name)
                }
                layerEditChildStoryType?.setVisibility(View.VISIBLE)

                // Finish is enabled only when at least one tag is selected, for example when
                // editing a child that already had album tags.
                viewNextStep?.let { view ->
                    view.isEnabled = tagArray.isNotEmpty()
                }
            }
        }
    }
    /**
     * Handles presenter results by reason code; any code not listed is passed on to the base
     * onDataUpdate.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            500 -> {
                onBackPressed()
            }
            509 -> {
                // A new TagItemAdapter and grid layout are made for each TagsResponse. The current
                // tagArray is applied before the tags are loaded, so selections made earlier show
                // at once.
                if (data is TagsResponse) {
                    val tags = data.tags
                    val mListTagItem: RecyclerView? = layerEditChildStoryType?.findViewById(R.id.recycler_view_flow)
                    tagAdapter = TagItemAdapter(onClickListener)
                    mListTagItem?.layoutManager = EditFamilyFragmentUpdateUiClosure(requireContext(), getCalcuSpanCount())
                    mListTagItem?.setAdapter(tagAdapter)
                    tagAdapter?.setIsSelectList(tagArray)
                    tagAdapter?.refreshDataList(tags)
                }
            }
            519 -> {
                // A non-empty list shows the child list as a horizontal row with a new adapter. An
                // empty list, or data that is not a List, shows the add prompt instead. The
                // unchecked cast assumes every element is a KidVO.
                if (data is List<*> && data.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val list = data as List<KidVO>
                    switchView(EditChildProcess.CHILD_ITEMS)

                    val recyclerView = layerChildItems?.findViewById<RecyclerView>(R.id.recycler_view_child_list)

                    familyChildItemAdapter = FamilyChildItemAdapter(onClickListener)
                    val gridLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView?.layoutManager = gridLayoutManager
                    recyclerView?.adapter = familyChildItemAdapter
                    familyChildItemAdapter?.refreshDataList(list)
                } else {
                    switchView(EditChildProcess.ADD)
                }
            }
            1997 ->{
                // String data is shown as a short toast.
                if(data is String){
                    Toast.makeText(context,data, Toast.LENGTH_SHORT).show()
                }
            }
            else -> { super.onDataUpdate(updateUiReason, 0, data, null) }
        }
    }

    override fun initController() { initPresenter(EditFamilyPresenter(getPageContext(), this)) }

    override fun getLayout(): Int { return R.layout.fragment_edit_family }

    /**
     * Dismissed in both onPause and onDestroyView when set.
     */
    var dialog: Dialog? = null

    /**
     * One listener serves every clickable view here and every adapter built here, dispatching on
     * view id. Each step handler stores its answer on the current child and calls switchView for
     * the next step.
     */
    private var onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == null) return
            val viewId = v.id
            when (viewId) {
                R.id.img_back-> {
                    onBackPressed()
                }
                R.id.view_add_child, R.id.view_add_next ->{
                    // Starting an add discards any earlier new child and clears the tag selection,
                    // so the grid shows nothing selected.
                    isEditMode = false
                    newKidVO = KidVO()
                    tagArray.clear()
                    tagAdapter?.setIsSelectList(tagArray)
                    tagAdapter?.notifyDataSetChanged()
                    switchView(EditChildProcess.NAME)
                }
                R.id.view_continue -> {
                    // The typed name goes to the child that isEditMode selects; continue is
                    // enabled only when the field is non-empty.
                    when {
                        isEditMode -> {
                            tempEditKidVO.name = editNameInput?.text.toString()
                        }
                        else -> {
                            newKidVO.name = editNameInput?.text.toString()
                        }
                    }
                    switchView(EditChildProcess.GENDER)
                }
                R.id.img_gender->{
                    // Editing starts from a child image whose tag holds the KidVO. Its album tags
                    // are copied into tagArray so the story-type step opens with them already
                    // selected.
                    if (v.tag is KidVO) {
                        isEditMode = true
                        tempEditKidVO = KidVO()
                        tempEditKidVO = v.tag as KidVO
                        //這邊修改成如果有標籤下去編輯的話 加回來
                        val albumTags = tempEditKidVO.albumTags
                        tagArray.clear()
                        if (albumTags != null && albumTags.isNotEmpty()) {
                            tagArray.addAll(albumTags.toList())
                        }
                        tagAdapter?.setIsSelectList(tagArray)
                        tagAdapter?.notifyDataSetChanged()
                        switchView(EditChildProcess.NAME)
                    }
                }
                R.id.view_girl-> {
                    when {
                        // Girl stores gender 2 and boy stores 1, and both continue to the birth
                        // year step.
                        isEditMode -> {tempEditKidVO.gender = 2 }
                        else -> { newKidVO.gender = 2 }
                    }
                    switchView(EditChildProcess.BIRTH_YEAR)
                }
                R.id.view_boy-> {
                    when {
                        isEditMode -> { tempEditKidVO.gender = 1 }
                        else -> { newKidVO.gender = 1 }
                    }
                    switchView(EditChildProcess.BIRTH_YEAR)
                }
                R.id.view_item->{
                    // Year and month rows are told apart by which tag is set; if both were set,
                    // the year branch wins. A tag that is not an Int is stored as null, and the
                    // flow still advances.
                    val year = v.getTag(R.id.year)
                    val month = v.getTag(R.id.month)
                    when {
                        year != null -> {
                            val yearInt = year as? Int?
                            when {
                                isEditMode -> {
                                    tempEditKidVO.birthYear = yearInt
                                }
                                else -> {
                                    newKidVO.birthYear = yearInt
                                }
                            }
                            switchView(EditChildProcess.BIRTH_MONTH)
                        }
                        month != null -> {
                            val monthInt = month as? Int?
                            when {
                                isEditMode -> {
                                    tempEditKidVO.birthMonth = monthInt
                                }
                                else -> {
                                    newKidVO.birthMonth = monthInt
                                }
                            }
                            switchView(EditChildProcess.STORY_TYPE)
                        }
                    }
                }
                R.id.view_tag_item->{
                    // The tag's id is added when the view reports itself selected and removed
                    // otherwise. remove with an Int on this list removes the first equal value,
                    // not the element at that index.
                    if (v.tag is Int) {
                        val tagIndex = v.tag as Int
                        if(v.isSelected) tagArray.add(tagIndex)
                        else tagArray.remove(tagIndex)

                        tagAdapter?.setIsSelectList(tagArray)
                        //重新整理狀態
                        tagAdapter?.notifyDataSetChanged()

                        viewNextStep?.isEnabled = !tagArray.isEmpty()
                    }
                }
                R.id.view_finish->{
                    //完成的時候編輯總個歷程只需要再更新Kids的Props
                    if (UiUtil.isCanClick()) {
                        // In edit mode the child is passed to removeChild before combineTags with
                        // the selected tags; a new child goes to combineTags only. postUpdateKids
                        // follows in both cases.
                        when {
                            isEditMode -> {
                                presenter?.removeChild(tempEditKidVO)
                                presenter?.combineTags(tempEditKidVO, tagArray)
                            }
                            else -> {
                                presenter?.combineTags(newKidVO, tagArray)
                            }
                        }

                        presenter?.postUpdateKids()
                        // Resets state so the next add or edit starts empty. Clearing processStack
                        // means back no longer walks through the finished steps, and refreshTags
                        // is requested from the presenter.
                        isEditMode = false
                        tempEditKidVO = KidVO()
                        newKidVO = KidVO()
                        editNameInput?.setText(null)
                        presenter?.refreshTags()
                        processStack.clear()
                    }
                }
                R.id.img_delete->{
                    // Delete passes the KidVO held in the tag to removeChild and then
                    // postUpdateKids, without changing the visible step here.
                    if (v.tag is KidVO) {
                        presenter?.removeChild(v.tag as KidVO)
                        presenter?.postUpdateKids()
                    }
                }
            }
        }
    }

    private val onTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Keeps continue disabled while the name field is empty; the text is read from the field
        // rather than from s.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = editNameInput?.text.toString()
            textContinue?.isEnabled = !TextUtils.isEmpty(text)
        }
        override fun afterTextChanged(s: Editable?) {}
    }
}
