/*
 * Adapter for SelectListDialog's list, backed by the List<String> passed to setItems. Each row's
 * text is bound through an ItemViewHolder stored in the view tag.
 */
package com.pelnero.application.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnero.application.R;

import java.util.List;

final class StringListAdapter
  extends BaseAdapter
{
  private Context context;
  private List<String> items;
  final SelectListDialog owner;
  
  public StringListAdapter(SelectListDialog owner, Context context)
  {
    this.owner = owner;
    this.context = context;
    items = null;
  }
  
  @Override
  public final int getCount()
  {
    // Before setItems, or after it is given null, the list shows no rows.
    if (items == null) {
      return 0;
    }
    return items.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return items.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    // There are no stable ids; the id is just the row position.
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder holder;
    // A new row is inflated once and its holder cached on the tag. Recycled rows skip the
    // findViewById.
    if (convertView == null)
    {
      holder = new ItemViewHolder(owner);
      convertView = View.inflate(context, R.layout.dialog_select_list_item, null);
      holder.textView = ((TextView)convertView.findViewById(R.id.textview));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ItemViewHolder)convertView.getTag();
    }
    holder.textView.setText(items.get(position));
    return convertView;
  }
  
  public final void setItems(List<String> items)
  {
    this.items = items;
  }
}
