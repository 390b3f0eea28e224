/*
 * Epoxy model that renders a titled group of Item readings as a vertical stack of
 * LiveDataValueView rows. bind rebuilds the container from listOfCopy on every call: a header, a
 * phase-order row derived from the items at offsets 53 and 54, then one row per remaining item,
 * filtered by the uvw and ct selections. Rows for a fixed set of offsets forward clicks to
 * listener, and an empty list leaves the container empty.
 */
package com.garlador.hvr.ui.item

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import com.garlador.hvr.model.Item
import com.garlador.hvr.widget.HeaderTextView
import com.garlador.hvr.widget.LiveDataValueView

@EpoxyModelClass
abstract class LiveDataGroupModel : EpoxyModelWithHolder<LiveDataGroupHolder>() {

  @EpoxyAttribute
  lateinit var listOfCopy: List<Item>

  // 组标题
  @EpoxyAttribute
  lateinit var title: String

  //点击传递事件
  @EpoxyAttribute
  lateinit var listener: (Item) -> Unit

  /**
   * Selects which of offsets 40, 42 and 44 are shown: 0 shows all three, 1 only 42, 2 only 44, any
   * other value none of them.
   */
  @EpoxyAttribute
  var uvw: Int = 0

  /**
   * Same scheme for offsets 56, 57 and 58: 0 shows all three, 1 only 56, 2 only 57, any other
   * value none of them.
   */
  @EpoxyAttribute
  var ct: Int = 0

  override fun getDefaultLayout(): Int = R.layout.item_live_data_group

  override fun bind(holder: LiveDataGroupHolder) {
    // Holders are reused on rebind, so old rows are cleared first; without this each bind would
    // append another copy of every row.
    holder.container.removeAllViews()
    if (listOfCopy.isNotEmpty()) {
      // 添加标头
      val header = HeaderTextView(holder.container.context)
      header.setValue(title)
      holder.container.addView(header)


      var U: Long? = null
      var V: Long? = null
      var W: Long? = null
      // 添加具体数值视图
      for (item in listOfCopy) {

        // The offset-52 item becomes the phase-order row, using the first items with offsets 53
        // and 54 as V and W. For example V = 1200 and W = 2400 fall inside the exclusive first
        // windows and show U-V-W; the swapped values show U-W-V; anything else or a missing value
        // shows dashes.
        if (item.offset == 52) {
          U = listOfCopy.firstOrNull { it.offset == 52 }?.x
          V = listOfCopy.firstOrNull { it.offset == 53 }?.x
          W = listOfCopy.firstOrNull { it.offset == 54 }?.x

          val view = LiveDataValueView(holder.container.context)
          val span = ForegroundColorSpan(ContextCompat.getColor(view.context,R.color.text_normal))
          val builder = SpannableStringBuilder().apply {
            val start = length
            // 由53、54两项的数值判断相序
            if (V != null && W != null) {
              if (V > 1000f && V < 1400 && W > 2160 && W < 2640){
                append("${item.title}: U-V-W")
              }else if(W > 1000f && W < 1400 && V > 2160 && V < 2640){
                append("${item.title}: U-W-V")
              }else{
                append("${item.title}: - - -")
              }
            }else{
              append("${item.title}: - - -")

            }
            val end = length
            setSpan(span,start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
          }
          view.setValue(builder)
          holder.container.addView(view)

        }

        // Offsets 52 to 54 never get plain value rows, whether or not the phase row was added.
        if (item.offset == 52 || item.offset == 53 || item.offset == 54){
          continue
        }

        // 按uvw和ct的设置过滤条目
        when (item.offset) {
          40 -> {
            if (uvw != 0) {
              continue
            }
          }

          42 -> {
            if (uvw != 0 && uvw != 1) {
              continue
            }
          }

          44 -> {
            if (uvw != 0 && uvw != 2) {
              continue
            }
          }
          56 ->{
            if (ct != 0 && ct != 1) {
              continue
            }
          }
          57 ->{
            if (ct != 0 && ct != 2) {
              continue
            }
          }
          58 ->{
            if (ct != 0 ) {
              continue
            }
          }
        }

        val view = LiveDataValueView(holder.container.context)
        val span = ForegroundColorSpan(ContextCompat.getColor(view.context,R.color.text_normal))
        val builder = SpannableStringBuilder().apply {
          val start = length
          append("${item.title}: ${item.string()}${item.unit}")
          val end = length
          setSpan(span,start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        view.setValue(builder)

        // 此处仅对开关量进行高亮显示,
        if (item.offset == 20) {
          view.setImageRes(if (item.bool()) R.drawable.switch_on else R.drawable.switch_off)
        }
        if (item.offset == 22) {
          view.setImageRes(if (item.bool()) R.drawable.led_round_on else R.drawable.led_round_off)
        }

        // Clicks pass the item to listener; the action hint appears only when the item has a
        // non-null x value.
        if (listOf(
            40,
            42,
            44,
            56,
            57,
            58,
            92
          ).contains(item.offset)
        ) {
          // 设定点击监听器
          view.setOnClickListener {
            listener(item)
          }
          // 触发动作提示
          view.setTextAction(if (item.x != null) R.string.app_harmonic else null)
        }
        holder.container.addView(view)
      }
    }
  }



}
