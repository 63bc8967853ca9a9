/*
 * Shows a footer row with the year twelve years back followed by 年或以前. Tapping it opens a dialog
 * listing that year and the nine before it. Choosing one stores it on the item view under
 * R.id.year, calls the listener passed in with the item view, and closes the dialog. The row's own
 * click opens the picker instead of calling that listener directly.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import java.util.Calendar

import tw.com.pelnenor.storytime.R

class ChildBirthFooterViewHolder(itemView: View, internal val mOnClickListener: View.OnClickListener?) : BaseAdapterViewHolder<Bundle>(itemView) {
    private var textItem: TextView? = null
    /**
     * Read once when the holder is created, so a holder kept across a new year keeps the old
     * value.
     */
    private var nowYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    private val onYearChooseClickListener: View.OnClickListener
    internal val pastYearList: MutableList<Int> = arrayListOf()
    private val onItemClickListener: AdapterView.OnItemClickListener
    internal var dialog: AlertDialog? = null

    init {
        findViews()
        //Dialog - 過去年份
        onYearChooseClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialogBuilder = AlertDialog.Builder(context)
                val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null)
                val lv = contentView.findViewById<ListView>(R.id.list_view)
                val adapter = ArrayAdapter<Int>(context, R.layout.item_year_picker, pastYearList)
                lv.adapter = adapter
                lv.onItemClickListener = onItemClickListener
                adapter.notifyDataSetChanged()
                dialogBuilder.setView(contentView)
                // Kept in dialog so the item click handler can dismiss it.
                dialog = dialogBuilder.create()
                dialog?.show()
            }
        }

        //Dialog - 選擇年份
        onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                itemView.setTag(R.id.year, pastYearList[position])
                mOnClickListener?.onClick(itemView) //設定item標籤然後Callback給上層
                dialog?.dismiss()
            }
        }
    }

    override fun findViews() {
        textItem= itemView.findViewById(R.id.text_item)
        itemView.id = R.id.view_item
    }

    override fun bindViews(model: Bundle) {
        // For current year N, the title shows N-12 and the list runs from N-12 down to N-21. N-12
        // is one below the oldest of the twelve years ChildBirthViewHolder lists.
        val foolYear = nowYear.minus(12)
        val itemTitle =foolYear.toString() + "年或以前"
        //用來記年份文字
        pastYearList.clear()
        for (i in 0..9) {
            pastYearList.add(foolYear.minus(i))
        }
        textItem?.text = itemTitle
        itemView.setOnClickListener(onYearChooseClickListener)
    }
}
