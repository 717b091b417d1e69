package app.ui3

import androidx.recyclerview.widget.RecyclerView

/** The plain list adapter and row holder the survey lists build on. */
typealias RecyclerAdapter = RecyclerView.Adapter<RecyclerView.ViewHolder>
typealias RecyclerHolder = RecyclerView.ViewHolder
