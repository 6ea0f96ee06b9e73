package com.alrebex.ow.mvp.view.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrebex.open.R

/** A list of two-line rows, the lines given by text for each item. */
internal open class TextListAdapter<T>(private val context: Context, private val text: (T) -> Pair<String, String>) :
    RecyclerView.Adapter<TextListAdapter.Holder>() {

    private val data = mutableListOf<T>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.roulax_item_title)
        val desc: TextView = view.findViewById(R.id.roulax_item_desc)
    }

    fun setData(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.roulax_wall_item_text, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (title, desc) = text(data[position])
        holder.title.text = title
        holder.desc.text = desc
    }
}
