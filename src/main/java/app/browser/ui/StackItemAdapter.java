/*
 * Generic base adapter for a StackView that keeps its items of type T in a list and maps each
 * bound position to its item. Subclasses supply the item count and the binding of one item to a
 * view holder.
 */
package app.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;

import com.milavia.app.browser.view.StackView;

import java.util.ArrayList;
import java.util.List;

public abstract class StackItemAdapter<T> extends StackView.BaseStackAdapter<StackView.ViewHolder> {

    public final Context context;

    public final LayoutInflater inflater;

    public List<T> items;

    public StackItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    public abstract void bindItem(T item, int position, StackView.ViewHolder holder);

    @Override
    public void onBindViewHolder(StackView.ViewHolder holder, int position) {
        // The item is looked up by position in items, so getItemCount must not report more entries
        // than the list holds, or get throws IndexOutOfBoundsException.
        bindItem(items.get(position), position, holder);
    }

    public abstract int getItemCount();
}
