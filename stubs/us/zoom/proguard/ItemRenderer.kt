/* Stand-in for the list item renderer type that ViewTypeResolver maps to RecyclerView view types (type only). */
package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView

interface ItemRenderer<T, VH : RecyclerView.ViewHolder>
