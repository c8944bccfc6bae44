/*
 * Shows postal addresses in a RecyclerView, each row with name, phone, a joined address line and a
 * default toggle. addList replaces all rows in datas at once. Each ViewHolder passes default, edit
 * and delete taps, with the row's bound Address, to the OnAddressListener.
 */
package com.ixnevex.fc.usercenter.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.fc.usercenter.databinding.UItemAddressBinding
import com.ixnevex.fc.usercenter.entity.Address

class AddressAdapter(
    ) : RecyclerView.Adapter<AddressAdapter.ViewHolder>() {

    val datas: ArrayList<Address> = arrayListOf()

     /**
      * Read only in onCreateViewHolder, so set it before rows are first created; rows made earlier
      * keep the old value.
      */
     var listener : OnAddressListener? = null


    /**
     * Returns the same list object as datas, so changes made through it bypass any notify call.
     */
    val list get() = datas

    fun setAddressListener(listener :OnAddressListener?) {
        this.listener =listener
    }


     class ViewHolder(
         private val binding: UItemAddressBinding,
         listener: OnAddressListener?,
     ) :
         RecyclerView.ViewHolder(binding.root) {



         /**
          * The click lambdas read this at tap time, so each tap sends the Address most recently
          * bound to the row.
          */
         private lateinit var item:Address

         init {
             binding.defaultAddress.setOnClickListener{
                listener?.onDefaultListener(item)
             }

             binding.tvEdit.setOnClickListener{
                 listener?.onEditListener(item)
             }
             binding.delete.setOnClickListener{
                 listener?.onDeleteListener(item)
             }
         }
        fun bind(item: Address) {
            this.item =item
            binding.name.text = item.real_name
            binding.mobile.text = item.mobile
            // Non-empty parts are joined with no separator, in province, city, district, details
            // order; e.g. "A", empty, "C", "D" gives "ACD".
            var address = ""
            if (!TextUtils.isEmpty(item.province))
                address += item.province.toString()
            if (!TextUtils.isEmpty(item.city))
                address += item.city
            if (!TextUtils.isEmpty(item.district))
                address += item.district
            if (!TextUtils.isEmpty(item.details))
                address += item.details
            binding.address.text = address
            // Only the value 1 checks the box.
            binding.defaultAddress.isChecked = item.is_default==1
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            UItemAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),listener
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    /**
     * Clearing first leaves exactly tempList's items, then every visible row is rebound.
     */
    fun addList(tempList: ArrayList<Address>) {
        datas.clear()
        datas.addAll(tempList)
        notifyDataSetChanged()
    }



    interface OnAddressListener {

        fun onDefaultListener(address: Address)
        fun onEditListener(address: Address)
        fun onDeleteListener(address: Address)

    }

}
