/*
 * Supplies the rows of a MaterialDialog list to a RecyclerView, reading items, colors, selection
 * state, disabled indices and ids from dialog.builder at bind time. onCreateViewHolder inflates
 * itemLayoutRes and wraps it in an ItemViewHolder. onBindViewHolder fills the title and, for
 * SINGLE or MULTI lists, the radio or check control, then reorders the two row children to match
 * itemsGravity and layout direction. Taps and long presses go from the holder to the single
 * ItemClickListener set through setItemClickListener, together with the item text at the holder's
 * position.
 */
package com.afollestad.materialdialogs;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.util.DialogUtils;

import com.afollestad.materialdialogs.internal.MDTintHelper;

/**
 * Every value it uses comes from dialog.builder. Each row layout must contain views with ids
 * R.id.md_control and R.id.md_title.
 */
class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ItemViewHolder> {

  /**
   * Receives both taps and long presses, told apart by longPress; the returned boolean is used
   * only for long presses, where it becomes the long-click result.
   */
  interface ItemClickListener {
    boolean onItemClick(
        MaterialDialog dialog,
        View itemView,
        int position,
        CharSequence text,
        boolean longPress);
  }

  static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final CompoundButton checkable;
    final TextView titleView;

    final DialogListAdapter adapter;

    ItemViewHolder(View itemView, DialogListAdapter adapter) {
      super(itemView);
      checkable = itemView.findViewById(R.id.md_control);
      titleView = itemView.findViewById(R.id.md_title);
      this.adapter = adapter;
      itemView.setOnClickListener(this);
      // The long-click listener is registered only when the builder has a long callback, so
      // otherwise onLongClick is never reached.
      if (adapter.dialog.builder.listLongCallback != null) {
        itemView.setOnLongClickListener(this);
      }
    }

    @Override
    public void onClick(View view) {
      // NO_POSITION means the holder is no longer bound to a position, for example while it is being
      // removed, so the click is ignored.
      if (adapter.itemClickListener == null || getAdapterPosition() == RecyclerView.NO_POSITION) return;
      // text is null when items is null or the position lies past its end, so the listener must
      // accept a null text.
      final CharSequence text =
          adapter.dialog.builder.items != null && getAdapterPosition() < adapter.dialog.builder.items.size()
              ? adapter.dialog.builder.items.get(getAdapterPosition())
              : null;
      adapter.itemClickListener.onItemClick(adapter.dialog, view, getAdapterPosition(), text, false);
    }

    @Override
    public boolean onLongClick(View view) {
      // Returning false reports the long press as not consumed.
      if (adapter.itemClickListener == null || getAdapterPosition() == RecyclerView.NO_POSITION) return false;
      final CharSequence text =
          adapter.dialog.builder.items != null && getAdapterPosition() < adapter.dialog.builder.items.size()
              ? adapter.dialog.builder.items.get(getAdapterPosition())
              : null;
      // The listener's answer decides whether the long press counts as consumed.
      return adapter.itemClickListener.onItemClick(adapter.dialog, view, getAdapterPosition(), text, true);
    }
  }

  private final int itemLayoutRes;
  private final MaterialDialog dialog;
  /**
   * Read once here, so arrangeChildren uses the gravity the builder had when the adapter was
   * created.
   */
  private final GravityEnum itemGravity;

  /**
   * May be null, in which case both click handlers do nothing.
   */
  private ItemClickListener itemClickListener;

  DialogListAdapter(MaterialDialog dialog, int itemLayoutRes) {
    this.dialog = dialog;
    this.itemLayoutRes = itemLayoutRes;
    this.itemGravity = dialog.builder.itemsGravity;
  }

  void setItemClickListener(ItemClickListener clickListener) {
    this.itemClickListener = clickListener;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private boolean isRtl() {
    // Layout direction is only queried from API 17 on; older devices are treated as left-to-right.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return false;
    return dialog
            .getBuilder()
            .getContext()
            .getResources()
            .getConfiguration()
            .getLayoutDirection()
        == View.LAYOUT_DIRECTION_RTL;
  }

  /**
   * Sets the row's gravity, then, only for rows with exactly two children, moves the control to
   * the side the gravity points to and mirrors the title's left and right padding. Example: END
   * gravity in left-to-right with children [CheckBox, TextView] becomes [TextView, CheckBox].
   * After a swap the control no longer sits at the index being tested, so binding a recycled row
   * again does not swap it back. The row must be a LinearLayout or the cast fails.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void arrangeChildren(ViewGroup parent) {
    ((LinearLayout) parent).setGravity(this.itemGravity.getGravityInt() | Gravity.CENTER_VERTICAL);

    if (parent.getChildCount() != 2) {
      return;
    }

    if (itemGravity == GravityEnum.END && !isRtl() && parent.getChildAt(0) instanceof CompoundButton) {

      CompoundButton b = (CompoundButton) parent.getChildAt(0);
      parent.removeView(b);

      TextView t = (TextView) parent.getChildAt(0);
      parent.removeView(t);
      t.setPadding(t.getPaddingRight(), t.getPaddingTop(), t.getPaddingLeft(), t.getPaddingBottom());
      parent.addView(t);
      parent.addView(b);

    } else if (itemGravity == GravityEnum.START && isRtl() && parent.getChildAt(1) instanceof CompoundButton) {

      CompoundButton b = (CompoundButton) parent.getChildAt(1);
      parent.removeView(b);

      TextView t = (TextView) parent.getChildAt(0);
      parent.removeView(t);
      t.setPadding(t.getPaddingRight(), t.getPaddingTop(), t.getPaddingLeft(), t.getPaddingBottom());
      parent.addView(b);
      parent.addView(t);
    }
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);

    DialogUtils.setBackgroundCompat(view, dialog.getListSelector());

    return new ItemViewHolder(view, this);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int index) {
    View itemView = holder.itemView;
    // Disabled rows keep their text, but their color is itemColor passed through adjustAlpha with
    // 0.4f, and the row and its control are disabled.
    final boolean isDisabled = DialogUtils.isIn(index, this.dialog.builder.disabledIndices);
    final int color = isDisabled ? DialogUtils.adjustAlpha(this.dialog.builder.itemColor, 0.4f) : this.dialog.builder.itemColor;

    holder.itemView.setEnabled(!isDisabled);

    // Only SINGLE and MULTI touch the control, and any other list type leaves it as inflated. The
    // md_control view must be a RadioButton for SINGLE and a CheckBox for MULTI, or the cast
    // fails.
    switch (this.dialog.listType) {

      case SINGLE: {
          RadioButton radio = (RadioButton) holder.checkable;
          // At most one row is checked: the one equal to builder.selectedIndex. For example, 2
          // checks only the third row, and a value outside the list checks none.
          final boolean isSelected = dialog.builder.selectedIndex == index;
          final ColorStateList widgetColor = dialog.builder.choiceWidgetColor;
          if (widgetColor != null) {
            MDTintHelper.setTint(radio, widgetColor);
          } else {
            MDTintHelper.setTint(radio, dialog.builder.widgetColor);
          }
          radio.setChecked((isSelected));
          radio.setEnabled(!isDisabled);
        }
        break;

      // MULTI state lives on the dialog in selectedIndicesList rather than on the builder; index
      // is boxed to Integer for contains.
      case MULTI: {
          CheckBox box = (CheckBox) holder.checkable;
          final boolean isSelected = this.dialog.selectedIndicesList.contains(index);
          // choiceWidgetColor, when set, overrides widgetColor as the tint.
          final ColorStateList widgetColor = this.dialog.builder.choiceWidgetColor;
          if (widgetColor != null) {
            MDTintHelper.setTint(box, widgetColor);
          } else {
            MDTintHelper.setTint(box, dialog.builder.widgetColor);
          }
          box.setChecked(isSelected);
          box.setEnabled(!isDisabled);
        }
        break;

      default:
        break;
    }

    // items is non-null here because getItemCount returns 0 when it is null, so no row is bound.
    holder.titleView.setText(this.dialog.builder.items.get(index));
    holder.titleView.setTextColor(color);
    this.dialog.setTypeface(holder.titleView, this.dialog.builder.regularFont);

    final ViewGroup parent = (ViewGroup) itemView;

    // Runs on every bind; arrangeChildren's index checks keep a recycled row from being swapped
    // twice.
    arrangeChildren(parent);

    // Rows past the end of itemIds get View.NO_ID, so a recycled view does not keep another row's id.
    if (this.dialog.builder.itemIds != null) {
      if (index < this.dialog.builder.itemIds.length) {
        itemView.setId(this.dialog.builder.itemIds[index]);
      } else {
        itemView.setId(View.NO_ID);
      }
    }

    // From API 21 on, the background of whichever child is the CompoundButton is cleared; both
    // positions are checked because arrangeChildren may have moved it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && parent.getChildCount() == 2) {
      if (parent.getChildAt(0) instanceof CompoundButton) {
        parent.getChildAt(0).setBackground(null);
      } else if (parent.getChildAt(1) instanceof CompoundButton) {
        parent.getChildAt(1).setBackground(null);
      }
    }
  }

  @Override
  public int getItemCount() {
    // 0 for a null items list.
    return this.dialog.builder.items != null ? this.dialog.builder.items.size() : 0;
  }
}
